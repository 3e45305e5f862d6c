/*
 * Holds the shared constants of the AE comp layer: integer codes for item types, repeat modes and
 * effect apply modes, a blend-mode enum, a project version value, numeric property IDs, string
 * keys for 3D transform keyframe values, and default group IDs. The class has no methods and no
 * mutable state. Every field is static final and initialised with a constant expression, so Java
 * inlines each int and String value into the classes that use it at compile time. A changed value
 * therefore reaches those classes only after they are recompiled as well, not just this class.
 */
package jallarix.engine.aecomp;

/**
 * AE comp layer constants
 *
 */
public class QAEConstants {

    // item type
    public static final int AE_ITEM_TYPE_COMP = 1;
    /**
     * Item type codes are plain ints, not an enum, so any int can be passed where a type is
     * expected. Code that switches on them needs its own default branch for values not listed
     * here.
     */
    public static final int AE_ITEM_TYPE_AV_COMP = 2;
    public static final int AE_ITEM_TYPE_PRESET_COMP = 3;
    public static final int AE_ITEM_TYPE_ADJUST_COMP = 4;
    public static final int AE_ITEM_TYPE_AV_LAYER = 5;
    public static final int AE_ITEM_TYPE_XYT_PRESET_LAYER = 6;
    public static final int AE_ITEM_TYPE_XYT_ADJUST_LAYER = 7;
    public static final int AE_ITEM_TYPE_SCENE_COMP = 8;
    /**
     * The composition type codes jump from 8 to 11, so 9 and 10 are not defined in this class.
     * Choose a new type code that does not collide with any value already used.
     */
    public static final int AE_ITEM_TYPE_XYTV2_COMP = 11;

    // composition blend mode
    public static enum QAECompBlendMode {
        /**
         * Each constant's ordinal() follows declaration order, so AECompBlendModeNone has ordinal
         * 0 and AECompBlendModeAdd has 1. Inserting, removing or reordering entries shifts the
         * ordinals of every later entry. That matters to any code that stores or compares blend
         * modes by ordinal rather than by name.
         */
        AECompBlendModeNone,
        AECompBlendModeAdd,
        AECompBlendModeHue,
        AECompBlendModeColor,
        AECompBlendModeDivide,
        AECompBlendModeScreen,
        AECompBlendModeNormal,
        AECompBlendModeDarken,
        AECompBlendModeLighten,
        AECompBlendModeOverlay,
        AECompBlendModeHardMix,
        AECompBlendModePinLight,
        AECompBlendModeAlphaAdd,
        AECompBlendModeSubstrct,
        AECompBlendModeMultiply,
        AECompBlendModeDissolve,
        AECompBlendModeExclusion,
        AECompBlendModeHardLight,
        AECompBlendModeSoftLight,
        AECompBlendModeColorBurn,
        AECompBlendModeColorDodge,
        AECompBlendModeVividLight,
        AECompBlendModeDifference,
        AECompBlendModeSaturation,
        AECompBlendModeLuminosity,
        AECompBlendModeLinearBurn,
        AECompBlendModeLinearDodge,
        AECompBlendModeLinearLight,
        AECompBlendModeStencilLuma,
        AECompBlendModeDarkerColor,
        AECompBlendModeLighterColor,
        AECompBlendModeStencilAlpha,
        AECompBlendModeSilhouetteLuma,
        AECompBlendModeSilhouetteAlpha,
        AECompBlendModeDancingDissolve,
        AECompBlendModeClassicColorBurn,
        AECompBlendModeClassicColorDodge,
        AECompBlendModeClassicDifference,
        AECompBlendModeLuminescentPremul
    }

    // repeat mode
    public static final int AE_REPEAT_MODE_NORMAL = 0;
    /**
     * Repeat mode codes run 0, 1, 2 here, and a fourth code, AE_REPEAT_MODE_BLACK = 3, is declared
     * further down under its own heading. Together the repeat modes cover 0 to 3, and an unused
     * code must be picked from outside that range.
     */
    public static final int AE_REPEAT_MODE_LOOP = 1;
    public static final int AE_REPEAT_MODE_LAST = 2;

    // project version
    public static final int AE_PROJECT_VERSION = 0x00040000;

