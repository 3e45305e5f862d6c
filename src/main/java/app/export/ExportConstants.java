/*
 * Shared keys and codes for passing export work between screens. String constants name intent
 * extras and export origins, int constants identify activity requests and results, and the nested
 * ExportTypes holds numbered export kinds. Senders and receivers must use the same constant for a
 * value to round-trip.
 */
package app.export;

public class ExportConstants {
    public static final String CONFIRM_FROM_PHOTO = "confirm_from_photo";
    public static final String EXPORT_FROM_EDIT = "EXPORT_FROM_EDIT";
    /**
     * Holds the same string as EXPORT_FROM_EDIT, so a receiver comparing values sees both origins
     * as one.
     */
    public static final String EXPORT_FROM_EDIT_COPY = "EXPORT_FROM_EDIT";
    public static final String EXPORT_FROM_PIC_EDITOR = "EXPORT_FROM_PIC_EDITOR";
    public static final String EXPORT_FROM_QUICK = "EXPORT_FROM_QUICK";
    /**
     * The stored value has no underscore between AI and EFFECT, so compare against this constant
     * rather than a retyped string.
     */
    public static final String EXPORT_HAS_AI_EFFECT_UPLOAD = "EXPORT_HAS_AIEFFECT_UPLOAD";
    public static final String EXTRA_EDITOR_DATA = "extra_editor_data";
    public static final String EXTRA_EXPORT_FROM = "export_from";
    public static final String EXTRA_EXPORT_INTENT_GIF_DATA = "EXPORT_INTENT_GIF_DATA";
    public static final String EXTRA_EXPORT_INTENT_PARAMS = "EXPORT_INTENT_PARAMS";
    public static final String EXTRA_EXPORT_PIC_EDITOR_PATH = "EXPORT_PIC_EDITOR_PATH";
    public static final String EXTRA_EXPORT_PIC_ORIGINAL = "EXPORT_PIC_ORIGINAL";
    public static final String EXTRA_EXPORT_PROJECT_ID = "export_project_id";
    public static final String EXTRA_EXPORT_URL = "export_url";
    public static final String EXTRA_VOICE_SWAPPER_PATH = "EXTRA_VOICE_SWAPPER_PATH";
    public static final String GALLERY_MODE_KEY = "gallery_mode_key";
    public static final String GALLERY_MODE_PATH = "gallery_mode_path";
    /**
     * Request codes Q to Z and then A to F run one after another from 24581 to 24596. A new code
     * should avoid these and 24577 so that results reach the right caller.
     */
    public static final int REQUEST_CODE_A = 24591;
    public static final int REQUEST_CODE_B = 24592;
    public static final int REQUEST_CODE_C = 24593;
    public static final int REQUEST_CODE_D = 24594;
    public static final int REQUEST_CODE_E = 24595;
    public static final int REQUEST_CODE_EXPORT = 24577;
    public static final int REQUEST_CODE_F = 24596;
    public static final int REQUEST_CODE_Q = 24581;
    public static final int REQUEST_CODE_R = 24582;
    public static final int REQUEST_CODE_S = 24583;
    public static final int REQUEST_CODE_T = 24584;
    public static final int REQUEST_CODE_U = 24585;
    public static final int REQUEST_CODE_V = 24586;
    public static final int REQUEST_CODE_W = 24587;
    public static final int REQUEST_CODE_X = 24588;
    public static final int REQUEST_CODE_Y = 24589;
    public static final int REQUEST_CODE_Z = 24590;
    /**
     * Result codes start at 28673 and stay clear of every request code value.
     */
    public static final int RESULT_CODE_EXPORT = 28673;
    public static final int RESULT_CODE_G = 28674;
    public static final String VIP_FORM_KEY = "Vip_Form";

    /**
     * These are mutable static ints rather than compile-time constants, so they cannot be switch
     * case labels and any code may reassign them.
     */
    public static class ExportTypes {
        public static int EXPORT_TYPE_1 = 1;
        public static int EXPORT_TYPE_2 = 2;
        public static int EXPORT_TYPE_3 = 3;
        public static int EXPORT_TYPE_4 = 4;
        public static int EXPORT_TYPE_5 = 5;
        public static int EXPORT_TYPE_6 = 6;
        public static int EXPORT_TYPE_7 = 7;
        public static int EXPORT_TYPE_8 = 8;
        public static int EXPORT_TYPE_9 = 9;
        public static int EXPORT_TYPE_10 = 10;
        public static int EXPORT_TYPE_11 = 11;
        public static int EXPORT_TYPE_12 = 12;
        public static int EXPORT_TYPE_13 = 13;
    }
}
