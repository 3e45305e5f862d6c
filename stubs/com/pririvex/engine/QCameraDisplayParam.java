package com.pririvex.engine;

import android.view.SurfaceHolder;

import jallarix.utils.QRect;

/** Stand-in for the absent camera engine SDK class QCameraDisplayParam (device camera engine: nothing is captured or rendered): only what the tree uses. */
public class QCameraDisplayParam {
    public SurfaceHolder sh_only_for_preview;
    public QRect viewPort;
    public int iDeviceVFrameW;
    public int iDeviceVFrameH;
    public int iDVFRotationToView;
}
