/*
 * Each constant carries the fixed string that is stored and sent for it. getValue returns that
 * string, not the constant's name, so TEMPLATE_MIX yields "1".
 */
package com.dordeno.mobile.template;

/**
 * Template model (catalogue category) whose value is sent as "model"/"modelCodeList" and stored in
 * the package table's model column. TEMPLATE_MIX is the tcid "1" category (see the search mapping in
 * TemplateDataCenterImpl); TIMBRE holds the voice timbre templates.
 */
public enum TemplateModel {
    TEMPLATE_MIX("1"),
    TIMBRE("timbre");

    private final String value;

    TemplateModel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
