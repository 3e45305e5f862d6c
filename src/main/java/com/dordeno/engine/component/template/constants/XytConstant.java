/*
 * Holds string constants for template file handling and two path checks, which return false for a
 * null path instead of throwing and match by substring and by suffix respectively.
 */
package com.dordeno.engine.component.template.constants;

public class XytConstant {

    public static final String EXT_XYT = ".xyt";
    public static final String EXT_ZIP = ".zip";
    public static final String EXT_MACOS = "__MACOSX";
    public static final String EXT_TTF = ".ttf";
    public static final String DEFAULT_ASSET = "assets_android://";

    public static boolean isFilePathContainsMacOs(String filePath) {
        return filePath != null && filePath.contains(EXT_MACOS);
    }

    public static boolean isXyt(String filePath) {
        return filePath != null && filePath.endsWith(EXT_XYT);
    }


}
