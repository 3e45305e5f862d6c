/*
 * One callback per stage: an attempt started, an attempt ended with its message, a connection
 * lost.
 */
package billing

/**
 * Follows the store connection: each attempt, its result and a lost connection.
 */
interface BillingConnectionCallback {
    fun onConnecting()

    fun onConnectionResult(success: Boolean, message: String?)

    fun onDisconnected()
}
