/*
 * An immutable width and height pair. Nothing checks the values, so zero or negative sizes pass
 * through.
 */
package unnamed;

public class Dimension {
    private final int width;
    private final int height;

    public Dimension(int width, int height) {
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
