/*
 * Holds a filter, a source bitmap and two flip flags, all set beforehand; RenderTarget calls
 * render with its surface. render reads every source pixel into an array once, maps each target
 * pixel back to a source pixel, and writes the whole result with a single setPixels call.
 */
package render;

import android.graphics.Bitmap;

/**
 * Renders a source bitmap through a FilterEffect, flipped as set, on the CPU.
 */
public class FilterRenderer {

    private FilterEffect filter;
    private Bitmap source;
    private boolean flipHorizontally;
    private boolean flipVertically;

    public FilterRenderer(FilterEffect filter) {
        this.filter = filter;
    }

    public void setFlip(boolean horizontally, boolean vertically) {
        flipHorizontally = horizontally;
        flipVertically = vertically;
    }

    public boolean isFlippedHorizontally() {
        return flipHorizontally;
    }

    public boolean isFlippedVertically() {
        return flipVertically;
    }

    public void setFilter(FilterEffect filter) {
        this.filter = filter;
    }

    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
    }

    /**
     * Draws the source into target, stretched to the target's size (nearest pixel), flipped as
     * set, each pixel through the filter. With no source the target is left as it is.
     */
    void render(Bitmap target) {
        if (source == null) {
            return;
        }
        int width = target.getWidth();
        int height = target.getHeight();
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] in = new int[sourceWidth * sourceHeight];
        source.getPixels(in, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] out = new int[width * height];
        for (int y = 0; y < height; y++) {
            // The flip mirrors the target row before scaling, and integer division keeps the index
            // below the source height; for example, a 100-row target from a 50-row source maps row
            // 99 to 49, or, when flipped, row 0 to 49.
            int sourceY = (flipVertically ? height - 1 - y : y) * sourceHeight / height;
            for (int x = 0; x < width; x++) {
                int sourceX = (flipHorizontally ? width - 1 - x : x) * sourceWidth / width;
                out[y * width + x] = filter.filterPixel(in[sourceY * sourceWidth + sourceX]);
            }
        }
        target.setPixels(out, 0, width, 0, 0, width, height);
    }
}
