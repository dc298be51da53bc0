/*
 * Resolves a Uri to a path. A file Uri gives its own path; any other Uri is looked up in the
 * content resolver's _data column. A miss or an error falls back to the Uri's own path, and a null
 * Uri gives null.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * The file path behind a content address.
 */
public class FilePathUtils {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        android.database.Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return uri.getPath();
    }
}
