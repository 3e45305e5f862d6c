/*
 * Holds two int ids and a file name and path as public fields; @Keep exempts it from code
 * shrinking.
 */
package com.dordeno.engine.component.template.model;

import androidx.annotation.Keep;

@Keep
public class XytExtraInfo {
    public int subTemplateID;
    public String fileName;
    public String filePath;
    public int fileID;
}
