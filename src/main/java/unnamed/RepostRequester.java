/*
 * Runs topic searches by keyword and keeps at most one TopicSearchRequest pending. A new search
 * cancels the previous one, and responses from any request other than the current one are dropped.
 * Parsed TopicInfo results and failures reach the RepostCallback on the Android main thread,
 * together with the keyword. Recent-topic history is read and added to through
 * TopicSearchHistoryManager.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class RepostRequester {

    private TopicSearchRequest pendingRequest;

    public void startRequest(final String keyword, final RepostCallback callback) {

        // Cancelling and clearing the old request first means its late responses fail the identity
        // checks below.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }

        pendingRequest = new TopicSearchRequest(keyword, MyApplication.getAppContext());

        try {
            pendingRequest.send(new LoadListener() {

                @Override
                public void onFailure(ApiRequest request, final int errorCode) {
                    // Responses from a replaced request are ignored; a current one clears
                    // pendingRequest so a later search has nothing to cancel.
                    if (request != pendingRequest) {
                        return;
                    }
                    pendingRequest = null;

                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {

                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResult(keyword, null, errorCode);
                            }
                        }
                    });
                }

                @Override
                public void onSuccess(ApiRequest request, JSONObject result) throws Exception {
                    if (request != pendingRequest) {
                        return;
                    }
                    pendingRequest = null;

                    // Parsed before switching threads; only the callback is posted to the main
                    // thread.
                    final TopicInfo topicInfo = parseResult(result);



                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {

                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResult(keyword, topicInfo, 0);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // If send throws, the request is cleared and the exception is mapped to an error code,
            // delivered like a failure with a null TopicInfo.
            e.printStackTrace();
            pendingRequest = null;
            final int errorCode = ErrorCodes.fromException(e);

            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {

                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(keyword, null, errorCode);
                    }
                }
            });
        }
    }

    private TopicInfo parseResult(JSONObject result) {
        return TopicInfo.parse(result);
    }


    /**
     * Answered from the stored search history, not from a network request.
     */
    public List<TopicHistoryEntry> getRepostMedia() {
        return TopicSearchHistoryManager.getInstance().queryRecentTopics();
    }

    /**
     * Adds the topic item to the search history kept by TopicSearchHistoryManager.
     */
    public void registerListener(TopicInfo.TopicItem topicItem) {
        TopicSearchHistoryManager.getInstance().addHistory(topicItem);
    }

    public interface RepostCallback {
        /**
         * On success topicInfo is parsed and errorCode is 0; on failure topicInfo is null and
         * errorCode comes from the request or the exception.
         */
        void onResult(String keyword, TopicInfo topicInfo, int errorCode);
    }
}