    // property id
    private static final int PROP_AEBASE_ITEM_BASE = 0xa000;
    /**
     * Each property ID is PROP_AEBASE_ITEM_BASE plus a small offset. For example,
     * PROP_AEBASE_ITEM_TYPE is 0xa000 + 1 = 0xa001 (40961 decimal). The offsets in this block are
     * all distinct, so every name maps to its own ID. A new property must take an offset that no
     * line in this block already uses.
     */
    public static final int PROP_AEBASE_ITEM_TYPE = PROP_AEBASE_ITEM_BASE + 1;
    public static final int PROP_AEBASE_ITEM_GROUP = PROP_AEBASE_ITEM_BASE + 4;
    public static final int PROP_AEBASE_ITEM_LAYER = PROP_AEBASE_ITEM_BASE + 5;
    public static final int PROP_AEBASE_ITEM_SOURCE = PROP_AEBASE_ITEM_BASE + 6;
    public static final int PROP_AEBASE_ITEM_VIDEO_DISABLE = PROP_AEBASE_ITEM_BASE + 7;
    public static final int PROP_AEBASE_ITEM_SOURCE_INFO = PROP_AEBASE_ITEM_BASE + 11;
    /**
     * Offsets are not listed in numeric order. PROP_AEBASE_ITEM_DST_POS (+3) and
     * PROP_AEBASE_ITEM_SRC_RANGE (+2) come after +11, so scan the whole block, not just
     * neighbouring lines, when checking whether an offset is free.
     */
    public static final int PROP_AEBASE_ITEM_DST_POS = PROP_AEBASE_ITEM_BASE + 3;
    public static final int PROP_AEBASE_ITEM_SRC_RANGE = PROP_AEBASE_ITEM_BASE + 2;
    public static final int PROP_AEBASE_ITEM_AUDIO_REVERSE = PROP_AEBASE_ITEM_BASE + 22;
    public static final int PROP_AEBASE_ITEM_VIDEO_REVERSE = PROP_AEBASE_ITEM_BASE + 21;
    public static final int PROP_AEBASE_ITEM_TIME_SCALE = PROP_AEBASE_ITEM_BASE + 19;
    public static final int PROP_AEBASE_ITEM_REVERSE_MODE = PROP_AEBASE_ITEM_BASE + 17;
    public static final int PROP_AEBASE_ITEM_TRIM_RANGE = PROP_AEBASE_ITEM_BASE + 13;
    public static final int PROP_AEBASE_ITEM_INTERNAL_ROTATION = PROP_AEBASE_ITEM_BASE + 14;
    public static final int PROP_AEBASE_ITEM_EXTERNAL_ROTATION = PROP_AEBASE_ITEM_BASE + 15;
    public static final int PROP_AEBASE_ITEM_CROP_RECT = PROP_AEBASE_ITEM_BASE + 16;
    public static final int PROP_AEBASE_ITEM_3D_TRANSFORM = PROP_AEBASE_ITEM_BASE + 10;
    public static final int PROP_AEBASE_ITEM_AUDIO_GAIN = PROP_AEBASE_ITEM_BASE + 9;
    public static final int PROP_AEBASE_ITEM_AUDIO_PITCH = PROP_AEBASE_ITEM_BASE + 23;
    public static final int PROP_AEBASE_ITEM_FLIP_STATE = PROP_AEBASE_ITEM_BASE + 24;
    public static final int PROP_AEBASE_ITEM_AUDIO_FADEIN = PROP_AEBASE_ITEM_BASE + 25;
    public static final int PROP_AEBASE_ITEM_AUDIO_FADEOUT = PROP_AEBASE_ITEM_BASE + 26;
    public static final int PROP_AEBASE_ITEM_AUDIO_DISABLE = PROP_AEBASE_ITEM_BASE + 27;
    public static final int PROP_AEBASE_ITEM_AUDIO_NSX = PROP_AEBASE_ITEM_BASE + 28;
    public static final int PROP_AEBASE_ITEM_AUDIO_SCALE_USE_PITCH = PROP_AEBASE_ITEM_BASE + 29;
    public static final int PROP_AEBASE_ITEM_UUID = PROP_AEBASE_ITEM_BASE + 32;
    public static final int PROP_AEBASE_ITEM_DST_SIZE = PROP_AEBASE_ITEM_BASE + 33;
    public static final int PROP_AEBASE_ITEM_RESAMPLE_MODE = PROP_AEBASE_ITEM_BASE + 34;
    public static final int PROP_AEBASE_ITEM_MEDIA_SOURCE_INFO_AFTER_CROP_ROTATE = PROP_AEBASE_ITEM_BASE + 37;
    public static final int PROP_AEBASE_ITEM_FRAMEMODE = PROP_AEBASE_ITEM_BASE + 38;
    public static final int PROP_AEBASE_ITEM_BG_COLOR = PROP_AEBASE_ITEM_BASE + 42;
    public static final int PROP_AEBASE_ITEM_BLEND_MODE = PROP_AEBASE_ITEM_BASE + 41;
    public static final int PROP_AEBASE_ITEM_ALPHA = PROP_AEBASE_ITEM_BASE + 44;
    public static final int PROP_AEBASE_ITEM_TRANSITION_INFO = PROP_AEBASE_ITEM_BASE + 45;
    /**
     * PROP_AEBASE_ITEM_DST_SIZE_SETTED uses +35, which falls between
     * PROP_AEBASE_ITEM_RESAMPLE_MODE (+34) and
     * PROP_AEBASE_ITEM_MEDIA_SOURCE_INFO_AFTER_CROP_ROTATE (+37) in value, even though it appears
     * much later in the list.
     */
    public static final int PROP_AEBASE_ITEM_DST_SIZE_SETTED = PROP_AEBASE_ITEM_BASE + 35;
    public static final int PROP_AEBASE_ITEM_CURVE_SPEED_POINTS = PROP_AEBASE_ITEM_BASE + 48;
    public static final int PROP_AEBASE_ITEM_SCALE_RANGE = PROP_AEBASE_ITEM_BASE + 51;
    public static final int PROP_AEBASE_ITEM_CONTRARY_SCALED_RANGE = PROP_AEBASE_ITEM_BASE + 50;
    public static final int PROP_AEBASE_ITEM_EFFECT_TYPE = PROP_AEBASE_ITEM_BASE + 53;
    public static final int PROP_AEBASE_ITEM_EFFECT_MODE = PROP_AEBASE_ITEM_BASE + 54;
    public static final int PROP_AEBASE_ITEM_SINGLE_HW_INSTANCE = PROP_AEBASE_ITEM_BASE + 57;
    public static final int PROP_AEBASE_ITEM_LOCKED = PROP_AEBASE_ITEM_BASE + 59;
    public static final int PROP_AEBASE_ITEM_AV_TYPE = PROP_AEBASE_ITEM_BASE + 62;
    public static final int PROP_AEBASE_ITEM_ALLOW_TIME_EXCEED_PRIMAL_ITEM = PROP_AEBASE_ITEM_BASE + 66;
    public static final int PROP_AEBASE_ITEM_PANZOOM_DISABLED = PROP_AEBASE_ITEM_BASE + 68;
    public static final int PROP_AEBASE_ITEM_LANGUAGE_ID = PROP_AEBASE_ITEM_BASE + 69;
    public static final int PROP_AEBASE_ITEM_REPEAT_MODE = PROP_AEBASE_ITEM_BASE + 71;
    public static final int PROP_AEBASE_ITEM_THEME_FILTER_MODE = PROP_AEBASE_ITEM_BASE + 73;
    public static final int PROP_AEBASE_ITEM_RESET_THEME_ELEM = PROP_AEBASE_ITEM_BASE + 74;
    public static final int PROP_AEBASE_ITEM_AUTO_APPLY_THEME = PROP_AEBASE_ITEM_BASE + 75;
    public static final int PROP_AEBASE_ITEM_USERDATA = PROP_AEBASE_ITEM_BASE + 76;
    public static final int PROP_AEBASE_ITEM_MEDIA_SRC_RANGE = PROP_AEBASE_ITEM_BASE + 77;
    public static final int PROP_AEBASE_ITEM_PROPDATA = PROP_AEBASE_ITEM_BASE + 79;
    public static final int PROP_AEBASE_ITEM_IE_CONFIGURE = PROP_AEBASE_ITEM_BASE + 80;
    public static final int PROP_AEBASE_ITEM_REVERSE_MEDIA_SRC_RANGE = PROP_AEBASE_ITEM_BASE + 81;
    public static final int PROP_AEBASE_ITEM_REVERSE_MEDIA_TRIM_RANGE = PROP_AEBASE_ITEM_BASE + 82;
    public static final int PROP_AEBASE_ITEM_KEYFRAME_COLORCURVE_SET = PROP_AEBASE_ITEM_BASE + 86;
    public static final int PROP_AEBASE_ITEM_KEYFRAME_COLORCURVE = PROP_AEBASE_ITEM_BASE + 85;
    public static final int PROP_AEBASE_ITEM_UNIQUE_IDENTIFIER = PROP_AEBASE_ITEM_BASE + 84;
    public static final int PROP_AEBASE_ITEM_TEXT_ADV_STYLE = PROP_AEBASE_ITEM_BASE + 87;
    public static final int PROP_AEBASE_ITEM_TEXT_BOARD_CONFIG = PROP_AEBASE_ITEM_BASE + 88;
    public static final int PROP_AEBASE_ITEM_TRANSITION_RANGE = PROP_AEBASE_ITEM_BASE + 89;
    public static final int PROP_AEBASE_ITEM_THEME_ID = PROP_AEBASE_ITEM_BASE + 90;
    public static final int PROP_AEBASE_ITEM_MEDIA_SOURCE_INFO = PROP_AEBASE_ITEM_BASE + 91;
    public static final int PROP_AEBASE_ITEM_AV_SRC = PROP_AEBASE_ITEM_BASE + 92;
    public static final int PROP_AEBASE_ITEM_AV_SRC_RANGE = PROP_AEBASE_ITEM_BASE + 93;
    public static final int PROP_AEBASE_ITEM_AV_SRC_REPEAT = PROP_AEBASE_ITEM_BASE + 94;
    /**
     * Offsets here reach well past 100. PROP_AEBASE_ITEM_ENABLE_MEDIA_DISPLAY_CROP is 0xa000 + 130
     * = 0xa082, and the block's highest offset, +139 for PROP_AEBASE_ITEM_COLOR_CORRECT_JSON,
     * gives 0xa08b.
     */
    public static final int PROP_AEBASE_ITEM_ENABLE_MEDIA_DISPLAY_CROP = PROP_AEBASE_ITEM_BASE + 130;
    public static final int PROP_AEBASE_ITEM_MEDIA_DISPLAY_CROP = PROP_AEBASE_ITEM_BASE + 129;
    public static final int PROP_AEBASE_ITEM_MEDIA_TRANSFORM_INFO = PROP_AEBASE_ITEM_BASE + 131;
    public static final int PROP_AEBASE_ITEM_RESET_SEG_MASK = PROP_AEBASE_ITEM_BASE + 127;
    /**
     * PROP_AEBASE_ITEM_MEDIA_TRIM_RANGE (+78) sits among the +1xx entries, but numerically it
     * belongs between PROP_AEBASE_ITEM_MEDIA_SRC_RANGE (+77) and PROP_AEBASE_ITEM_PROPDATA (+79).
     */
    public static final int PROP_AEBASE_ITEM_MEDIA_TRIM_RANGE = PROP_AEBASE_ITEM_BASE + 78;
    public static final int PROP_AEBASE_ITEM_ONSET_THRESH_HOLD = PROP_AEBASE_ITEM_BASE + 95;
    public static final int PROP_AEBASE_ITEM_SCENE_MODE = PROP_AEBASE_ITEM_BASE + 102;
    public static final int PROP_AEBASE_ITEM_LYRIC_PATH = PROP_AEBASE_ITEM_BASE + 96;
    public static final int PROP_AEBASE_ITEM_LYRIC_TEMPLATE_ID = PROP_AEBASE_ITEM_BASE + 97;
    public static final int PROP_AEBASE_ITEM_LYRIC_ENABLE = PROP_AEBASE_ITEM_BASE + 98;
    public static final int PROP_AEBASE_ITEM_TRIM_RANGE_SETTED = PROP_AEBASE_ITEM_BASE + 99;
    public static final int PROP_AEBASE_ITEM_DST_RANGE = PROP_AEBASE_ITEM_BASE + 114;
    public static final int PROP_AEBASE_ITEM_DISABLE_PRIMAL_ITEM = PROP_AEBASE_ITEM_BASE + 113;
    public static final int PROP_AEBASE_ITEM_RESERVED_UUID = PROP_AEBASE_ITEM_BASE + 115;
    public static final int PROP_AEBASE_ITEM_TITLE_DEFAULT_INFO = PROP_AEBASE_ITEM_BASE + 112;
    public static final int PROP_AEBASE_ITEM_SEG_MASK = PROP_AEBASE_ITEM_BASE + 111;
    public static final int PROP_AEBASE_ITEM_MULTI_SOURCE = PROP_AEBASE_ITEM_BASE + 109;
    public static final int PROP_AEBASE_ITEM_FRAME_STATIC = PROP_AEBASE_ITEM_BASE + 110;
    public static final int PROP_AEBASE_ITEM_TEXT_ATTACHMENT_DURATION = PROP_AEBASE_ITEM_BASE + 108;
    public static final int PROP_AEBASE_ITEM_TEXT_ATTACHMENT_ID = PROP_AEBASE_ITEM_BASE + 107;
    public static final int PROP_AEBASE_ITEM_TEXT_ATTACHMENT_SCALE = PROP_AEBASE_ITEM_BASE + 116;
    public static final int PROP_AEBASE_ITEM_TEXT_ATTACHMENT_FILE_INFO = PROP_AEBASE_ITEM_BASE + 117;
    public static final int PROP_AEBASE_ITEM_LYRIC_THEME_TRANSLATION = PROP_AEBASE_ITEM_BASE + 106;
    public static final int PROP_AEBASE_ITEM_LYRIC_THEME_AVPARAM = PROP_AEBASE_ITEM_BASE + 105;
    public static final int PROP_AEBASE_ITEM_IS_SHARED = PROP_AEBASE_ITEM_BASE + 103;
    public static final int PROP_AEBASE_ITEM_SCENE_LOOP_PLAY_MODE = PROP_AEBASE_ITEM_BASE + 104;
    public static final int PROP_AEBASE_ITEM_SCENE_TIME_INFO = PROP_AEBASE_ITEM_BASE + 101;
    public static final int PROP_AEBASE_ITEM_SCENE_CONFIG_INFO = PROP_AEBASE_ITEM_BASE + 100;
    public static final int PROP_AEBASE_ITEM_ADDEDBYTHEME = PROP_AEBASE_ITEM_BASE + 70;
    public static final int PROP_AEBASE_ITEM_AUDIO_FRAME_TITLE = PROP_AEBASE_ITEM_BASE + 118;
    public static final int PROP_AEBASE_ITEM_FACEMORPHING_DISABLE_CROP = PROP_AEBASE_ITEM_BASE + 120;
    public static final int PROP_AEBASE_ITEM_DISPLAY_3D_TRANSFROM = PROP_AEBASE_ITEM_BASE + 124;
    public static final int PROP_AEBASE_ITEM_SMART_CROP_BOX_JSON_URL = PROP_AEBASE_ITEM_BASE + 133;
    public static final int PROP_AEBASE_ITEM_ENABLE_SMART_CROP = PROP_AEBASE_ITEM_BASE + 132;
    public static final int PROP_AEBASE_ITEM_SINGLE_TRACK_JSON_URL = PROP_AEBASE_ITEM_BASE + 135;
    public static final int PROP_AEBASE_ITEM_ENABLE_SINGLE_TRACK = PROP_AEBASE_ITEM_BASE + 134;
    public static final int PROP_AEBASE_ITEM_SINGLE_TRACK_MEDIA_TIME = PROP_AEBASE_ITEM_BASE + 136;
    public static final int PROP_AEBASE_ITEM_COLOR_MATCH_REF_BITMAP = PROP_AEBASE_ITEM_BASE + 137;
    public static final int PROP_AEBASE_ITEM_RESET_COLOR_MATCH_REF_BITMAP = PROP_AEBASE_ITEM_BASE + 138;
    public static final int PROP_AEBASE_ITEM_COLOR_CORRECT_JSON = PROP_AEBASE_ITEM_BASE + 139;
    /**
     * PROP_AEBASE_ITEM_SOURCEFILE_MISSING uses +83, so the offsets 83 through 94 are all taken
     * even though they are spread across the block.
     */
    public static final int PROP_AEBASE_ITEM_SOURCEFILE_MISSING = PROP_AEBASE_ITEM_BASE + 83;

