/*
 * bindData rebuilds the banner row on every call. Old entries are removed, one TextView is
 * inflated per option in the model, and visibility follows expanded.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadetec.wl.R;

/**
 * The home list's header: one entry per banner, each opening its link. Collapsed (the page
 * paused) it keeps its entries but hides them.
 */
public class HeaderViewHolder extends LoadMoreViewHolder2<PollOptionsModel> {
    private final ViewGroup banners;

    public HeaderViewHolder(View view) {
        super(view);
        banners = view.findViewById(R.id.home_header_banners);
    }

    public void bindData(PollOptionsModel model, boolean expanded) {
        // Clearing first stops a reused holder from stacking the previous item's entries under the
        // new ones.
        banners.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        for (final BannerItem banner : model.getOptions()) {
            // Inflated against banners without attaching, then added below, so each entry gets the
            // container's layout params.
            TextView entry = (TextView) inflater.inflate(R.layout.home_header_banner, banners, false);
            entry.setText(banner.title);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own banner, so a tap opens that entry's link
                    // through LinkRouter, using the tapped view's context.
                    new LinkRouter(v.getContext()).open(banner.link);
                }
            });
            banners.addView(entry);
        }
        // GONE rather than INVISIBLE, so a collapsed header takes no space.
        banners.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    /** Nothing runs while the header is off screen. */
    public void onDetached() {
    }
}
