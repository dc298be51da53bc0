/*
 * Shows a shortcut page for starting a post, with a grid of entrances plus campaign and
 * suggested-topic cards taken from two managers. The constructor asks CampaignManager and
 * SuggestTopicManager to refresh. onInit then reads their current lists, passes them and the
 * adapter to the view, and registers this page as the view's callback. A tap on an entrance closes
 * the page, opens the editor that matches the entrance type, and records a tracking event for that
 * type.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.quadetec.zensarex.business.easypost.EasyPostActivity;
import com.quadetec.zensarex.business.publisher.ui.activity.EditorActivity;

import java.util.List;

public class PosterNaviActivity extends BasePage implements ShortCutContract.ShortCutCallback {

    private ShortCutAdapter adapter;

    /**
     * Both refreshes start when the page is built, ahead of onInit reading getCampaigns and
     * getTopics.
     */
    public PosterNaviActivity(FragmentManager2 context, Bundle parcelable) {
        super(context, parcelable);
        CampaignManager.getInstance().refresh();
        SuggestTopicManager.getInstance().refresh();
        adapter = new ShortCutAdapter();
    }

    /**
     * onInit casts the page's view to ShortCutView, and that cast holds only for the object
     * created here.
     */
    protected ShortCutContract.ShortCutView createView() {
        return ShortCutContract.ShortCutFactory.create();
    }

    @Override
    protected ViewPluginLite createPlugin() {
        return createView();
    }

    @Override
    protected void onInit(Bundle saveState) {
        ((ShortCutContract.ShortCutView) view).setCallback(this);
        adapter.setData(ShortCutEntranceProvider.getEntrances());
        List<CampaignItem.CampaignInfo> campaignInfos = CampaignManager.getInstance().getCampaigns();
        List<SuggestTopicItem.SuggestTopicInfo> suggestTopicInfos = SuggestTopicManager.getInstance().getTopics();
        ((ShortCutContract.ShortCutView) view).showCampaigns(campaignInfos);
        ((ShortCutContract.ShortCutView) view).showSuggestTopics(suggestTopicInfos);
        ((ShortCutContract.ShortCutView) view).setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, Object data) {
                // The page is closed first on every item click, even for data that is not a
                // ShortCutEntrance or has an unknown type; the editors open from the host's
                // context, since the closed page's view is gone.
                onBackPressed();
                if (data instanceof ShortCutEntrance) {
                    // Types 1 to 7 open the text, photo, video, camera, hashtag, poll and
                    // image-status editors, in that order. Any other type only closes the page.
                    switch (((ShortCutEntrance) data).type) {
                        case 1:
                            openTextEditor(getContext());
                            EventTracker.track("posternavi_text");
                            break;
                        case 2:
                            openPhotoEditor(getContext());
                            EventTracker.track("posternavi_photo");
                            break;
                        case 3:
                            openVideoEditor(getContext());
                            EventTracker.track("posternavi_video");
                            break;
                        case 4:
                            openCameraEditor(getContext());
                            EventTracker.track("posternavi_camera");
                            break;
                        case 5:
                            openHashtagEditor(getContext());
                            EventTracker.track("posternavi_hashtag");
                            break;
                        case 6:
                            openPollEditor(getContext());
                            EventTracker.track("posternavi_poll");
                            break;
                        case 7:
                            openImageStatusEditor(getContext());
                            EventTracker.track("posternavi_image_status");
                            TextEventTracker.INSTANCE.setFrom(2);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * The bundle carries 5 under "short_cut_entrance", which matches the entrance type that leads
     * here. The hashtag shortcut is then reported with PostEventLogger's current source, page
     * index and page size.
     */
    private void openHashtagEditor(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("short_cut_entrance", 5);
        EditorActivity.launch(context, bundle);
        Analytics.Companion.reportHashtagShortCut(PostEventLogger.INSTANCE.getSource(), PostEventLogger.INSTANCE.getPageIndex(), PostEventLogger.INSTANCE.getPageSize());
    }

    /**
     * As with the photo, camera and video methods, the number stored under "short_cut_entrance"
     * equals the entrance type that chose this method.
     */
    private void openPollEditor(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("short_cut_entrance", 6);
        EditorActivity.launch(context, bundle);
    }

    /**
     * The text editor has its own launcher and gets no entrance bundle.
     */
    private void openTextEditor(Context context) {
        EditorActivity.launchForText(context);
    }

    private void openPhotoEditor(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("short_cut_entrance", 2);
        EditorActivity.launch(context, bundle);
    }

    private void openCameraEditor(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("short_cut_entrance", 4);
        EditorActivity.launch(context, bundle);
    }

    private void openVideoEditor(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("short_cut_entrance", 3);
        EditorActivity.launch(context, bundle);
    }

    /**
     * Image status opens EasyPostActivity with only the context, not EditorActivity.
     */
    private void openImageStatusEditor(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("short_cut_entrance", 7);
        EasyPostActivity.Launcher.launch(context);
    }
}
