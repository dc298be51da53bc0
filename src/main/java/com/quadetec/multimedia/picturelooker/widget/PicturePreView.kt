/*
 * A RelativeLayout that fills itself with a single PreviewViewPager and pages through a list of
 * Item objects. The constructors create and add the pager, then attach a page-change listener.
 * setItems installs a new PreviewPagerAdapter, jumps to the given index and reports that item to
 * onchangedListener, which also hears about every later page selection. The long-click listener
 * may be set before or after setItems, because it is stored and passed to whichever adapter
 * exists.
 */
package com.quadetec.multimedia.picturelooker.widget

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.quadetec.multimedia.photoselector.entity.Item
import unnamed.ActionCallback
import unnamed.ItemChangeListener
import unnamed.ItemSelectListener
import unnamed.PreviewPagerAdapter

class PicturePreView : RelativeLayout {
    private var pager: PreviewViewPager? = null
    private var adapter: PreviewPagerAdapter? = null
    private var mItems: ArrayList<Item> = arrayListOf()
    var onchangedListener: ItemSelectListener? = null
    private var longClickListener: ItemChangeListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initPager()
        addPageChangeListener()
    }

    fun setOnLongClickListener(listener: ItemChangeListener) {
        this.longClickListener = listener
        this.adapter?.setLongClickListener(this.longClickListener)
    }

    /**
     * An empty list is ignored, keeping the earlier items and adapter. index must lie within
     * items, since mItems[index] throws otherwise. For example, index 2 with three items shows and
     * reports the third.
     */
    fun setItems(items: ArrayList<Item>, index: Int, activity: ActionCallback) {
        if (items.isEmpty()) return
        mItems = items
        adapter = PreviewPagerAdapter(items, context, activity)
        pager?.also {
            it.adapter = adapter
        }
        pager?.currentItem = index
        onchangedListener?.onItemSelected(index, mItems[index])
        // Passes the stored listener on to the newly built adapter, so a listener set before
        // setItems survives the adapter being replaced.
        longClickListener?.takeIf {
            null != adapter
        }?.run {
            adapter?.setLongClickListener(this)
        }
    }

    /**
     * 初始化ViewPager
     */
    private fun initPager() {
        pager = PreviewViewPager(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        addView(pager)
    }

    private fun addPageChangeListener() {
        pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Indexes mItems, which setItems replaces before installing the adapter, so a position
            // always refers to the current list.
            override fun onPageSelected(position: Int) {
                onchangedListener?.onItemSelected(position, mItems[position])
            }
        })
    }
}
