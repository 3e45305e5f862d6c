/*
 * Final subscriber of the children stream. It forwards the package-to-children map to the listener
 * held by ChildListListener and turns any stream failure into an error callback.
 */
package app.template;

import com.dordeno.mobile.template.listener.TemplateListener;
import com.dordeno.mobile.template.model.QETemplatePackage;
import com.dordeno.mobile.template.model.TemplateChild;

import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ChildMapObserver implements Observer<LinkedHashMap<QETemplatePackage, List<TemplateChild>>> {
    public final ChildMergeListener childMergeListener;
    public final TemplateListener.ResultType type;

    public ChildMapObserver(ChildMergeListener childMergeListener, TemplateListener.ResultType type) {
        this.childMergeListener = childMergeListener;
        this.type = type;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(LinkedHashMap<QETemplatePackage, List<TemplateChild>> list) {
        // The type passed on is the one that arrived with the grouped templates, not the one from
        // the package fetch.
        childMergeListener.childListListener.listener.onResult(type, list);
    }

    @Override
    public void onError(Throwable e) {
        // The throwable's message is not forwarded: after the stack trace is printed, the listener
        // only gets the fixed code -999 and the text "onError".
        e.printStackTrace();
        if (childMergeListener.childListListener.listener != null) {
            childMergeListener.childListListener.listener.onError(-999, "onError");
        }
    }

    @Override
    public void onComplete() {

    }
}
