/*
 * Mutable holder for a notch's width and height, both zero until a producer sets them.
 */
package app.notch;

public class NotchSize {
    private int width;
    private int height;

    public NotchSize() {
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
