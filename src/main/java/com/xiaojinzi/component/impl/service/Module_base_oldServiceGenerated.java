/*
 * Registers three services of the older base module with ServiceManager on create and removes them
 * on destroy, under host "module-base-old". Each binding uses a SingletonCallable factory and the
 * name "", and onDestroy lists the same three classes.
 */
package com.xiaojinzi.component.impl.service;

import android.app.Application;

import androidx.annotation.Keep;

import app.service.CountryCodeService;
import app.service.LorroVanServiceImpl;

import com.velmetix.egm_base.service.ActivityLifecycleService;
import com.velmetix.egm_base.service.engine.LorroVanService;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.support.SingletonCallable;

import country.CountryCodeProvider;
import app.service.ActivityLifecycleServiceImpl;

/**
 * 生成的实现类,这里是给模块的服务提供者进行分类的实现
 */
@ComponentGeneratedAnno
@Keep
public final class Module_base_oldServiceGenerated extends ModuleServiceImpl {

    public Module_base_oldServiceGenerated() {
        super();
    }

    /**
     * The application parameter is final so the anonymous factory for ActivityLifecycleService can
     * capture it. That factory passes it to the implementation's constructor when getRaw runs.
     */
    @Override
    public void onCreate(final Application application) {
        super.onCreate(application);
        ServiceManager.register(LorroVanService.class, "",
            new SingletonCallable<LorroVanServiceImpl>() {
                @Override
                public LorroVanServiceImpl getRaw() {
                    return new LorroVanServiceImpl();
                }
            }
        );
        ServiceManager.register(CountryCodeProvider.class, "",
            new SingletonCallable<CountryCodeService>() {
                @Override
                public CountryCodeService getRaw() {
                    return new CountryCodeService();
                }
            }
        );
        ServiceManager.register(ActivityLifecycleService.class, "",
            new SingletonCallable<ActivityLifecycleServiceImpl>() {
                @Override
                public ActivityLifecycleServiceImpl getRaw() {
                    return new ActivityLifecycleServiceImpl(application);
                }
            }
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServiceManager.unregister(LorroVanService.class, "");
        ServiceManager.unregister(CountryCodeProvider.class, "");
        ServiceManager.unregister(ActivityLifecycleService.class, "");
    }

    /**
     * This must differ from "module-base", or ServiceCenter would treat the two modules as one
     * host and keep only the first one registered.
     */
    @Override
    public String getHost() {
        return "module-base-old";
    }

}
