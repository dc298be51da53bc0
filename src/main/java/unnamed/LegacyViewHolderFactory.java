/*
 * Deprecated alias that adds nothing to ViewHolderFactory.
 */
package unnamed;

@Deprecated
public interface LegacyViewHolderFactory extends ViewHolderFactory {
}
