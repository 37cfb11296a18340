/*
 * A width and height in pixels that callers may change in place with flip and multiply; equality
 * and hash use both values.
 */
package com.dalrotia.muc.scan.api;

/**
 * Mutable width and height in pixels.
 */
public class Size {

    private int width;
    private int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Size(float width, float height) {
        // Rounds each dimension to the nearest integer: 1.5f becomes 2 and 1.4f becomes 1.
        this(Math.round(width), Math.round(height));
    }

    public Size(Size other) {
        this(other.width, other.height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Swaps width and height.
     */
    public void flip() {
        int w = width;
        width = height;
        height = w;
    }

    public void multiply(float sx, float sy) {
        // Each axis is scaled and rounded on its own: 2048x1536 times 0.5 and 0.75 gives
        // 1024x1152.
        width = Math.round(width * sx);
        height = Math.round(height * sy);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Size)) return false;
        Size size = (Size) o;
        return width == size.width && height == size.height;
    }

    @Override
    public int hashCode() {
        // 2048x2048 hashes to 31 * 2048 + 2048 = 65536.
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
