/*
 * Holds a poll's header, footer and option list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PollOptionsModel extends BaseModel {

    private TaskInfo header;
    private TaskInfo footer;
    private List<BannerItem> options = new ArrayList<>();

    public TaskInfo getHeader() {
        return header;
    }

    public TaskInfo getFooter() {
        return footer;
    }

    /**
     * Replaces the contents of the existing list rather than the list itself, so a null or empty
     * argument leaves it empty.
     */
    public void setOptions(List<BannerItem> options) {
        this.options.clear();

        if (!CollectionUtils.isEmpty(options)) {
            this.options.addAll(options);
        }

    }

    /**
     * Returns the internal list itself, so callers see later setOptions changes.
     */
    public List<BannerItem> getOptions() {
        return options;
    }
}
