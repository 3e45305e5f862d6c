/*
 * Holds an ordered list of H5Param2 entries, each pairing a long parameter name with a short
 * alias, a type and a default, and runs page start-up bundles through them. The singleton's
 * constructor fills the list with the built-in entries from initParams, and addParam appends
 * caller-registered ones after them. parseParams passes the bundle through every entry in list
 * order, with each entry's applyTo result becoming the input of the next, and then sanitizeBundle
 * adjusts the result based on its url. removeParam uses the same list to drop both spellings of
 * one parameter.
 */
package h5.bridge;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.elnerex.mobile.h5api.api.H5Param;
import com.elnerex.mobile.h5api.api.H5StartupParam;

import j00.BundleUtils;
import app.io.UrlUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * H5页面启动参数细粒度控制
 */
public class H5ParamParser {
    public static final String TAG = "H5ParamParser";
    public List<H5Param2> paramList;
    public static H5ParamParser instance;

    public H5ParamParser() {
        if (paramList == null) {
            paramList = new LinkedList<H5Param2>();
            initParams();
        }
    }

    /**
     * Double-checked lazy creation: the outer check skips locking once the instance exists, and
     * the inner one stops two threads that both saw null from each building a parser.
     */
    public static H5ParamParser getInstance() {
        if (instance == null) {
            synchronized (H5ParamParser.class) {
                if (instance == null) {
                    instance = new H5ParamParser();
                }
            }
        }
        return instance;
    }

    /**
     * 外部添加配置
     */
    public final void addParam(H5StartupParam param) {
        // Names are not checked for duplicates; a name registered twice yields two entries, and
        // both are applied in order.
        paramList.add(new H5Param2(param.longName, param.shortName, param.type, param.defaultValue));
    }

    public final void sanitizeBundle(Bundle params) {
        String url = BundleUtils.getString(params, "url");
        Uri parsed = UrlUtils.parse(url);
        String scheme = parsed == null ? null : parsed.getScheme();
        // Returns without changes when the url is absent, UrlUtils.parse gives null, or there is
        // no scheme, as for a bare "index.html".
        if (TextUtils.isEmpty(scheme)) return;
        // Local files keep their settings
        if (TextUtils.equals("file", scheme)) {
            return;
        }
        String host = parsed.getHost();
        if (TextUtils.isEmpty(host)) return;
        UrlUtils.validate(parsed);
        BundleUtils.putBoolean(params, "canPullDown", false);
        BundleUtils.putBoolean(params, "pullRefresh", false);

    }


    /**
     * The order matters: parseParams applies the entries in this sequence, and removeParam stops
     * at the first entry whose long or short name matches.
     */
    public final void initParams() {
        paramList.add(new H5Param2("url", "u", H5Param.ParamType.STRING, ""));
        paramList.add(new H5Param2("defaultTitle", "dt", H5Param.ParamType.STRING, ""));
        paramList.add(new H5Param2("showTitleBar", "st", H5Param.ParamType.BOOLEAN, true));
        paramList.add(new H5Param2("showToolBar", "sb", H5Param.ParamType.BOOLEAN, false));
        paramList.add(new H5Param2("showLoading", "sl", H5Param.ParamType.BOOLEAN, false));
        paramList.add(new H5Param2("closeButtonText", "cb", H5Param.ParamType.STRING, ""));
        paramList.add(new H5Param2("ssoLoginEnabled", "le", H5Param.ParamType.BOOLEAN, true));
        paramList.add(new H5Param2("safePayEnabled", "pe", H5Param.ParamType.BOOLEAN, true));
        paramList.add(new H5Param2("safePayContext", "sc", H5Param.ParamType.STRING, ""));
        paramList.add(new H5Param2("readTitle", "rt", H5Param.ParamType.BOOLEAN, true));
        paramList.add(new H5Param2("bizScenario", "bz", H5Param.ParamType.STRING, ""));
        paramList.add(new H5Param2("antiPhishing", "ap", H5Param.ParamType.BOOLEAN, true));
        paramList.add(new H5Param2("backBehavior", "bb", H5Param.ParamType.STRING, "back"));
        paramList.add(new H5Param2("pullRefresh", "pr", H5Param.ParamType.BOOLEAN, false));
        paramList.add(new H5Param2("CCBPlugin", "cp", H5Param.ParamType.BOOLEAN, false));
        paramList.add(new H5Param2("showProgress", "sp", H5Param.ParamType.BOOLEAN, false));
        paramList.add(new H5Param2("smartToolBar", "tb", H5Param.ParamType.BOOLEAN, false));
        paramList.add(new H5Param2("enableProxy", "ep", H5Param.ParamType.BOOLEAN, false));
        paramList.add(new H5Param2("canPullDown", "pd", H5Param.ParamType.BOOLEAN, true));
        paramList.add(new H5Param2("transparentTitleBar", "ttb", H5Param.ParamType.STRING, ""));
        paramList.add(new H5Param2("titleColor", "tc", H5Param.ParamType.STRING, ""));//颜色值字符串
        paramList.add(new H5Param2("backgroundColor", "bc", H5Param.ParamType.STRING, ""));//背景色 颜色值字符串
        paramList.add(new H5Param2("optionPic", "opc", H5Param.ParamType.STRING, ""));
        paramList.add(new H5Param2("statusBarImmersive", "sbi", H5Param.ParamType.BOOLEAN, false));//状态栏是否沉浸式
        paramList.add(new H5Param2("canRefresh", "cf", H5Param.ParamType.BOOLEAN, false));//是否可刷新
        paramList.add(new H5Param2("isSupportLandscape", "isl", H5Param.ParamType.BOOLEAN, true));//横屏
        paramList.add(new H5Param2("isSupportScreenRotate", "issr", H5Param.ParamType.BOOLEAN, false));//是否支持横竖屏


    }

    /**
     * 遍历所有配置
     *
     * @param params h5 page params
     * @return page params
     */
    public Bundle parseParams(Bundle params, boolean redirect) {
        // A null bundle is returned as null without touching the list.
        if (params == null) {
            return null;
        }
        for (H5Param2 param : paramList) {
            // The variable is reassigned because later entries and sanitizeBundle work on
            // applyTo's return value, not the original reference.
            params = param.applyTo(params, redirect);
        }
        sanitizeBundle(params);
        return params;
    }


    public void removeParam(Bundle params, String paramName) {
        if (params == null || TextUtils.isEmpty(paramName)) {
            return;
        }
        for (H5Param2 param : paramList) {
            String longName = param.getName();
            String shortName = param.getAlias();
            // A match on either spelling removes both keys; for "pd" the bundle loses "pd" and
            // "canPullDown". Only the first matching entry is handled.
            if (paramName.equals(longName) || paramName.equals(shortName)) {
                params.remove(longName);
                params.remove(shortName);
                return;
            }
        }
    }
}
