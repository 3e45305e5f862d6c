package com.pririvex.engine;

/** Stand-in for the absent camera engine SDK class QCameraExportParam (device camera engine: nothing is captured or rendered): only what the tree uses. */
public class QCameraExportParam {
    public String exportFilePath;
    public int videoCodecType;
}
