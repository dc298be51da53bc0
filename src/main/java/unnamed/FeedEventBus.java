package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

/**
 * Carries changes made to a post on one screen to the server.
 */
public class FeedEventBus implements LoadListener {
    private static final FeedEventBus instance = new FeedEventBus();

    public static FeedEventBus getInstance() {
        return instance;
    }

    /**
     * The signed-in user liked (change 1) or unliked (change -1) feed: the server is told.
     */
    public static void postLikeChange(ChatSession feed, long change) {
        ApiRequest request = new ApiRequest(change > 0 ? 3 : 4, MyApplication.getAppContext());
        request.setPath("feed/user/" + AccountManager.getInstance().getUserId() + "/like/" + feed.getPid(), true);
        try {
            request.send(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject result) {
    }

    @Override
    public void onFailure(ApiRequest request, int errorCode) {
        ToastUtils.show(LocalizedStrings.getString(LocalizedStrings.Module.ERROR_CODE, "error_network_poor"));
    }
}
