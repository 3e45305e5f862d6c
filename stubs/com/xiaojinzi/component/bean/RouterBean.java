/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.bean;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.xiaojinzi.component.support.CustomerIntentCall;

import java.util.ArrayList;
import java.util.List;

/** One route of a route table: its target Activity (or the call that builds its Intent) and its interceptors. */
public class RouterBean {

    private String desc = "";
    @Nullable
    private Class<? extends Activity> targetClass;
    @Nullable
    private CustomerIntentCall customerIntentCall;
    private List<PageInterceptorBean> pageInterceptors = new ArrayList<>(0);

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Nullable
    public Class<? extends Activity> getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(@Nullable Class<? extends Activity> targetClass) {
        this.targetClass = targetClass;
    }

    @Nullable
    public CustomerIntentCall getCustomerIntentCall() {
        return customerIntentCall;
    }

    public void setCustomerIntentCall(@Nullable CustomerIntentCall customerIntentCall) {
        this.customerIntentCall = customerIntentCall;
    }

    public List<PageInterceptorBean> getPageInterceptors() {
        return pageInterceptors;
    }

    public void setPageInterceptors(List<PageInterceptorBean> pageInterceptors) {
        this.pageInterceptors = pageInterceptors;
    }
}
