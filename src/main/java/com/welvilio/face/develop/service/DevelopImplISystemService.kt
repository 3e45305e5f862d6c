/*
 * Wraps the registered AppSettings, delegating everything to the target except three theme members
 * that check the developer flag isForceUseLightTheme. While the flag is set, the night-mode stream
 * emits false, the theme-mode stream emits 1, and manual switches are refused with a toast.
 */
package com.welvilio.face.develop.service

import app.common2.FeatureEnabledCondition
import app.media.ToastUtil
import app.service.registry.AppSettings
import app.service.registry.ServiceLocator
import com.xiaojinzi.component.anno.ConditionalAnno
import com.xiaojinzi.component.anno.ServiceDecoratorAnno
import com.xiaojinzi.component.support.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import io.reactivex.Observable

// Decorates the app settings service so the developer switch can force the light theme.
@ConditionalAnno(conditions = [FeatureEnabledCondition::class])
@ServiceDecoratorAnno(AppSettings::class)
class DevelopImplISystemService(private val target: AppSettings) : AppSettings by target {

    override fun observeNightMode(): Observable<Boolean> {
        // The flag is read for each emitted value, so toggling it affects existing subscribers on
        // their next emission.
        return super.observeNightMode().map { isNightMode ->
            if (ServiceLocator.getMdDevelopService().getBoolOrDefault("isForceUseLightTheme")) {
                false
            } else isNightMode
        }
    }

    override fun observeThemeMode(): Observable<Int> {
        return target.observeThemeMode().map { mode ->
            if (ServiceLocator.getMdDevelopService().getBoolOrDefault("isForceUseLightTheme")) {
                1
            } else mode
        }
    }

    override fun switchAppTheme(isNight: Boolean) {
        if (ServiceLocator.getMdDevelopService().getBoolOrDefault("isForceUseLightTheme")) {
            // While following the system, the call still reaches the target.
            if (!isFollowingSystem()) {
                if (Utils.isMainThread()) {
                    ToastUtil.show("强制使用亮色模式不可切换至暗色模式\n可去开发者界面关闭强制使用开关")
                } else {
                    // Off the main thread, the toast is posted to the main dispatcher without
                    // waiting.
                    GlobalScope.launch(Dispatchers.Main) {
                        ToastUtil.show("强制使用亮色模式不可切换至暗色模式\n可去开发者界面关闭强制使用开关")
                    }
                }
                // Returning here skips the target, leaving the theme unchanged.
                return
            }
        }
        target.switchAppTheme(isNight)
    }

}
