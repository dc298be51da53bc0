/*
 * Starts the media screens: the system viewer for a URL or a file, the photo picker in several
 * modes, and the picker's preview screen. Every picker call uses a config built by pictures. The
 * calls differ in whether several pictures may be picked, the preselected items, the extras bundle
 * and the request code that routes the result back to the caller's onActivityResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.quadetec.multimedia.photoselector.activity.PhotoSelectorActivity;
import com.quadetec.multimedia.photoselector.activity.PhotoSelectorPreviewActivity;
import com.quadetec.multimedia.photoselector.config.ImagePickConfig;
import com.quadetec.multimedia.photoselector.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens pictures full size.
 */
public class PicBrowser {

    /**
     * Shows the picture at url, titled with title, in the viewer that the system offers.
     */
    public static void show(Context context, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra(Intent.EXTRA_TITLE, title);
        // A start from a non-Activity context has no task to join, so Android requires
        // FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the photo picker with the pictures already picked; the picks come back under
     * "image_pick_result_items".
     */
    public static void open(Activity activity, ArrayList<Item> selected) {
        PhotoSelectorActivity.start(activity, pictures(true), selected, null, RequestCode.REQUEST_MEDIA_PICK);
    }

    /** Opens the picker for one new avatar; it comes back under RequestCode.PICK_AVATAR. */
    public static void openImagePicker(Activity activity) {
        PhotoSelectorActivity.start(activity, pictures(false), null, null, RequestCode.PICK_AVATAR);
    }

    /** Opens the picker for one picture of a poll choice; extras carry "poll_item_position". */
    public static void launch(Activity activity, Bundle extras) {
        PhotoSelectorActivity.start(activity, pictures(false), null, extras, RequestCode.REQUEST_POLL_IMAGE_PICK);
    }

    /** Pictures only, several or one. */
    public static ImagePickConfig pictures(boolean multiSelect) {
        // Turns the picker's filter on and limits it to the image MIME types from ImageTypeUtils;
        // multiSelect alone decides between one pick and several.
        return ImagePickConfig.create().setFilterEnabled(true).setMimeTypes(ImageTypeUtils.ofImage()).setMultiSelect(multiSelect);
    }

    /** One video. */
    public static ImagePickConfig video() {
        return ImagePickConfig.create().setFilterEnabled(true).setMimeTypes(ImageTypeUtils.ofVideo()).setMultiSelect(false);
    }

    /** Shows the picked media full size, from the one at index. */
    public static void open(boolean editable, String title, int index, ArrayList<Item> items, Activity activity) {
        // The items go both to the PreviewItemHolder singleton and into the intent extras; the
        // preview starts at index with a default config.
        PreviewItemHolder.getInstance().setItems(items);
        Intent intent = new Intent(activity, PhotoSelectorPreviewActivity.class);
        intent.putParcelableArrayListExtra(SelectionManager.KEY_SELECTED_ITEMS, items);
        intent.putExtra("image_pick_config", ImagePickConfig.create());
        intent.putExtra("position", index);
        activity.startActivity(intent);
    }

    /** Plays a picked video file. */
    public static void openFile(Activity activity, String path) {
        // path must be a local file path; it is wrapped as a file URI with no MIME type set.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(path))));
    }

    /**
     * Shows the picture at index of pics.
     */
    public static void show(Context context, String title, int index, List<ImageModel> pics) {
        // index must lie within pics or get throws IndexOutOfBoundsException; the rest is the URL
        // form of show.
        show(context, title, pics.get(index).getUrl());
    }
}
