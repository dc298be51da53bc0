/*
 * Extends the feed row with a poll: a header, an option grid, an "also post" checkbox and a status
 * line showing votes and remaining time. bind runs the base binding first, then stores the item as
 * an OtherAttachment and fills the poll views. onVote, called by VoteAdapter, applies the vote to
 * the local poll, rebinds the options and hands the chosen option to voteSubmitter.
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
import com.quadetec.zensarex.commonui.view.MultiGridView;
import com.quadetec.wl.R;

import java.util.ArrayList;

public class VoteFeedHolder extends FeedItemViewHolder implements VoteAdapter.VoteListener {
    private MultiGridView voteGrid;
    private VoteAdapter optionsAdapter;

    private ListLoadCallback voteSubmitter;
    /**
     * Separate from the base class's feed field; it holds the same item in its poll-bearing type.
     */
    private OtherAttachment feed;

    public ArrowItemCallback<LoadMoreViewHolder2> clickCallback;
    /**
     * True when the signed-in user wrote the feed. It is passed to the adapter as the third
     * vote-state flag and hides the checkbox.
     */
    private boolean voted = false;
    private CommonFeedVoteHeader voteHeader;

    private LinearLayout voteCheckbox;
    private RelativeLayout bottomTextContainer;
    private TextView rightText;
    private TextView voteInfoText;
    private ImageView voteCheckImage;

    /**
     * voteSubmitter may be null; onVote then returns after the listener check.
     */
    public VoteFeedHolder(FragmentManager2 parent, View itemView, FeedContextListener feedContextListener, ListLoadCallback voteSubmitter) {
        super(parent, itemView, feedContextListener);
        bindViews(itemView);
        this.voteSubmitter = voteSubmitter;
    }

    private void bindViews(View view) {
        voteGrid = view.findViewById(R.id.vote_pic_feed_multi_grid_view);
        voteCheckbox = view.findViewById(R.id.common_feed_bottom_cb);
        bottomTextContainer = view.findViewById(R.id.common_feed_bottom_tx);
        rightText = view.findViewById(R.id.tv_right_text);
        voteInfoText = view.findViewById(R.id.tv_vote_check_2_post_info);
        voteCheckImage = view.findViewById(R.id.iv_vote_check_2_post);
        voteHeader = view.findViewById(R.id.common_vote_header);
        // The grid is laid out as two rows of two children, with a 4dp gap converted to pixels.
        voteGrid.setmMaxRowCount(2);
        voteGrid.setmRowChildCount(2);
        voteGrid.setmChildMargin(DisplayUtils.dpToPx(view.getContext(), 4));
        optionsAdapter = new VoteAdapter();
        optionsAdapter.setVoteListener(this);
        voteGrid.setAdapter(optionsAdapter);
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, ChatSession item) {
        super.bind(adapter, item);
        if (item instanceof ChatSession) {
            feed = (OtherAttachment) item;

            bindHeader();
            UserSession curUser = AccountManager.getInstance().getCurrentSession();
            // With no current session, voted stays false.
            if (curUser != null && curUser.getUserId().equals(feed.getUserId())) {
                voted = true;
            } else {
                voted = false;
            }
            bindOptions();
        }
    }

    private void bindHeader() {
        voteHeader.bind(feed);
    }

    private void bindOptions() {
        optionsAdapter.setVoteState(feed.poll.ended, feed.poll.hasVoted, voted);
        optionsAdapter.setTotalVotes(feed.poll.totalVotes);
        optionsAdapter.setData(feed.poll.options);
        // The checkbox shows only on an open poll that the user neither wrote nor has voted in.
        if (voted || feed.poll.hasVoted || feed.poll.ended) {
            voteCheckbox.setVisibility(View.GONE);
        } else {
            voteCheckbox.setVisibility(View.VISIBLE);
        }
        updateCheckState();

        voteCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener, the tap is only reported as CLICK_VOTE. Otherwise it toggles
                // the feed's checked flag, redraws the icon and notifies clickCallback.
                if (feedClickListener != null) {
                    feedClickListener.onToggle(FeedActionType.CLICK_VOTE, true);
                    return;
                }

                feed.setChecked(!feed.isChecked());
                updateCheckState();
                if (clickCallback != null) {
                    clickCallback.onClick(voteCheckbox);
                }
            }
        });

        voteInfoText.setText(LocalizedStrings.getString(LocalizedStrings.Module.FEED,
                "poll_about_info_1"));

        // An ended poll uses the end template with the total, and a remainingTime of -1 uses the
        // no-limit template. Otherwise, day and hour parts are prepended only when their formatted
        // value is not "0"; for example, 0 days and 5 hours gives the hour part followed by the
        // reset text.
        if (feed.poll.ended) {
            rightText.setText(String.format(LocalizedStrings.getString(LocalizedStrings.Module.FEED,
                    "poll_end_info"), feed.poll.totalVotes));
        } else {
            if (feed.poll.remainingTime == -1) {
                rightText.setText(String.format(LocalizedStrings.getString(LocalizedStrings.Module.FEED,
                        "poll_no_limit_info"), feed.poll.totalVotes));
            } else {
                StringBuilder sb = new StringBuilder();
                if (!TimeFormatter.formatDays(feed.poll.remainingTime).equals("0")) {
                    sb.append(TimeFormatter.formatDays(feed.poll.remainingTime) + LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "days"));
                }
                if (!TimeFormatter.formatHours(feed.poll.remainingTime).equals("0")) {
                    sb.append(TimeFormatter.formatHours(feed.poll.remainingTime) + LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "hour"));
                }
                sb.append(String.format(LocalizedStrings.getString(LocalizedStrings.Module.FEED,
                        "poll_reset_info"), feed.poll.totalVotes));
                rightText.setText(sb.toString());
            }

        }

    }

    private void updateCheckState() {
        if (feed.isChecked()) {
            voteCheckImage.setImageResource(R.drawable.ic_vote_checked_icon);
        } else {
            voteCheckImage.setImageResource(R.drawable.ic_vote_un_check_icon);
        }
    }

    @Override
    public void onVote(int index) {
        try {
            if (feedClickListener != null) {
                feedClickListener.onToggle(FeedActionType.CLICK_VOTE, true);
                return;
            }

            if (voteSubmitter == null) {
                return;
            }
            if (!NetworkUtil.isNetworkAvailable(MyApplication.getContext())) {
                Toast.makeText(MyApplication.getContext(), LocalizedStrings.getString(LocalizedStrings.Module.ERROR_CODE,
                        "error_network_poor"), Toast.LENGTH_SHORT).show();
                return;
            }

            if (feed.poll.hasVoted) {
                return;
            }
            // local update data
            feed.poll.totalVotes++;
            feed.poll.options.get(index).voteCount++;
            feed.poll.options.get(index).selected = true;
            feed.poll.hasVoted = true;
            bindOptions();
            // The submitter receives the feed id, the poll id, a list holding only the chosen
            // option, and whether the checkbox is ticked.
            String serverFeedId = feed.poll.pollId;
            ArrayList<PollChoice> opt = new ArrayList<>();
            opt.add(feed.poll.options.get(index));
            voteSubmitter.onListLoaded(feed.getFeedId(), serverFeedId, opt, feed.isChecked());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
