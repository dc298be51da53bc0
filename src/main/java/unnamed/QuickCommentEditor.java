package unnamed;

/**
 * Marks an editor that writes a quick comment; the editor's tracking counts it as a comment.
 */
public interface QuickCommentEditor {
}
