package unnamed;

/**
 * Marks an editor that writes a reply; the editor's tracking counts it as a comment.
 */
public interface ReplyEditor {
}
