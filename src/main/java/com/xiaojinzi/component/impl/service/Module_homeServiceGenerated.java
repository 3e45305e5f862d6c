package com.xiaojinzi.component.impl.service;

import android.app.Application;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.support.SingletonCallable;

import intercept.TodoInterceptor;
import app.todo.TodoInterceptorImpl;

import draft.DraftService;
import app.template4.TemplateServiceImpl;

/**
 * 生成的实现类,这里是给模块的服务提供者进行分类的实现
 */
@ComponentGeneratedAnno
@Keep
public final class Module_homeServiceGenerated extends ModuleServiceImpl {

    public Module_homeServiceGenerated() {
        super();
    }

    @Override
    public void onCreate(final Application application) {
        super.onCreate(application);
        ServiceManager.register(TodoInterceptor.class, "",
            new SingletonCallable<TodoInterceptorImpl>() {
                @Override
                public TodoInterceptorImpl getRaw() {
                    return new TodoInterceptorImpl();
                }
            }
        );
        // DraftService is bound to an implementation class named for templates, so code asking
        // ServiceManager for DraftService receives a TemplateServiceImpl from this factory.
        ServiceManager.register(DraftService.class, "",
            new SingletonCallable<TemplateServiceImpl>() {
                @Override
                public TemplateServiceImpl getRaw() {
                    return new TemplateServiceImpl();
                }
            }
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServiceManager.unregister(TodoInterceptor.class, "");
        ServiceManager.unregister(DraftService.class, "");
    }

    /**
     * ServiceCenter reads this unique host key when it stores and unregisters this module.
     */
    @Override
    public String getHost() {
        return "module-home";
    }

}
