/*
 * Pop item of any given type, with extra time and visibility.
 */
package com.dordeno.jallarix.supertimeline.bean;

public class GenericPopBean extends PopBean {
    public GenericPopBean(Type popType) {
        super(popType);
    }

    public long extraTime;
    public boolean visible;
}
