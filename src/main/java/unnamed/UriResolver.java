package unnamed;

/**
 * Resolves a stored image address the way LocalUrlResolver does.
 */
public class UriResolver extends LocalUrlResolver {
}
