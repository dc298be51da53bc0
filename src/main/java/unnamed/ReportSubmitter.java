/*
 * Sends one report at a time. submit cancels any pending request and keeps the new one in the
 * request field. Each reply is compared with that field, so only the current request reaches the
 * listener, once, and the field is then cleared. getReasons gives the texts that the view lists.
 */
package unnamed;

import android.util.SparseArray;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

/**
 * Sends one report of a post: its id, its type and the reason's text. The reasons are keyed 1 to
 * 5; the fifth is the one that takes free text.
 */
public class ReportSubmitter implements LoadListener {

    public interface Listener {
        void onSuccess();

        void onFailure();
    }

    private Listener listener;
    private ApiRequest request;

    public SparseArray<String> getReasons() {
        SparseArray<String> reasons = new SparseArray<>();
        for (int i = 1; i <= 5; i++) {
            // Keys 1 to 5 get the texts "report_reason_1" to "report_reason_5" from the feed
            // strings.
            reasons.put(i, LocalizedStrings.getString(LocalizedStrings.Module.FEED, "report_reason_" + i));
        }
        return reasons;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void submit(String id, int type, CharSequence reason) {
        // Cancels before replacing, so a reply to the earlier request can't also reach the
        // listener.
        cancel();
        request = new ApiRequest(2, MyApplication.getAppContext());
        request.setPath("feed/report", true);
        request.putParam("id", id);
        request.putParam("type", type);
        // A null reason is sent as null; any other text is sent as a plain string, without its
        // spans.
        request.putParam("reason", reason == null ? null : reason.toString());
        try {
            request.send(this);
        } catch (Exception e) {
            // A send that throws fails at once: the field is cleared and onFailure runs before
            // submit returns.
            request = null;
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    public void cancel() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject result) {
        // A reply for a cancelled or replaced request doesn't match the field and is ignored.
        if (request == this.request) {
            this.request = null;
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    @Override
    public void onFailure(ApiRequest request, int code) {
        if (request == this.request) {
            this.request = null;
            if (listener != null) {
                listener.onFailure();
            }
        }
    }
}
