/*
 * Contract for a named piece of group content that is told its neighbours in order.
 */
package unnamed;

import java.util.List;

/**
 * One piece of a shape group's content. Each piece is told which pieces come before and after it.
 */
public interface ContentItem {
    String getName();

    void setContents(List<ContentItem> contentsBefore, List<ContentItem> contentsAfter);
}
