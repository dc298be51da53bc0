/*
 * Callback that reports the current selection count and the Item that changed.
 */
package unnamed

import com.quadetec.multimedia.photoselector.entity.Item

interface ItemChangeListener {
    fun onItemChanged(selectCount: Int, item: Item)
}
