/*
 * Serves pager pages from an in-memory fragment list and titles from a separate list; each mutator
 * calls notifyDataSetChanged so the pager re-reads getCount and getItem.
 */
package unnamed

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

class FragmentPageAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {

    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    fun setFragments(fragmentPages: List<Fragment>) {
        this.fragments.clear()
        this.fragments.addAll(fragmentPages)
        notifyDataSetChanged()
    }

    fun addFragmentsAt2(fragmentPages: List<Fragment>) {
        // Needs at least two existing fragments; inserted pages start at index 2.
        this.fragments.addAll(2, fragmentPages)
        notifyDataSetChanged()
    }

    fun setTitles(titles: ArrayList<String>) {
        this.titles.clear()
        this.titles.addAll(titles)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Needs a title for every position counted from fragments.
        return titles[position]
    }
}
