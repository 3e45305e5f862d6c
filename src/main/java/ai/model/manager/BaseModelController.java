/*
 * Base for controllers that ask the server which AI models fit this device. The constructor builds
 * an AlgoModelV2Req from device data and the requested algorithm items. It passes that request to
 * the subclass's createDisposable to start the async work, and keeps the returned Disposable plus
 * a main-looper Handler. requestModels turns a request into the server's item list, and postToMain
 * delivers work on the main thread. cancel disposes the work and drops both fields, after which
 * isTaskDisposed reports true and postToMain does nothing.
 */
package ai.model.manager;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.dordeno.mobile.component.ai.model.AlgItem;
import com.dordeno.mobile.component.ai.model.IModelDLController;
import com.dordeno.mobile.component.common.AIHelper;
import com.dordeno.mobile.component.common._QModelManager;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Req;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Response;

import java.util.ArrayList;
import java.util.List;

import app.support.SupportRequestBuilder;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

public abstract class BaseModelController implements IModelDLController {

    /**
     * Running request chain; null until createDisposable returns and again after cancel.
     */
    public Disposable disposable;
    public Handler handler;

    public BaseModelController(List<AlgItem> algItemList, List<Integer> platformList) {
        // createDisposable runs inside this superclass constructor, before any subclass
        // constructor body assigns its own fields.
        disposable = createDisposable(buildRequest(algItemList, platformList));
        // Assigned only after createDisposable returns, which is one reason postToMain checks it
        // for null.
        handler = new Handler(Looper.getMainLooper());
    }

    public final AlgoModelV2Req buildRequest(List<AlgItem> algItemList, List<Integer> serverSupportList) {
        AlgoModelV2Req request = new AlgoModelV2Req();
        request.cpuName = DeviceInfo.getHardware();
        request.gpuName = DeviceInfo.getGpuRenderer();
        request.phoneModel = DeviceInfo.getModel();
        request.osVersion = String.valueOf(Build.VERSION.SDK_INT);

        // 获取当前支持的所有AI类型
        if (algItemList == null || algItemList.isEmpty()) {
            // A null list is replaced with a new one, while an empty list passed in is filled in
            // place; either way it gets one AlgItem per type from AIHelper.getAlgoList().
            algItemList = (algItemList == null) ? new ArrayList<>() : algItemList;
            for (int algoType : AIHelper.getAlgoList()) {
                algItemList.add(new AlgItem(algoType));
            }
        }

        for (AlgItem item : algItemList) {
            AlgoModelV2Req.AlgoData algoData = new AlgoModelV2Req.AlgoData();
            algoData.algoType = item.getAiType();
            int moduleAlgoType = AIHelper.getType(algoData.algoType);
            // With no server list the platform comes from the local support check alone; otherwise
            // the server's platform list is passed along as well.
            if (serverSupportList == null) {
                algoData.platform = _QModelManager.getSupportPlatform(moduleAlgoType);
            } else {
                algoData.platform = _QModelManager.getSupportPlatform(moduleAlgoType, serverSupportList);
            }
            algoData.modelAccuracy = item.getAccuracyType();
            algoData.algoSupportVer = ModelUtils.getAlgoSupportVersion2(moduleAlgoType);
            request.typeList.add(algoData);
        }
        return request;
    }

    public abstract Disposable createDisposable(AlgoModelV2Req request);

    /**
     * 取消检查
     */
    @Override
    public void cancel() {
        // Disposes only a live chain, then clears every pending handler message, since a null
        // token matches all of them.
        if (!isTaskDisposed()) {
            disposable.dispose();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Nulling both fields makes isTaskDisposed true and postToMain a no-op for the rest of
        // this object's life.
        disposable = null;
        handler = null;
    }

    public final boolean isTaskDisposed() {
        return disposable == null || disposable.isDisposed();
    }

    /**
     * 请求获取模型列表
     *
     * @param serverRequest 服务请求
     */
    public final Observable<List<AlgoModelV2Response.Item>> requestModels(
            AlgoModelV2Req serverRequest
    ) {
        // The request becomes the server query, its response is reduced to the data list, and
        // downstream stages run on an io thread; a null data list makes RxJava's map signal an
        // error instead of passing null on.
        return Observable.just(serverRequest)
                .flatMap(SupportRequestBuilder::queryAlgoModelV2)
                .map(BaseModelController::extractItems)
                .observeOn(Schedulers.io());
    }

    public static List<AlgoModelV2Response.Item> extractItems(AlgoModelV2Response response) throws Exception {
        return response.data;
    }

    public final void postToMain(Runnable action) {
        // Silently drops the action after cancel or when the action is null.
        if (handler != null && action != null) {
            handler.post(action);
        }
    }
}
