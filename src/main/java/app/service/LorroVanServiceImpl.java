/*
 * Provides the export service bound by ServiceAnno. exportFaceVideo returns a cold Observable
 * whose subscribe step runs checkExportDuration against the workspace storyboard. That check
 * signals an error when the storyboard is longer than the limit.
 */
package app.service;

import androidx.annotation.NonNull;

import com.velmetix.egm_base.service.engine.LorroVanService;
import com.dordeno.mobile.engine.project.IQEWorkSpace;
import com.dordeno.jallarix.base.bean.task.TaskFailBean;
import com.dordeno.jallarix.base.bean.task.TaskProgressResult;
import com.dordeno.jallarix.base.bean.task.TaskSuccessBean;
import com.xiaojinzi.component.anno.ServiceAnno;

import java.io.File;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

@ServiceAnno(LorroVanService.class)
public class LorroVanServiceImpl implements LorroVanService {

    @Override
    @NonNull
    public Observable<TaskProgressResult> observeProgress() {
        return null;
    }

    @Override
    @NonNull
    public Observable<TaskSuccessBean<File>> observeSuccesses() {
        return null;
    }

    @Override
    @NonNull
    public Observable<TaskFailBean> observeFailures() {
        return null;
    }

    @NonNull
    @Override
    public Observable<File> exportFaceVideo(@NonNull IQEWorkSpace iqeWorkSpace, int resolution, int start, int length, boolean inStudio) {

        // Guarding even with @NonNull turns a null workspace into an error delivered to
        // subscribers, instead of a throw at call time.
        if (iqeWorkSpace == null) {
            return Observable.error(new NullPointerException("iqeWorkSpace is null"));
        }
        // Observable.create defers the work until subscription, so the duration check runs again
        // for each subscriber.
        return Observable.create(emitter -> {
            checkExportDuration(iqeWorkSpace, emitter);
        });
    }

    @NonNull
    @Override
    public String getExportFileName(@NonNull IQEWorkSpace iqeWorkSpace, int start, int width) {
        return null;
    }

    // 导出时长超过 30 分钟时报错
    public static void checkExportDuration(@NonNull IQEWorkSpace iqeWorkSpace, ObservableEmitter<File> emitter) throws Exception {
        // A disposed emitter gets no onError, so a subscriber that has already left is not
        // signalled.
        if (emitter.isDisposed()) {
            return;
        }
        // The comparison is strict: a storyboard of 1800000 passes, while 1800001 produces a
        // LorroVan2LongException.
        if (iqeWorkSpace.getStoryboard().getDuration() > 1800000) {
            emitter.onError(new LorroVan2LongException());
        }
    }
}
