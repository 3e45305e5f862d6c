/*
 * Response type that Gson fills from the JSON keys "count" and "data", adding a count and a list
 * of primary categories to BaseResponse.
 */
package api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.dordeno.mobile.platform.support.api.model.brand.PrimaryCategory;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class BrandCategoryResponse extends BaseResponse {
    @SerializedName("count")
    public int count;

    @SerializedName("data")
    public List<PrimaryCategory> data;
}
