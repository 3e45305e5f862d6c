/*
 * Coroutine body that logs a HomePage_Enter event carrying, as a string, the credit count from the
 * first stored credit record.
 */
package com.velmetix.egm_home

import credit.CreditDatabase
import kotlinx.coroutines.CoroutineScope
import app.media.BehaviorEventNames

class OnCreateCreditCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var count = 0
        val dao = CreditDatabase.getInstance().getDao()
        val list = if (dao != null) dao.getAllCredits() else null
        // A null DAO, a null list or an empty list leaves count at 0. Otherwise only the first
        // record's creditCount is used, so a count of 5 is logged as credit "5".
        if (list != null && list.isNotEmpty()) list[0]!!.creditCount.also { count = it }
        BehaviorEventNames.logEvent(
            "HomePage_Enter",
            hashMapOf(Pair("credit", count.toString()))
        )
    }
}
