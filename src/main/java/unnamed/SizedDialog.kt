/*
 * A Dialog whose five-argument constructor shows a layout in a window of the given width and
 * height, centered on screen.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.Gravity

class SizedDialog : Dialog {
    constructor(context: Context, width: Int, height: Int, layout: Int, themeResId: Int) : this(context, themeResId) {
        setContentView(layout)
        val p = window!!.attributes
        p.width = width
        p.height = height
        p.gravity = Gravity.CENTER
        // Assigning the attributes back is what applies the edits to the window.
        window!!.attributes = p
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId)
}
