/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** One line of text in a font, placed by its centre, as high as a line of the font. */
public class Text extends Entity {
    private final Font mFont;
    private CharSequence mText;

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
    }

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        this.mFont = pFont;
        this.mText = pText;
    }

    public CharSequence getText() {
        return this.mText;
    }

    public void setText(final CharSequence pText) {
        this.mText = pText;
    }

    @Override
    public float getWidth() {
        return this.mFont.measureText(this.mText);
    }

    @Override
    public float getHeight() {
        return this.mFont.getLineHeight();
    }
}