    /**
     * Each key string is its constant's name without the leading "AE_", spelled exactly as
     * written, including "FRMAE". The string value, not the Java name, is what any lookup by key
     * compares against. Renaming the constant is harmless, but editing its string breaks matching
     * against keys produced elsewhere.
     */
    public static final String AE_KEY_FRMAE_3D_TYPE_SHIFT_X = "KEY_FRMAE_3D_TYPE_SHIFT_X";
    public static final String AE_KEY_FRMAE_3D_TYPE_SHIFT_Y = "KEY_FRMAE_3D_TYPE_SHIFT_Y";
    public static final String AE_KEY_FRMAE_3D_TYPE_SHIFT_Z = "KEY_FRMAE_3D_TYPE_SHIFT_Z";
    public static final String AE_KEY_FRMAE_3D_TYPE_ANGLE_X = "KEY_FRMAE_3D_TYPE_ANGLE_X";
    public static final String AE_KEY_FRMAE_3D_TYPE_ANGLE_Y = "KEY_FRMAE_3D_TYPE_ANGLE_Y";
    public static final String AE_KEY_FRMAE_3D_TYPE_ANGLE_Z = "KEY_FRMAE_3D_TYPE_ANGLE_Z";
    public static final String AE_KEY_FRMAE_3D_TYPE_SCALE_X = "KEY_FRMAE_3D_TYPE_SCALE_X";
    public static final String AE_KEY_FRMAE_3D_TYPE_SCALE_Y = "KEY_FRMAE_3D_TYPE_SCALE_Y";
    public static final String AE_KEY_FRMAE_3D_TYPE_SCALE_Z = "KEY_FRMAE_3D_TYPE_SCALE_Z";
    public static final String AE_KEY_FRMAE_3D_TYPE_ANCHOR_X = "KEY_FRMAE_3D_TYPE_ANCHOR_X";
    public static final String AE_KEY_FRMAE_3D_TYPE_ANCHOR_Y = "KEY_FRMAE_3D_TYPE_ANCHOR_Y";
    public static final String AE_KEY_FRMAE_3D_TYPE_ANCHOR_Z = "KEY_FRMAE_3D_TYPE_ANCHOR_Z";
    /**
     * The alpha key sits alongside the shift, angle, scale and anchor keys. Those four groups each
     * come in X, Y and Z variants, while alpha has a single key with no axis suffix.
     */
    public static final String AE_KEY_FRMAE_3D_TYPE_ALPHA = "KEY_FRMAE_3D_TYPE_ALPHA";

