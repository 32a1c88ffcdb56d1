/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.util.adt.color;

public final class Color {
    public static final int BLUE_ARGB_PACKED_INT = 0xFF0000FF;
    public static final int WHITE_ABGR_PACKED_INT = 0xFFFFFFFF;

    private Color() {
    }
}
