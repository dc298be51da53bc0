/*
 * Callback that receives a Context together with a ChatSession feed to bind.
 */
package unnamed;

import android.content.Context;

public interface FeedBindCallback {
    void bind(Context context, ChatSession feed);
}
