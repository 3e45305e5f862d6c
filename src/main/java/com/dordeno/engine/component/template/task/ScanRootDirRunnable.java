/*
 * Recursively walks a filesystem template directory and collects zip files unconditionally. It
 * collects .xyt files only when TellaVio has no record for their absolute path. It then passes the
 * list, with the caller's FromType and listener, to XytSdkManager.installAll. Paths that
 * XytConstant flags as macOS artifacts are skipped, along with everything beneath them.
 */
package com.dordeno.engine.component.template.task;

import com.dordeno.engine.component.template.XytInstallListener;
import com.dordeno.engine.component.template.TellaVio;
import tellavio.XytSdkManager;
import com.dordeno.engine.component.template.constants.XytConstant;
import com.dordeno.engine.component.template.model.FromType;
import com.dordeno.engine.component.template.util._XytFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScanRootDirRunnable implements Runnable {
    private static final String TAG = "ScanRootDirRunnable";
    private String templateRootDir;
    private List<String> xytList = new ArrayList<>();
    private FromType mFromType;
    private XytInstallListener listener;

    public ScanRootDirRunnable(String templateDirPath, FromType fromType, XytInstallListener listener) {
        templateRootDir = templateDirPath;
        mFromType = fromType;
        this.listener = listener;
    }

    /**
     * A path counts as already installed when getXytInfo returns a non-null record for that exact
     * absolute path.
     */
    private boolean isXytExistInDB(String xytPath) {
        return TellaVio.getXytInfo(xytPath) != null;
    }

    private void scanDir(String dirPath) {
        File tplDir = new File(dirPath);
        // A missing root, or a root that is not a directory, leaves the list empty, but run still
        // calls installAll.
        if (!tplDir.exists() || !tplDir.isDirectory()) {
            return;
        }
        File[] templateFiles = tplDir.listFiles();
        if (templateFiles == null) {
            return;
        }
        for (File item : templateFiles) {
            if (XytConstant.isFilePathContainsMacOs(item.getAbsolutePath())) {//过滤mac的半路坑
                continue;
            }
            if (item.isDirectory()) {
                scanDir(item.getAbsolutePath());
            } else if (_XytFileUtil.isZipFile(item)) {
                xytList.add(item.getAbsolutePath());
            } else if (_XytFileUtil.isXytFile(item)) {
                // Unlike zips, an .xyt that is already recorded is not handed over again.
                if (!isXytExistInDB(item.getAbsolutePath())) {
                    xytList.add(item.getAbsolutePath());
                }
            }
        }
    }

    @Override
    public void run() {
        // The trailing separator is written back into the field, so a second run on the same
        // instance does not append another one.
        if (!templateRootDir.endsWith(File.separator)) {
            templateRootDir = templateRootDir + File.separator;
        }
        scanDir(templateRootDir);
        XytSdkManager.getInstance().installAll(xytList, mFromType, listener);
    }

}
