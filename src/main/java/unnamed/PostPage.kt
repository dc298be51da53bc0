/*
 * A Fragment that shows a quick post and can render itself into a bitmap. batch must be set before
 * the view is created, since reading a lateinit property before it is set throws, and the page
 * only ever uses batch[0]. fillText writes through to that PostItem and to the visible text.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.quadetec.zensarex.R

/**
 * One quick post page: the batch's first post, its text over its image.
 */
class PostPage : Fragment() {

    lateinit var batch: PostBatch

    fun getPostItem(): PostItem = batch[0]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.easypost_page, container, false)
        view.findViewById<TextView>(R.id.easypost_page_text).text = getPostItem().text
        // The path is opened from the app's assets, and use closes the stream after decoding;
        // context!! throws if the fragment is not attached.
        context!!.assets.open(getPostItem().imagePath).use {
            view.findViewById<ImageView>(R.id.easypost_page_image).setImageBitmap(BitmapFactory.decodeStream(it))
        }
        return view
    }

    fun fillText(text: String) {
        getPostItem().text = text
        view?.findViewById<TextView>(R.id.easypost_page_text)?.text = text
    }

    /** Draws the page once it is laid out and hands the picture on. */
    fun requestBitmap(callback: (Bitmap) -> Unit) {
        // Before onCreateView, or after the view is destroyed, there is no view and the callback
        // never runs.
        val page = view ?: return
        // post waits until after layout so that width and height are no longer 0, which
        // createBitmap would reject.
        page.post {
            val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
            page.draw(Canvas(bitmap))
            callback(bitmap)
        }
    }
}
