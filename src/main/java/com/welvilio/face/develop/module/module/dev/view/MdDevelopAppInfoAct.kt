/*
 * Every value is read once in onCreate and shown as text, so the page does not update while it is
 * open. The route values and the device id show empty when their source is not yet available.
 */
package com.welvilio.face.develop.module.module.dev.view

import android.os.Build
import android.os.Bundle
import androidx.core.content.pm.PackageInfoCompat
import app.develop.binding.AppInfoBinding
import app.media.LogFlusher
import app.service.registry.ServiceLocator
import com.dordeno.mobile.platform.route.RouteManager
import com.welvilio.face.base.view.BaseActivity
import com.xiaojinzi.component.anno.RouterAnno
import config.ConfigHelper
import develop.viewmodel.AppInfoViewModel
import java.util.Locale

/**
 * App and device details for developers (develop/appInfo): package, version, device id, system,
 * screen, language and the region the app uses.
 */
@RouterAnno(hostAndPath = "develop/appInfo")
class MdDevelopAppInfoAct : BaseActivity<AppInfoViewModel>() {

    override fun viewModelClass() = AppInfoViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = AppInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.title = "App Info"
        binding.toolbar.setNavigationOnClickListener { finish() }
        // Flags 0 asks only for the basic package info, which holds the version name and code.
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        val metrics = resources.displayMetrics
        val countryManager = RouteManager.getInstance().countryManager
        binding.tvPackageName.text = packageName
        binding.tvVersionName.text = packageInfo.versionName
        // PackageInfoCompat reads the long version code on systems that have it, and the int code
        // on older ones.
        binding.tvVersionNumber.text = PackageInfoCompat.getLongVersionCode(packageInfo).toString()
        binding.tvPackageType.text = if (ConfigHelper.isAppDebug) "debug" else "release"
        // Both rows come from the same debug flag, one as a word and one as true or false.
        binding.tvIsDevelop.text = ConfigHelper.isAppDebug.toString()
        binding.tvDeviceId.text = ServiceLocator.getDeviceUserService().getDeviceUserInfo()?.deviceId ?: ""
        binding.tvMinSystemVersion.text = applicationInfo.minSdkVersion.toString()
        binding.tvTargetSystemVersion.text = applicationInfo.targetSdkVersion.toString()
        binding.tvSystemVersion.text = "${Build.VERSION.RELEASE} (${Build.VERSION.SDK_INT})"
        binding.tvSystemAbi.text = Build.SUPPORTED_ABIS.joinToString()
        binding.tvPhoneMakert.text = "${Build.MANUFACTURER} ${Build.MODEL}"
        binding.tvScreenSize.text = "${metrics.widthPixels}x${metrics.heightPixels}"
        // The system locale, shown beside the country and zone that the route manager chose.
        binding.tvSystemLanguage.text = Locale.getDefault().toLanguageTag()
        binding.tvCountry.text = Locale.getDefault().country
        binding.tvCountryAppUse.text = countryManager?.countryCode ?: ""
        // The zone rows show the countryType and zone of the route manager, not of the system.
        binding.tvZone.text = countryManager?.countryType?.toString() ?: ""
        binding.tvZoneAppUse.text = countryManager?.zone?.toString() ?: ""
        // The class name of the activity that LogFlusher reports on top; empty when it reports
        // none.
        binding.tvTopActivity.text = LogFlusher.getInstance().getTopActivity()?.javaClass?.name ?: ""
    }
}
