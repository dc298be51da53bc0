/*
 * Reports a switch change as an item position and open flag.
 */
package unnamed

interface SwitchListener {

    fun onSwitch(position: Int, open: Boolean)
}
