package unnamed;

/**
 * What a BitmapProvider is asked for.
 */
public class BitmapRequest {
}
