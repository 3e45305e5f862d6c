/*
 * Keeps subscription and purchase state in a preference store named by getPrefName. It reads and
 * writes through thin typed get and put wrappers over the inherited pref. The higher-level methods
 * build on those wrappers. hasSubscribed combines a purchase-time string with an orders flag.
 * One-time unlock records are stored as Gson JSON, one key per project. Two integer counters are
 * raised and consumed one step at a time. The counter and unlock-record methods catch exceptions,
 * so a failure leaves state unchanged or yields false or null instead of throwing.
 */
package subscribe

import android.text.TextUtils
import com.google.gson.Gson

object SubscribePreferences : SharedPreferencesHolder() {
    override fun getPrefName(): String {
        return "SwapFaceSp"
    }

    const val subscribePurchaseTimeKey = "subscribe_purchase_time"
    /**
     * Used as a key prefix: the project id is appended, so id 42 is stored under
     * "subscribe_once_project42" and each project gets its own entry.
     */
    const val subscribeOnceProjectKey = "subscribe_once_project"
    const val subscribePurchaseKey = "subscribe_purchase"
    const val subscribePurchasePictureKey = "subscribe_purchase_picture"
    const val hasSubscribeOrdersKey = "has_subscribe_orders"
    const val backRightVipKey = "sub_back_right_vip"
    const val userAdvertStatusKey = "user_advert_status"

    /** Whether the user holds a valid VIP right, stored by BillingCacheMgr.setVipValid. */
    var userAdvertStatus: Boolean
        get() = getBoolean(userAdvertStatusKey, false)
        set(value) = putBoolean(userAdvertStatusKey, value)

    fun setHasSubscribeOrders(hasSubscribeOrders: Boolean) {
        putBoolean(hasSubscribeOrdersKey, hasSubscribeOrders)
    }

    fun isBackRightVip(): Boolean {
        return getBoolean(backRightVipKey, false)
    }

    fun setBackRightVip(vip: Boolean) {
        putBoolean(backRightVipKey, vip)
    }

    /**
     * A non-empty purchase time alone is enough to return true. The orders flag is consulted only
     * when no purchase time is stored.
     */
    fun hasSubscribed(): Boolean {
        if (!TextUtils.isEmpty(getString(subscribePurchaseTimeKey, ""))) {
            return true
        }
        return getBoolean(hasSubscribeOrdersKey, false)
    }

    /**
     * Writes an empty string instead of removing the key. getOnceUnlockProject treats an empty
     * value as absent and returns null.
     */
    fun clearOnceUnlockProject(id: Long) {
        try {
            putString(subscribeOnceProjectKey + id, "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null both when nothing is stored and when the stored JSON cannot be parsed, so
     * callers cannot tell those cases apart.
     */
    fun getOnceUnlockProject(id: Long): OnceUnlockProjectBean? {
        try {
            val json = getString(subscribeOnceProjectKey + id, "")
            if (json.isEmpty()) {
                return null
            }
            return Gson().fromJson(json, OnceUnlockProjectBean::class.java)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Overwrites any earlier record for the same id, because the key comes only from the bean's
     * id.
     */
    fun saveOnceUnlockProject(onceUnlockProjectBean: OnceUnlockProjectBean) {
        try {
            val json = Gson().toJson(onceUnlockProjectBean)
            putString(subscribeOnceProjectKey + onceUnlockProjectBean.id, json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Purchase counters: each use takes one away, never going below zero
    fun consumePurchasedPicture() {
        try {
            var count = getInt(subscribePurchasePictureKey, 0)
            // At zero nothing is written, so consuming with no purchases does nothing.
            if (count > 0) {
                count--
                putInt(subscribePurchasePictureKey, count)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works like consumePurchasedPicture but on the general purchase counter. For example, a count
     * of 2 becomes 1, then 0, then stays 0.
     */
    fun consumePurchase() {
        try {
            var count = getInt(subscribePurchaseKey, 0)
            if (count > 0) {
                count--
                putInt(subscribePurchaseKey, count)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * True for any positive count. Returns false if reading the counter throws.
     */
    fun hasPurchasedPicture(): Boolean {
        var result = false
        try {
            if (getInt(subscribePurchasePictureKey, 0) > 0) {
                result = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    fun hasPurchased(): Boolean {
        var result = false
        try {
            if (getInt(subscribePurchaseKey, 0) > 0) {
                result = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Increments with no upper bound. For example, two adds followed by one
     * consumePurchasedPicture leave 1, so hasPurchasedPicture stays true.
     */
    fun addPurchasedPicture() {
        try {
            putInt(subscribePurchasePictureKey, getInt(subscribePurchasePictureKey, 0) + 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun addPurchase() {
        try {
            putInt(subscribePurchaseKey, getInt(subscribePurchaseKey, 0) + 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The typed wrappers pass straight to pref and have no error handling of their own. The
     * try/catch lives in the higher-level methods above.
     */
    fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return pref.getBoolean(key, defValue)
    }

    fun getFloat(key: String?, defValue: Float): Float {
        return pref.getFloat(key, defValue)
    }

    fun getInt(key: String?, defValue: Int): Int {
        return pref.getInt(key, defValue)
    }

    fun getLong(key: String?, defValue: Long = 0L): Long {
        return pref.getLong(key, defValue)
    }

    fun getString(key: String?, defValue: String?): String {
        return pref.getString(key, defValue)
    }

    fun putBoolean(key: String?, value: Boolean) {
        pref.putBoolean(key, value)
    }

    fun putFloat(key: String?, value: Float) {
        pref.putFloat(key, value)
    }

    fun putInt(key: String?, value: Int) {
        pref.putInt(key, value)
    }

    fun putLong(key: String?, value: Long) {
        pref.putLong(key, value)
    }

    fun putString(key: String?, value: String?) {
        pref.putString(key, value)
    }

    /**
     * Deletes the key outright, unlike clearOnceUnlockProject, which stores an empty string.
     */
    fun remove(key: String?) {
        pref.remove(key)
    }
}
