/*
 * Lists message sessions in one row class and opens a session's detail page on tap. updateSessions
 * diffs by session sid, dispatches the changes, then stores a copy of the new list. Click
 * listeners are given to holders when they are built, so they must be set first.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.util.AdapterListUpdateCallback;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenvero.pagestack.framework.config.PageConfig;
import com.quadetec.im.room.SESSION;
import com.quadetec.wl.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class SimpleSessionListAdapter
		extends RecyclerView.Adapter {
	private List<MessageSession> items = new ArrayList<>();
	private final FragmentManager2 fragmentHost;

	@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindSession((ContentViewHolder) holder, position);
	}

	@Override public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		return buildViewHolder(parent, viewType);
	}

	public SimpleSessionListAdapter(FragmentManager2 fragmentHost) {
		this.fragmentHost = fragmentHost;
	}

	public void updateSessions(final List<MessageSession> newSessions) {
		// Copied before diffing, so the stored list is separate from the caller's list.
		final List<MessageSession> newList = new ArrayList<>(newSessions);

		DiffUtil.calculateDiff(new DiffUtil.Callback() {
			@Override public int getOldListSize() {
				return items.size();
			}

			@Override public int getNewListSize() {
				return newSessions.size();
			}

			@Override public boolean areItemsTheSame(final int oldItemPosition, final int newItemPosition) {
				// Rows are the same session when their sids are equal.
				return items.get(oldItemPosition).getSessionSid().equals(newSessions.get(newItemPosition).getSessionSid());
			}

			@Override public boolean areContentsTheSame(final int oldItemPosition, final int newItemPosition) {
				// Contents count as unchanged only when both positions hold the very same object,
				// so a newly built session with the same sid is rebound.
				return items.get(oldItemPosition) == newSessions.get(newItemPosition);
			}
		}).dispatchUpdatesTo(new AdapterListUpdateCallback(this));
		items.clear();
		items.addAll(newList);
	}

	public ContentViewHolder buildViewHolder(final ViewGroup parent, int viewType) {
		// The view type is ignored, so every row is a SessionMessageViewHolder on the same layout.
		return new SessionMessageViewHolder(fragmentHost.getLayoutInflater().inflate(R.layout.im_session_list_item, parent, false),
				clickListener,longClickListener);
	}

	public void bindSession(final ContentViewHolder holder, int position) {
		final MessageSession item = items.get(position);
		holder.bind(this, item);

		holder.contentView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				// The detail page opens once the session is fetched and is pushed on the main
				// thread. The report below is sent at once, passing 2 where the typed list passes
				// 1.
				ChatManager.instance.fetchSession(item.getSessionSid(), new ResultCallback() {
					@Override public Object invoke(final Object o) {
						return openSession((SESSION) o);
					}

					public CallbackResult openSession(final SESSION session) {
						AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
							@Override public void run() {
								Bundle bundle = new Bundle();
								bundle.putParcelable("session_key", session);
								fragmentHost.push(new PageConfig.PageConfigBuilder(SessionDetailPage.class).setArguments(bundle).build());
							}
						});
						return null;
					}
				});
				ImReporter.INSTANCE.reportEvent(item.getSessionUnread(), item.getMessage().getSenderUid(), 2, SessionHelper.isOutgoing(item)?1:2);
			}
		});
	}

	@Override public int getItemViewType(int position) {
		// The greet flag only splits rows into separate recycle pools, since buildViewHolder
		// builds the same holder for both.
		return items.get(position).getSessionIsGreet();
	}

	@Override public int getItemCount() {
		return items.size();
	}

	private SessionMessageViewHolder.OnDeleteListener clickListener;
	private SessionMessageViewHolder.OnItemLongClickListener longClickListener;

	public void setClickListener(final SessionMessageViewHolder.OnDeleteListener listener) {
		this.clickListener = listener;
	}

	public void setLongClickListener(final SessionMessageViewHolder.OnItemLongClickListener listener) {
		this.longClickListener = listener;
	}
}
