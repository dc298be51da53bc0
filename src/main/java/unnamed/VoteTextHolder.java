/*
 * Forwarded poll row whose options are text lines in a MultiTextVoteView. bind takes the forwarded
 * OtherAttachment, skips it if it has no poll, and works out ownership. refreshVoteView then
 * pushes the poll's state, total and options into the adapter and redraws the bottom checkbox row
 * and the status text. onVoteSelected, called back by the adapter, bumps the counts on the same
 * poll object, redraws, and forwards the chosen option through listLoadCallback.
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
import com.quadetec.zensarex.commonui.view.MultiTextVoteView;
import com.quadetec.wl.R;

import java.util.ArrayList;

public class VoteTextHolder extends ForwardFeedHolder implements VoteTextAdapter.VoteListener {
    /**
     * Written only by bind. Every other method reads it and expects a prior bind with a non-null
     * poll.
     */
    private OtherAttachment otherAttachment;
    private MultiTextVoteView voteView;
    private LinearLayout bottomCheckbox;
    private RelativeLayout bottomText;

    private TextView rightText;
    private TextView postInfo;
    private ImageView checkImage;

    private VoteTextAdapter voteAdapter;

    /**
     * Public and set from outside. It is notified only on a checkbox tap that actually toggles the
     * flag.
     */
    public ArrowItemCallback<BaseViewHolder> arrowItemCallback;

    private boolean ownPoll = false;
    private ListLoadCallback listLoadCallback;

    public VoteTextHolder(FragmentManager2 fragmentManager, View itemView, FeedConfig feedConfig, ListLoadCallback callback) {
        super(fragmentManager, itemView, feedConfig);
        listLoadCallback = callback;
        initViews(itemView);
    }

    private void initViews(View view) {
        voteView = (MultiTextVoteView) view.findViewById(R.id.vote_text_multi_view);
        bottomCheckbox = (LinearLayout)view.findViewById(R.id.common_feed_bottom_cb);
        bottomText = (RelativeLayout)view.findViewById(R.id.common_feed_bottom_tx);
        rightText = (TextView)view.findViewById(R.id.tv_right_text);
        postInfo = (TextView)view.findViewById(R.id.tv_vote_check_2_post_info);
        checkImage = (ImageView) view.findViewById(R.id.iv_vote_check_2_post);
        // The adapter reports votes back to this holder, which is how onVoteSelected gets called.
        voteAdapter = new VoteTextAdapter();
        voteAdapter.setVoteListener(this);
        voteView.setAdapter(voteAdapter);
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, ChatSession chatSession) {
        super.bind(adapter, chatSession);

        if (chatSession instanceof ForwardDraftMessage) {
            final ForwardDraftMessage forwardMessage = (ForwardDraftMessage) chatSession;

            if (!(forwardMessage.getContent() instanceof OtherAttachment))
                return;

            this.otherAttachment = (OtherAttachment) forwardMessage.getContent();
            // A null poll returns before the owner check and the refresh, so the vote views keep
            // whatever the previous item drew.
            if (otherAttachment.poll == null) return;
            UserSession mine = AccountManager.getInstance().getUserSession();
            // Ownership needs a signed-in session whose uid matches the attachment's uid. With no
            // session the poll counts as someone else's.
            if (mine != null && mine.getUid().equals(otherAttachment.getUid())) {
                ownPoll = true;
            } else {
                ownPoll = false;
            }

            refreshVoteView();
        }
    }

    private void refreshVoteView(){
        voteAdapter.setState(otherAttachment.poll.hasVoted, otherAttachment.poll.ended, this.ownPoll);
        voteAdapter.setTotal(otherAttachment.poll.totalVotes);
        voteAdapter.setData(otherAttachment.poll.options);
        // The checkbox shows only on another user's open poll that has not been voted on yet.
        if (ownPoll || otherAttachment.poll.hasVoted || otherAttachment.poll.ended) {
            bottomCheckbox.setVisibility(View.GONE);
        } else {
            bottomCheckbox.setVisibility(View.VISIBLE);
        }
        updateCheckState();
        bottomCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a feedClickListener, the tap is only reported as CLICK_VOTE and the checked
                // flag stays as it is.
                if (feedClickListener != null) {
                    feedClickListener.onToggle(FeedActionType.CLICK_VOTE, true);
                    return;
                }
                otherAttachment.setChecked(!otherAttachment.isChecked());
                updateCheckState();
                if (arrowItemCallback != null){
                    arrowItemCallback.onClick(bottomCheckbox);
                }
            }
        });
        postInfo.setText(LocalizedStrings.getString(LocalizedStrings.Module.FEED,"poll_about_info_1"));
        // There are three status cases. An ended poll shows the total. A remainingTime of -1 shows
        // the no-limit text. Otherwise the text is built from the days and hours parts, each
        // dropped when its formatter returns "0", followed by the reset text with the total.
        if (otherAttachment.poll.ended) {
            rightText.setText(String.format(LocalizedStrings.getString(LocalizedStrings.Module.FEED,"poll_end_info"), otherAttachment.poll.totalVotes));
        } else if (otherAttachment.poll.remainingTime == -1){
            rightText.setText(String.format(LocalizedStrings.getString(LocalizedStrings.Module.FEED,"poll_no_limit_info"), otherAttachment.poll.totalVotes));
        } else {
            StringBuilder time = new StringBuilder();
            if (!TimeFormatter.formatDays(otherAttachment.poll.remainingTime).equals("0")){
                time.append(TimeFormatter.formatDays(otherAttachment.poll.remainingTime));
                time.append(LocalizedStrings.getString(LocalizedStrings.Module.COMMON,"days"));
            }
            if (!TimeFormatter.formatHours(otherAttachment.poll.remainingTime).equals("0")){
                time.append(TimeFormatter.formatHours(otherAttachment.poll.remainingTime));
                time.append(LocalizedStrings.getString(LocalizedStrings.Module.COMMON,"hour"));
            }
            time.append(String.format(LocalizedStrings.getString(LocalizedStrings.Module.FEED,"poll_reset_info"), otherAttachment.poll.totalVotes));
            rightText.setText(time.toString());
        }
    }

    private void updateCheckState() {
        if (otherAttachment.isChecked()) {
            checkImage.setImageResource(R.drawable.ic_vote_checked_icon);
        } else {
            checkImage.setImageResource(R.drawable.ic_vote_un_check_icon);
        }
    }

    @Override
    public void onVoteSelected(int index) {
        // Exceptions, such as an out-of-range index into options, are printed and swallowed.
        try {
            if (feedClickListener != null) {
                feedClickListener.onToggle(FeedActionType.CLICK_VOTE, true);
                return;
            }
            // Without a callback the vote is ignored and no counts change.
            if (null == listLoadCallback) return;

            if(!NetworkUtil.isNetworkAvailable(MyApplication.getAppContext())){
                Toast.makeText(MyApplication.getAppContext(), LocalizedStrings.getString(LocalizedStrings.Module.ERROR_CODE, "error_network_poor"), Toast.LENGTH_SHORT).show();
                return;
            }

            // Counts change locally before the callback. For example, a total of 5 and an option
            // count of 2 become 6 and 3, and hasVoted makes the redraw hide the checkbox.
            otherAttachment.poll.totalVotes++;
            otherAttachment.poll.options.get(index).voteCount++;
            otherAttachment.poll.options.get(index).selected = true;
            otherAttachment.poll.hasVoted = true;
            refreshVoteView();

            String pollId = otherAttachment.poll.pollId;
            ArrayList<PollChoice> votes = new ArrayList<PollChoice>();
            votes.add(otherAttachment.poll.options.get(index));
            // The checkbox state is read after the redraw, so it is the flag the user last set on
            // this attachment.
            listLoadCallback.onListLoaded(otherAttachment.getFeedId(), pollId, votes, otherAttachment.isChecked());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
