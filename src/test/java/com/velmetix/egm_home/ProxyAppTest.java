/*
 * Checks, inside the Robolectric application, that the Application is ProxyApp and that its start
 * bound each service interface to the expected implementation. It also checks that app and
 * startup-timer initialisation have finished and that the key-value store works.
 */
package com.velmetix.egm_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvilio.face.base.service.vcm.AppConfigService;
import com.xiaojinzi.component.impl.service.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppConfigServiceImpl;
import app.service.CountryCodeService;
import app.template4.TemplateServiceImpl;
import app.todo.TodoInterceptorImpl;
import country.CountryCodeProvider;
import draft.DraftService;
import intercept.TodoInterceptor;
import app.device4.DeviceUserInfoService;
import app.service.registry.KeyValueSource;
import app.service.registry.ServiceLocator;
import io.reactivex.schedulers.Schedulers;
import startupapi.StartupTimerApi;

/**
 * Job 2: the Application's start registers the modules' service tables, so the services the code
 * asks for resolve to the tables' implementations; the key-value database behind them works.
 */
@RunWith(RobolectricTestRunner.class)
public class ProxyAppTest {

    @Test
    public void startRegistersTheModuleServices() {
        // Robolectric creates the Application named in the manifest, so this checks the manifest's
        // choice as well.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ProxyApp);
        assertTrue(ServiceManager.get(AppConfigService.class) instanceof AppConfigServiceImpl);
        assertTrue(ServiceLocator.INSTANCE.getDeviceUserService() instanceof DeviceUserInfoService);
        assertTrue(ServiceLocator.INSTANCE.appInitService().isInitialized());
        assertTrue(ServiceManager.requiredGet(StartupTimerApi.class).isDone());
        assertTrue(ServiceManager.get(DraftService.class) instanceof TemplateServiceImpl);
        assertTrue(ServiceManager.get(TodoInterceptor.class) instanceof TodoInterceptorImpl);
        assertTrue(ServiceManager.get(CountryCodeProvider.class) instanceof CountryCodeService);

        KeyValueSource store = ServiceLocator.INSTANCE.getDatabaseService();
        // The write runs on the io scheduler and blockingAwait waits for it, so the read below
        // sees the stored value.
        store.observeValue("greeting", "hello").subscribeOn(Schedulers.io()).blockingAwait();
        assertEquals("hello", store.getString("greeting", "none").subscribeOn(Schedulers.io()).blockingGet().get());
        // An absent key yields the default passed in.
        assertEquals("none", store.getString("missing", "none").subscribeOn(Schedulers.io()).blockingGet().get());
    }

    /** The app as installed here is the full variant, not the lite package: its version type reads as such. */
    @Test
    public void startsAsTheFullVariant() {
        assertEquals(app.media.AccountManager.TYPE_FULL, app.media.AccountManager.getInstance().getVersionType());
    }
}
