package app.template;

import com.dordeno.mobile.template.listener.TemplateListener;
import com.dordeno.mobile.template.model.QETemplateInfo;

import java.util.LinkedHashMap;
import java.util.List;

import l10.z_2;
import l20.b_2;

/**
 * Like ChildMergeListener but with no a_2.c() hop, so the result is delivered on the b_2.d()
 * thread.
 */
public class InfoMergeListener implements TemplateListener<LinkedHashMap<String, LinkedHashMap<String, QETemplateInfo>>> {
    public final InfoListListener infoListListener;
    public final List list;

    public InfoMergeListener(InfoListListener infoListListener, List list) {
        this.infoListListener = infoListListener;
        this.list = list;
    }

    @Override
    public void onResult(ResultType type, LinkedHashMap<String, LinkedHashMap<String, QETemplateInfo>> map) {

        z_2.m3(true)
                .J5(b_2.d())
                .b4(b_2.d())
                .A3(new InfoMapMapper(this,map))
                .d(new InfoMapObserver(this,type));
    }

    @Override
    public void onError(int code, String message) {

        // Errors from the grouped-template fetch pass through with their original code.
        if (infoListListener.listener != null) {
            infoListListener.listener.onError(code, message);
        }
    }
}
