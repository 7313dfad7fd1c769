/*
 * Mixes each output channel from all three inputs with fixed weights. The red and green sums can
 * pass 255 (white gives about 345 red), so each result is clamped; blue's weights sum below 1.
 */
package effects;

import android.graphics.Color;

import render.FilterEffect;

/**
 * The warm brown tone of old photographs; alpha stays.
 */
public class SepiaEffect extends FilterEffect {

    @Override
    public int filterPixel(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int red = Math.min(255, Math.round(0.393f * r + 0.769f * g + 0.189f * b));
        int green = Math.min(255, Math.round(0.349f * r + 0.686f * g + 0.168f * b));
        int blue = Math.min(255, Math.round(0.272f * r + 0.534f * g + 0.131f * b));
        return Color.argb(Color.alpha(color), red, green, blue);
    }
}
