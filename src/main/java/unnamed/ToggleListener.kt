/*
 * Reports a toggle change as an item position and boolean state.
 */
package unnamed

interface ToggleListener {

    fun onToggle(position: Int, state: Boolean)
}
