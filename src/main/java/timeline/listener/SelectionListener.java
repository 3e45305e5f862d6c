package timeline.listener;

import com.dordeno.jallarix.supertimeline.bean.SelectBean;

/**
 * 选中变更Listener，对外的Listener
 */
public interface SelectionListener {

    /**
     * 变化前回调
     *
     * @param oldData old data
     * @param newData new data
     * @param show    展示
     * @return 是否改变选中对象
     */
    boolean onSelectionChanging(SelectBean oldData, SelectBean newData, boolean show);


    /**
     * 选中对象变化回调
     *
     * @param oldData old data
     * @param newData new data
     * @param show    展示
     */
    void onSelectionChanged(SelectBean oldData, SelectBean newData, boolean show);
}
