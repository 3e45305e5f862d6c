/*
 * A stateless facade: each method takes the manager's singleton and passes its arguments on
 * unchanged, so results and threading are the manager's.
 */
package com.dordeno.engine.component.template;

import com.dordeno.engine.component.template.model.FromType;
import com.dordeno.engine.component.template.model.XytInfo;
import com.dordeno.engine.component.template.util._XytUtil;

import tellavio.XytSdkManager;

/**
 * Static entry to the xyt template component: lookups, ttid conversions, install, uninstall and
 * root-folder scans, all handed to XytSdkManager.
 */
public final class TellaVio {

    /**
     * The constructor is private, so the class is only used through its static methods.
     */
    private TellaVio() {
    }

    /**
     * Lookups by file path and by ttid go to separate manager queries.
     */
    public static XytInfo getXytInfo(String xytPath) {
        return XytSdkManager.getInstance().queryByPath2(xytPath);
    }

    public static XytInfo getXytInfo(long ttid) {
        return XytSdkManager.getInstance().queryByTtid2(ttid);
    }

    /**
     * The two ttid converters map between the hex string form and the long form through _XytUtil.
     */
    public static long ttidHexStrToLong(String ttid) {
        return _XytUtil.ttidHexStrToLong(ttid);
    }

    public static String ttidLongToHex(long ttid) {
        return _XytUtil.ttidLongToHex(ttid);
    }

    /** Installs one downloaded xyt/zip file. */
    public static void install(String xytZipPath, XytInstallListener listener) {
        // Every single-file install is tagged FromType.SDCard.
        XytSdkManager.getInstance().install(xytZipPath, FromType.SDCard, listener);
    }

    public static void unInstall(long ttid, XytInstallListener listener) {
        XytSdkManager.getInstance().uninstall(ttid, listener);
    }

    /** Scans a template root folder on storage and installs what is not in the db yet. */
    public static void scanTemplateRoot(String templateRootFolder, XytInstallListener listener) {
        XytSdkManager.getInstance().installFromSdCard(templateRootFolder, listener);
    }
}
