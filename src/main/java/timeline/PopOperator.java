package timeline;

import com.dordeno.jallarix.supertimeline.bean.PopBean;

import java.util.LinkedList;
import java.util.List;

import app.timing.Tick;

/**
 * Declares the operations a timeline offers on PopBean entries. They cover lookup by path or
 * removal by tag, listing, adding and refreshing. They also cover frame lists of Tick values,
 * index and time arrays, ranges with align mode, selection and clearing.
 */
public interface PopOperator {

    PopBean findPop(String path);

    void addPop(PopBean popBean);

    void removePop(PopBean popBean);

    void removePopByTag(String tag);

    LinkedList<PopBean> getPops();

    void refreshPop(PopBean popBean);

    Tick getPopView(PopBean popBean, long showTime);

    int[] getPopIndexes(PopBean popBean);

    void setPopFrames(PopBean popBean, List<Tick> popFrames);

    void clearPops();

    int[] getPopTimes(PopBean popBean);

    void setPopRange(PopBean popBean, long inValue, long outValue, int alignMode);

    void selectPop(PopBean popBean);
}
