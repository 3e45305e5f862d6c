/*
 * Registers the editor module's five services with ServiceManager when it is created and removes
 * them when it is destroyed, under host "module-editor". Every binding is a SingletonCallable
 * factory keyed by interface class and the name "". onDestroy names the same five classes in the
 * same order.
 */
package com.xiaojinzi.component.impl.service;

import android.app.Application;

import androidx.annotation.Keep;

import com.velmetix.egm_editor.tab.canvas.datasource.CanvasDataSource;
import com.velmetix.egm_editor.tab.canvas.datasource.CanvasDataSourceImpl;
import com.welvilio.face.base.service.edit.MeEditService;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.support.SingletonCallable;

import app.clip4.ClipService;
import app.clip4.OperationHost;

import edit.ClipServiceImpl;
import app.edit.MeEditServiceImpl;
import app.edit.ClipUserDataStore;
import edit.OperationHostImpl;

import app.storyboard.CanvasParamStore;

/**
 * 生成的实现类,这里是给模块的服务提供者进行分类的实现
 */
@ComponentGeneratedAnno
@Keep
public final class Module_editorServiceGenerated extends ModuleServiceImpl {

    public Module_editorServiceGenerated() {
        super();
    }

    /**
     * No factory here needs the application; each getRaw calls a no-argument constructor.
     */
    @Override
    public void onCreate(final Application application) {
        super.onCreate(application);
        ServiceManager.register(OperationHost.class, "",
            new SingletonCallable<OperationHostImpl>() {
                @Override
                public OperationHostImpl getRaw() {
                    return new OperationHostImpl();
                }
            }
        );
        ServiceManager.register(ClipService.class, "",
            new SingletonCallable<ClipServiceImpl>() {
                @Override
                public ClipServiceImpl getRaw() {
                    return new ClipServiceImpl();
                }
            }
        );
        ServiceManager.register(CanvasDataSource.class, "",
            new SingletonCallable<CanvasDataSourceImpl>() {
                @Override
                public CanvasDataSourceImpl getRaw() {
                    return new CanvasDataSourceImpl();
                }
            }
        );
        // CanvasParamStore is served by ClipUserDataStore, a class from the edit package rather
        // than the storyboard package that declares the interface.
        ServiceManager.register(CanvasParamStore.class, "",
            new SingletonCallable<ClipUserDataStore>() {
                @Override
                public ClipUserDataStore getRaw() {
                    return new ClipUserDataStore();
                }
            }
        );
        ServiceManager.register(MeEditService.class, "",
            new SingletonCallable<MeEditServiceImpl>() {
                @Override
                public MeEditServiceImpl getRaw() {
                    return new MeEditServiceImpl();
                }
            }
        );
    }

    /**
     * If a service is added to onCreate without a matching unregister here, it stays bound after
     * ServiceCenter unregisters this module.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ServiceManager.unregister(OperationHost.class, "");
        ServiceManager.unregister(ClipService.class, "");
        ServiceManager.unregister(CanvasDataSource.class, "");
        ServiceManager.unregister(CanvasParamStore.class, "");
        ServiceManager.unregister(MeEditService.class, "");
    }

    /**
     * This host string is the map key in ServiceCenter, so changing it changes how
     * register(String) and unregister(String) find this module.
     */
    @Override
    public String getHost() {
        return "module-editor";
    }

}
