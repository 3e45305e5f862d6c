/*
 * Asks the server which models fit the requested algorithms and turns the answer into a list of
 * distinct platforms. The base constructor starts the chain: requestModels, then
 * buildCheckObservable on an io thread, then onCheckResult or onCheckError on the main thread.
 * Those handlers report an event and post the code and platform list to checkListener. cancel
 * stops the chain and drops the listener.
 */
package ai.model.manager;

import com.dordeno.mobile.component.ai.model.AlgItem;
import com.dordeno.mobile.component.ai.model.CheckStatus;
import com.dordeno.mobile.component.ai.model.PlatformCheckListener;
import com.dordeno.mobile.component.common._AIEventReporter;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Req;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Response;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class PlatformCheckController extends BaseModelController {

    /**
     * Receives the result code and platforms; null after cancel.
     */
    public PlatformCheckListener checkListener;

    public PlatformCheckController(List<AlgItem> algItemList,
                                   List<Integer> serverSupportList,
                                   PlatformCheckListener checkListener) {
        // When serverSupportList is given, it narrows each algorithm's platform in the request.
        super(algItemList, serverSupportList);
        this.checkListener = checkListener;
    }

    public static void checkPlatforms(List<AlgoModelV2Response.Item> msg,
                                      ObservableEmitter<CheckStatus> emitter) throws Exception {
        // A null list yields code 1012 with no platforms, unless the emitter is already disposed.
        if (msg == null) {
            if (emitter.isDisposed()) {
                return;
            }
            //msg is empty
            CheckStatus status = new CheckStatus(
                    1012,
                    "msg is empty",
                    null
            );
            //回调
            emitter.onNext(status);
            return;
        }

        //记录平台集合
        List<Integer> platformArray = new ArrayList<>(msg.size());
        // Keeps each platform once, in first-seen order: platforms 2, 1, 2 give [2, 1]. An empty
        // list gives code 0 with an empty platform list.
        for (AlgoModelV2Response.Item model : msg) {
            if (!platformArray.contains(model.modelPlatform)) {
                platformArray.add(model.modelPlatform);
            }
        }
        //回调
        emitter.onNext(new CheckStatus(0, "", platformArray));
    }

    /**
     * Any chain error is reported as 1010 and posted with a null platform list.
     */
    private void onCheckError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        _AIEventReporter.reportAlgPlatCheckFail(
                1010,
                ModelUtils2.describeException(throwable)
        );
        postCheckResult(1010, null);
    }

    private void onCheckResult(CheckStatus status) throws Exception {
        // Code 0 is reported as a success with the platforms; any other code is reported as a
        // failure with its message.
        if (status.errCode == 0) {
            _AIEventReporter.reportAlgPlatCheckSuccess(status.platformList);
        } else {
            _AIEventReporter.reportAlgPlatCheckFail(status.errCode, status.errMsg);
        }
        postCheckResult(status.errCode, status.platformList);
    }

    private void notifyCheckResult(int result, List<Integer> platformList) {
        // Read when the posted runnable runs, so a listener cleared in the meantime is not called.
        PlatformCheckListener listener = checkListener;
        if (listener == null) {
            return;
        }
        listener.onCheckSupportResult(result, platformList);
    }

    /**
     * Results reach onCheckResult and errors reach onCheckError, both on the main thread.
     */
    @Override
    public Disposable createDisposable(AlgoModelV2Req request) {
        return requestModels(request).flatMap(
                models -> buildCheckObservable(models)
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onCheckResult,
                        this::onCheckError
                );
    }

    @Override
    public void cancel() {
        super.cancel();
        checkListener = null;
    }

    /**
     * Runs checkPlatforms on an io thread for one server response.
     */
    public final Observable<CheckStatus> buildCheckObservable(List<AlgoModelV2Response.Item> msg) {
        return Observable.<CheckStatus>create(emitter ->
                checkPlatforms(msg, emitter)
        )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    public final void postCheckResult(
            int result,
            List<Integer> supportPlatform
    ) {
        // Posts nothing when no listener is set; otherwise the result goes through postToMain.
        if (checkListener == null) {
            return;
        }
        postToMain(() -> {
            notifyCheckResult(result, supportPlatform);
        });
    }
}
