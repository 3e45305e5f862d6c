/*
 * An RxJava contract for exporting a workspace's face video: exportFaceVideo emits the resulting
 * File, while task progress, successes and failures arrive on three separate streams that a caller
 * subscribes to alongside it.
 */
package com.velmetix.egm_base.service.engine;

import androidx.annotation.NonNull;

import com.dordeno.jallarix.base.bean.task.TaskFailBean;
import com.dordeno.jallarix.base.bean.task.TaskProgressResult;
import com.dordeno.jallarix.base.bean.task.TaskSuccessBean;
import com.dordeno.mobile.engine.project.IQEWorkSpace;

import java.io.File;

import io.reactivex.Observable;

/**
 * Export of the face video of a workspace: progress, results and failures of the export tasks,
 * the export itself and the name of its file.
 */
public interface LorroVanService {

    @NonNull
    Observable<TaskProgressResult> observeProgress();

    @NonNull
    Observable<TaskSuccessBean<File>> observeSuccesses();

    @NonNull
    Observable<TaskFailBean> observeFailures();

    @NonNull
    Observable<File> exportFaceVideo(@NonNull IQEWorkSpace iqeWorkSpace, int resolution, int start, int length, boolean inStudio);

    /**
     * Takes the workspace with start and width, whereas exportFaceVideo takes resolution, start
     * and length.
     */
    @NonNull
    String getExportFileName(@NonNull IQEWorkSpace iqeWorkSpace, int start, int width);
}
