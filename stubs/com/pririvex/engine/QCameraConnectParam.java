package com.pririvex.engine;

import android.content.Context;
import android.view.SurfaceHolder;

import jallarix.engine.base.IQFontFinder;
import jallarix.engine.base.IQTemplateAdapter;

/** Stand-in for the absent camera engine SDK class QCameraConnectParam (device camera engine: nothing is captured or rendered): only what the tree uses. */
public class QCameraConnectParam {
    public int iCameraID = -1;
    public SurfaceHolder sh_only_for_connect;
    public Context appCtx;
    public String FDDataFile;
    public int FDInterval;
    public int FDMode;
    public IQTemplateAdapter templateAdapter;
    public IQFontFinder fontFindingAdapter;
}
