package app.template;

import com.dordeno.mobile.template.TemplateModel;
import com.dordeno.mobile.template.listener.TemplateListener;
import com.dordeno.mobile.template.model.QETemplateInfo;

import java.util.List;

import l10.z_2;
import l20.b_2;
import o10.a_2;

/**
 * Groups the raw template list on b_2.d() and delivers on a_2.c(), so callers of fetchMergeData
 * receive results on that thread.
 */
public class GroupDataListener implements TemplateListener<List<QETemplateInfo>> {
    public final TemplateMergeImpl outer;
    public final TemplateModel model;
    public final TemplateListener listener;

    public GroupDataListener(TemplateMergeImpl templateMerge, TemplateModel templateModel, TemplateListener listener) {
        this.outer = templateMerge;
        this.model = templateModel;
        this.listener = listener;
    }

    @Override
    public void onResult(ResultType type, List<QETemplateInfo> list) {

        z_2.m3(true)
                .J5(b_2.d())
                .b4(b_2.d())
                .A3(new GroupDataMapper(this,list))
                .b4(a_2.c())
                .d(new GroupDataObserver(this,type));
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            // Template-list errors are forwarded unchanged with their original code.
            listener.onError(code, message);
        }
    }
}
