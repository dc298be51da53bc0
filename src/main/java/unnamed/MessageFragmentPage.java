/*
 * Message tab page. It inflates main_message_fragment, sets a localized title and embeds an
 * ImMessageListPage in a child container, then passes its own show, hide and destroy on to that
 * child. Showing also logs a "main_message" screen view. The title's right button posts a
 * MESSAGE_TITLE_RIGHT_ACTION bus event, and a page event whose second value is 2 calls
 * MessageTabReporter's reportOnce.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.zenvero.pagestack.framework.config.PageConfig;
import com.quadetec.wl.R;

@PageName("MessageFragmentPage")
public class MessageFragmentPage extends BasePage {

    private TextView titleView;
    private ViewGroup imContainer;
    private ImMessageListPage imPage;

    public MessageFragmentPage(PageHost pageHost, PageConfig config, PageCallback listener) {
        super(pageHost, config, listener);
        // Sets isCacheable directly on the config object passed in, before any view is created.
        config.isCacheable = true;
    }

    @NonNull
    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the root comes back unattached while still taking its layout
        // params from the container.
        View root = host.getLayoutInflater().inflate(R.layout.main_message_fragment, container, false);
        bindViews(root);
        return root;
    }

    private void bindViews(View root) {
        titleView = (TextView) root.findViewById(R.id.common_title_view);
        titleView.setText(LocalizedStrings.getString(LocalizedStrings.Module.FEED, "main_tab_message"));

        imContainer = (ViewGroup) root.findViewById(R.id.fl_main_message_im_container);
        // The child page gets a null PageCallback and a default config. It is created straight
        // into imContainer, so imPage exists for every later show, hide and destroy.
        imPage = new ImMessageListPage(host, new PageConfig.PageConfigBuilder(ImMessageListPage.class).build(), null);
        imPage.create(imContainer);

        // The right title button only posts a bus event with no payload; whoever subscribes
        // decides the action.
        root.findViewById(R.id.common_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BusEvent(EventIds.MESSAGE_TITLE_RIGHT_ACTION, null));
            }
        });
    }

    @Override
    public void onShow(ViewGroup container) {
        super.onShow(container);
        AnalyticsHelper.getPageTracker().setScreenName("main_message");
        AnalyticsHelper.getPageTracker().send(new HitBuilders.ScreenViewBuilder().build());
        // The child is shown after the parent's own show and the analytics hit, into the same
        // imContainer it was created in.
        imPage.onShow(imContainer);
    }

    @Override
    public void onHide(ViewGroup container) {
        super.onHide(container);
        imPage.onHide(imContainer);
    }

    @Override
    public void onDestroy(ViewGroup container) {
        super.onDestroy(container);
        // The child is destroyed with the parent, so imPage must not be used after this.
        imPage.onDestroy(imContainer);
    }

    @Override
    public void onPageEvent(int eventCode, int scrollPercent) {
        super.onPageEvent(eventCode, scrollPercent);
        // Only a second value of exactly 2 triggers the report; every other value is ignored here.
        if (scrollPercent == 2) {
            MessageTabReporter.INSTANCE.reportOnce();
        }
    }
}
