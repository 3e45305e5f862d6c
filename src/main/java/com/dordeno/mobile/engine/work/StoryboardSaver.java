package com.dordeno.mobile.engine.work;

import jallarix.engine.storyboard.QStoryboard;

/**
 * saveStoryboard receives a freshly duplicated storyboard.
 */
public interface StoryboardSaver {

    void updateStoryboard(QStoryboard storyboard);

    void saveStoryboard(QStoryboard storyboard, boolean keepHistory);

    @Deprecated
    void release();
}
