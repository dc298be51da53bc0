/*
 * Checks the text poll adapter inside MultiTextVoteView and the picture poll adapter inside
 * MultiGridView. choices builds PollChoice items with the given vote counts, and tap presses and
 * releases a view as a device would. Each test taps a row, then changes the adapter's state and
 * calls notifyDataSetChanged so the rows rebind. It asserts which choice indexes reach the vote
 * listener before and after the change, and when the share figures appear.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;
import com.quadetec.zensarex.commonui.view.MultiGridView;
import com.quadetec.zensarex.commonui.view.MultiTextVoteView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PollChoicesTest {

    /**
     * Each choice is labelled with its index at creation ("choice 0", "choice 1", …) and carries
     * one of the given counts, in order.
     */
    private static List<PollChoice> choices(long... votes) {
        List<PollChoice> list = new ArrayList<>();
        for (long count : votes) {
            PollChoice choice = new PollChoice();
            choice.text = "choice " + list.size();
            choice.voteCount = count;
            list.add(choice);
        }
        return list;
    }

    /** A view that declines the press gets no release, as on a device. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A row that declines the press, as these rows do once voting is shut, never sees the
        // release and so never clicks.
        if (view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0))) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        }
    }

    @Test
    public void textPollHidesSharesUntilVotedThenShowsEachChoicesShare() {
        VoteTextAdapter adapter = new VoteTextAdapter();
        List<Integer> picked = new ArrayList<>();
        adapter.setVoteListener(picked::add);
        // In this first state, text rows hide their share and accept votes. Turning the middle
        // flag to true later shows the shares and stops taps from voting.
        adapter.setState(false, false, false);
        // A total of 4 against counts 1 and 3 gives the shares checked below: 1/4 is 25% and 3/4
        // is 75%.
        adapter.setTotal(4);
        MultiTextVoteView view = new MultiTextVoteView(RuntimeEnvironment.getApplication());
        view.setAdapter(adapter);
        adapter.setData(choices(1, 3));

        TextView share = view.getChildAt(1).findViewById(R.id.vote_item_process_text);
        assertEquals(View.GONE, share.getVisibility());
        // Tapping the second row reports its index, 1, to the listener.
        tap(view.getChildAt(1).findViewById(R.id.vote_text_item_layout));
        assertEquals(Arrays.asList(1), picked);

        adapter.setState(false, true, false);
        adapter.notifyDataSetChanged();
        assertEquals("25%", ((TextView) view.getChildAt(0).findViewById(R.id.vote_item_process_text)).getText().toString());
        assertEquals("75%", share.getText().toString());
        // After the state change, a tap on the first row adds nothing, so the list is still [1].
        tap(view.getChildAt(0).findViewById(R.id.vote_text_item_layout));
        assertEquals(Arrays.asList(1), picked);
    }

    @Test
    public void picturePollReportsTheTappedChoiceOnlyWhileOpen() {
        VoteAdapter adapter = new VoteAdapter();
        List<Integer> picked = new ArrayList<>();
        adapter.setVoteListener(picked::add);
        adapter.setVoteState(false, false, false);
        MultiGridView grid = new MultiGridView(RuntimeEnvironment.getApplication());
        grid.setAdapter(adapter);
        // Three choices with no votes lay out as three grid children.
        adapter.setData(choices(0, 0, 0));
        assertEquals(3, grid.getChildCount());

        // Tapping the third cell reports index 2 while the poll is open.
        tap(grid.getChildAt(2).findViewById(R.id.ll_vote));
        assertEquals(Arrays.asList(2), picked);

        // With the middle flag set and a total of 1, the first cell ignores the tap and shows its
        // rate block instead.
        adapter.setVoteState(false, true, false);
        adapter.setTotalVotes(1);
        adapter.notifyDataSetChanged();
        tap(grid.getChildAt(0).findViewById(R.id.ll_vote));
        assertEquals(Arrays.asList(2), picked);
        assertTrue(grid.getChildAt(0).findViewById(R.id.rl_rate).getVisibility() == View.VISIBLE);
    }
}
