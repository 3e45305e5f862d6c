// Stand-in for the vendor's analytics library (com.dordeno.jallarix.common): which analytics channels are on.
package com.dordeno.jallarix.common;

public class EnableConfig {
    public boolean enable;
    public boolean enableAli;

    public EnableConfig(boolean enable) {
        this.enable = enable;
        this.enableAli = enable;
    }
}
