/*
 * Defines the theme service: it reads and observes the current theme mode as an Int, switches
 * between day and night, and reports whether the theme follows the system. The default
 * observeNightMode is derived from observeThemeMode, so it emits whenever the mode stream does.
 */
package app.service.registry

import com.jallarix.support.annotation.HotObservable
import io.reactivex.Observable

/**
 * App 主题服务，提供 app 主题的全局切换、静态获取和响应式监听
 */
interface AppThemeService {
    @HotObservable(HotObservable.Pattern.BEHAVIOR)
    fun observeThemeMode():Observable<Int>

    fun getThemeMode():Int

    fun refreshTheme()

    fun getSystemMode():Int

    /**
     * false 代表日间模式，true 代表夜间模式
     */
    @HotObservable(HotObservable.Pattern.BEHAVIOR)
    fun observeNightMode(): Observable<Boolean> = observeThemeMode().map {
        // Only mode value 2 maps to true (night); every other value, such as 0 or 1, maps to
        // false.
        it ==2
    }

    /**
     * 当前是否深色模式
     */
    fun isNightMode() : Boolean

    /**
     * 主题模式切换，默认使用浅色
     */
    fun switchAppTheme(nightMode:Boolean = false)

    /**
     * 主题模式跟随系统
     */
    fun isFollowingSystem(): Boolean
}
