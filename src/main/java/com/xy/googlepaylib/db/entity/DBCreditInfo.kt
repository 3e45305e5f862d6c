package com.xy.googlepaylib.db.entity

import androidx.annotation.Keep

/**
 * One stored credit account: its row id, the credits left and the credits overdrawn.
 */
@Keep
data class DBCreditInfo(
    var id: Long? = null,
    var creditCount: Int = 0,
    var overdraft: Int = 0
)
