/*
 * Callback that decides for each path whether it is accepted.
 */
package com.dordeno.mobile.component.compressor;

public interface PathFilter {
    boolean accept(String path);
}
