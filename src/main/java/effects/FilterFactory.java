/*
 * Maps a filter gallery position to a new effect instance, in the same order as NAMES, which the
 * gallery shows as its labels, so the two must change together; positions past the list give null.
 */
package effects;

import android.content.Context;

import render.FilterEffect;

/**
 * The filters in gallery order. Position 0 is the plain effect (no filter).
 */
public class FilterFactory {

    /**
     * Gallery labels; index i names the effect that createFilter builds for position i.
     */
    public static final String[] NAMES = {"None", "Grayscale", "Sepia", "Invert"};

    /**
     * Returns a new filter for the gallery position, or null for a position with no filter.
     */
    public static FilterEffect createFilter(Context context, int pos) {
        switch (pos) {
            case 0:
                return new FilterEffect();
            case 1:
                return new GrayscaleEffect();
            case 2:
                return new SepiaEffect();
            case 3:
                return new InvertEffect();
            default:
                return null;
        }
    }
}
