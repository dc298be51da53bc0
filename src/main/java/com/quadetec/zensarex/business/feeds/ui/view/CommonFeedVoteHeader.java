/*
 * Sets its text from a FEED-module string, chosen by whether the poll has ended and formatted with
 * the poll's total vote count.
 */
package com.quadetec.zensarex.business.feeds.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import unnamed.LocalizedStrings;
import unnamed.OtherAttachment;

/**
 * The line above a poll's options: how many have voted, or that the poll has ended.
 */
public class CommonFeedVoteHeader extends AppCompatTextView {

    public CommonFeedVoteHeader(Context context) {
        super(context);
    }

    public CommonFeedVoteHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(OtherAttachment feed) {
        String key = feed.poll.ended ? "poll_end_info" : "poll_no_limit_info";
        // feed.poll must be non-null; if the chosen string has no format specifier, the vote count
        // is silently dropped.
        setText(String.format(LocalizedStrings.getString(LocalizedStrings.Module.FEED, key), feed.poll.totalVotes));
    }
}
