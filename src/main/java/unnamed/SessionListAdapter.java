/*
 * Feeds a session list whose rows are typed items. Each item's type picks the holder class and
 * layout, and bindItem attaches a click action chosen by the holder's class. updateItems diffs the
 * new list against the stored one, dispatches the changes and then replaces the stored list. The
 * two listeners are handed to holders when those are created, so they must be set before rows are
 * built. The newest type 6 holder is kept for resetShake.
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
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SessionListAdapter
		extends RecyclerView.Adapter {
	/**
	 * Current rows, read by getItemCount, getItemViewType and bindItem, and replaced only by
	 * updateItems.
	 */
	private List<TypedItem> items = new ArrayList<>();
	private final FragmentManager2 fragmentHost;

	@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because buildViewHolder returns only ContentViewHolder subclasses.
		bindItem((ContentViewHolder) holder, position);
	}

	@Override public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		return buildViewHolder(parent, viewType);
	}

	public SessionListAdapter(FragmentManager2 fragmentHost) {
		this.fragmentHost = fragmentHost;
	}

	public void updateItems(final List<TypedItem> newItems) {
		DiffUtil.calculateDiff(new DiffUtil.Callback() {
			@Override public int getOldListSize() {
				return items.size();
			}

			@Override public int getNewListSize() {
				return newItems.size();
			}

			// Two reference items match when their sessions share a sid; any other pair matches on
			// type alone. Example: old [greeting, session A] and new [greeting, session B] keep
			// the greeting row and swap A for B.
			@Override public boolean areItemsTheSame(final int oldItemPosition, final int newItemPosition) {
				TypedItem oldItem = items.get(oldItemPosition);
				TypedItem newItem = newItems.get(newItemPosition);
				if (oldItem instanceof SecondaryReferenceItem && newItem instanceof SecondaryReferenceItem) {
					return ((SecondaryReferenceItem) oldItem).getTarget().getSessionSid().equals(((SecondaryReferenceItem) newItem).getTarget().getSessionSid());
				} else {
					return oldItem.getType() == newItem.getType();
				}
			}

			@Override public boolean areContentsTheSame(final int oldItemPosition, final int newItemPosition) {
				// Always false, so each matched row is reported as changed and rebound.
				return false;
			}
		}).dispatchUpdatesTo(new AdapterListUpdateCallback(this));
		items.clear();
		items.addAll(newItems);
	}

	public ContentViewHolder buildViewHolder(final ViewGroup parent, int viewType) {
		// Types 1, 3, 4 and 5 share the stranger layout with different holders. Type 6 uses the
		// shake layout, and any other type gets a mixed session row with both listeners.
		if (viewType == 3) {
			return new MentionViewHolder(fragmentHost.getLayoutInflater().inflate(R.layout.im_session_stranger_list_item, parent, false),
					sessionClickListener);
		} else if (viewType == 4) {
			return new CommentSessionViewHolder(fragmentHost.getLayoutInflater().inflate(R.layout.im_session_stranger_list_item, parent, false),
					sessionClickListener);
		} else if (viewType == 5) {
			return new LikeViewHolder(fragmentHost.getLayoutInflater().inflate(R.layout.im_session_stranger_list_item, parent, false),
					sessionClickListener);
		} else if (viewType == 6) {
			// Each type 6 request gets its own holder, as a change animation asks for a second one
			// while the first is still attached. resetShake animates the latest.
			shakeViewHolder = new ShakeViewHolder(fragmentHost.getLayoutInflater().inflate(R.layout.im_session_shake_list_item, parent, false),
					sessionClickListener);
			return shakeViewHolder;
		} else if (viewType == 1) {
			return new GreetingViewHolder(fragmentHost.getLayoutInflater().inflate(R.layout.im_session_stranger_list_item, parent, false), sessionClickListener);
		} else {
			return new MixedSessionViewHolder(fragmentHost.getLayoutInflater().inflate(R.layout.im_session_list_item, parent, false), sessionClickListener,sessionLongClickListener);
		}
	}

	public void bindItem(final ContentViewHolder holder, int position) {
		final TypedItem typedItem = items.get(position);
		holder.bind(this, typedItem);


		// Set on each bind, so the action uses the item last bound to this holder.
		holder.contentView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				if(holder instanceof MentionViewHolder) {
					ImReporter.INSTANCE.reportStart();
					// Registering the fragment and selecting its tab run on a new thread, after
					// the report call.
					Schedulers.newThread().scheduleDirect(new Runnable() {
						@Override public void run() {
							FragmentRegistry.register("fragment_me", MainTabs.instance.getMeFragment());
							MainTabs.instance.selectMe(0);

						}
					});
				} else if(holder instanceof CommentSessionViewHolder) {
					ImReporter.INSTANCE.reportResume();
					Schedulers.newThread().scheduleDirect(new Runnable() {
						@Override
						public void run() {
							FragmentRegistry.register("fragment_comment", MainTabs.instance.getCommentFragment());
							MainTabs.instance.selectComment(0);
						}
					});


				} else if(holder instanceof LikeViewHolder) {
					ImReporter.INSTANCE.reportEnd();
					Schedulers.newThread().scheduleDirect(new Runnable() {
						@Override
						public void run() {
							FragmentRegistry.register("fragment_like", MainTabs.instance.getLikeFragment());
							MainTabs.instance.selectLike(0);
						}
					});


				} else if (holder instanceof ShakeViewHolder) {
					// A shake row does nothing unless its item is a TextItem, whose text is opened
					// through LinkRouter after the statistic is recorded.
					if (typedItem instanceof TextItem) {
						AppDataHub.statistics.record(GuideKey.RANK);
						LinkRouter router = new LinkRouter(view.getContext());
						router.open(((TextItem) typedItem).getText());
					}
				} else if (holder instanceof GreetingViewHolder) {
					EventCenter.getDefault().post(new FeedEvent(EventType.GREETING_CLICK));
					ImReporter.INSTANCE.reportClick();
				} else if (holder instanceof MixedSessionViewHolder) {
					// The cast requires the item to be a SecondaryReferenceItem, since every type
					// outside 1 and 3 to 6 builds this holder.
					final MessageSession item = ((SecondaryReferenceItem) typedItem).getTarget();
					ChatManager.instance.fetchSession(item.getSessionSid(), new ResultCallback() {
						@Override
						public Object invoke(final Object o) {
							return openSession((SESSION) o);
						}

						public CallbackResult openSession(final SESSION session) {
							// The page push is posted to the main thread, whatever thread delivers
							// the fetched session.
							AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
								@Override
								public void run() {
									Bundle bundle = new Bundle();
									bundle.putParcelable("session_key", session);
									fragmentHost.push(new PageConfig.PageConfigBuilder(SessionDetailPage.class).setArguments(bundle).build());
								}
							});

							return null;
						}
					});
					// Sent right after the fetch is requested, without waiting for the page. The
					// third argument is 1 here, where the simple session list passes 2, and the
					// last is 1 for outgoing sessions and 2 otherwise.
					ImReporter.INSTANCE.reportEvent(item.getSessionUnread(), item.getMessage().getSenderUid(), 1, SessionHelper.isOutgoing(item)?1:2);
				}
			}
		});
	}

	@Override public int getItemViewType(int position) {
		return items.get(position).getType();
	}

	@Override public int getItemCount() {
		return items.size();
	}

	private MixedSessionViewHolder.OnDeleteListener sessionClickListener;
	private MixedSessionViewHolder.OnItemLongClickListener sessionLongClickListener;

	private ShakeViewHolder shakeViewHolder;

	/**
	 * Plays the animation on the most recently created type 6 holder; nothing happens before one
	 * exists.
	 */
	public void resetShake() {
		if (shakeViewHolder != null) {
			shakeViewHolder.playAnimation();
		}
	}

	public void setSessionClickListener(final MixedSessionViewHolder.OnDeleteListener listener) {
		this.sessionClickListener = listener;
	}

	public void setSessionLongClickListener(final MixedSessionViewHolder.OnItemLongClickListener listener) {
		this.sessionLongClickListener = listener;
	}
}
