/*
 * Adds the develop module's own services and, when FeatureEnabledCondition matches, decorators
 * that wrap three services bound elsewhere, all under host "module-develop". Each decorator is
 * registered with a fixed key string and priority 0, and its get wraps the target it receives:
 * PrefsStore in SpServiceDecorator, AppSettings in DevelopImplISystemService, and AppConfigService
 * in AppConfigDecorator. module-base binds the services these decorators target. onDestroy removes
 * the decorators by the same key strings, and removes the three plain services by class and "".
 */
package com.xiaojinzi.component.impl.service;

import android.app.Application;

import androidx.annotation.Keep;

import location.FusedLocationCallbacks;

import com.welvilio.face.base.service.common.MdDevelopService;
import com.welvilio.face.base.service.vcm.AppConfigService;
import com.welvilio.face.develop.service.DevelopImplISystemService;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.support.ConditionCache;
import com.xiaojinzi.component.support.DecoratorCallable;
import com.xiaojinzi.component.support.SingletonCallable;

import app.service3.SpServiceDecorator;
import app.service3.DevelopServiceImpl;
import app.service3.AppConfigDecorator;
import develop.FusedLocationCallbackStub;
import app.service3.RxDelayInjector;

import app.common2.FeatureEnabledCondition;

import app.service.registry.PrefsStore;
import app.service.registry.AppSettings;
import app.service.registry.ReservedMarker;

/**
 * 生成的实现类,这里是给模块的服务提供者进行分类的实现
 */
@ComponentGeneratedAnno
@Keep
public final class Module_developServiceGenerated extends ModuleServiceImpl {

    public Module_developServiceGenerated() {
        super();
    }

    @Override
    public void onCreate(final Application application) {
        super.onCreate(application);
        // ConditionCache is queried once per decorator, so each of the three registrations depends
        // on what the condition returns at that moment. When matches returns false, the decorator
        // under that check is not registered.
        if (ConditionCache.getByClass(FeatureEnabledCondition.class).matches()) {
            ServiceManager.registerDecorator(PrefsStore.class, "2ba43710-5757-418a-a376-e948bacc572e",
                new DecoratorCallable<PrefsStore>() {
                    @Override
                    public PrefsStore get(PrefsStore target) {
                        return new SpServiceDecorator(target);
                    }

                    @Override
                    public int priority() {
                        // All three decorators here use priority 0. Any ordering among decorators
                        // on the same service is left to ServiceManager.
                        return 0;
                    }
                }
            );
        }
        if (ConditionCache.getByClass(FeatureEnabledCondition.class).matches()) {
            ServiceManager.registerDecorator(AppSettings.class, "b194233a-60f2-4b1a-8337-b3a069bfe414",
                new DecoratorCallable<AppSettings>() {
                    @Override
                    public AppSettings get(AppSettings target) {
                        return new DevelopImplISystemService(target);
                    }

                    @Override
                    public int priority() {
                        return 0;
                    }
                }
            );
        }
        if (ConditionCache.getByClass(FeatureEnabledCondition.class).matches()) {
            ServiceManager.registerDecorator(AppConfigService.class, "332bd0a7-e4d3-423d-a49a-41696262cefc",
                new DecoratorCallable<AppConfigService>() {
                    @Override
                    public AppConfigService get(AppConfigService target) {
                        return new AppConfigDecorator(target);
                    }

                    @Override
                    public int priority() {
                        return 0;
                    }
                }
            );
        }
        ServiceManager.register(MdDevelopService.class, "",
            new SingletonCallable<DevelopServiceImpl>() {
                @Override
                public DevelopServiceImpl getRaw() {
                    return new DevelopServiceImpl();
                }
            }
        );
        // ReservedMarker is bound to RxDelayInjector, and FusedLocationCallbacks below is bound to
        // FusedLocationCallbackStub. Like MdDevelopService, both are registered without any
        // condition.
        ServiceManager.register(ReservedMarker.class, "",
            new SingletonCallable<RxDelayInjector>() {
                @Override
                public RxDelayInjector getRaw() {
                    return new RxDelayInjector();
                }
            }
        );
        ServiceManager.register(FusedLocationCallbacks.class, "",
            new SingletonCallable<FusedLocationCallbackStub>() {
                @Override
                public FusedLocationCallbackStub getRaw() {
                    return new FusedLocationCallbackStub();
                }
            }
        );
    }

    /**
     * Decorators are unregistered without rechecking FeatureEnabledCondition, so these calls run
     * even if onCreate skipped the registration. The key strings must match the ones in onCreate
     * character for character, or an unregister call will not refer to the same entry.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ServiceManager.unregisterDecorator(PrefsStore.class,
            "2ba43710-5757-418a-a376-e948bacc572e");
        ServiceManager.unregisterDecorator(AppSettings.class,
            "b194233a-60f2-4b1a-8337-b3a069bfe414");
        ServiceManager.unregisterDecorator(AppConfigService.class,
            "332bd0a7-e4d3-423d-a49a-41696262cefc");
        ServiceManager.unregister(MdDevelopService.class, "");
        ServiceManager.unregister(ReservedMarker.class, "");
        ServiceManager.unregister(FusedLocationCallbacks.class, "");
    }

    @Override
    public String getHost() {
        return "module-develop";
    }

}
