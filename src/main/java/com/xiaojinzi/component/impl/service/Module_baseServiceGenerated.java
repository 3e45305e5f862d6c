/*
 * Registers the base module's service implementations with ServiceManager when the module is
 * created, and removes them when it is destroyed, under host "module-base". onCreate binds each
 * service interface, under the name "", to a SingletonCallable whose getRaw builds the
 * implementation. onDestroy undoes the same bindings in the same order. Three interfaces are also
 * passed to registerAutoInit before they are registered, and each has a matching
 * unregisterAutoInit in onDestroy. A binding added to one method needs its twin in the other, with
 * the same class and name, or it stays behind after the module is torn down.
 */
package com.xiaojinzi.component.impl.service;

import impl.ActivityLifecycleProviderImpl;
import impl.AppSettingsImpl;
import impl.ClipboardAccessImpl;
import impl.PrefsStoreImpl;
import impl.SystemEventServiceImpl;

import android.app.Application;

import androidx.annotation.Keep;

import com.welvilio.face.base.service.common.IDownloadService;
import com.welvilio.face.base.service.common.ISystemEventService;
import com.welvilio.face.base.service.common.NetworkServiceImpl;
import com.welvilio.face.base.service.common.impl.MbDownloadServiceImpl;
import com.welvilio.face.base.service.vcm.AppConfigService;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.support.SingletonCallable;

import app.config.AppConfigServiceImpl;

import startupapi.StartupTimerApi;

import app.service.registry.DbCommonServiceImpl;
import app.service.registry.ActivityLifecycleProvider;
import app.service.registry.AppThemeService;
import app.service.registry.AppThemeServiceImpl;
import app.service.registry.ClipboardAccess;
import app.service.registry.KeyValueSource;
import app.service.registry.LaunchState;
import app.service.registry.PrefsStore;
import app.service.registry.AppSettings;

import app.startup.StartupTimer;

import app.service2.CameraLaunchService;
import app.service2.PlaceHolderEmitterImpl;

/**
 * 生成的实现类,这里是给模块的服务提供者进行分类的实现
 */
@ComponentGeneratedAnno
@Keep
public final class Module_baseServiceGenerated extends ModuleServiceImpl {

    public Module_baseServiceGenerated() {
        super();
    }

