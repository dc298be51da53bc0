/*
 * Chat row for voice messages, using only the shared MessageViewHolder binding.
 */
package unnamed;

import android.view.View;

import com.quadetec.im.room.SESSION;

public class VoiceMessageViewHolder
		extends MessageViewHolder {
	public VoiceMessageViewHolder(SESSION session, View itemView) {
		super(session, itemView);
	}
}
