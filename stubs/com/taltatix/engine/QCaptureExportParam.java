package com.taltatix.engine;

/** Stand-in for the absent capture engine SDK class QCaptureExportParam (device camera engine): only what the tree uses. */
public class QCaptureExportParam {
}
