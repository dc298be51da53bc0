/*
 * Card row for link cards, using the parent card binding unchanged.
 */
package unnamed;

import android.view.View;

import com.quadetec.im.room.SESSION;

public class LinkCardViewHolder
		extends CardViewHolder {
	public LinkCardViewHolder(SESSION session, View itemView, CardClickListener clickListener) {
		super(session, itemView, clickListener);
	}
}
