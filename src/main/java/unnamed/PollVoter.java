/*
 * Sends a vote when a poll row reports its picked choices, and acts as the request's own listener.
 * The request goes to the signed-in user's vote path for pollId and carries the feed id as pid,
 * the picked choice ids and the post flag. A failure shows a poor-network toast.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import com.quadetec.zensarex.MyApplication;

import java.util.ArrayList;

/**
 * Sends the choices that a poll row picked to the server; checked asks to post the vote to the
 * voter's own feed too.
 */
public class PollVoter implements ListLoadCallback, LoadListener {

    @Override
    public void onListLoaded(String feedId, String pollId, ArrayList<PollChoice> items, boolean checked) {
        ApiRequest request = new ApiRequest(3, MyApplication.getAppContext());
        request.setPath("feed/user/" + AccountManager.getInstance().getUserId() + "/poll/" + pollId + "/vote", true);
        request.putParam("pid", feedId);
        ArrayList<String> ids = new ArrayList<>();
        // optionIds keeps the order of items; an empty list sends an empty array.
        for (PollChoice choice : items) {
            ids.add(choice.id);
        }
        request.putParam("optionIds", ids);
        request.putParam("post", checked);
        try {
            request.send(this);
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
