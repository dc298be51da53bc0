package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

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
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shows the picture at index of pics.
     */
    public static void show(Context context, String title, int index, List<ImageModel> pics) {
        show(context, title, pics.get(index).getUrl());
    }
}
