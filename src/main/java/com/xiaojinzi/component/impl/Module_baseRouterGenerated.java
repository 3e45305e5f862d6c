/*
 * Registers the single route of host module-base. The path system/appDetail has no target class:
 * its bean builds the Intent for each request through a custom intent call. It also gets an empty
 * page interceptor list.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.PageInterceptorBean;
import com.xiaojinzi.component.bean.RouterBean;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.xiaojinzi.component.support.CustomerIntentCall;

import java.util.ArrayList;

/**
 * Route table of host module-base, from the @RouterAnno declarations of its screens.
 */
@Keep
@ComponentGeneratedAnno
public final class Module_baseRouterGenerated extends ModuleRouterImpl {

    @Override
    public void initMap() {
        // Runs the parent's setup before the route below is added.
        super.initMap();

        {
            RouterBean routerBean = new RouterBean();
            routerBean.setDesc("");
            routerBean.setCustomerIntentCall(new CustomerIntentCall() {
                @NonNull
                @Override
                public Intent get(@NonNull RouterRequest request) throws Exception {
                    // Each navigation builds a fresh Intent from the request. Any exception raised
                    // here leaves get, which declares Exception.
                    return app.media.RouteHolder.AppDetailRoute.createAppDetailIntent(request);
                }
            });
            routerBean.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
            routerBeanMap.put("system/appDetail", routerBean);
        }

    }

    @Override
    public String getHost() {
        return "module-base";
    }

}
