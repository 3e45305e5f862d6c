/*
 * Final subscriber of the info stream. It forwards the package-to-templates map, with the
 * ResultType of the grouped-template result, to the listener held by InfoListListener. A stream
 * failure is reported as code -999 with the text "onError" after its stack trace is printed.
 */
package app.template;

import com.dordeno.mobile.template.listener.TemplateListener;
import com.dordeno.mobile.template.model.QETemplateInfo;
import com.dordeno.mobile.template.model.QETemplatePackage;

import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class InfoMapObserver implements Observer<LinkedHashMap<QETemplatePackage, List<QETemplateInfo>>> {
    public final InfoMergeListener infoMergeListener;
    public final TemplateListener.ResultType type;

    public InfoMapObserver(InfoMergeListener infoMergeListener, TemplateListener.ResultType type) {
        this.infoMergeListener = infoMergeListener;
        this.type = type;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(LinkedHashMap<QETemplatePackage, List<QETemplateInfo>> list) {
        // With no observeOn before subscribe in InfoMergeListener, this callback runs on the io
        // thread that built the map.
        infoMergeListener.infoListListener.listener.onResult(type, list);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (infoMergeListener.infoListListener.listener != null) {
            infoMergeListener.infoListListener.listener.onError(-999, "onError");
        }
    }

    @Override
    public void onComplete() {

    }
}
