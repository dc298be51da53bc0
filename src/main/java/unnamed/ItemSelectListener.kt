/*
 * Callback that reports the current selection count and the Item just selected.
 */
package unnamed

import com.quadetec.multimedia.photoselector.entity.Item

interface ItemSelectListener {
    fun onItemSelected(selectCount: Int, item: Item)
}
