/*
 * Binds the device module's two services under host "module-device": DeviceInfoService to
 * DeviceUserInfoService, which is also registered for auto init, and DomainMapSource to
 * DomainMapProvider. onDestroy removes the auto-init entry and both bindings, mirroring onCreate.
 */
package com.xiaojinzi.component.impl.service;

import android.app.Application;

import androidx.annotation.Keep;

import app.domain.DomainMapProvider;

import device.DeviceInfoService;
import device.DomainMapSource;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.support.SingletonCallable;

import app.device4.DeviceUserInfoService;

/**
 * 生成的实现类,这里是给模块的服务提供者进行分类的实现
 */
@ComponentGeneratedAnno
@Keep
public final class Module_deviceServiceGenerated extends ModuleServiceImpl {

    public Module_deviceServiceGenerated() {
        super();
    }

    @Override
    public void onCreate(final Application application) {
        super.onCreate(application);
        // As in module-base, registerAutoInit comes before register here, and onDestroy pairs it
        // with unregisterAutoInit on the same class.
        ServiceManager.registerAutoInit(DeviceInfoService.class);
        ServiceManager.register(DeviceInfoService.class, "",
            new SingletonCallable<DeviceUserInfoService>() {
                @Override
                public DeviceUserInfoService getRaw() {
                    return new DeviceUserInfoService();
                }
            }
        );
        ServiceManager.register(DomainMapSource.class, "",
            new SingletonCallable<DomainMapProvider>() {
                @Override
                public DomainMapProvider getRaw() {
                    return new DomainMapProvider();
                }
            }
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServiceManager.unregisterAutoInit(DeviceInfoService.class);
        ServiceManager.unregister(DeviceInfoService.class, "");
        ServiceManager.unregister(DomainMapSource.class, "");
    }

    /**
     * ServiceCenter.register(String) looks this module up by this host string, and
     * register(service) stores the module under it.
     */
    @Override
    public String getHost() {
        return "module-device";
    }

}
