/*
 * XOR with 0x00FFFFFF turns each colour channel c into 255 - c and leaves the alpha byte
 * untouched.
 */
package effects;

import render.FilterEffect;

/**
 * The negative: each colour channel is inverted; alpha stays.
 */
public class InvertEffect extends FilterEffect {

    @Override
    public int filterPixel(int color) {
        return color ^ 0x00FFFFFF;
    }
}
