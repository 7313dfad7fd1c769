/*
 * Owns one ARGB bitmap of fixed size. setRenderer must come before getBitmap, and each getBitmap
 * renders into the surface again and returns a mutable copy of it.
 */
package render;

import android.graphics.Bitmap;

/**
 * An off-screen surface of a fixed size that a FilterRenderer draws into.
 */
public class RenderTarget {

    private Bitmap surface;
    private FilterRenderer renderer;

    public RenderTarget(int width, int height) {
        surface = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public void setRenderer(FilterRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Renders a frame and returns a copy of it, which stays valid after destroy.
     */
    public Bitmap getBitmap() {
        renderer.render(surface);
        return surface.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Releases the surface; the target cannot render after this.
     */
    public void destroy() {
        surface.recycle();
        surface = null;
    }
}
