package app.template;

import com.dordeno.mobile.template.listener.TemplateListener;
import com.dordeno.mobile.template.model.QETemplateInfo;

import java.util.LinkedHashMap;
import java.util.List;

import l10.z_2;
import l20.b_2;
import o10.a_2;

/**
 * Joins the kept package list with the grouped templates on a background stream, delivering on the
 * a_2.c() thread.
 */
public class ChildMergeListener implements TemplateListener<LinkedHashMap<String, LinkedHashMap<String, QETemplateInfo>>> {
    public final ChildListListener childListListener;
    public final List list;

    public ChildMergeListener(ChildListListener childListListener, List list) {
        this.childListListener = childListListener;
        this.list = list;
    }

    @Override
    public void onResult(ResultType type, LinkedHashMap<String, LinkedHashMap<String, QETemplateInfo>> map) {

        z_2.m3(true)
                .J5(b_2.d())
                .b4(b_2.d())
                .A3(new ChildMapMapper(this,map))
                .b4(a_2.c())
                .d(new ChildMapObserver(this,type));
    }

    @Override
    public void onError(int code, String message) {

        // Errors from the grouped-template fetch pass through with their original code.
        if (childListListener.listener != null) {
            childListListener.listener.onError(code, message);
        }
    }
}
