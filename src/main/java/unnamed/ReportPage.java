/*
 * A page registered under the name "ReportPage". Its only work is to build the presenter, with the
 * host and the page's arguments, when BaseCommentPage asks for it.
 */
package unnamed;

import com.zenvero.pagestack.framework.config.PageConfig;

/**
 * The report page that the FEEDBACK event opens: ReportPresenter with the event's "feedback_post".
 */
@PageName("ReportPage")
public class ReportPage extends BaseCommentPage {
    public ReportPage(FragmentManager2 fragmentManager, PageConfig config, PageCallback listener) {
        super(fragmentManager, config, listener);
    }

    @Override
    protected BackAwareViewPlugin createPresenter() {
        return new ReportPresenter(host, config.arguments);
    }
}
