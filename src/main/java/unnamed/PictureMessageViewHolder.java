/*
 * Chat row for picture messages: shows the image from a remote URL or a local file, and opens it
 * in the picture browser on tap.
 */
package unnamed;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadetec.im.room.SESSION;
import com.quadetec.wl.R;

import java.io.File;

public class PictureMessageViewHolder
		extends MessageViewHolder {
	private final SimpleDraweeView pictureView;

	public PictureMessageViewHolder(SESSION session, View itemView) {
		super(session, itemView);
		this.pictureView = (SimpleDraweeView) itemView.findViewById(R.id.chat_pic_view);
	}

	@Override public void bind(RecyclerView.Adapter adapter, final ChatListItem item) {
		super.bind(adapter, item);
		final MESSAGE message = item.getMessage();
		// Only messages whose sender uid differs from the current account's uid get the loading
		// drawable as a progress image.
		if (!TextUtils.equals(AccountManager.getInstance().getAccount().getUid(), message.getSenderUid()))
			this.pictureView.getHierarchy().setProgressBarImage(new LoadingDrawable(itemView.getContext()));
		// A remote URL wins over a local file name when both are set.
		if (!TextUtils.isEmpty(message.getPic())) {
			this.pictureView.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					PicBrowser.show(itemView.getContext(), message.getSenderNick(), message.getPic());
				}
			});
			ImageLoader.getInstance().load(pictureView, message.getPic());
		} else if (!TextUtils.isEmpty(message.getFileName())) {
			this.pictureView.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					// The browser is given a file URI string built from the local path, while the
					// loader below takes the path itself.
					PicBrowser.show(itemView.getContext(), message.getSenderNick(), Uri.fromFile(new File(message.getFileName())).toString());
				}
			});
			ImageLoader.getInstance().loadFromFile(pictureView, message.getFileName());
		}
	}
}
