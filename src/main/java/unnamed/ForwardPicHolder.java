/*
 * Extends the forwarded row with a picture grid. bind resolves the content, whether forwarded or
 * direct, keeps it in picFeed and hands its pictures to the grid adapter. onItemClick later reads
 * that same picFeed to open the browser.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quadetec.zensarex.commonui.view.MultiGridView;
import com.quadetec.wl.R;

/**
 * Picture post, or forwarded picture post, with a picture grid. Tapping a cell opens the picture
 * browser at that cell's position.
 */
public class ForwardPicHolder extends ForwardFeedHolder implements MultiGridView.OnItemClickListener {
    private final MultiGridView multiGridView;
    private final NineGridAdapter nineGridAdapter;
    /**
     * Set only when the bound content is a PicFeed. A bind with other content leaves both this
     * field and the grid's data from the previous item.
     */
    private PicFeed picFeed;

    public ForwardPicHolder(FragmentManager2 fragmentManager, View itemView, FeedConfig feedConfig) {
        super(fragmentManager, itemView, feedConfig);

        multiGridView = (MultiGridView) itemView.findViewById(R.id.forward_pic_feed_multi_grid_view);
        nineGridAdapter = new NineGridAdapter();
        nineGridAdapter.setNightMode(true);
        multiGridView.setAdapter(nineGridAdapter);
        multiGridView.setOnItemClickListener(this);
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, ChatSession chatSession) {
        super.bind(adapter, chatSession);

        ChatSession content = chatSession instanceof ForwardDraftMessage ? ((ForwardDraftMessage) chatSession).getContent() : chatSession;
        if (!(content instanceof PicFeed)) return;

        picFeed = (PicFeed) content;
        nineGridAdapter.setData(picFeed.getPics());
    }

    @Override
    public void onItemClick(View view, int position, Object o) {
        // The browser opens only from an Activity context. A tap from any other context does
        // nothing.
        if (view.getContext() instanceof Activity) {
            PicBrowser.show(view.getContext(), picFeed.getUserId(), position, picFeed.getPics());
        }
    }
}
