/*
 * Renders each poll choice as a row with its text and a percentage bar, and turns a tap on a row
 * into a vote callback. setState and setTotal set the flags and vote total that getView reads when
 * binding, so they need to be set before the list binds. Once votes exist, percentages show only
 * if the user has voted, the poll is read-only or the poll is the user's own; otherwise bars stay
 * full and unlabelled. One touch listener, shared by all rows, reads the same flags to decide
 * whether to animate a press, warn, or report the tapped position.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadetec.wl.R;

public class VoteTextAdapter extends BaseItemAdapter<PollChoice> {

    private boolean isReadOnly;
    private boolean isOwnPoll;
    private boolean hasVoted;
    /**
     * Vote total used as the divisor for each row's percentage; zero selects the no-votes layout
     * in getView.
     */
    private long total;
    /**
     * Created from the first parent's context and reused for every later row.
     */
    private LayoutInflater mInflater;
    public interface VoteListener {
        void onVoteSelected(int pos);
    }

    /**
     * Receives the tapped row position on release.
     */
    private VoteListener voteListener;

    public void setState(boolean isReadOnly, boolean hasVoted, boolean isMyPoll) {
        this.isOwnPoll = isMyPoll;
        this.isReadOnly = isReadOnly;
        this.hasVoted = hasVoted;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }

        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.vote_text_item_view, parent, false);
            holder = new ViewHolder();

            holder.itemLayout = convertView.findViewById(R.id.vote_text_item_layout);
            holder.titleText = convertView.findViewById(R.id.vote_item_text);
            holder.progressText = convertView.findViewById(R.id.vote_item_process_text);
            holder.progressBar = convertView.findViewById(R.id.vote_item_process_bar);
            holder.hideView = convertView.findViewById(R.id.hide_view);

            // The holder travels with the recycled row as its tag, so later binds skip the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PollChoice voteItem = items.get(position);

        holder.titleText.setText(voteItem.text);

        // Set on every bind because rows are recycled; the touch listener reads this tag back to
        // report which choice was tapped.
        holder.itemLayout.setTag(R.id.id_text_vote_tag, position);

        holder.itemLayout.setOnTouchListener(touchListener);

        // A zero total takes the else branch, which also keeps the division below from running
        // with a zero divisor.
        if (total != 0) {

            // The selected choice gets the highlighted bar and bold text in both labels; the
            // others are reset, since a recycled row may carry the earlier style.
            if (voteItem.selected) {
                highlightBar(holder);
                holder.progressText.getPaint().setFakeBoldText(true);
                holder.titleText.getPaint().setFakeBoldText(true);
            } else {
                unhighlightBar(holder);
                holder.progressText.getPaint().setFakeBoldText(false);
                holder.titleText.getPaint().setFakeBoldText(false);
            }

            // Before the user can see results, bars stay full and the percentage is hidden
            if (!hasVoted && !isReadOnly && !isOwnPoll) {
                updateProgress(100.0f, holder);
                holder.progressText.setVisibility(View.GONE);

            } else {
                // total > 0, show every item ratio
                holder.progressText.setVisibility(View.VISIBLE);
                // Integer division rounds down: 1 vote out of 3 gives 33, so three such rows show
                // 99% in all.
                long progress = voteItem.voteCount * 100 / total;
                holder.progressText.setText(progress + "%");
                // The long percentage widens to float for the bar width.
                updateProgress(progress, holder);
            }

        } else {

            // total == 0
            unhighlightBar(holder);
            // With no votes, every bar is unhighlighted and drawn at full width.
            updateProgress(100.0f, holder);

            // Read-only alone does not show 0% here, unlike the branch above, where read-only does
            // show percentages.
            if (hasVoted || isOwnPoll) {
                holder.progressText.setVisibility(View.VISIBLE);
                holder.progressText.setText("0%");
            } else {
                holder.progressText.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    /**
     * Turns a 0 to 100 percentage into the bar's percent width inside the row's ConstraintLayout.
     * Values under 2 are raised to 2, so 0 gives a width of 0.02 and 33 gives 0.33. Exactly 100
     * gives 1.0, which is replaced by 0.9999.
     */
    private void updateProgress(float progress, ViewHolder holder) {

        if (progress < 2) {
            progress = 2;
        }

        float p = progress / 100;
        if (p == 1) {
            p = 0.9999f;
        }

        // Clones the row's current constraints, changes only the bar width and applies them back,
        // so the row's other constraints stay as they are.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(holder.itemLayout);

        constraintSet.constrainPercentWidth(R.id.vote_item_process_bar, p);

        constraintSet.applyTo(holder.itemLayout);
    }

    private void highlightBar(ViewHolder holder) {

        holder.progressBar.setBackgroundResource(R.drawable.vote_text_pro_bar_selected);

    }

    private void unhighlightBar(ViewHolder holder) {
        holder.progressBar.setBackgroundResource(R.drawable.vote_text_pro_bar_un_select);
    }

    class ViewHolder {
        ConstraintLayout itemLayout;
        TextView titleText;
        TextView progressText;
        View progressBar;
        View hideView;
    }

    public void setVoteListener(VoteListener listener) {
        voteListener = listener;
    }

    /**
     * Shared by every row. The view it receives is the row's itemLayout, whose tag holds the bound
     * position.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {


                    // Read-only or already voted: the listener does not consume the press, and no
                    // press animation runs.
                    if (isReadOnly || hasVoted) {
                        return false;
                    }

                    // Own poll: the press is consumed without animation, so the matching release
                    // still reaches this listener and can show the warning.
                    if (isOwnPoll) {
                        return true;
                    }

                    animatePress(v);
                    break;
                }
                case MotionEvent.ACTION_UP: {

                    // Own poll: the release shows only a toast, with no release animation and no
                    // vote.
                    if (isOwnPoll) {
                        ToastUtils.show(LocalizedStrings.getString(LocalizedStrings.Module.FEED, "poll_cannot_vote_yourself"));
                        return true;
                    }

                    animateRelease(v);

                    // The tag was set to the row position in getView, so this reports the choice
                    // under the finger.
                    voteListener.onVoteSelected((Integer) v.getTag(R.id.id_text_vote_tag));
                    break;
                }

                case MotionEvent.ACTION_CANCEL:
                // A cancelled or outside gesture undoes the press scale without voting.
                case MotionEvent.ACTION_OUTSIDE: {


                    if (isOwnPoll) {
                        return true;
                    }

                    animateRelease(v);
                    break;
                }
            }
            // Events that do not return earlier are consumed unless the adapter is read-only. For
            // an open poll, this keeps the gesture's later events coming to this listener.
            return !isReadOnly;
        }
    };

    /**
     * Makes the row's hide_view visible and shrinks the row to 96% in both axes over 100 ms;
     * animateRelease hides it again and scales the row back.
     */
    private void animatePress(View view) {

        view.findViewById(R.id.hide_view).setVisibility(View.VISIBLE);

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.96f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.96f);
        AnimatorSet set = new AnimatorSet();
        set.play(animator1).with(animator2);
        set.setDuration(100);
        set.start();
    }

    private void animateRelease(View view) {
        view.findViewById(R.id.hide_view).setVisibility(View.GONE);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", 0.96f, 1.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", 0.96f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.play(animator1).with(animator2);
        set.setDuration(100);
        set.start();
    }
}
