/*
 * Wraps PrefsStore and passes every call through unchanged except one integer read, which a
 * develop flag can force.
 */
package app.service3

import app.common2.FeatureEnabledCondition
import app.service.registry.PrefsStore
import app.service.registry.ServiceLocator
import com.xiaojinzi.component.anno.ConditionalAnno
import com.xiaojinzi.component.anno.ServiceDecoratorAnno

/**
 * Applied only when FeatureEnabledCondition passes; otherwise callers get the undecorated PrefsStore.
 */
@ConditionalAnno(conditions = [FeatureEnabledCondition::class])
@ServiceDecoratorAnno(PrefsStore::class)
class SpServiceDecorator(private val target: PrefsStore) : PrefsStore {

    override fun putBoolean(fileName: String, key: String, value: Boolean) {
        return target.putBoolean(fileName, key, value)
    }

    override fun getBoolean(fileName: String, key: String, def: Boolean): Boolean {
        return target.getBoolean(fileName, key, def)
    }

    override fun putString(fileName: String, key: String, value: String) {
        return target.putString(fileName, key, value)
    }

    override fun getString(fileName: String, key: String, value: String, def1: String?): String? {
        return target.getString(fileName, key, value, def1)
    }

    override fun putInt(fileName: String, key: String, value: Int) {
        return target.putInt(fileName, key, value)
    }

    override fun getInt(fileName: String, key: String, def: Int): Int {
        // Only the "appTheme" key in the "system" file is intercepted; when "isForceUseLightTheme"
        // is set, the stored value and def are both ignored.
        if ("system" == fileName && "appTheme" == key) {
            // app 开发服务
            val developService = ServiceLocator.getMdDevelopService()
            if (developService.getBoolOrDefault("isForceUseLightTheme")) {
                return 1
            }
        }
        // Every other file and key, and the appTheme read with the flag off, falls through to the
        // wrapped store; e.g. getInt("other", "appTheme", 0) returns the target's answer.
        return target.getInt(fileName, key, def)
    }
}
