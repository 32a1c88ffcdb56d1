/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

import android.graphics.Paint;
import android.graphics.Typeface;

/** A typeface at a size and colour, measured with a Paint; load() uploads nothing. */
public class Font {
    private final ITexture mTexture;
    private final Paint mPaint = new Paint();

    public Font(final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias,
            final int pColor) {
        this.mTexture = pTexture;
        this.mPaint.setTypeface(pTypeface);
        this.mPaint.setTextSize(pSize);
        this.mPaint.setAntiAlias(pAntiAlias);
        this.mPaint.setColor(pColor);
    }

    public void load() {
        this.mTexture.load();
    }

    public float getLineHeight() {
        final Paint.FontMetrics metrics = this.mPaint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    public float measureText(final CharSequence pText) {
        return this.mPaint.measureText(pText, 0, pText.length());
    }
}
