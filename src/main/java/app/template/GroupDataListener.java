/*
 * Receives the raw template list from the data source's fetchTemplateList and turns it into a
 * group-code to template-code map, using GroupDataMapper and groupVisibleTemplates.
 * GroupDataObserver then delivers the map. Data source errors pass directly to the listener when
 * it is set.
 */
package app.template;

import com.dordeno.mobile.template.TemplateModel;
import com.dordeno.mobile.template.listener.TemplateListener;
import com.dordeno.mobile.template.model.QETemplateInfo;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Groups the raw template list on Schedulers.io() and delivers on AndroidSchedulers.mainThread(), so callers of fetchMergeData
 * receive results on that thread.
 */
public class GroupDataListener implements TemplateListener<List<QETemplateInfo>> {
    public final TemplateMergeImpl outer;
    /**
     * Kept so that groupVisibleTemplates can be given the model when the stream runs.
     */
    public final TemplateModel model;
    public final TemplateListener listener;

    public GroupDataListener(TemplateMergeImpl templateMerge, TemplateModel templateModel, TemplateListener listener) {
        this.outer = templateMerge;
        this.model = templateModel;
        this.listener = listener;
    }

    @Override
    public void onResult(ResultType type, List<QETemplateInfo> list) {

        // One-item trigger stream: the list captured in GroupDataMapper is what gets grouped, and
        // the ResultType from the data source is carried unchanged to GroupDataObserver.
        Observable.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new GroupDataMapper(this,list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupDataObserver(this,type));
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            listener.onError(code, message);
        }
    }
}
