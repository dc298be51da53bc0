/*
 * Renders poll choices in a list, each with an image, its text and a percentage bar, and turns
 * touches on a choice into votes. setVoteState, setTotalVotes and setVoteListener fill shared
 * fields that getView and the touch listener read, so they need to be set before the list draws. A
 * choice's percent is its vote count times 100 divided by the total. While the poll is open and
 * not yet voted on, a press shrinks the choice and a release reports its position to the
 * VoteListener; on the user's own poll the release shows a toast instead.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quadetec.wl.R;

public class VoteAdapter extends BaseItemAdapter<PollChoice> {
    private LayoutInflater
        mInflater;
    /**
     * Total votes across all choices; at zero every choice shows 0%.
     */
    private long
        total;

    private boolean ended;
    private boolean voted;
    private boolean ownPoll;
    private int
        width;

    private VoteListener
        voteListener;

    /**
     * One listener is shared by every choice view; the choice's position comes from the view's
     * tag.
     */
    private View.OnTouchListener
        touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // On an ended or voted poll the down event returns false, so Android sends the
                    // rest of that gesture elsewhere and no vote can follow.
                    if (!ended && !voted) {
                        // On the user's own poll the press is consumed without animating, so the
                        // release below can still show the toast.
                        if (ownPoll) {
                            return true;
                        }
                        pressDown(v);
                    }
                    else {
                        return false;
                    }
                    break;
                // Apart from the own-poll branch, this case breaks out, so the final return
                // applies and the event is consumed while the poll is open.
                case MotionEvent.ACTION_UP:
                    if (ownPoll) {
                        ToastUtils.show(LocalizedStrings.getString(LocalizedStrings.Module.FEED, "poll_cannot_vote_yourself"));
                        return true;
                    }
                    else {
                        pressUp(v);
                        // The tag holds the adapter position; getView sets it only for open,
                        // unvoted polls that aren't the user's own.
                        voteListener.onVote((Integer) v.getTag(R.id.id_vote_tag));
                        break;
                    }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    if (ownPoll) {
                        return true;
                    }
                    else {
                        pressUp(v);
                        break;
                    }
            }
            // Events that reach here are consumed while the poll is open and passed on once it has
            // ended.
            return !ended;
        }
    };

    public void setVoteState(boolean ended, boolean voted, boolean ownPoll) {
        this.ownPoll = ownPoll;
        this.ended = ended;
        this.voted = voted;
    }

    public void setTotalVotes(long total) {
        this.total = total;
    }

    public void setVoteListener(VoteListener voteListener) {
        this.voteListener = voteListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final VoteViewHolder holder;
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
            // The image side is computed once, together with the inflater: screen width minus 38
            // dp, halved. A 1080 px screen at density 3 gives (1080 − 114) / 2 = 483 px.
            width = (DisplayUtils.getScreenWidth(parent.getContext()) - DisplayUtils.dip2px(parent.getContext(), 38.0F)) / 2;
        }
        // New rows inflate the layout and keep their views in a holder stored as the view tag;
        // recycled rows read that holder back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.feed_vote_item, parent, false);
            holder = new VoteViewHolder();
            holder.voteLayout = (RelativeLayout) convertView.findViewById(R.id.ll_vote);
            holder.rateLayout = (RelativeLayout) convertView.findViewById(R.id.rl_rate);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.feed_vote_grid_item);
            holder.progressLayout = (ConstraintLayout) convertView.findViewById(R.id.vote_progress_layout);
            holder.introText = (TextView) convertView.findViewById(R.id.tv_vote_intro);
            holder.rateText = (TextView) convertView.findViewById(R.id.tv_vote_rate);
            holder.processBar = convertView.findViewById(R.id.vote_item_process_bar);
            holder.hideView = convertView.findViewById(R.id.hide_view);
            convertView.setTag(holder);
        }
        else {
            holder = (VoteViewHolder) convertView.getTag();
        }

        final PollChoice item = items.get(position);

        styleImageView(holder.image);

        // The loader is asked for a square image, width by width.
        ImageLoader2.getInstance().loadUrl(holder.image, item.imageUrl, new SizeProvider() {
            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return width;
            }
        });
        holder.introText.setText(item.text);
        holder.processBar.setBackgroundResource(R.drawable.vote_pic_rate);
        // Integer division rounds down, so 7 votes out of 30 give 700 / 30 = 23%.
        long percent = total == 0 ? 0 : (item.voteCount * 100 / total);
        holder.rateText.setText(String.valueOf(percent) + "%");
        setProgress(percent, holder);
        holder.voteLayout.setOnTouchListener(touchListener);
        holder.introText.setBackgroundResource(R.drawable.feed_poll_down_defualt_view_bg);
        // Ended polls color the bar by whether this choice was the one selected, and always show
        // the rate.
        if (ended) {
            if (item.selected) {
                holder.processBar.setBackgroundResource(R.drawable.vote_text_pro_bar_selected);
            }
            else {
                holder.processBar.setBackgroundResource(R.drawable.vote_pic_rate);
            }
            holder.rateLayout.setVisibility(View.VISIBLE);
        }
        else {
            // Open polls clear the background and padding. The rate stays hidden, and the vote tag
            // is set, only while the user can still vote.
            holder.voteLayout.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.transparent));
            holder.voteLayout.setPadding(0, 0, 0, 0);
            if (voted) {
                holder.rateLayout.setVisibility(View.VISIBLE);
            }
            else if (ownPoll) {
                holder.rateLayout.setVisibility(View.VISIBLE);
            }
            else {
                holder.rateLayout.setVisibility(View.INVISIBLE);
                holder.voteLayout.setTag(R.id.id_vote_tag, position);
            }
        }

        return convertView;
    }

    private void pressDown(View childView) {
        // The hide_view overlay appears while pressed and is removed on release, together with a
        // 100 ms scale down to 96% and back.
        childView.findViewById(R.id.hide_view).setVisibility(View.VISIBLE);
        ObjectAnimator o2 = ObjectAnimator.ofFloat(childView, "scaleX", 1.0f, 0.96f);
        ObjectAnimator o3 = ObjectAnimator.ofFloat(childView, "scaleY", 1.0f, 0.96f);
        AnimatorSet as = new AnimatorSet();
        as.play(o2).with(o3);
        as.setDuration(100);
        as.start();
    }

    private void pressUp(View childView) {
        childView.findViewById(R.id.hide_view).setVisibility(View.GONE);
        ObjectAnimator o2 = ObjectAnimator.ofFloat(childView, "scaleX", 0.96f, 1.0f);
        ObjectAnimator o3 = ObjectAnimator.ofFloat(childView, "scaleY", 0.96f, 1.0f);

        AnimatorSet as = new AnimatorSet();
        as.play(o2).with(o3);
        as.setDuration(100);
        as.start();
    }

    public void setProgress(float rate, VoteViewHolder holder) {

        // Rates below 2 are raised to 2 for the bar only: a 0% choice draws a bar 2% wide while
        // its text still reads 0%.
        if (rate < 2) {
            rate = 2;
        }
        ConstraintSet constraintSet = new ConstraintSet();

        // The layout's current constraints are copied and only the bar's percent width is changed
        // before the set is applied back; 23 becomes a width of 0.23 of the parent.
        constraintSet.clone(holder.progressLayout);
        int processBarId = R.id.vote_item_process_bar;
        constraintSet.constrainPercentWidth(processBarId, rate / 100);

        //应用生效
        constraintSet.applyTo(holder.progressLayout);
    }

    /**
     * Caches the views of one inflated choice row, so recycled rows skip the findViewById lookups.
     */
    class VoteViewHolder {
        SimpleDraweeView
            image;

        View hideView;
        RelativeLayout rateLayout;
        ConstraintLayout progressLayout;
        RelativeLayout
            voteLayout;

        View
            processBar;
        TextView
            introText, rateText;

    }

    /**
     * Same hierarchy as the grid images, but with a fixed placeholder and background instead of
     * ones switched by night mode.
     */
    private SimpleDraweeView styleImageView(SimpleDraweeView spdvi) {
        spdvi.setHierarchy(new GenericDraweeHierarchyBuilder(spdvi.getContext().getResources())
                                .setFadeDuration(300)
                                .setFailureImage(R.drawable.feed_nine_grid_img_error)
                                .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER)
                                .setPlaceholderImage(R.drawable.feed_nine_grid_img_default)
                                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER).build());
        spdvi.setBackgroundResource(R.color.mine_user_host_bottom_line);
        return spdvi;
    }

    /**
     * Receives the adapter position of the choice that was tapped.
     */
    public interface VoteListener {
        void onVote(int id);
    }

}
