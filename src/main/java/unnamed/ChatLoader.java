/*
 * Stores a HomeFeedSource and a ChatLoadListener set through setters. The listener's call reports
 * the loaded list, whether more remains, and an error code.
 */
package unnamed;

import java.util.List;

/**
 * Holds the source of the recent posts and the listener that their loading reports to.
 */
public class ChatLoader {

    public interface ChatLoadListener {
        void onChatListLoaded(ChatLoader loader, List<ChatSession> dataList, boolean noMore, int errorCode);
    }

    private HomeFeedSource source;
    private ChatLoadListener listener;

    public void setSource(HomeFeedSource source) {
        this.source = source;
    }

    public void setListener(ChatLoadListener listener) {
        this.listener = listener;
    }
}
