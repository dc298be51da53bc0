package unnamed;

/**
 * A row built by a ViewHolderFactory.
 */
public interface PageWrapper {
}
