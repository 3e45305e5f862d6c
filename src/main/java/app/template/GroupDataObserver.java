/*
 * Final subscriber of the grouping stream. It passes the grouped map, with the ResultType from the
 * data source, to the GroupDataListener's listener, and maps a stream failure to an error
 * callback. A null listener turns both calls into no-ops.
 */
package app.template;

import com.dordeno.mobile.template.listener.TemplateListener;
import com.dordeno.mobile.template.model.QETemplateInfo;

import java.util.LinkedHashMap;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class GroupDataObserver implements Observer<LinkedHashMap<String, LinkedHashMap<String,
        QETemplateInfo>>> {
    public final GroupDataListener groupDataListener;
    public final TemplateListener.ResultType type;

    public GroupDataObserver(GroupDataListener groupDataListener, TemplateListener.ResultType type) {
        this.groupDataListener = groupDataListener;
        this.type = type;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(LinkedHashMap<String, LinkedHashMap<String, QETemplateInfo>> mergeData) {
        new StringBuilder().append(groupDataListener.model).append(" getMerge Data end mergeData.group=")
                .append(mergeData.keySet().size());
        if (groupDataListener.listener != null) {
            // When fetchTemplateMap started the grouping on behalf of a package join, this
            // listener is a ChildMergeListener or InfoMergeListener, which continues the chain.
            groupDataListener.listener.onResult(type, mergeData);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (groupDataListener.listener != null) {
            // Unlike the child and info observers, this one forwards the throwable's message and
            // uses code -1.
            groupDataListener.listener.onError(-1, e.getMessage());
        }
    }

    @Override
    public void onComplete() {

    }
}
