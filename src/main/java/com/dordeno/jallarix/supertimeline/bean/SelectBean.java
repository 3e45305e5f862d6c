/*
 * Lets selection code handle all timeline items alike and branch on getSelectType.
 */
package com.dordeno.jallarix.supertimeline.bean;

/**
 * An item of the super timeline that can be selected; its kind tells which track it sits on.
 */
public interface SelectBean {

    SelectType getSelectType();

    enum SelectType {
        Clip,
        Cross,
        Pop,
        Music
    }
}
