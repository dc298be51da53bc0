package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.quadetec.multimedia.photoselector.entity.Item;
import com.quadetec.zensarex.business.publisher.ui.activity.ContactListActivity;
import com.quadetec.zensarex.business.publisher.ui.activity.DraftActivity;
import com.quadetec.zensarex.business.publisher.ui.activity.TopicChoiceActivity;
import com.quadetec.wl.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Base editor presenter. At any time, media is either a list of images in mediaAdapter or a single
 * video in selectedItem, never both.
 */
public abstract class PublishPresenter<T extends FeedItem> implements PublishContract.PublishPresenterContract {
    protected final T publishData;
    protected final Activity mActivity;
    protected final PublishContract.PublishView publishView;
    protected final MediaAdapter mediaAdapter;
    protected Item selectedItem;

    public PublishPresenter(Activity activity, T item) {
        this.mActivity = activity;
        this.publishData = item;
        this.publishView = PublishContract.PublishFactory.create(publishData);
        publishView.setPresenter(this);
        mediaAdapter = new MediaAdapter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        publishView.onViewCreated(view, savedInstanceState);
        publishView.setAdapter(mediaAdapter);
        // Any change to the media adapter refreshes the whole publish view.
        mediaAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                publishView.refreshView();
            }
        });
        // Event statistics start fresh each time the editor view is created.
        PostEventLogger.INSTANCE.reset();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RequestCode.REQUEST_MEDIA_PICK || requestCode == RequestCode.REQUEST_MEDIA_PICK_ALT) {
                ArrayList<Item> selectedItems = data.getParcelableArrayListExtra("image_pick_result_items");
                handleSelectedMedia(selectedItems);

            } else if (requestCode == RequestCode.REQUEST_CONTACT_PICK) {
                SortableItem info = (SortableItem) data.getSerializableExtra("contactInfo");
                if (info != null) {
                    publishView.addContact(info);
                }

            } else if (requestCode == RequestCode.REQUEST_POI_PICK) {
                PoiInfo poiInfo = (PoiInfo) data.getSerializableExtra("poi_info");
                if (poiInfo != null) {
                    onPoiResult(poiInfo.getPlace());
                }

            } else if (requestCode == RequestCode.REQUEST_TOPIC_PICK || requestCode == RequestCode.REQUEST_TOPIC_PICK_ALT) {
                TopicContract.TopicResult result = (TopicContract.TopicResult) data.getSerializableExtra("key_topic_result");
                boolean addWithFlag = data.getBooleanExtra("key_topic_result_with_flag", false);
                if (result != null) {
                    if (addWithFlag) {
                        publishView.addTopic(result);
                    } else {
                        publishView.insertTopic(result);
                    }
                }

            } else if (requestCode == RequestCode.REQUEST_POLL_IMAGE_PICK) {
                ArrayList<Item> result = data.getParcelableArrayListExtra("image_pick_result_items");
                // Only the first picked image is used, and it replaces the poll option at
                // "poll_item_position", which defaults to 0.
                if (data.getExtras() != null && !CollectionUtils.isEmpty(result)) {
                    int position = data.getExtras().getInt("poll_item_position", 0);
                    publishView.replaceImage(position, result.get(0));
                }
            } else if (requestCode == RequestCode.REQUEST_PHOTO_CAPTURE) {
                String realPath = data.getStringExtra("media_result_path");
                Uri uri = data.getData();
                int w = data.getIntExtra("media_width", 0);
                int h = data.getIntExtra("media_height", 0);
                long duration = 0;
                // A photo has no duration, so 0 is passed. The size is read from realPath, and new
                // File(null) throws if the path extra is missing.
                Item item = new Item(uri, realPath, ImageTypeUtils.JPEG.toString(), new File(realPath).length(), duration, w, h);
                ArrayList<Item> list = new ArrayList<>();
                list.add(item);
                handleSelectedMedia(list);
            } else if (requestCode == RequestCode.REQUEST_VIDEO_CAPTURE) {
                String realPath = data.getStringExtra("media_result_path");
                Uri uri = data.getData();
                int w = data.getIntExtra("media_width", 0);
                int h = data.getIntExtra("media_height", 0);
                long duration = data.getLongExtra("media_duration", 0);
                Item item = new Item(uri, realPath, ImageTypeUtils.MP4.toString(), new File(realPath).length(), duration, w, h);
                ArrayList<Item> list = new ArrayList<>();
                list.add(item);
                handleSelectedMedia(list);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Cancelling one of these screens closes the editor as well.
            if (requestCode == RequestCode.REQUEST_PHOTO_CAPTURE
                    || requestCode == RequestCode.REQUEST_VIDEO_CAPTURE
                    || requestCode == RequestCode.REQUEST_MEDIA_PICK_ALT
                    || requestCode == RequestCode.REQUEST_TOPIC_PICK_ALT) {
                ActivityUtils.beforeFinish(mActivity);
                finishActivity();
            }
        }
    }

    private void handleSelectedMedia(ArrayList<Item> selectedItems) {
        // No selection at all clears both the image list and the video.
        if (CollectionUtils.isEmpty(selectedItems)) {
            mediaAdapter.clear();
            selectedItem = null;
            publishView.setSelectedItem(null);
        } else {
            // The kind of media is decided by the first item alone. If it is neither a video nor
            // an image, nothing changes, but the analytics event is still sent.
            Item item = selectedItems.get(0);
            if (item.isVideo()) {
                mediaAdapter.clear();
                selectedItem = item;
                publishView.setSelectedItem(selectedItem);
            } else if (item.isImage()) {
                mediaAdapter.setItems(selectedItems);
                selectedItem = null;
                publishView.setSelectedItem(null);
            }
        }
        AnalyticsHelper.getEventTracker().send(new HitBuilders.EventBuilder().setCategory("ev_ct").setAction("post_picture_action").build());
    }

    @Override
    public void onPictureClick() {
        ArrayList<Item> selectedItems = new ArrayList<>();
        // Images take precedence. The single video is shown only when the image list is empty.
        if (mediaAdapter.getCount() != 0) {
            selectedItems.addAll(mediaAdapter.getItems());
        } else if (selectedItem != null) {
            selectedItems.add(selectedItem);
        }
        AnalyticsHelper.getEventTracker().send(new HitBuilders.EventBuilder().setCategory("ev_ct").setAction("post_picture_click").build());
        PicBrowser.open(mActivity, selectedItems);
    }

    /**
     * If there are unsaved changes, shows a save/cancel/discard dialog; otherwise leaves to the drafts.
     */
    @Override
    public void onGoBackRequested() {
        // Unlike goBack, this does not sync the view first. On discard, it still opens the drafts
        // screen.
        if (publishData.isVisible() && publishView.isContentChanged()) {
            List<MenuItem> items = new ArrayList<>();
            items.add(new MenuItem(MenuIds.ID_SAVE, LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "editor_discard_save")));
            items.add(new MenuItem(MenuIds.ID_CANCEL, LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "editor_discard_cancel")));
            items.add(new MenuItem(MenuIds.ID_DISCARD, LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "editor_discard_discard")));
            MenuDialog.showMenu(mActivity, items, new MenuItemListener() {
                @Override
                public void onItemClick(MenuItem item) {
                    if (item.resId == MenuIds.ID_SAVE) {
                        saveDraftAndExit();
                    } else if (item.resId == MenuIds.ID_CANCEL) {
                    } else if (item.resId == MenuIds.ID_DISCARD) {
                        finishWithAnimation();
                        DraftActivity.start(mActivity);
                    }
                }
            });
        } else {
            finishWithAnimation();
            DraftActivity.start(mActivity);
        }
    }

    protected void finishWithAnimation() {
        mActivity.overridePendingTransition(R.anim.sliding_to_left_in, R.anim.sliding_right_out);
        mActivity.finish();
        // The detail event is logged on every path that leaves the editor.
        PostEventLogger.INSTANCE.logDetail();
    }

    protected void saveDraftAndExit() {
        saveContent();
        finishWithAnimation();
        DraftActivity.start(mActivity);
    }

    /**
     * If there are unsaved changes, shows a save/cancel/discard dialog; otherwise finishes.
     */
    @Override
    public void goBack() {
        // The view's content is synced before the change check, so recent edits count as changes.
        publishView.syncContent();
        if (publishData.isVisible() && publishView.isContentChanged()) {
            List<MenuItem> items = new ArrayList<>();
            items.add(new MenuItem(MenuIds.ID_SAVE, LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "editor_discard_save")));
            items.add(new MenuItem(MenuIds.ID_CANCEL, LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "editor_discard_cancel")));
            items.add(new MenuItem(MenuIds.ID_DISCARD, LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "editor_discard_discard")));
            MenuDialog.showMenu(mActivity, items, new MenuItemListener() {
                @Override
                public void onItemClick(MenuItem item) {
                    // Save finishes the editor without opening the drafts screen, unlike
                    // saveDraftAndExit.
                    if (item.resId == MenuIds.ID_SAVE) {
                        saveContent();
                        finishWithAnimation();
                        // Exit paths record 1 for send, 2 for save and 3 for discard.
                        PostEventLogger.INSTANCE.setLikeCount(2);
                    } else if (item.resId == MenuIds.ID_CANCEL) {
                    } else if (item.resId == MenuIds.ID_DISCARD) {
                        discardAndExit();
                        PostEventLogger.INSTANCE.setLikeCount(3);
                    }
                }
            });
        } else {
            finishWithAnimation();
        }
    }

    private void discardAndExit() {
        finishWithAnimation();
    }

    @Override
    public final void onSendClick() {
        AnalyticsHelper.getEventTracker().send(new HitBuilders.EventBuilder().setCategory("ev_ct").setAction("post_send_click").build());
        // The content is sent before finishing, so the send path's logging runs before logDetail.
        sendContent();
        PostEventLogger.INSTANCE.setLikeCount(1);
        finishWithAnimation();
    }

    protected abstract void saveContent();

    protected abstract void sendContent();

    @Override
    public void onPoiInput(String poiKeyWord) {
        publishView.onPoiInput(poiKeyWord);
    }

    @Override
    public void onPoiSearch(String poi) {
        publishView.onPoiSearch(poi);
    }

    @Override
    public void onPoiSelected(PlaceInfo info) {
        // empty
    }

    @Override
    public void onTopicSelected(TopicContract.TopicResult topic) {
        publishView.addTopic(topic);
    }

    @Override
    public void onLocationSelected(String poiId, String poi) {
        // The view takes the arguments in the reverse order: poi first, then poiId.
        publishView.onLocationSelected(poi, poiId);
    }

    @Override
    public void onOpenFile() {
        if (selectedItem != null) {
            PicBrowser.openFile(mActivity, FilePathUtils.getPath(mActivity, selectedItem.getContentUri()));
        }
    }

    @Override
    public void clearSelectedItem() {
        selectedItem = null;
        publishView.setSelectedItem(null);
    }

    @Override
    public void onPublishMedia(int index) {
        ArrayList<Item> selectedItems = new ArrayList<>();
        if (mediaAdapter.getCount() != 0) {
            selectedItems.addAll(mediaAdapter.getItems());
        } else if (selectedItem != null) {
            selectedItems.add(selectedItem);
        }
        // The index refers to the list built here, which holds the images, or else only the video.
        PicBrowser.open(false, AccountManager.getInstance().getAccount().getName(), index, selectedItems, mActivity);
    }

    @Override
    public void onMediaChanged() {
        publishView.notifyMediaChanged();
    }

    @Override
    public void onExtraClick() {
        // empty
    }

    @Override
    public void onPoiCleared() {
        // empty
    }

    protected void onPoiResult(PlaceInfo placeInfo) {
        // empty
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Builds the post content from the view and records its statistics.
     *
     * @return an object of {@link PostContent}.
     */
    public PostContent buildContent(boolean isAppend, int width, int height) {
        PostContent result = publishView.buildContent(isAppend, width, height);
        countContent(result);
        return result;
    }

    /**
     * Counts the mentions, links and topics of a built post content for the event log.
     *
     * @param postContent the built post content.
     */
    private void countContent(PostContent postContent) {
        try {
            // Records the length of the text in bytes, not characters. Android's default charset
            // is UTF-8, so "héllo" counts as 6.
            PostEventLogger.INSTANCE.setCommentCount(postContent.text.getBytes().length);
            int contactCount = 0;
            int topicCount = 0;
            int linkCount = 0;
            // Each media item is counted once. Mention is checked first, then link, then topic.
            for (MediaItem item : postContent.mediaItems) {
                if (item.isMention()) {
                    contactCount++;
                } else if (item.isLink()) {
                    linkCount++;
                } else if (item.isTopic()) {
                    topicCount++;
                    if (item.spanText != null && item.spanText.equalsIgnoreCase("#New Weliker")) {
                        AppDataHub.Statistics.log(GuideKey.TOPIC_NEW_WELIKER);
                    }
                }
            }
            PostEventLogger.INSTANCE.setCollectCount(contactCount);
            PostEventLogger.INSTANCE.setFollowCount(linkCount);
            PostEventLogger.INSTANCE.setErrorCode(topicCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onContactClick() {
        ContactListActivity.start(mActivity, RequestCode.REQUEST_CONTACT_PICK);
    }

    @Override
    public void onTopicClick() {
        TopicChoiceActivity.start(mActivity, RequestCode.REQUEST_TOPIC_PICK);
    }
}
