package develop.viewmodel

import app.develop.DevelopConfig
import app.service.registry.ServiceLocator
import app.viewmodel.BaseViewModel
import com.welvilio.face.base.service.common.MdDevelopService
import com.welvilio.face.develop.R
import com.welvilio.face.develop.module.module.dev.bean.DevelopItemVO
import com.welvilio.face.develop.module.module.dev.bean.DevelopType

/**
 * MdDevelopService calls are forwarded to the single instance obtained when this view model is
 * constructed.
 */
class DevelopViewModel: BaseViewModel(), MdDevelopService by ServiceLocator.MdDevelopService() {

    companion object {
        const val TAG = "veffecto_develop"
    }

    /**
     * One RouterConfig entry per configured page. All entries share the same route, and methodId
     * carries the page uid.
     */
    val pageItems = DevelopConfig.getPages().map {
        DevelopItemVO(
            DevelopType.RouterConfig,
            icon = it.icon,
            title = it.title,
            desc = "develop/config",
            methodId = it.uid
        )
    }

    val items = kotlin.run {
        val items = listOf(
            DevelopItemVO(
                DevelopType.Router,
                icon = R.drawable.md_develop_setting1,
                title = "App详情",
                desc = "system/appDetail"
            ),
            DevelopItemVO(
                DevelopType.Router,
                icon = R.drawable.md_develop_phone1,
                title = "App Info",
                desc = "develop/appInfo"
            ),
            DevelopItemVO(
                DevelopType.Router,
                icon = R.drawable.md_develop_map1,
                title = "切环境",
                desc = "develop/switchRegion"
            )
        )
        // Fixed entries come first and config pages after. pageItems must stay declared above,
        // because property initializers run in order.
        items + pageItems
    }

}
