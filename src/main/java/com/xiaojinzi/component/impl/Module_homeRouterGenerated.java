/*
 * Builds this module's route table by mapping path strings to activity classes. `initMap` first
 * runs the parent's setup and then adds one `RouterBean` per path to the inherited
 * `routerBeanMap`. Each bean names its target class and holds its own list of page interceptors.
 * `getHost` supplies the host string these paths are grouped under.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.PageInterceptorBean;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

/**
 * The class is final and only overrides two parent methods. All of its state lives in the
 * inherited `routerBeanMap`.
 */
@Keep
@ComponentGeneratedAnno
public final class Module_homeRouterGenerated extends ModuleRouterImpl {

    @Override
    public void initMap() {
        // The parent's `initMap` runs before any entries are added. Whatever it sets up in
        // `routerBeanMap` is in place before the puts below.
        super.initMap();

        {
            // Each block builds a fresh `RouterBean` in its own scope, so the local name
            // `routerBean` can be reused without sharing an instance between paths.
            RouterBean routerBean = new RouterBean();
      		routerBean.setDesc("");
      		
      		routerBean.setTargetClass(com.velmetix.egm_home.HomeActivity.class);
      		
      		
      		// An empty list is set rather than leaving the field unset. Every entry in this method
      		// therefore has a non-null interceptor list, whether or not it has interceptors.
      		routerBean.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
      		

            // The path key is the lookup string for this route. The key, not the target class,
            // identifies the entry, so two keys could point at the same class.
            routerBeanMap.put("home/main", routerBean);
        }
		

        {
            RouterBean routerBean = new RouterBean();
      		routerBean.setDesc("");
      		
      		routerBean.setTargetClass(com.velmetix.egm_home.module.draft.DraftAct.class);
      		
      		
      		// The initial capacity of 1 matches the single interceptor added next. Capacity is
      		// only a sizing hint, so adding more entries later would still work.
      		routerBean.setPageInterceptors(new ArrayList<PageInterceptorBean>(1));
      		
            // The list is reached through the getter after the setter, so the interceptor goes
            // into the list this bean holds. The first constructor argument is 0 for every
            // interceptor in this file.
            routerBean.getPageInterceptors().add(new PageInterceptorBean(0,com.welvilio.face.base.interceptor.MbLeftSlideInInterceptor.class));
            

            routerBeanMap.put("home/draft", routerBean);
        }
		

        {
            RouterBean routerBean = new RouterBean();
      		routerBean.setDesc("");
      		
      		routerBean.setTargetClass(com.dordeno.jallarix.app.slide.SlideActivity.class);
      		
      		
      		routerBean.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
      		

            routerBeanMap.put("home/slide", routerBean);
        }
		

        {
            RouterBean routerBean = new RouterBean();
      		routerBean.setDesc("");
      		
      		routerBean.setTargetClass(com.velmetix.egm_home.module.settings.view.SelectLanguageAct.class);
      		
      		
      		routerBean.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
      		

            routerBeanMap.put("home/language", routerBean);
        }
		

        {
            RouterBean routerBean = new RouterBean();
      		routerBean.setDesc("");
      		
      		routerBean.setTargetClass(com.velmetix.egm_home.module.boot.view.BootAct.class);
      		
      		
      		routerBean.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
      		

            routerBeanMap.put("home/boot", routerBean);
        }
		

        {
            RouterBean routerBean = new RouterBean();
      		routerBean.setDesc("");
      		
      		routerBean.setTargetClass(com.velmetix.egm_home.template.TemplateDetailAct.class);
      		
      		
      		// The template detail route has the same single interceptor as the draft and settings
      		// routes. These are the only three routes here with a non-empty list.
      		routerBean.setPageInterceptors(new ArrayList<PageInterceptorBean>(1));
      		
            routerBean.getPageInterceptors().add(new PageInterceptorBean(0,com.welvilio.face.base.interceptor.MbLeftSlideInInterceptor.class));
            

            routerBeanMap.put("home/tmpDetail", routerBean);
        }
		

        {
            RouterBean routerBean = new RouterBean();
      		routerBean.setDesc("");
      		
      		routerBean.setTargetClass(com.velmetix.egm_home.module.settings.view.CommonWebPage.class);
      		
      		
      		routerBean.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
      		

            // Keys added under this host are not limited to one prefix. This route uses "common/",
            // and the recording routes use "voice/".
            routerBeanMap.put("common/web", routerBean);
        }
		

        {
            RouterBean routerBean = new RouterBean();
      		routerBean.setDesc("");
      		
      		routerBean.setTargetClass(com.velmetix.egm_home.voice.VoiceRecordAct.class);
      		
      		
      		routerBean.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
      		

            routerBeanMap.put("voice/record", routerBean);
        }
		

        {
            RouterBean routerBean = new RouterBean();
      		routerBean.setDesc("");
      		
      		routerBean.setTargetClass(com.velmetix.egm_home.module.settings.view.SelectVersionAct.class);
      		
      		
      		routerBean.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
      		

            routerBeanMap.put("home/version", routerBean);
        }
		

        {
            RouterBean routerBean = new RouterBean();
      		routerBean.setDesc("");
      		
      		routerBean.setTargetClass(com.velmetix.egm_home.voice.VoiceTrimAct.class);
      		
      		
      		routerBean.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
      		

            routerBeanMap.put("voice/trim", routerBean);
        }
		

        {
            RouterBean routerBean = new RouterBean();
      		routerBean.setDesc("");
      		
      		routerBean.setTargetClass(com.velmetix.egm_home.voice.VoiceUploadAct.class);
      		
      		
      		routerBean.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
      		

            routerBeanMap.put("voice/upload", routerBean);
        }
		

        {
            RouterBean routerBean = new RouterBean();
      		routerBean.setDesc("");
      		
      		routerBean.setTargetClass(com.velmetix.egm_home.module.settings.view.SettingAct.class);
      		
      		
      		routerBean.setPageInterceptors(new ArrayList<PageInterceptorBean>(1));
      		
            routerBean.getPageInterceptors().add(new PageInterceptorBean(0,com.welvilio.face.base.interceptor.MbLeftSlideInInterceptor.class));
            

            routerBeanMap.put("home/setting", routerBean);
        }
		

        {
            RouterBean routerBean = new RouterBean();
      		routerBean.setDesc("");
      		
      		// The target class here comes from a different package tree than the other routes. It
      		// is still registered the same way, under a "home/" path.
      		routerBean.setTargetClass(com.xy.googlepaylib.activity.PaymentActivity.class);
      		
      		
      		routerBean.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
      		

            routerBeanMap.put("home/billing", routerBean);
        }
		

    }

    @Override
    public String getHost() {
        // The returned constant is the host that every path registered in `initMap` belongs to.
        return "module-home";
    }

}
