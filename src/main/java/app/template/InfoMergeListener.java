/*
 * Second step of the info chain. It receives the grouped templates from fetchTemplateMap, joins
 * them with the package list kept from InfoListListener through InfoMapMapper, and lets
 * InfoMapObserver deliver the result. Grouped-template errors go to InfoListListener's listener
 * when one is set.
 */
package app.template;

import com.dordeno.mobile.template.listener.TemplateListener;
import com.dordeno.mobile.template.model.QETemplateInfo;

import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Like ChildMergeListener but with no AndroidSchedulers.mainThread() hop, so the result is delivered on the Schedulers.io()
 * thread.
 */
public class InfoMergeListener implements TemplateListener<LinkedHashMap<String, LinkedHashMap<String, QETemplateInfo>>> {
    public final InfoListListener infoListListener;
    /**
     * Package list from the first fetch, read by InfoMapMapper when the stream runs.
     */
    public final List list;

    public InfoMergeListener(InfoListListener infoListListener, List list) {
        this.infoListListener = infoListListener;
        this.list = list;
    }

    @Override
    public void onResult(ResultType type, LinkedHashMap<String, LinkedHashMap<String, QETemplateInfo>> map) {

        // The trigger value is unused; only the captured list and map matter. The ResultType
        // handed to InfoMapObserver is the one from the grouped templates.
        Observable.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new InfoMapMapper(this,map))
                .subscribe(new InfoMapObserver(this,type));
    }

    @Override
    public void onError(int code, String message) {

        if (infoListListener.listener != null) {
            infoListListener.listener.onError(code, message);
        }
    }
}
