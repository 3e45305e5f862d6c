/*
 * Serializable outcome of composing a project: an error code where 0 means success, the slide show
 * session and project path, a flag for a template file missing from the project, and the responses
 * of cloud make and query requests.
 */
package com.dordeno.mobile.engine.composite.local.slider;

import com.dordeno.mobile.engine.composite.model.CloudMakeResponse;
import com.dordeno.mobile.engine.composite.model.CloudQueryResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeMakeResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeQueryResponse;

import java.io.Serializable;

import jallarix.engine.slideshowsession.QSlideShowSession;

public class QEComposePrjResult implements Serializable {
    public int errCode = 0;
    public QSlideShowSession slideShowSession;
    public String prjPath;
    //工程中的模板文件丢失
    public boolean templateMissing;

    //服务端合成返回的数据
    public CloudMakeResponse mCloudMakeResponse;
    public CloudCompositeMakeResponse.Data mData;

    //服务端查询返回的状态
    public CloudQueryResponse mCloudQueryResponse;
    public CloudCompositeQueryResponse mQueryResponse;

    /**
     * Success depends on errCode alone; the session and response fields are not consulted.
     */
    public boolean isSuccess() {
        return errCode == 0;
    }

    @Override
    public String toString() {
        // prjPath and the cloud response fields are left out of the text.
        return "QEComposePrjResult{" +
                "errCode=" + errCode +
                ", slideShowSession=" + slideShowSession +
                ", templateMissing=" + templateMissing +
                '}';
    }
}
