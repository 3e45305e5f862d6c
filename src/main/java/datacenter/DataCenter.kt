/*
 * Holds two small contracts: the store exposes the current message and takes a state update, and
 * each message exposes its finished flag and its state info.
 */
package datacenter

/**
 * The feedback chat's message store as ChatMsgPollingMgr polls it: the message shown now, and the
 * state set on it.
 */
interface DataCenter {
    /**
     * Null when no message is current.
     */
    val currentMessage: ChatMessage?

    fun setState(stateFlag: Int, finished: Boolean)
}

/**
 * A chat message: whether it is finished, and its state info (state flag 1 is the one polling sets).
 */
interface ChatMessage {
    val isFinished: Boolean

    fun getStateInfo(): StateInfo

    interface StateInfo {
        val stateFlag: Int
    }
}
