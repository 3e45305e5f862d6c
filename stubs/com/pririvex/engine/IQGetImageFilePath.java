package com.pririvex.engine;

/** Stand-in for the absent camera engine SDK class IQGetImageFilePath (device camera engine: nothing is captured or rendered): only what the tree uses. */
public interface IQGetImageFilePath {
    String GetFilePath();

    void OnStatus(int status, String path);
}