    /**
     * These hex literals have the top bit set, so as Java ints they are negative: 0xffffffea is
     * -22, 0xffffffe8 is -24 and 0xffffffe5 is -27. Any check such as groupId > 0, or any sort by
     * group ID, will treat these default groups as negative values and order them below every
     * positive ID.
     */
    public static final int AE_DEFAULT_PRIMAL_COMP_GROUP_ID = 0xffffffea;
    public static final int AE_DEFAULT_COVER_COMP_GROUP_ID = 0xffffffe8;
    public static final int AE_DEFAULT_BACKCOVER_COMP_GROUP_ID = 0xffffffe5;

    // composition repeat mode
    public static final int AE_REPEAT_MODE_BLACK = 3;

    // effect apply mode
    public static final int EFFECT_APPLY_MODE_STORYBOARD = 0;
    /**
     * Effect apply mode codes are 0, 1, 2 and 4. No constant in this class has the value 3, so
     * code that maps these values should not assume they are contiguous.
     */
    public static final int EFFECT_APPLY_MODE_EFFECT = 1;
    public static final int EFFECT_APPLY_MODE_MOTION_TITLE = 2;
    /**
     * AE_LAYER is 4 rather than the next value in sequence. Check for an existing meaning of 3
     * elsewhere before assigning it to a new mode.
     */
    public static final int EFFECT_APPLY_MODE_AE_LAYER = 4;

}
