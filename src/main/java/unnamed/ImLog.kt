/*
 * Writes a message to the debug log under the tag IM.
 */
package unnamed

import android.util.Log

/** The IM code's debug log. */
fun log(message: String) {
    Log.d("IM", message)
}
