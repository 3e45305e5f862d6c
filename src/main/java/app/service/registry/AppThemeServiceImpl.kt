/*
 * Holds the app's theme mode in a BehaviorSubject that starts from a stored integer, with
 * MODE_NIGHT_YES as the default. Each value the subject emits is written back to storage on the
 * main thread. AppCompatDelegate receives the mode only through refreshTheme, so
 * switchAppTheme(false) changes the stored mode but not the shown theme. isNightMode and
 * getSystemMode read AppCompatDelegate instead of the subject, so they can differ from
 * getThemeMode until a refresh.
 */
package app.service.registry

import androidx.appcompat.app.AppCompatDelegate
import com.welvilio.face.base.extend.prepareThemeRefresh
import com.xiaojinzi.component.anno.ServiceAnno
import com.jallarix.support.annotation.HotObservable
import ktx.util.ignoreCheckResult
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.android.schedulers.AndroidSchedulers

@ServiceAnno(AppThemeService::class)
class AppThemeServiceImpl : AppThemeService {

    fun applyNightMode(mode: Int) {
        // Calls setDefaultNightMode only when the mode actually differs, so refreshing with an
        // unchanged mode does nothing.
        if (mode != AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.setDefaultNightMode(mode)
        }
    }

    /**
     * Storage is read once, at construction; later subscribers get the latest value straight away.
     */
    @JvmField
    val themeModeSubject : BehaviorSubject<Int> = BehaviorSubject.createDefault(ServiceLocator.getSpService().getInt("system", "appTheme", AppCompatDelegate.MODE_NIGHT_YES))

    init {
        // Persist every theme mode change
        themeModeSubject.observeOn(AndroidSchedulers.mainThread()).subscribeBy {
            // The seed value is written back too, because the subject replays it to this
            // subscriber.
            ServiceLocator.getSpService().putInt("system", "appTheme", it)
        }.ignoreCheckResult()
    }


    override fun isFollowingSystem(): Boolean {
        // Compares against MODE_NIGHT_FOLLOW_SYSTEM, so this is true exactly when follow-system is
        // stored.
        return getThemeMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
    }

    override fun getThemeMode(): Int {
        return themeModeSubject.value!!
    }


    override fun switchAppTheme(withRefresh: Boolean) {
        var nightMode: Int
        val themeMode = themeModeSubject.value
        // Any mode other than YES, including follow-system or NO, becomes YES; only YES becomes
        // NO.
        if (themeMode == null || themeMode != AppCompatDelegate.MODE_NIGHT_YES) {
            nightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            nightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        themeModeSubject.onNext(nightMode)
        if (withRefresh) {
            // prepareThemeRefresh runs before the new mode is applied.
            prepareThemeRefresh()
            refreshTheme()
        }
    }


    override fun refreshTheme() {
        // restart theme
        applyNightMode(themeModeSubject.value!!)
    }

    @HotObservable(HotObservable.Pattern.BEHAVIOR)
    override fun observeNightMode(): Observable<Boolean> {
        return super.observeNightMode()
    }

    override fun observeThemeMode(): Observable<Int> {
        return themeModeSubject
    }

    override fun getSystemMode(): Int {
        return AppCompatDelegate.getDefaultNightMode()
    }

    override fun isNightMode(): Boolean {
        return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
    }


}
