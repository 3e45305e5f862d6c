package com.pririvex.engine;

/** Stand-in for the absent camera engine SDK class QCamBgMusicInfoObserver (device camera engine: nothing is captured or rendered): only what the tree uses. */
public interface QCamBgMusicInfoObserver {
    int readCurrentBgMusicInfo(QCamBgMusicInfo info);
}
