package com.dordeno.mobile.component.utils;

/**
 * Implemented by components that report whether they can be used yet.
 */
public interface ReadyCheck {
    
    /**
     * 判断当前是否可用
     *
     * @return 是否可用
     */
    boolean isReady();
}
