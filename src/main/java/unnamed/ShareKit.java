/*
 * build() keeps the ShareBuilder. share() turns its model into a single text/plain ACTION_SEND
 * intent: the title, when there is one, on its own line, followed by the share url. With a channel
 * the intent is pinned to that app's package; without one it is wrapped by Intent.createChooser.
 * Whether the activity could be started is then reported to the optional callback, together with
 * the builder's stats.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quadetec.commonui.share.sharemedel.ShareModel;

/**
 * Sends a share as plain text to one app (the builder's channel), or to the system chooser.
 */
public class ShareKit {

    private final ShareBuilder builder;

    private ShareKit(ShareBuilder builder) {
        this.builder = builder;
    }

    public void share() {
        // The builder's model and context must be set before share() is called; both are read here
        // without a check.
        ShareModel model = builder.model;
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(model.getTitle())) {
            text.append(model.getTitle()).append('\n');
        }
        // A title of "Hi" and a url of "u" give the text "Hi\nu". An empty or null title leaves
        // just "u".
        text.append(model.getShareUrl());
        Intent send = new Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent intent = send;
        if (builder.channel != null) {
            send.setPackage(builder.channel.packageName);
        } else {
            intent = Intent.createChooser(send, null);
        }
        // NEW_TASK allows a context that is not an Activity, such as the application context, to
        // start the activity. In the chooser case the flag goes on the wrapper intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // onShared only means an activity was started. Whether the user actually completed the
            // share is not known here.
            builder.context.startActivity(intent);
            if (builder.callback != null) {
                builder.callback.onShared(builder.stats);
            }
        } catch (ActivityNotFoundException e) {
            if (builder.callback != null) {
                builder.callback.onFailed(builder.stats);
            }
        }
    }

    /**
     * Every setter returns the builder so the calls can be chained; build() wraps the builder as
     * it stands at that moment.
     */
    public static class ShareBuilder {
        private String userId;
        private Context context;
        private ShareChannels.Channel channel;
        private ShareModel model;
        private ShareStats stats;
        private ShareCallback callback;
        private ShareUserInfo userInfo;

        public ShareBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public ShareBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public ShareBuilder setChannel(ShareChannels.Channel channel) {
            this.channel = channel;
            return this;
        }

        public ShareBuilder setModel(ShareModel model) {
            this.model = model;
            return this;
        }

        public ShareBuilder setStats(ShareStats stats) {
            this.stats = stats;
            return this;
        }

        public ShareBuilder setCallback(ShareCallback callback) {
            this.callback = callback;
            return this;
        }

        public ShareBuilder setUserInfo(ShareUserInfo userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public ShareKit build() {
            return new ShareKit(this);
        }
    }
}
