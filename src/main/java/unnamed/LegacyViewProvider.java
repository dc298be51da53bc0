/*
 * Deprecated alias that adds nothing to ViewProvider.
 */
package unnamed;

@Deprecated
public interface LegacyViewProvider extends ViewProvider {
}
