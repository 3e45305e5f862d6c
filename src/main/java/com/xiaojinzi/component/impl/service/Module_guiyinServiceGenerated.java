/*
 * Binds GuiyinService to a SingletonCallable that constructs GuiyinServiceImpl when the module is
 * created, and unbinds it on destroy, under host "module-guiyin".
 */
package com.xiaojinzi.component.impl.service;

import android.app.Application;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.support.SingletonCallable;

import guiyin.GuiyinService;
import guiyinimpl.GuiyinServiceImpl;

/**
 * 生成的实现类,这里是给模块的服务提供者进行分类的实现
 */
@ComponentGeneratedAnno
@Keep
public final class Module_guiyinServiceGenerated extends ModuleServiceImpl {

    public Module_guiyinServiceGenerated() {
        super();
    }

    @Override
    public void onCreate(final Application application) {
        super.onCreate(application);
        // The class and the name "" used here must match the unregister call in onDestroy, or the
        // binding will not be removed.
        ServiceManager.register(GuiyinService.class, "",
            new SingletonCallable<GuiyinServiceImpl>() {
                @Override
                public GuiyinServiceImpl getRaw() {
                    return new GuiyinServiceImpl();
                }
            }
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServiceManager.unregister(GuiyinService.class, "");
    }

    @Override
    public String getHost() {
        return "module-guiyin";
    }

}
