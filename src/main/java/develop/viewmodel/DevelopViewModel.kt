/*
 * Builds a list of menu items: three fixed router shortcuts, followed by one entry per configured
 * page that routes to the shared config route with that page's uid. MdDevelopService calls are
 * forwarded to the implementation that the service locator returns when the view model is
 * constructed.
 */
package develop.viewmodel

import app.develop.pages
import app.service.registry.ServiceLocator
import app.viewmodel.BaseViewModel
import com.welvilio.face.base.service.common.MdDevelopService
import com.welvilio.face.develop.R
import com.welvilio.face.develop.module.module.dev.bean.DevelopItemVO
import com.welvilio.face.develop.module.module.dev.bean.DevelopType

class DevelopViewModel: BaseViewModel(), MdDevelopService by ServiceLocator.getMdDevelopService() {

    companion object {
        const val TAG = "veffecto_develop"
    }

    /**
     * One RouterConfig item per element of pages, in the same order; they all share
     * "develop/config" and differ only by routerConfigUid.
     */
    val pageItems = pages.map {
        DevelopItemVO(
            DevelopType.RouterConfig,
            rsd = it.icon,
            name = it.title,
            routerPath = "develop/config",
            routerConfigUid = it.uid
        )
    }

    val items = kotlin.run {
        val items = listOf(
            DevelopItemVO(
                DevelopType.Router,
                rsd = R.drawable.md_develop_setting1,
                name = "App详情",
                routerPath = "system/appDetail"
            ),
            DevelopItemVO(
                DevelopType.Router,
                rsd = R.drawable.md_develop_phone1,
                name = "App Info",
                routerPath = "develop/appInfo"
            ),
            DevelopItemVO(
                DevelopType.Router,
                rsd = R.drawable.md_develop_map1,
                name = "切环境",
                routerPath = "develop/switchRegion"
            )
        )
        items + pageItems
    }

}
