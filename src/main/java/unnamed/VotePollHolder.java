/*
 * Shows a feed item that carries a poll and handles voting on it. bind keeps the item as pollFeed
 * when it is an OtherAttachment with a poll, fills the header, works out whether the current user
 * wrote the poll and draws the poll through updatePollContent. The VoteTextAdapter reports a
 * chosen option back through onVoteSelected. That method updates the poll's counts locally,
 * redraws, and hands the choice to loadCallback. When the inherited feedClickListener is set, both
 * the vote and the check toggle only report CLICK_VOTE to it and change nothing else.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadetec.zensarex.MyApplication;
import com.quadetec.zensarex.business.feeds.ui.view.CommonFeedVoteHeader;
import com.quadetec.zensarex.commonui.view.MultiTextVoteView;
import com.quadetec.wl.R;

import java.util.ArrayList;

public class VotePollHolder extends FeedItemViewHolder implements VoteTextAdapter.VoteListener {
    private MultiTextVoteView voteTextView;
    private LinearLayout bottomCheckLayout;
    private RelativeLayout bottomTextLayout;
    private TextView voteInfoText;
    private TextView rightText;
    private ImageView voteCheckImage;
    private OtherAttachment pollFeed;
    /**
     * Set again on every bind of an item that has a poll. When true, the bottom check layout is
     * hidden and the adapter gets the owner state.
     */
    private boolean isSelfPoll = false;
    /**
     * Receives the chosen option after a local vote. While it is null, onVoteSelected does nothing
     * beyond the feedClickListener case.
     */
    private ListLoadCallback loadCallback;
    public ArrowItemCallback<LoadMoreViewHolder2> clickListener;
    private VoteTextAdapter voteAdapter;
    private CommonFeedVoteHeader voteHeader;

    /**
     * bindViews runs last, so the views and the vote adapter are ready before any bind.
     */
    public VotePollHolder(FragmentManager2 fragmentManager, View itemView, FeedContextListener contextListener, ListLoadCallback loadCallback) {
        super(fragmentManager, itemView, contextListener);
        this.loadCallback = loadCallback;
        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        voteTextView = (MultiTextVoteView) itemView.findViewById(R.id.vote_text_multi_view);
        bottomCheckLayout = (LinearLayout) itemView.findViewById(R.id.common_feed_bottom_cb);
        bottomTextLayout = (RelativeLayout) itemView.findViewById(R.id.common_feed_bottom_tx);
        rightText = (TextView) itemView.findViewById(R.id.tv_right_text);
        voteInfoText = (TextView) itemView.findViewById(R.id.tv_vote_check_2_post_info);
        voteCheckImage = (ImageView) itemView.findViewById(R.id.iv_vote_check_2_post);
        voteHeader = (CommonFeedVoteHeader) itemView.findViewById(R.id.common_vote_header);
        voteAdapter = new VoteTextAdapter();
        // This holder is the adapter's VoteListener, which is how a tap on an option reaches
        // onVoteSelected.
        voteAdapter.setVoteListener(this);
        voteTextView.setAdapter(voteAdapter);
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, ChatSession item) {
        // super.bind runs for every item. The poll part below applies only to an OtherAttachment
        // whose poll is not null.
        super.bind(adapter, item);
        if (item instanceof OtherAttachment) {
            pollFeed = (OtherAttachment) item;
            if (pollFeed.poll != null) {
                updateVoteHeader();
                UserSession currentUser = AccountManager.getInstance().getCurrentUser();
                // With no current user, the poll counts as not the user's own.
                if (currentUser != null && currentUser.getUid().equals(pollFeed.getUid())) {
                    isSelfPoll = true;
                } else {
                    isSelfPoll = false;
                }
                updatePollContent();
            }
        }
    }

    private void updateVoteHeader() {
        voteHeader.bind(pollFeed);
    }

    private void updatePollContent() {
        // The state and total are handed to the adapter before the options, on every redraw,
        // including the one that follows a vote.
        voteAdapter.setState(pollFeed.poll.hasVoted, pollFeed.poll.ended, isSelfPoll);
        voteAdapter.setTotal(pollFeed.poll.totalVotes);
        voteAdapter.setData(pollFeed.poll.options);
        // The check layout is offered only while the user can still act: the poll is not their
        // own, they have not voted, and it has not ended.
        if (isSelfPoll || pollFeed.poll.hasVoted || pollFeed.poll.ended) {
            bottomCheckLayout.setVisibility(View.GONE);
        } else {
            bottomCheckLayout.setVisibility(View.VISIBLE);
        }
        updateCheckIcon();
        // The listener is set again on each redraw. Without feedClickListener, a tap flips
        // pollFeed's checked flag, refreshes the icon and then tells clickListener.
        bottomCheckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedClickListener != null) {
                    feedClickListener.onToggle(FeedActionType.CLICK_VOTE, true);
                    return;
                }
                pollFeed.setChecked(!pollFeed.isChecked());
                updateCheckIcon();
                if (clickListener != null) {
                    clickListener.onClick(bottomCheckLayout);
                }
            }
        });
        voteInfoText.setText(LocalizedStrings.getString(LocalizedStrings.Module.FEED, "poll_about_info_1"));
        // An ended poll shows the end text and a remainingTime of -1 shows the no-limit text, both
        // formatted with the total vote count. Any other value shows the time left.
        if (pollFeed.poll.ended) {
            rightText.setText(String.format(LocalizedStrings.getString(LocalizedStrings.Module.FEED, "poll_end_info"), pollFeed.poll.totalVotes));
        } else if (pollFeed.poll.remainingTime == -1) {
            rightText.setText(String.format(LocalizedStrings.getString(LocalizedStrings.Module.FEED, "poll_no_limit_info"), pollFeed.poll.totalVotes));
        } else {
            StringBuilder strin = new StringBuilder();
            // The days and hours parts are each left out when the formatter gives "0". For
            // example, if formatDays returns "2" and formatHours returns "0", the text is "2"
            // followed by the days string and then the reset text.
            if (!TimeFormatter.formatDays(pollFeed.poll.remainingTime).equals("0")) {
                strin.append(TimeFormatter.formatDays(pollFeed.poll.remainingTime));
                strin.append(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "days"));
            }
            if (!TimeFormatter.formatHours(pollFeed.poll.remainingTime).equals("0")) {
                strin.append(TimeFormatter.formatHours(pollFeed.poll.remainingTime));
                strin.append(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "hour"));
            }
            strin.append(String.format(LocalizedStrings.getString(LocalizedStrings.Module.FEED, "poll_reset_info"), pollFeed.poll.totalVotes));
            rightText.setText(strin.toString());
        }
    }

    /**
     * Makes the icon match pollFeed's checked flag. The click listener calls it after toggling
     * that flag.
     */
    private void updateCheckIcon() {
        if (pollFeed.isChecked()) {
            voteCheckImage.setImageResource(R.drawable.ic_vote_checked_icon);
        } else {
            voteCheckImage.setImageResource(R.drawable.ic_vote_un_check_icon);
        }
    }

    @Override
    public void onVoteSelected(int position) {
        // Checks run in this order: feedClickListener takes the tap, a missing callback ignores
        // it, no network shows a toast, and an earlier vote ignores it. Any exception, such as a
        // position out of range, is caught and printed.
        try {
            if (feedClickListener != null) {
                feedClickListener.onToggle(FeedActionType.CLICK_VOTE, true);
                return;
            }
            if (loadCallback == null) {
                return;
            }
            if (!NetworkUtil.isNetworkAvailable(MyApplication.getContext())) {
                Toast.makeText(MyApplication.getContext(), LocalizedStrings.getString(LocalizedStrings.Module.ERROR_CODE, "error_network_poor"), Toast.LENGTH_SHORT).show();
                return;
            }
            if (pollFeed.poll.hasVoted) {
                return;
            }
            // The poll is updated locally before the callback. For example, a total of 10 with 3
            // votes on the chosen option becomes 11 and 4. Setting hasVoted stops a second vote
            // and hides the check layout on the redraw.
            pollFeed.poll.totalVotes++;
            pollFeed.poll.options.get(position).voteCount++;
            pollFeed.poll.options.get(position).selected = true;
            pollFeed.poll.hasVoted = true;
            updatePollContent();
            String pollId = pollFeed.poll.pollId;
            ArrayList<PollChoice> selected = new ArrayList<>();
            selected.add(pollFeed.poll.options.get(position));
            // Sends the feed id, the poll id, a list holding only the chosen option, and the
            // current checked flag.
            loadCallback.onListLoaded(pollFeed.getId(), pollId, selected, pollFeed.isChecked());
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }
}