    /**
     * Calls the empty base onCreate first and then registers; no factory here uses the application
     * argument. Each getRaw constructs a fresh object whenever it is called, so how many instances
     * exist is up to SingletonCallable.
     */
    @Override
    public void onCreate(final Application application) {
        super.onCreate(application);
        // registerAutoInit for ISystemEventService comes right before its register call, and
        // onDestroy pairs unregisterAutoInit with unregister for the same class.
        ServiceManager.registerAutoInit(ISystemEventService.class);
        ServiceManager.register(ISystemEventService.class, "",
            new SingletonCallable<SystemEventServiceImpl>() {
                @Override
                public SystemEventServiceImpl getRaw() {
                    return new SystemEventServiceImpl();
                }
            }
        );
        ServiceManager.register(ActivityLifecycleProvider.class, "",
            new SingletonCallable<ActivityLifecycleProviderImpl>() {
                @Override
                public ActivityLifecycleProviderImpl getRaw() {
                    return new ActivityLifecycleProviderImpl();
                }
            }
        );
        ServiceManager.register(ClipboardAccess.class, "",
            new SingletonCallable<ClipboardAccessImpl>() {
                @Override
                public ClipboardAccessImpl getRaw() {
                    return new ClipboardAccessImpl();
                }
            }
        );

        ServiceManager.register(StartupTimerApi.class, "",
            new SingletonCallable<StartupTimer>() {
                @Override
                public StartupTimer getRaw() {
                    return new StartupTimer();
                }
            }
        );

        // CameraLaunchService is bound to PlaceHolderEmitterImpl, so code that asks ServiceManager
        // for CameraLaunchService receives the object this factory builds.
        ServiceManager.register(CameraLaunchService.class, "",
            new SingletonCallable<PlaceHolderEmitterImpl>() {
                @Override
                public PlaceHolderEmitterImpl getRaw() {
                    return new PlaceHolderEmitterImpl();
                }
            }
        );

        ServiceManager.register(AppThemeService.class, "",
            new SingletonCallable<AppThemeServiceImpl>() {
                @Override
                public AppThemeServiceImpl getRaw() {
                    return new AppThemeServiceImpl();
                }
            }
        );
        ServiceManager.registerAutoInit(LaunchState.class);
        // LaunchState is served by NetworkServiceImpl from the common service package. Like
        // ISystemEventService, it is also registered for auto init.
        ServiceManager.register(LaunchState.class, "",
            new SingletonCallable<NetworkServiceImpl>() {
                @Override
                public NetworkServiceImpl getRaw() {
                    return new NetworkServiceImpl();
                }
            }
        );
        ServiceManager.register(IDownloadService.class, "",
            new SingletonCallable<MbDownloadServiceImpl>() {
                @Override
                public MbDownloadServiceImpl getRaw() {
                    return new MbDownloadServiceImpl();
                }
            }
        );

        ServiceManager.register(AppSettings.class, "",
            new SingletonCallable<AppSettingsImpl>() {
                @Override
                public AppSettingsImpl getRaw() {
                    return new AppSettingsImpl();
                }
            }
        );
        ServiceManager.register(PrefsStore.class, "",
            new SingletonCallable<PrefsStoreImpl>() {
                @Override
                public PrefsStoreImpl getRaw() {
                    return new PrefsStoreImpl();
                }
            }
        );
        // KeyValueSource resolves to DbCommonServiceImpl. PrefsStore and AppSettings, bound just
        // above, are two of the services that module-develop can register decorators for.
        ServiceManager.register(KeyValueSource.class, "",
            new SingletonCallable<DbCommonServiceImpl>() {
                @Override
                public DbCommonServiceImpl getRaw() {
                    return new DbCommonServiceImpl();
                }
            }
        );

        // AppConfigService is the third auto-init service here. module-develop may also register a
        // decorator for it, whose get wraps the target it is given.
        ServiceManager.registerAutoInit(AppConfigService.class);
        ServiceManager.register(AppConfigService.class, "",
            new SingletonCallable<AppConfigServiceImpl>() {
                @Override
                public AppConfigServiceImpl getRaw() {
                    return new AppConfigServiceImpl();
                }
            }
        );
    }

    /**
     * Removes exactly what onCreate added, using the same classes and the "" name. The auto-init
     * entries are dropped just before their matching unregister calls.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ServiceManager.unregisterAutoInit(ISystemEventService.class);
        ServiceManager.unregister(ISystemEventService.class, "");
        ServiceManager.unregister(ActivityLifecycleProvider.class, "");
        ServiceManager.unregister(ClipboardAccess.class, "");
        ServiceManager.unregister(StartupTimerApi.class, "");
        ServiceManager.unregister(CameraLaunchService.class, "");
        ServiceManager.unregister(AppThemeService.class, "");
        ServiceManager.unregisterAutoInit(LaunchState.class);
        ServiceManager.unregister(LaunchState.class, "");
        ServiceManager.unregister(IDownloadService.class, "");
        ServiceManager.unregister(AppSettings.class, "");
        ServiceManager.unregister(PrefsStore.class, "");
        ServiceManager.unregister(KeyValueSource.class, "");
        ServiceManager.unregisterAutoInit(AppConfigService.class);
        ServiceManager.unregister(AppConfigService.class, "");
    }

    /**
     * ServiceCenter stores this module under this key in its map. The key must not collide with
     * another module's, because ServiceCenter ignores a second register call for a host it already
     * holds.
     */
    @Override
    public String getHost() {
        return "module-base";
    }

}
