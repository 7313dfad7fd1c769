package com.facebook.ads;

/**
 * Stand-in for the ad service's banner size (the real SDK is served by no reachable registry).
 * It only carries the banner height in dp.
 */
public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
