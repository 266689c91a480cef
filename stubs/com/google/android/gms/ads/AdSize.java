// Stand-in for Google Mobile Ads (not served by the registry): a banner size in dp.
package com.google.android.gms.ads;

public final class AdSize {
    /** The size that tells that no valid size could be worked out. */
    public static final AdSize INVALID = new AdSize(0, 0);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
