/*
 * Groups the shortcut view interface and its callback with a factory; each create() call returns a
 * new ShortCutViewImpl.
 */
package unnamed;

import java.util.List;

/**
 * The post button's shortcut page: its view, and the page that the view tells when to close.
 */
public interface ShortCutContract {

    class ShortCutFactory {
        public static ShortCutView create() {
            return new ShortCutViewImpl();
        }
    }

    /**
     * Feeds its view the campaign and suggested-topic lists, its adapter, and the callback it
     * reports back through.
     */
    interface ShortCutView extends ViewPluginLite {

        void showCampaigns(List<CampaignItem.CampaignInfo> infos);

        void showSuggestTopics(List<SuggestTopicItem.SuggestTopicInfo> infos);

        void setAdapter(ShortCutAdapter adapter);

        void setCallback(ShortCutCallback callback);
    }

    interface ShortCutCallback {
        /** Closes the page. */
        void onBackPressed();
    }
}
