/*
 * Enumerates theme types with a numeric code; only THEME, code 0.
 */
package com.dordeno.mobile.engine.project;

public enum ThemeType {

    THEME(0);

    public int code;

    ThemeType(int code) {
        this.code = code;
    }

}
