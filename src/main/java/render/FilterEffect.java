/*
 * Base of every filter: render calls filterPixel once per output pixel, so overriding that one
 * method is enough to define a filter.
 */
package render;

/**
 * The effect that leaves every pixel as it is. Each filter extends it and computes its own
 * pixels in filterPixel.
 */
public class FilterEffect {

    /**
     * Returns the filtered colour of one ARGB pixel.
     */
    public int filterPixel(int color) {
        return color;
    }
}
