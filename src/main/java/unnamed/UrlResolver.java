/*
 * Implementations map an address either as it is or for a given width and height.
 */
package unnamed;

/**
 * Turns an image address as the server or a draft stores it into one that the image pipeline
 * loads.
 */
public interface UrlResolver {
    String resolveUrl(String url);

    String resolveSizedUrl(String url, int width, int height);
}
