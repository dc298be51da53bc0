/*
 * A single no-argument callback, invoked when some action happens.
 */
package unnamed

interface ActionCallback {
    fun onAction()
}
