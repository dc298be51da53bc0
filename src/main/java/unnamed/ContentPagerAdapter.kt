/*
 * Keeps PostPage fragments in a list. Each added batch becomes a new page at the end, and getItem
 * returns the stored page rather than building a new one.
 */
package unnamed

import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

/**
 * The quick post screen's pages, one per batch, in the order added.
 */
class ContentPagerAdapter(supportFragmentManager: FragmentManager) : FragmentStatePagerAdapter(supportFragmentManager) {

    private val pages = ArrayList<PostPage>()

    fun addBatch(batch: PostBatch) {
        pages.add(PostPage().apply { this.batch = batch })
        // Tells the pager that the count changed, so the new page can be shown.
        notifyDataSetChanged()
    }

    fun getPage(position: Int): PostPage = pages[position]

    override fun getItem(position: Int): PostPage = pages[position]

    override fun getCount(): Int = pages.size
}
