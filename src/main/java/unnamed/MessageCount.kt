/*
 * Holds the unread sum that SessionDao returns under the alias total.
 */
package unnamed

data class MessageCount(val total: Int)
