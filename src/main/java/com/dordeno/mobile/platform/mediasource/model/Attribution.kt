/*
 * mediaSourceName is just the constant name, so renaming a constant changes the reported name
 * while mediaSourceType stays the same.
 */
package com.dordeno.mobile.platform.mediasource.model

/**
 * Where the install or the current session was attributed to. mediaSourceType is the number the
 * attribution is stored and reported under; fromType maps it back (ORGANIC for an unknown number).
 */
enum class Attribution(val mediaSourceType: Int) {
    ORGANIC(0),
    Facebook(1),
    DouYin(2),
    KuaiShou(3),
    TikTok(4),
    UAC(5),
    Firebase(6),
    Lme(7),
    Share(8),
    Change(9),
    AppLink(10);

    val mediaSourceName: String get() = name

    /** True for an install bought through an ad network (not organic, shared or linked). */
    val isAudienceBuyUser: Boolean
        get() = this == Facebook || this == DouYin || this == KuaiShou || this == TikTok || this == UAC

    companion object {
        /**
         * Scans the eleven constants in order. Example: fromType(4) gives TikTok, while
         * fromType(42) or a negative number gives ORGANIC.
         */
        fun fromType(type: Int): Attribution = values().firstOrNull { it.mediaSourceType == type } ?: ORGANIC
    }
}
