/*
 * Initializes four native algorithm library managers in a fixed order, each with the app context.
 * Each call has its own try block, so a Throwable from one, such as a linking error, never stops
 * the others from running.
 */
package com.dordeno.mobile.component.common;

import android.content.Context;

import com.dordeno.algo.base.bridge.AlgoBridgeManager;
import com.dordeno.algo.base.drive.AlgoDriveManager;
import com.dordeno.algo.base.fastcv.AlgoFastCVManager;
import com.dordeno.algo.base.util.AlgoUtilManager;

public class NativeLibLoader {
    public final static String TAG = "_QESoLibLoader";

    // 各个库的初始化失败均被忽略
    public static void initNativeLibs(Context appContext) {
        try {
            AlgoBridgeManager.init(appContext);
        } catch (Throwable e) {
        }
        try {
            AlgoFastCVManager.init(appContext);
        } catch (Throwable e) {
        }
        try {
            AlgoDriveManager.init(appContext);
        } catch (Throwable e) {
        }
        try {
            AlgoUtilManager.init(appContext);
        } catch (Throwable e) {
        }
    }
}
