/*
 * Gives each subscriber of a shared flow a reusable slot from a growable array, guarded by this
 * object's lock. allocateSlot claims a free slot and raises subscriptionCount. releaseSlot frees
 * the slot, lowers the count and resumes any continuations the slot returns. The count is also
 * exposed as a lazily created CountFlow that each allocation and release adjusts once it exists.
 */
package coroutines.internal

import app.flow.CountFlow
import kotlin.coroutines.Continuation

abstract class SlotBasedSharedFlow<S : Slot<*>> {

    protected var subscriptionCount = 0
        private set

    /*
     * Lazily created state flow that mirrors subscriptionCount.
     */
    private var subscriptionCountState: SubscriptionCountState? = null

    protected var slots: Array<S?>? = null
        private set

    // index where the search for a free slot starts
    private var nextSlotIndex = 0


    abstract fun createSlot(): S

    abstract fun createSlots(size: Int): Array<S?>

    /**
     * 订阅者数量的状态流
     */
    val subscriptionCount2: CountFlow<Int>
        get() = synchronized(this) {
            var state = subscriptionCountState
            if (state == null) {
                state = SubscriptionCountState(subscriptionCount)
                subscriptionCountState = state
            }
            state
        }

    /**
     * 订阅Slot
     */
    protected fun allocateSlot(): S {
        // Actually create slot under lock
        var countState: SubscriptionCountState?
        val slot = synchronized(this) {
            var curSlots = slots
            if (curSlots == null) {
                curSlots = createSlots(2)
                slots = curSlots
            } else if (subscriptionCount >= curSlots.size) {
                // Doubles the array once subscribers fill every slot, for example 2 subscribers in
                // 2 slots gives 4 slots, so the array is larger than the subscriber count before
                // the search starts.
                curSlots = curSlots.copyOf(curSlots.size shl 1)
                slots = curSlots
            }

            var index = nextSlotIndex
            var slot: S
            while (true) {
                slot = curSlots[index] ?: createSlot().also {
                    curSlots[index] = it
                }
                index++
                if (index >= curSlots.size) index = 0
                if (slot.allocate(this)) break // break when found and allocated free slot
            }
            nextSlotIndex = index
            subscriptionCount++
            countState = subscriptionCountState
            slot
        }
        // Runs after the lock is released, using the state captured inside it.
        countState?.increment(1)
        return slot
    }

    /**
     * 迭代Slots
     */
    protected inline fun forEachSlot(consume: (S) -> Unit) {
        if (subscriptionCount == 0) return
        slots?.forEach { slot ->
            if (slot != null) consume(slot)
        }
    }

    /**
     * 释放Slot
     */
    protected fun releaseSlot(slot: S) {
        var countState: SubscriptionCountState?
        var resSuspends: Array<Continuation<Unit>?>
        synchronized(this) {
            subscriptionCount-- // Drop subscription count
            countState = subscriptionCountState
            if (subscriptionCount == 0) nextSlotIndex = 0 // reset search index because all slots are free now
            // The returned continuations are resumed only below, outside the synchronized block,
            // so resumed code never runs while this object's lock is held.
            resSuspends = slot.freeLocked(this) // then update the state
        }
        for (res in resSuspends) {
            if (res == null) continue
            val result = Result.success(Unit)
            res.resumeWith(result)
        }
        countState?.increment(-1)
    }

}
