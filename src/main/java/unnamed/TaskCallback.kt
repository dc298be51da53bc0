/*
 * Callback trio covering start, cancellation and delivery of loaded InterestData.
 */
package unnamed

interface TaskCallback {

    fun onResult(interests: InterestData)

    fun onStart()

    fun onCancel()
}
