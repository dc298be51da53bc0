/*
 * A Dialog whose one-argument constructor applies a fixed theme, layout and window animation; the
 * two-argument constructor only sets the theme.
 */
package unnamed

import android.app.Dialog
import android.content.Context

import com.quadetec.multimedia.R

class PictureAlertDialog : Dialog {

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    constructor(context: Context) : this(context, R.style.picture_alert_dialog) {
        setContentView(R.layout.picture_alert_dialog)
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        window!!.setWindowAnimations(R.style.DialogWindowStyle)
    }
}
