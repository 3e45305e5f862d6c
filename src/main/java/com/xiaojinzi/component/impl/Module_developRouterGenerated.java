/*
 * Registers the four develop screens of host module-develop after the parent's initMap has run.
 * Each path maps to its activity class through the target class alone, with an empty description
 * and no page interceptor list set. getHost reports the host the table is filed under.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

/**
 * Route table of host module-develop, from the @RouterAnno declarations of the develop screens.
 */
@Keep
@ComponentGeneratedAnno
public final class Module_developRouterGenerated extends ModuleRouterImpl {

    @Override
    public void initMap() {
        // Runs the parent's setup before the develop routes are added.
        super.initMap();

        {
            RouterBean routerBean = new RouterBean();
            routerBean.setDesc("");
            routerBean.setTargetClass(com.welvilio.face.develop.module.module.dev.view.MdDevelopMainAct.class);
            routerBeanMap.put("develop/main", routerBean);
        }

        {
            RouterBean routerBean = new RouterBean();
            routerBean.setDesc("");
            routerBean.setTargetClass(com.welvilio.face.develop.module.module.dev.view.MdDevelopAppInfoAct.class);
            routerBeanMap.put("develop/appInfo", routerBean);
        }

        {
            RouterBean routerBean = new RouterBean();
            routerBean.setDesc("");
            routerBean.setTargetClass(com.welvilio.face.develop.module.module.dev.view.MdDevelopConfigAct.class);
            routerBeanMap.put("develop/config", routerBean);
        }

        {
            RouterBean routerBean = new RouterBean();
            routerBean.setDesc("");
            routerBean.setTargetClass(com.welvilio.face.develop.module.module.dev.view.MdDevelopSwitchEnvAct.class);
            // The path reads switchRegion while the target is the SwitchEnv activity, so callers
            // must navigate with this path string exactly as written.
            routerBeanMap.put("develop/switchRegion", routerBean);
        }

    }

    @Override
    public String getHost() {
        return "module-develop";
    }

}
