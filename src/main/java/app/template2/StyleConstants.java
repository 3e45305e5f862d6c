/*
 * Shared constants for the template code: name-lookup keys, flag values, built-in asset paths,
 * 64-bit template ids, and a list of editable template id strings.
 */
package app.template2;

import java.util.ArrayList;

/**
 * 模板相关常量列表
 */
public class StyleConstants {

    /**
     * StyleInfoParser declares the same three values and passes them to QStyle.getTemplateName as
     * name keys.
     */
    public static final int keyCode1033 = 1033;
    public static final int keyCode1025 = 1025;
    public static final int keyCode4 = 4;

    /**
     * Plain 0 and 1 values, named so callers can pass them as flag arguments.
     */
    public static final int noFlags = 0;
    public static final int oneFlag = 1;

    /**
     * Built-in asset paths. Several file names use the same hex digits as a templateId constant
     * below; for example imageEffectUrlD matches templateIdD.
     */
    public static final String imageEffectUrl04 = "assets_android://egm/imageeffect/0x0400000000000000.xyt";
    public static final String transitionUrl03 = "assets_android://egm/transition/0300000000000000.xyt";
    public static final String imageEffectUrlD = "assets_android://egm/imageeffect/0x4B0000000000000D.xyt";
    public static final String imageEffectUrlC = "assets_android://egm/imageeffect/0x4B0000000000000C.xyt";
    public static final String imageEffectUrl0801 = "assets_android://egm/imageeffect/0x4B00000000080001.xyt";
    public static final String imageEffectUrlE = "assets_android://egm/imageeffect/0x4B0000000000000E.xyt";
    public static final String imageEffectUrlF = "assets_android://egm/imageeffect/0x4B0000000000000F.xyt";

    /**
     * Template ids as long values; these can be tested with StyleFileUtils.hasMaskBit41 and
     * isBit56Set.
     */
    public static final long templateIdC = 0x4B0000000000000CL;
    public static final long templateIdE = 0x4B0000000000000EL;
    public static final long templateIdF = 0x4B0000000000000FL;
    public static final long templateIdD = 0x4B0000000000000DL;
    public static final long templateId80001 = 0x4B00000000080001L;
    public static final long templateId10001 = 0x4B00000000010001L;

    /**
     * The collage asset and its id share the same hex digits, and so does imageEffectUrl0FB.
     */
    public static final String collageUrl = "assets_android://egm/collage/0x4B000000000F000B.xyt";
    public static final long templateIdF000B = 0x4B000000000F000BL;

    public static final String imageEffectUrl0FB = "assets_android://egm/imageeffect/0x4B000000000F000B.xyt";
    public static final String imageEffectUrl01DA = "assets_android://egm/imageeffect/0x04000000000001DA.xyt";

    /**
     * A public, mutable ArrayList filled once by the static block below. Any caller can change it,
     * so its contents are only guaranteed right after class loading.
     */
    public static final ArrayList<String> editableTemplateIds = new ArrayList<String>();
    static {
        // The ids are "0x" plus uppercase hex, and String matching is case-sensitive, so a
        // lowercase id will not match. Some ids are added twice, which raises size() but does not
        // change contains().
        editableTemplateIds.add("0x06000000000000DF");
        editableTemplateIds.add("0x06000000000000E0");
        editableTemplateIds.add("0x06000000000000E1");
        editableTemplateIds.add("0x0600000000000134");
        editableTemplateIds.add("0x0600000000000135");
        editableTemplateIds.add("0x0600000000000136");
        editableTemplateIds.add("0x0600000000000137");
        editableTemplateIds.add("0x0600000000000138");
        editableTemplateIds.add("0x0600000000000139");
        editableTemplateIds.add("0x060000000000013A");
        editableTemplateIds.add("0x060000000000013B");
        editableTemplateIds.add("0x060000000000013C");
        editableTemplateIds.add("0x060000000000013D");
        editableTemplateIds.add("0x060000000000013E");
        editableTemplateIds.add("0x06000000000000A4");
        editableTemplateIds.add("0x06000000000000A5");
        editableTemplateIds.add("0x06000000000000A6");
        editableTemplateIds.add("0x06000000000000A7");
        editableTemplateIds.add("0x06000000000000DF");
        editableTemplateIds.add("0x06000000000000E0");
        editableTemplateIds.add("0x06000000000000E1");
        editableTemplateIds.add("0x06000000000000E2");
        editableTemplateIds.add("0x06000000000000E3");
        editableTemplateIds.add("0x06000000000000E4");
        editableTemplateIds.add("0x06000000000000E5");
        editableTemplateIds.add("0x06000000000000E6");
        editableTemplateIds.add("0x06000000000000E7");
        editableTemplateIds.add("0x06000000000000E8");
        editableTemplateIds.add("0x06000000000000E9");
        editableTemplateIds.add("0x060000000000014B");
        editableTemplateIds.add("0x060000000000014C");
        editableTemplateIds.add("0x060000000000014D");
        editableTemplateIds.add("0x060000000000014E");
        editableTemplateIds.add("0x060000000000014F");
        editableTemplateIds.add("0x0600000000000150");
        editableTemplateIds.add("0x0600000000000151");
        editableTemplateIds.add("0x0600000000000152");
        editableTemplateIds.add("0x0600000000000153");
        editableTemplateIds.add("0x0600000000000154");
    }
}
