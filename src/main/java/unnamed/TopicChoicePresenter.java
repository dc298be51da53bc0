/*
 * search picks the path: an empty query fills the recent-topics adapter from the requester at
 * once, and a non-empty one starts a request whose answer arrives in onResult. Both adapters are
 * made once and swapped on the view. Every pick, tapped or typed, ends in onTopicPicked, which
 * returns the topic to the calling activity and finishes it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.List;

/**
 * Shows the recent topics while the search is empty and the server's matches while it is not; a
 * tapped topic, or the typed one on submit, goes back to the editor and into the recent topics.
 */
public class TopicChoicePresenter implements TopicChoiceContract.Presenter, RepostRequester.RepostCallback {

    private final Activity activity;
    private final TopicChoiceContract.ChoiceView view;
    private final RepostRequester requester = new RepostRequester();
    private final TopicListAdapter listAdapter = new TopicListAdapter(this);
    private final TopicSearchAdapter searchAdapter = new TopicSearchAdapter(this);
    /**
     * The latest text typed, which onResult compares against to drop answers to older queries.
     */
    private String query = "";

    public TopicChoicePresenter(Activity activity, TopicChoiceContract.ChoiceView view) {
        this.activity = activity;
        this.view = view;
        // Registers itself with the view in the constructor, so the view can call back as soon as
        // construction ends.
        view.setPresenter(this);
    }

    @Override
    public void search(String query) {
        this.query = query;
        if (TextUtils.isEmpty(query)) {
            // TextUtils.isEmpty also treats a null query as empty, so a null query takes this
            // branch too.
            List<TopicHistoryEntry> recent = requester.getRepostMedia();
            listAdapter.setTopics(recent);
            view.setAdapter(listAdapter);
            if (CollectionUtils.isEmpty(recent)) {
                view.showEmpty();
            } else {
                view.showContent();
            }
        } else {
            requester.startRequest(query, this);
        }
    }

    @Override
    public void onResult(String keyword, TopicInfo topicInfo, int errorCode) {
        // Stale answer: typing "ca" then "cat" makes the "ca" result arrive here and be ignored.
        if (!TextUtils.equals(keyword, query)) return;
        // A failed request or a missing body shows the error state and leaves the current adapter
        // in place.
        if (errorCode != 0 || topicInfo == null) {
            view.showError();
            return;
        }
        searchAdapter.setTopics(keyword, topicInfo.topics);
        view.setAdapter(searchAdapter);
        view.showContent();
    }

    /** The typed text is taken as the topic. */
    @Override
    public void submitSearch() {
        if (TextUtils.isEmpty(query)) return;
        // A typed topic has a name but no id, so the result's id is null.
        TopicInfo.TopicItem topic = new TopicInfo.TopicItem();
        topic.name = query;
        onTopicPicked(topic);
    }

    public void onTopicPicked(TopicInfo.TopicItem topic) {
        requester.registerListener(topic);
        TopicContract.TopicResult result = new TopicContract.TopicResult();
        result.id = topic.id;
        result.name = topic.name;
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("key_topic_result", result));
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        activity.finish();
    }
}
