/*
 * Weighs red, green and blue by 0.299, 0.587 and 0.114, which sum to 1, so the gray always stays
 * within 0 to 255 and white maps to 255.
 */
package effects;

import android.graphics.Color;

import render.FilterEffect;

/**
 * Each pixel becomes the gray of its luminance; alpha stays.
 */
public class GrayscaleEffect extends FilterEffect {

    @Override
    public int filterPixel(int color) {
        int gray = Math.round(0.299f * Color.red(color) + 0.587f * Color.green(color) + 0.114f * Color.blue(color));
        return Color.argb(Color.alpha(color), gray, gray, gray);
    }
}
