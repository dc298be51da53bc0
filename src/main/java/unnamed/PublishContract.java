/*
 * Pairs an editor view with its presenter: setPresenter links them, and both receive the same
 * onViewCreated and onDestroy lifecycle calls. The presenter handles clicks and results while the
 * view shows the content. PublishFactory picks the PublishView for a FeedItem by its runtime type.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.quadetec.multimedia.photoselector.entity.Item;

/**
 * The editor's view (a PublishEditor) and presenter (a PublishPresenter), and the view that fits a
 * draft's kind.
 */
public interface PublishContract {

    /**
     * Text, links, emoji, topics and mentions reach the editor through the insert and append
     * methods; canSend and isContentChanged let the presenter query the editor's state.
     */
    interface PublishView {
        void onViewCreated(View view, Bundle savedInstanceState);

        void setPresenter(PublishPresenterContract presenter);

        void onStart();

        void onDestroy();

        void onDestroy2();

        void setPhotoAdapter(BaseAdapter adapter);

        void refreshView();

        void notifyMediaChanged();

        void onRepostSource(SortableItem item);

        void onVideoSelected(Item content);

        void onItemSelected(int position, Item item);

        void onPanelShown();

        PostContent buildRichSpan(boolean authed, int width, int height);

        boolean isAlsoCommit();

        boolean isAnonymous();

        boolean isContentChanged();

        void syncContent();

        void appendText(String text);

        void insertWebLink(String url);

        void insertEmoji(TopicInfo.TopicItem item);

        void insertSuffix(String text, String prefix);

        void insertAtUser(TopicInfo.TopicItem item);

        boolean canSend();

        void showLocation(PlaceInfo item);

        void onLocationSelected(String poi, String poiId);

        void onPoiInput(String poiKeyWord);

        void onPoiSearch(String poi);

        void updateSendState();

        void updateExtraViews();

        void showLoading(Activity hostActivity);

        void hideLoading();
    }

    /**
     * Takes the user's actions from the view, such as the picture, send, back, POI, topic and
     * contact clicks, and takes results through onActivityResult. onSaveInstanceState lets it
     * store its state with the host.
     */
    interface PublishPresenterContract {
        void onViewCreated(View view, Bundle savedInstanceState);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onPictureClick();

        void onGoBackRequested();

        void goBack();

        void onSendClick();

        void onPoiInput(String poiKeyWord);

        void onPoiSearch(String poi);

        void onPoiSelected(PlaceInfo info);

        void onTopicSelected(TopicContract.TopicResult topic);

        void onLocationSelected(String poiId, String poi);

        void onOpenFile();

        void clearSelectedItem();

        void onPublishMedia(int index);

        void onMediaChanged();

        void onExtraClick();

        void onPoiCleared();

        void onDestroy();

        void onSaveInstanceState(Bundle outState);

        void onContactClick();

        void onTopicClick();
    }

    /** A presenter that is told when its screen starts. */
    interface ReplyPublishView {
        void onStart();
    }

    class PublishFactory {
        /** A new post gets the post editor, a repost the repost editor, any comment the comment editor. */
        public static PublishView create(FeedItem item) {
            // TextDraft is tested before ForwardItem, so an item of both kinds gets
            // PollEditorPresenter. Anything else, null included because instanceof is false for
            // null, gets CommentEditorPresenter; a ForwardItem, for example, returns a
            // RepostEditor.
            if (item instanceof TextDraft) {
                return new PollEditorPresenter((TextDraft) item);
            } else if (item instanceof ForwardItem) {
                return new RepostEditor((ForwardItem) item);
            }
            return new CommentEditorPresenter(item);
        }
    }
}
