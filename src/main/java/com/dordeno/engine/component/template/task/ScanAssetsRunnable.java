package com.dordeno.engine.component.template.task;

import android.content.res.AssetManager;

import com.dordeno.engine.component.template.XytInstallListener;
import tellavio.XytSdkManager;
import com.dordeno.engine.component.template.model.FromType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ScanAssetsRunnable implements Runnable {
    private static final String TAG = "ScanAssetsRunnable";
    private final AssetManager assets;
    private final String relativeRoot;
    /**
     * Filled by scan and read by run, so the instance holds state from a single run.
     */
    private final List<String> xytList = new ArrayList<>();
    private final XytInstallListener listener;

    public ScanAssetsRunnable(AssetManager assets, String relativeRoot, XytInstallListener listener) {
        this.assets = assets;
        this.relativeRoot = relativeRoot;
        this.listener = listener;
    }

    /**
     * A child that does not match the pattern is treated as a directory and listed again; a plain
     * file lists as empty, which ends the recursion.
     */
    private void scan(String dir) throws IOException {
        String[] children = assets.list(dir);
        if (children == null || children.length == 0) {
            return;
        }
        for (String child : children) {
            if (child.startsWith("0x") && child.endsWith(".xyt")) {
                //未解压前的assets资源
                xytList.add("assets_android://" + dir + "/" + child);
            } else {
                scan(dir + "/" + child);
            }
        }
    }

    @Override
    public void run() {
        try {
            // An IOException stops the walk partway, but installAll still runs with whatever was
            // collected before the failure.
            scan(relativeRoot);
        } catch (IOException e) {
            e.printStackTrace();
        }
        XytSdkManager.getInstance().installAll(xytList, FromType.DEV, listener);
    }
}
