/*
 * Supplies the cells of an image grid, each showing one ImageModel from the inherited items list.
 * A cell gets a tag when its URL is a GIF or animated image, and a placeholder and background
 * chosen by night mode. The item count picks the loading path: one image goes to the long-image
 * loader with its width and height, two or four load resized, and other counts load normally. Each
 * item's width and height are also reported through getItemWidth and getItemHeight.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quadetec.multimedia.picturelooker.widget.longimage.SubsamplingScaleImageView;
import com.quadetec.wl.R;

public class NineGridAdapter extends BaseGridAdapter<ImageModel> {

    /**
     * Created lazily from the first parent's context and reused afterwards.
     */
    private LayoutInflater
        mInflater;
    private boolean nightMode;

    protected void loadImage(int imageCount, SimpleDraweeView view, ImageModel imageModel) {
        // With 2 or 4 images the loader is asked for a resized image with argument 2; 3 or 9
        // images, for example, take the plain load.
        if (imageCount == 2 || imageCount == 4) {
            ImageLoader3.getInstance().loadResizedImage(view, imageModel.getUrl(), 2);
        }
        else {
            ImageLoader3.getInstance().loadImage(view, imageModel.getUrl());
        }
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        // Recycled cells keep whatever the previous item left, so every visibility, tag and
        // hierarchy below is set again on each call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.feed_nine_grid_item, parent, false);
        }
        SimpleDraweeView img = (SimpleDraweeView) convertView.findViewById(R.id.feed_nine_grid_item);
        TextView gifTagImg = (TextView) convertView.findViewById(R.id.gif_tag);
        SubsamplingScaleImageView longImg = (SubsamplingScaleImageView) convertView.findViewById(R.id.longImg);

        String imgUrl = items.get(position).getUrl();

        // GIF and animated URLs show the same tag text. Other images hide the tag with INVISIBLE,
        // which keeps its layout space.
        if (ImageTypeUtils.isGif(imgUrl)) {
            gifTagImg.setVisibility(View.VISIBLE);
            gifTagImg.setText(R.string.gif_tag_text);
        }
        else if (ImageTypeUtils.isAnimated(imgUrl)) {
            gifTagImg.setVisibility(View.VISIBLE);
            gifTagImg.setText(R.string.gif_tag_text);
        }
        else {
            gifTagImg.setVisibility(View.INVISIBLE);
        }

        // Touch on the long-image view is turned off on every bind.
        longImg.setTouchEnabled(false);

        styleImageView(img);

        final ImageModel item = items.get(position);

        // The long-image view starts hidden on each bind; with a single image, the long-image
        // loader receives it along with the drawee view.
        longImg.setVisibility(View.GONE);
        if (getCount() == 1) {
            LongImageLoader.getInstance().load(img, longImg, item.getWidth(), item.getHeight(), item.getUrl());
        }
        else {
            loadImage(getCount(), img, item);
        }
        return convertView;
    }

    protected SimpleDraweeView styleImageView(SimpleDraweeView spdvi) {
        // The hierarchy is built anew on each bind, so a changed nightMode reaches rebound cells.
        // It uses a 300 ms fade and centered placeholder and failure images.
        spdvi.setHierarchy(new GenericDraweeHierarchyBuilder(spdvi.getContext().getResources())
                                .setFadeDuration(300)
                                .setFailureImage(R.drawable.feed_nine_grid_img_error)
                                .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER)
                                .setPlaceholderImage(nightMode ? R.drawable.feed_nine_grid_img_default_gray : R.drawable.feed_nine_grid_img_default)
                                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER).build());
        spdvi.setBackgroundResource(nightMode ? R.color.white : R.color.feed_nine_grid_img_bg_color);

        return spdvi;
    }

    @Override
    public int getItemWidth(int position) {
        return items.get(position).getWidth();
    }

    @Override
    public int getItemHeight(int position) {
        return items.get(position).getHeight();
    }

}
