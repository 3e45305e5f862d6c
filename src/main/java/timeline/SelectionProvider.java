/*
 * A getter and setter pair for the current SelectBean.
 */
package timeline;

import com.dordeno.jallarix.supertimeline.bean.SelectBean;

public interface SelectionProvider {
    SelectBean getSelected();

    void setSelectBean(SelectBean selectBean);
}
