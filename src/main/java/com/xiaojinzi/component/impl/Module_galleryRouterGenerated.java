/*
 * Registers the two gallery screens of host module-gallery after the parent's initMap has run.
 * gallery/main is guarded by two page interceptors, added in this order into a list sized 2: the
 * storage permission one, then the bottom slide-in one. gallery/confirm names only its target
 * class and sets no interceptor list.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.PageInterceptorBean;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

/**
 * Route table of host module-gallery, from the @RouterAnno declarations of its screens.
 */
@Keep
@ComponentGeneratedAnno
public final class Module_galleryRouterGenerated extends ModuleRouterImpl {

    @Override
    public void initMap() {
        super.initMap();

        {
            RouterBean routerBean = new RouterBean();
            routerBean.setDesc("");
            routerBean.setTargetClass(com.velmetix.egm_gallery.GalleryActivity.class);
            routerBean.setPageInterceptors(new ArrayList<PageInterceptorBean>(2));
            // Here the storage permission interceptor is referenced by its class, while
            // editor/crop reaches the same class through its registered name.
            routerBean.getPageInterceptors().add(new PageInterceptorBean(0, com.welvilio.face.base.interceptor.ReadWriteStoragePermissionInterceptor.class));
            routerBean.getPageInterceptors().add(new PageInterceptorBean(0, com.welvilio.face.base.interceptor.MbBottomSlideInInterceptor.class));
            routerBeanMap.put("gallery/main", routerBean);
        }

        {
            RouterBean routerBean = new RouterBean();
            routerBean.setDesc("");
            routerBean.setTargetClass(com.velmetix.egm_gallery.GalleryConfirmActivity.class);
            routerBeanMap.put("gallery/confirm", routerBean);
        }

    }

    @Override
    public String getHost() {
        return "module-gallery";
    }

}
