/*
 * Lists the sources a template record can come from, each with the int code that XytInfo.fromType
 * stores.
 */
package com.dordeno.engine.component.template.model;

public enum FromType {
    Local(1),
    SDCard(2),
    DEV(3);

    public int value;

    FromType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }
}
