package unnamed;

/**
 * A page built by a ViewProvider.
 */
public interface PageBase {
}
