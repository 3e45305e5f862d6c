package com.dordeno.mobile.platform.support.api.model.brand;

import androidx.annotation.Keep;

/** One category of BrandCategoryResponse's data; its fields are read by no caller in this tree. */
@Keep
public class PrimaryCategory {
}
