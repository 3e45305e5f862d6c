/*
 * Decorates AppConfigService so integer lookups can be overridden through the develop service,
 * while string lookups, reset and refresh go straight to the wrapped instance.
 */
package app.service3

import app.common2.FeatureEnabledCondition
import app.service.registry.ServiceLocator
import com.welvilio.face.base.service.vcm.AppConfigService
import com.xiaojinzi.component.anno.ConditionalAnno
import com.xiaojinzi.component.anno.ServiceDecoratorAnno

@ConditionalAnno(conditions = [FeatureEnabledCondition::class])
@ServiceDecoratorAnno(AppConfigService::class)
class AppConfigDecorator(private val target: AppConfigService) : AppConfigService {

    override fun getInt(key: String, def: Int): Int {
        val value = ServiceLocator.getMdDevelopService().getIntOrDefault(key)
        // -1 means no override: a develop value of 3 is returned as is, while -1 falls through to
        // target.getInt(key, def).
        return if (value == -1) {
            target.getInt(key, def)
        } else {
            value
        }
    }

    override fun reset() {
        return target.reset()
    }

    override fun getString(key: String, def: String?): String? {
        return target.getString(key, def)
    }

    override fun refresh(): io.reactivex.Completable {
        return target.refresh()
    }
}
