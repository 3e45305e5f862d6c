/*
 * Second step of the children chain. It receives the grouped templates from fetchTemplateMap,
 * joins them with the package list captured from ChildListListener through ChildMapMapper, and
 * lets ChildMapObserver deliver the result. Errors in fetching the grouped templates go to the
 * original listener if one was given.
 */
package app.template;

import com.dordeno.mobile.template.listener.TemplateListener;
import com.dordeno.mobile.template.model.QETemplateInfo;

import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Joins the kept package list with the grouped templates on a background stream, delivering on the
 * AndroidSchedulers.mainThread() thread.
 */
public class ChildMergeListener implements TemplateListener<LinkedHashMap<String, LinkedHashMap<String, QETemplateInfo>>> {
    public final ChildListListener childListListener;
    /**
     * Package list from the first fetch; ChildMapMapper reads it when the stream runs, not when
     * this object is built.
     */
    public final List list;

    public ChildMergeListener(ChildListListener childListListener, List list) {
        this.childListListener = childListListener;
        this.list = list;
    }

    @Override
    public void onResult(ResultType type, LinkedHashMap<String, LinkedHashMap<String, QETemplateInfo>> map) {

        // The single true value only triggers the stream, and the mapper ignores it. The first
        // observeOn puts the join on an io thread.
        Observable.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new ChildMapMapper(this,map))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChildMapObserver(this,type));
    }

    @Override
    public void onError(int code, String message) {

        if (childListListener.listener != null) {
            childListListener.listener.onError(code, message);
        }
    }
}
