/*
 * Loads the topic list with an InterestListRequest, acting as its own LoadListener. The "list"
 * array is turned into SelectedInterest items, and referrer data is parsed from the same response.
 * Results are posted to the main thread, going to onFirstPageLoaded when offset is 0 and to
 * onMorePageLoaded otherwise. The loader field holds the one pending request, and a response
 * counts only if it comes from that request.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class TopicListLoader implements LoadListener {

    private int offset;
    private InterestListRequest loader;
    private TopicListCallback callback;
    /**
     * true makes refresh use the request constructor without the extra boolean; false passes false
     * as that argument.
     */
    private boolean cacheFirst = true;

    public void setCallback(TopicListCallback callback) {
        this.callback = callback;
    }

    /**
     * Ignored while a request is pending. Otherwise it starts again from offset 0 with the current
     * account.
     */
    public void refresh() {
        if (loader != null) {
            return;
        }
        this.offset = 0;
        if (cacheFirst) {
            loader = new InterestListRequest(offset,
                    MyApplication.getAppContext(),
                    AccountManager.getInstance().getAccount());
        } else {
            loader = new InterestListRequest(offset,
                    MyApplication.getAppContext(),
                    false,
                    AccountManager.getInstance().getAccount());
        }
        // A send that throws clears loader and reports the mapped error as a first-page failure,
        // on the calling thread rather than the main thread.
        try {
            loader.send(this);
        } catch (Exception e) {
            e.printStackTrace();
            loader = null;
            if (callback != null) {
                callback.onFirstPageLoaded(null, ErrorCodes.fromException(e), null);
            }
        }
    }

    @Override
    public void onFailure(ApiRequest request, final int errorCode) {
        if (request == loader) {
            loader = null;
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    if (offset == 0) {
                        if (callback != null) {
                            callback.onFirstPageLoaded(null, errorCode, null);
                        }
                    } else {
                        if (callback != null) {
                            callback.onMorePageLoaded(null, false, errorCode);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject rawData) throws Exception {
        if (request == loader) {
            loader = null;
            // Parsing runs before the post. If it throws, onSuccess throws with loader already
            // cleared and no callback made.
            final List<InterestSelection.SelectedInterest> items = parseList(rawData);
            final ReferrerInfo referrer = ReferrerParser.parse(rawData);
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    if (offset == 0) {
                        if (callback != null) {
                            callback.onFirstPageLoaded(items, 0, referrer);
                        }
                    } else {
                        if (callback != null) {
                            // fewer than 8 items means there is no further page
                            callback.onMorePageLoaded(items, items == null || items.size() < 8, 0);
                        }
                    }
                }
            });
        }
    }

    /**
     * data must be non-null. Returns null, not an empty list, when "list" is missing or empty. An
     * entry that fails to parse is logged and skipped, so the result can be shorter than the
     * array. isDefault 1 marks an item checked, while 0 or a missing field, which getIntValue
     * reads as 0, leaves it unchecked.
     */
    private static List<InterestSelection.SelectedInterest> parseList(JSONObject data) {
        List<InterestSelection.SelectedInterest> ret = null;
        JSONArray object = data.getJSONArray("list");
        if (object != null && object.size() > 0) {
            ret = new ArrayList<>();
            for (int i = 0; i < object.size(); ++i) {
                try {
                    JSONObject itemObj = object.getJSONObject(i);
                    String id = itemObj.getString("id");
                    String name = itemObj.getString("name");
                    String icon = itemObj.getString("icon");
                    int isDefault = itemObj.getIntValue("isDefault");
                    InterestSelection.SelectedInterest item = new InterestSelection.SelectedInterest();
                    item.setId(id);
                    item.setName(name);
                    item.setIcon(icon);
                    item.setChecked(isDefault != 0);
                    ret.add(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    public interface TopicListCallback {

        void onFirstPageLoaded(List<InterestSelection.SelectedInterest> topics,
                               int errorCode, ReferrerInfo referrer);

        void onMorePageLoaded(List<InterestSelection.SelectedInterest> topics, boolean
                noMore, int errorCode);
    }
}
