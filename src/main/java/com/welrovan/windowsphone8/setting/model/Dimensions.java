/*
 * Width and height pair that also keeps the smaller and larger side. Both are worked out once in
 * the constructor and never change.
 */
package com.welrovan.windowsphone8.setting.model;

public class Dimensions {
    private int width;
    private int height;
    private int min;
    private int max;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;

        // Example: 1080 by 1920 gives min 1080 and max 1920.
        min = Math.min(width, height);
        max = Math.max(width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getMin() {
        return min;
    }
}
