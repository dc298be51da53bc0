/*
 * Drives a LoadMoreFooterAdapter through its footer states inside a real RecyclerView and checks
 * what the footer row shows in each. A minimal text adapter supplies two item rows. After each
 * state change the list is measured and laid out again, so the footer row found afterwards
 * reflects the new state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadetec.wl.R;
import com.quadetec.zensarex.commonui.activity.MainActivityEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreRowTest {

    /**
     * The smallest concrete footer adapter: each item is a bare TextView set to the string from
     * getRealItem, so only the footer row is under test.
     */
    static class TextFooterAdapter extends LoadMoreFooterAdapter<String, Object> {
        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText((String) getRealItem(position));
        }
    }

    /**
     * Forces a measure and layout at a fixed 480 by 800 size, since rows are bound only when the
     * list is laid out. The footer is the adapter's last position: with two items, position 2.
     */
    private static View footerRow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
    }

    @Test
    public void footerRowShowsLoadingThenNoMore() {
        Activity activity = Robolectric.buildActivity(MainActivityEx.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        TextFooterAdapter adapter = new TextFooterAdapter();
        list.setAdapter(adapter);
        adapter.setData(Arrays.asList("first", "second"));
        activity.setContentView(list);

        // Starts hidden (NONE).
        assertEquals(View.GONE, footerRow(list).findViewById(R.id.load_more_container).getVisibility());

        // The test expects loading to be allowed only before startLoadingMore. After it, and after
        // showNoMore, canLoadMore must return false.
        assertTrue(adapter.canLoadMore());
        adapter.startLoadingMore();
        View row = footerRow(list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.load_more_progress).getVisibility());
        assertEquals(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "loading"),
                ((TextView) row.findViewById(R.id.load_more_text)).getText().toString());
        assertFalse(adapter.canLoadMore());

        // In the no-more state the progress view is INVISIBLE rather than GONE, so it still takes
        // its space in the row.
        adapter.showNoMore();
        row = footerRow(list);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.load_more_progress).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.load_more_no_more).getVisibility());
        assertEquals(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "no_more"),
                ((TextView) row.findViewById(R.id.load_more_text)).getText().toString());
        assertFalse(adapter.canLoadMore());
    }
}
