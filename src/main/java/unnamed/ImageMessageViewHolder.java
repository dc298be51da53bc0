/*
 * Chat row for image messages, using only the shared MessageViewHolder binding.
 */
package unnamed;

import android.view.View;

import com.quadetec.im.room.SESSION;

public class ImageMessageViewHolder
		extends MessageViewHolder {

	public ImageMessageViewHolder(SESSION session, View itemView) {
		super(session, itemView);
	}
}
