/*
 * Keeps the latest app configuration as a JSON object, saves every new value to the database
 * service, and restores the last saved copy when the service is created. Callers read single keys
 * through getInt and getString, which fall back to defaults until some config exists. refresh
 * fetches new config over HTTP and publishes it. Every published value, whether restored or
 * fetched, passes through publishConfig and then the save subscription.
 */
package app.config

import app.locale.LocaleUtils
import app.request.AppConfigRequest
import app.route.RouteFacade
import app.service.registry.ServiceLocator
import app.util.AppVersion
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore
import com.welvilio.face.base.service.vcm.AppConfigService
import com.welvilio.face.base.support.AppStateModel
import com.google.gson.Gson
import com.xiaojinzi.component.anno.ServiceAnno
import ktx.util.ignoreCheckResult
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import com.google.gson.JsonObject
import com.google.gson.JsonElement

@ServiceAnno(AppConfigService::class, autoInit = true)
class AppConfigServiceImpl : AppConfigService {

    private val configKey = "appVcmConfig"

    /**
     * BehaviorSubject replays the newest config to late subscribers and lets readers check
     * hasValue before anything has loaded.
     */
    private val configData = BehaviorSubject.create<JsonObject>()

    init {
        // 只要配置有改动，就保存
        configData
            .subscribeOn(Schedulers.io())
            .subscribe { config ->
                val s = Gson().toJson(config)
                // The restored config is also saved again here, since it is published the same way
                // as a fetched one.
                ServiceLocator.getDatabaseService().observeValue(configKey, s).subscribe()
            }.ignoreCheckResult()

        ServiceLocator.getDatabaseService().getString(configKey, "")
            .map { result ->
                result.get().let { text ->
                    Gson().fromJson(text, JsonObject::class.java)
                }
            }.subscribeOn(Schedulers.io())
            .subscribeBy({}, {
                // subscribeBy takes onError first, so a read or parse error is ignored and only a
                // parsed object is published.
                publishConfig(it)
            }).ignoreCheckResult()
    }

    override fun refreshInBackground() {
        // onErrorComplete swallows any request error, so a failed background refresh leaves the
        // current config in place.
        refresh().onErrorComplete().subscribe()
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        if (configData.hasValue()) {
            val item = findConfigItem(key)
            // The hasValue check above keeps the non-null assertion in findConfigItem from
            // failing; a missing key falls back to defaultValue.
            return item?.getAsInt() ?: defaultValue
        }
        return defaultValue
    }

    override fun getString(key: String, defaultValue: String?): String? {
        if (configData.hasValue()) {
            val item = findConfigItem(key)
            return item?.getAsString() ?: defaultValue
        }
        return defaultValue
    }

    private fun findConfigItem(key: String): JsonElement? {
        return configData.getValue()!!.get(key)
    }

    @io.reactivex.annotations.CheckReturnValue
    private fun requestConfig(): Single<JsonObject> {
        val deviceInfo = ServiceLocator.getDeviceUserService().getDeviceUserInfo()
        val deviceId = deviceInfo?.deviceId ?: ""
        val country = RouteFacade.getHost()
        val zoneCode = AppStateModel.getInstance().zoneCode
        val language = LocaleUtils.getCurrentLocaleTag()
        val versionCode = AppVersion.getVersionCode().toString()
        return AppConfigRequest.requestAppConfig(
            DordeNoHttpCore.getHttpConfig().appKey,
            "",
            deviceId,
            country,
            language,
            false
        )
    }

    override fun refresh(): Completable {
        // Deferred: the request (and its device lookup) is built when subscribed, not when asked for.
        val action: Single<JsonObject> = Single.defer { requestConfig() }
        return action.doOnSuccess {
            publishConfig(it)
        }.ignoreElement().subscribeOn(Schedulers.io())
    }

    /**
     * The lock keeps onNext calls from the startup restore and from a refresh from overlapping,
     * because a subject needs its calls serialized.
     */
    private fun publishConfig(config: JsonObject) = synchronized(this) {
        configData.onNext(config)
    }

}
