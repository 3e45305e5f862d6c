/*
 * Implements HybridService as a thin front. The constructor obtains a HybridExtService from
 * PathCheck.createExtService, and the session, plugin-config, page-creation, page-start,
 * provider-manager and exit calls are forwarded to it unchanged, returning its results. Startup
 * parameters take a different path: addBizStartUpParam hands them to the process-wide
 * H5ParamParser singleton, so they affect every later parseParams call rather than this service's
 * delegate. onRelease adds nothing beyond the base class.
 */
package h5.bridge;

import com.elnerex.mobile.h5api.api.H5StartupParam;
import com.elnerex.mobile.h5api.service.HybridExtService;
import com.elnerex.mobile.h5api.service.HybridService;

import sz.CameraEventDispatcher;
import sz.PageContext;
import sz.PageRequest;
import sz.PanelModel;
import sz.PluginConfig;
import sz.Session;
import webbridge.KeyValueStore;

public class H5HybridService extends H5BaseService implements HybridService {
    public static final String TAG = "H5Service";

    /**
     * Set once by the constructor; every delegating method dereferences it without a null check,
     * so a null value here makes those calls throw.
     */
    public HybridExtService extService;

    public H5HybridService() {
        extService = PathCheck.createExtService();
    }

    //添加session
    @Override
    public boolean addSession(Session session) {
        return extService.addSession(session);
    }

    //添加插件配置
    @Override
    public HybridService addPluginConfig(PluginConfig pluginConfig) {
        extService.addPluginConfig(pluginConfig);
        // Returns this service rather than the delegate's result, so config registrations can be
        // chained.
        return this;
    }

    //添加app启动参数
    @Override
    public void addBizStartUpParam(H5StartupParam param) {
        // The entry is appended after the parser's built-in entries, so parseParams applies it
        // later than them.
        H5ParamParser.getInstance().addParam(param);
    }

    //销毁服务
    @Override
    public boolean exitService() {
        return extService.exitService();
    }

    //移除session
    @Override
    public boolean removeSession(String id) {
        return extService.removeSession(id);
    }

    //获取session
    @Override
    public Session getSession(String guid) {
        return extService.getSession(guid);
    }

    @Override
    public Session getTopSession() {
        return extService.getTopSession();
    }

    //创建页面
    @Override
    public PanelModel createPage(PageRequest pageRequest, PageContext pageContext) {
        return extService.createPage(pageRequest, pageContext);
    }

    @Override
    public PanelModel createPage(PageRequest pageRequest, PageContext pageContext, CameraEventDispatcher cameraEventDispatcher) {
        return extService.createPage(pageRequest, pageContext, cameraEventDispatcher);
    }

    //启动页面
    @Override
    public boolean startPage(PageRequest pageRequest, PageContext pageContext) {
        return extService.startPage(pageRequest, pageContext);
    }

    @Override
    public KeyValueStore getProviderManager() {
        return extService.getProviderManager();
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }
}
