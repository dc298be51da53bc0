package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public class WebPageOpener {

    /**
     * Does nothing when no URL is stored. Otherwise it rebuilds the URL from scheme, authority,
     * path and fragment, which drops any existing query, then adds zensarex_params.
     */
    public void openWebPage() {
        String url = AvatarLoader.getWebUrl();
        if (!TextUtils.isEmpty(url)) {
            final Uri webUrl = Uri.parse(url);
            Uri.Builder builder = new Uri.Builder()
                    .scheme(webUrl.getScheme())
                    .authority(webUrl.getAuthority())
                    .path(webUrl.getPath()).encodedFragment(webUrl.getEncodedFragment())
                    .appendQueryParameter("zensarex_params", "dntocoavchlaov");

            Bundle bundle = new Bundle();
            bundle.putString("url", builder.build().toString());
            EventBus.getInstance().post(new BusEvent(EventIds.OPEN_WEB_PAGE, bundle));
        }
    }
}
