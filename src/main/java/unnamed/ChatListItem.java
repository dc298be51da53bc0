/*
 * Pairs a MESSAGE with the row type ChatAdapter renders it as and, for card messages, the parsed
 * CardContent. The type and content are set after construction, while the message never changes.
 */
package unnamed;

public class ChatListItem {
    private MESSAGE message;
    private int type;
    private CardContent content;

    public ChatListItem(MESSAGE message, int type) {
        this.message = message;
        this.type = type;
    }

    public CardContent getContent() {
        return content;
    }

    public void setContent(CardContent content) {
        this.content = content;
    }

    public MESSAGE getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
