/*
 * A single method that returns the source name as a String.
 */
package unnamed;

/**
 * An adapter that names the list its videos play from, for the player's play source.
 */
public interface SourceProvider {
    String getSource();
}
