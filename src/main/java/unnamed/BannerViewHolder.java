/*
 * Binds a banner carousel to a list of BannerItems. Each image loads through a Fresco view and
 * each tap routes to the item's link. setResumed starts or stops auto-play and must be called by
 * the page as it is resumed or paused.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import com.quadetec.wl.R;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A header row of banners: each shows its image and opens its link when tapped; the carousel
 * turns while the list's page is resumed.
 */
public class BannerViewHolder extends LoadMoreViewHolder2<List<BannerItem>> {
    private final Banner banner;

    public BannerViewHolder(View view) {
        super(view);
        banner = view.findViewById(R.id.interest_banner);
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, final List<BannerItem> items) {
        super.bind(adapter, items);
        // A private copy keeps click positions tied to the items that were bound, even if the
        // caller later changes its list.
        final List<BannerItem> shown = new ArrayList<>(items);
        List<String> urls = new ArrayList<>();
        for (BannerItem item : shown) {
            // Image URLs are taken in the same order as the copy, so carousel position n is item n
            // in both.
            urls.add(item.imageUrl);
        }
        banner.setImages(urls).setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object url, View view) {
                ((SimpleDraweeView) view).setImageURI(url == null ? null : Uri.parse((String) url));
            }

            @Override
            public ImageView createImageView(Context context) {
                // Every page view is a SimpleDraweeView, which keeps the cast in displayImage
                // valid.
                return new SimpleDraweeView(context);
            }
        }).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                String link = shown.get(position).link;
                // A null or empty link makes the tap do nothing.
                if (link != null && !link.isEmpty()) {
                    new LinkRouter(banner.getContext()).route(link);
                }
            }
        });
    }

    public void setResumed(boolean resumed) {
        if (resumed) {
            // Resuming restarts the carousel; pausing only stops auto-play and keeps the images
            // that were set.
            banner.start();
        } else {
            banner.stopAutoPlay();
        }
    }
}
