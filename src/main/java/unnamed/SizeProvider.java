/*
 * Implementations return the target dimensions through two separate getters.
 */
package unnamed;

/**
 * The size, in pixels, that an image is decoded at.
 */
public interface SizeProvider {
    int getWidth();

    int getHeight();
}
