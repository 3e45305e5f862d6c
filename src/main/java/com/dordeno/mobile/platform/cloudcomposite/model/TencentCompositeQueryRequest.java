/*
 * Holds the outside-engine result-query body for Gson: the two ids from the make reply and two int
 * fields.
 */
package com.dordeno.mobile.platform.cloudcomposite.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the outside-engine result query (api/rest/cfc/file/out/queryResult): the ids the make
 * response gave.
 */
@Keep
public class TencentCompositeQueryRequest {
    @SerializedName("businessId")
    public String businessId;
    @SerializedName("taskId")
    public String taskId;
    /**
     * userState and type are primitives, so both are always sent, as 0 when never set.
     */
    @SerializedName("userState")
    public int userState;
    @SerializedName("type")
    public int type;

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUserState(int userState) {
        this.userState = userState;
    }

    public void setType(int type) {
        this.type = type;
    }
}
