/*
 * Registers seven screens under host module-editor: the video, picture and animation editors, the
 * camera and its confirm page, the export result and the video crop. Every bean names its activity
 * class and gets its own page interceptor list. Six of those lists are empty and sized 0. Only
 * editor/crop carries interceptors: one given by class, and one given by a name that module-base's
 * interceptor table registers.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.PageInterceptorBean;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

/**
 * Route table of host module-editor, from the @RouterAnno declarations of its screens.
 */
@Keep
@ComponentGeneratedAnno
public final class Module_editorRouterGenerated extends ModuleRouterImpl {

    @Override
    public void initMap() {
        // Runs the parent's setup before the editor routes are added.
        super.initMap();

        {
            RouterBean routerBean = new RouterBean();
            routerBean.setDesc("");
            routerBean.setTargetClass(com.velmetix.egm_editor.EditorActivity.class);
            routerBean.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
            routerBeanMap.put("editor/videoEditor", routerBean);
        }

        {
            RouterBean routerBean = new RouterBean();
            routerBean.setDesc("");
            routerBean.setTargetClass(com.velmetix.egm_editor.EditorPicAct.class);
            routerBean.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
            routerBeanMap.put("editor/picEditor", routerBean);
        }

        {
            RouterBean routerBean = new RouterBean();
            routerBean.setDesc("");
            routerBean.setTargetClass(com.velmetix.egm_editor.FaceAnimAct.class);
            routerBean.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
            routerBeanMap.put("editor/animEditor", routerBean);
        }

        {
            RouterBean routerBean = new RouterBean();
            routerBean.setDesc("");
            routerBean.setTargetClass(com.velmetix.egm_editor.camera.CameraConfirmActivity.class);
            routerBean.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
            routerBeanMap.put("editor/cameraConfirm", routerBean);
        }

        {
            RouterBean routerBean = new RouterBean();
            routerBean.setDesc("");
            routerBean.setTargetClass(com.velmetix.export.ExportResultActivity.class);
            routerBean.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
            // The export screen's class sits in a different package from the editor activities,
            // yet it is filed under the same host and the same editor/ path prefix.
            routerBeanMap.put("editor/export", routerBean);
        }

        {
            RouterBean routerBean = new RouterBean();
            routerBean.setDesc("");
            routerBean.setTargetClass(com.velmetix.egm_editor.camera.CameraActivity.class);
            routerBean.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
            routerBeanMap.put("editor/camera", routerBean);
        }

        {
            RouterBean routerBean = new RouterBean();
            routerBean.setDesc("");
            routerBean.setTargetClass(com.velmetix.crop.view.VideoCropActivity.class);
            // Sized 2 for the two entries added right after. getPageInterceptors returns the list
            // just set, so the adds land in it.
            routerBean.setPageInterceptors(new ArrayList<PageInterceptorBean>(2));
            // Entries are added in this order: the duration interceptor by class, then the storage
            // permission interceptor by name. Both pass 0 as their leading argument.
            routerBean.getPageInterceptors().add(new PageInterceptorBean(0, com.velmetix.crop.view.GetVideoDurationInterceptor.class));
            // This string must equal the key that Module_baseInterceptorGenerated puts into its
            // interceptor map, spelled exactly as it is there.
            routerBean.getPageInterceptors().add(new PageInterceptorBean(0, "permission.read_wirte_storage"));
            routerBeanMap.put("editor/crop", routerBean);
        }

    }

    @Override
    public String getHost() {
        return "module-editor";
    }

}
