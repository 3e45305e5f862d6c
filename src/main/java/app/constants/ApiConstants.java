/*
 * Declares only public static final fields with literal values: mostly string keys, some written
 * as lowercase or camelCase words and many as one-letter codes, plus a few small ints. There is no
 * method and no shared state. Each field is a compile-time constant, so javac copies its value
 * into every class that reads it, and a changed value reaches those classes only after they are
 * recompiled. Many fields hold the same text under different names, so code that matches by value
 * cannot tell them apart.
 */
package app.constants;

public class ApiConstants {

    /**
     * Versions are plain text: equals treats "3.0" and VERSION_3_0_0 as different, and compareTo
     * works character by character, so "10.0".compareTo(VERSION_3_0_0) is negative because '1'
     * sorts before '3'.
     */
    public static final String VERSION_1_0 = "1.0";

    /**
     * The numbering says nothing about uniqueness: PARAM_CODE_1, PARAM_CODE_7, PARAM_CODE_8,
     * PARAM_CODE_13 and PARAM_CODE_14 are all "a", so a map keyed by these strings reads and
     * writes one entry whichever of them is used.
     */
    public static final String PARAM_CODE_1 = "a";
    /**
     * "f" also recurs, for instance in PARAM_CODE_25, PARAM_CODE_44 and PARAM_CODE_50; editing
     * this literal leaves those fields unchanged, so codes that used to match would then differ.
     */
    public static final String PARAM_CODE_2 = "f";

    /**
     * NEW_FLAG_KEY,新标记
     */
    public static final String NEW_FLAG_KEY = "newFlag";


    /**
     * TITLE_VALUE_KEY and TITLE_KEY hold the same literal, and equal compile-time string constants
     * are interned, so all three refer to one String object and == between them is true; editing
     * only this literal would split them into different keys.
     */
    public static final String TITLE_FIELD_KEY = "title";

    //3.0.0
    public static final String VERSION_3_0_0 = "3.0.0";

    /**
     * Codes are case-sensitive, so "b" here and a capital "B" would be different keys; every
     * PARAM_CODE value in this class is lowercase.
     */
    public static final String PARAM_CODE_3 = "b";
    public static final String PARAM_CODE_4 = "g";

    /**
     * Same text as EVENT_VALUE_ALT and EventConstants.EVENT_NAME, so an equals test against any
     * one of the three matches the others too.
     */
    public static final String EVENT_VALUE = "event";

    public static final String TU_KEY = "tu";
    public static final String TIME_KEY = "time";

    public static final String PARAM_CODE_5 = "c";
    public static final String PARAM_CODE_6 = "h";
    public static final String PARAM_CODE_7 = "a";
    public static final String PARAM_CODE_8 = "a";

    public static final String SALT_KEY = "salt";

    public static final String PARAM_CODE_9 = "d";
    public static final String PARAM_CODE_10 = "i";
    public static final String PARAM_CODE_11 = "b";
    public static final String PARAM_CODE_12 = "b";
    public static final String CODE_KEY = "code";
    public static final String PARAM_CODE_13 = "a";
    public static final String PARAM_CODE_14 = "a";
    public static final String PARAM_CODE_15 = "c";
    public static final String PARAM_CODE_16 = "c";

    public static final String PARAMETER_KEY = "parameter";

    public static final String PARAM_CODE_17 = "a";
    public static final String PARAM_CODE_18 = "b";
    public static final String PARAM_CODE_19 = "d";
    /**
     * All lowercase with no separator, like TEMPLATE_GROUP_LIST_KEY and RECORD_APP_LIST_KEY, so
     * the key text cannot be derived from the constant name by a case rule.
     */
    public static final String TEMPLATE_LIST_KEY = "templatelist";
    /**
     * Differs from EXPIRE_TIME_VALUE_KEY, which is "expiretime" without the underscore; string
     * lookups are exact, so data written under one key is missed by a lookup under the other.
     */
    public static final String EXPIRE_TIME_KEY = "expire_time";
    public static final String PARAM_CODE_20 = "b";
    public static final String PARAM_CODE_21 = "c";
    public static final String PARAM_CODE_22 = "e";
    /**
     * Differs from TCID_KEY's "tcid" by a single letter, so mixing up the two names still gives a
     * valid but different key.
     */
    public static final String TTID_KEY = "ttid";
    public static final String DC_KEY = "dc";
    public static final String PARAM_CODE_23 = "b";
    public static final String PARAM_CODE_24 = "d";
    public static final String PARAM_CODE_25 = "f";
    public static final String VERSION_KEY = "ver";
    public static final String PARAM_CODE_26 = "a";
    public static final String PARAM_CODE_27 = "c";
    public static final String SF_KEY = "sf";
    public static final String PARAM_CODE_28 = "g";
    public static final String TCID_KEY = "tcid";
    public static final String PARAM_CODE_29 = "b";
    public static final String PARAM_CODE_30 = "a";
    public static final String PARAM_CODE_31 = "a";
    public static final String PARAM_CODE_32 = "h";

    public static final String TITLE_VALUE_KEY = "title";

    public static final String PARAM_CODE_33 = "c";
    public static final String AD_KEY = "ad";
    public static final String PARAM_CODE_34 = "b";
    public static final String PARAM_CODE_35 = "i";

    public static final String INTRO_VALUE_KEY = "intro";

    public static final String PARAM_CODE_36 = "d";
    public static final String PARAM_CODE_37 = "a";
    public static final String PARAM_CODE_38 = "c";
    public static final String PARAM_CODE_39 = "j";
    public static final String ICON_KEY = "icon";
    public static final String PARAM_CODE_40 = "e";
    public static final String PARAM_CODE_41 = "b";
    public static final String PARAM_CODE_42 = "d";
    public static final String PARAM_CODE_43 = "k";
    public static final String PREVIEW_URL_KEY = "previewurl";
    public static final String PARAM_CODE_44 = "f";
    public static final String PARAM_CODE_45 = "a";
    public static final String PARAM_CODE_46 = "e";
    public static final String PARAM_CODE_47 = "l";
    public static final String PREVIEW_TYPE_KEY = "previewtype";
    public static final String PARAM_CODE_48 = "g";
    public static final String PARAM_CODE_49 = "b";
    public static final String PARAM_CODE_50 = "f";
    /**
     * The only two-character value among the PARAM_CODE constants; PARAM_CODE_54 is "m", so a
     * startsWith("m") test would match both while equals keeps them apart.
     */
    public static final String PARAM_CODE_51 = "m1";

    /**
     * LANG_VALUE2_KEY and LANG_VALUE3_KEY repeat this "lang" text, so the three names are
     * interchangeable in exact-match lookups.
     */
    public static final String LANG_VALUE_KEY = "lang";

    public static final String PARAM_CODE_52 = "h";
    public static final String PARAM_CODE_53 = "c";
    public static final String RECORD_APP_LIST_KEY = "recordapplist";
    public static final String PARAM_CODE_54 = "m";
    public static final String FLAG_KEY = "flag";
    public static final String DD_KEY = "dd";
    public static final String PARAM_CODE_55 = "d";
    public static final String PARAM_CODE_56 = "a";
    /**
     * Differs from SCENE_ICON_LOWER_KEY only by the capital I; equals and HashMap lookups are
     * case-sensitive, so they are separate keys, while equalsIgnoreCase would treat them as one.
     */
    public static final String SCENE_ICON_KEY = "sceneIcon";
    public static final String APP_MIN_VER_KEY = "appminver";
    public static final String PARAM_CODE_57 = "a";
    public static final String PARAM_CODE_58 = "g";
    public static final String PARAM_CODE_59 = "a";
    public static final String PARAM_CODE_60 = "n";
    public static final String SIZE_KEY = "size";
    public static final String PARAM_CODE_61 = "a";
    public static final String PARAM_CODE_62 = "h";
    public static final String PARAM_CODE_63 = "b";
    public static final String PARAM_CODE_64 = "o";
    public static final String SCENE_CODE_KEY = "scenecode";
    public static final String DE_KEY = "de";
    public static final String PARAM_CODE_65 = "l";
    public static final String UNREAD_KEY = "unread";
    public static final String PARAM_CODE_66 = "p";
    public static final String SCENE_ICON_LOWER_KEY = "sceneicon";
    public static final String PARAM_CODE_67 = "a";
    public static final String PARAM_CODE_68 = "m";
    public static final String HAS_MORE_KEY = "hasMore";
    public static final String PARAM_CODE_69 = "q";
    /**
     * "scene" is a prefix of the values of SCENE_ICON_KEY, SCENE_ICON_LOWER_KEY and
     * SCENE_CODE_KEY, so a prefix match on it would catch all four keys, and only equals separates
     * them.
     */
    public static final String SCENE_KEY = "scene";
    public static final String PARAM_CODE_70 = "b";
    public static final String PARAM_CODE_71 = "n";
    public static final String RECORDS_KEY = "records";
    public static final String PARAM_CODE_72 = "r";
    public static final String AUTHOR_KEY = "author";
    public static final String PARAM_CODE_73 = "c";
    public static final String SNS_INFOS_KEY = "snsInfos";
    public static final String MID_KEY = "mid";
    public static final String PARAM_CODE_74 = "s";
    public static final String PUBLISH_TIME_KEY = "publishtime";
    public static final String PARAM_CODE_75 = "e";
    public static final String PARAM_CODE_76 = "a";
    public static final String FROM_USER_KEY = "fromUser";
    public static final String PARAM_CODE_77 = "t";
    public static final String LIKE_COUNT_KEY = "likecount";
    public static final String PARAM_CODE_78 = "f";
    public static final String PARAM_CODE_79 = "b";
    public static final String TARGET_USER_KEY = "targetUser";
    public static final String PARAM_CODE_80 = "u";
    public static final String DOWN_COUNT_KEY = "downcount";
    public static final String PARAM_CODE_81 = "g";
    public static final String PARAM_CODE_82 = "c";
    public static final String CATEGORY_KEY = "category";
    public static final String PARAM_CODE_83 = "v";
    public static final String ORDER_NO_KEY = "orderno";
    /**
     * Not interchangeable with ERROR_CODE_KEY: "errCode" and "errorCode" are different strings, so
     * a lookup under one misses data stored under the other.
     */
    public static final String ERR_CODE_KEY = "errCode";
    public static final String PARAM_CODE_84 = "h";
    public static final String PARAM_CODE_85 = "d";
    public static final String EVENT_TYPE_KEY = "eventType";
    public static final String PARAM_CODE_86 = "w";
    public static final String POINTS_KEY = "points";
    public static final String ERR_MSG_KEY = "errMsg";
    public static final String PARAM_CODE_87 = "i";
    public static final String PARAM_CODE_88 = "e";
    public static final String EVENT_CONTENT_KEY = "eventContent";
    public static final String PARAM_CODE_89 = "x";
    public static final String DURATION_KEY = "duration";
    /**
     * Int constants are scattered among the strings: TYPE_MINUS_ONE through TYPE_FOUR span -1 to
     * 4, and the values 2 and 3 are each declared twice, under TYPE_TWO_B and TYPE_THREE_B.
     */
    public static final int TYPE_ZERO = 0;
    public static final String DG_KEY = "dg";
    public static final String PARAM_CODE_90 = "f";
    public static final String SOURCE_KEY = "source";
    public static final String PARAM_CODE_91 = "a";
    public static final String EVENT_VALUE_ALT = "event";
    public static final int TYPE_ONE = 1;
    public static final String PARAM_CODE_92 = "a";
    public static final String PARAM_CODE_93 = "g";
    public static final String TITLE_KEY = "title";
    public static final String PARAM_CODE_94 = "b";
    public static final String YX_KEY = "yx";
    public static final int TYPE_TWO = 2;
    public static final String PARAM_CODE_95 = "b";
    public static final String PARAM_CODE_96 = "h";
    public static final String CONTENT_KEY = "content";
    public static final String TG_KEY = "tg";
    public static final String PARAM_CODE_97 = "a";
    /**
     * Equal to TYPE_TWO, so the two cannot both label cases in one switch: javac rejects the
     * repeated case value 2.
     */
    public static final int TYPE_TWO_B = 2;
    public static final String PARAM_CODE_98 = "a";
    public static final String PARAM_CODE_99 = "a";
    public static final String FORMAT_KEY = "format";
    public static final String PARAM_CODE_100 = "a";
    public static final String PARAM_CODE_101 = "b";
    public static final int TYPE_THREE = 3;
    public static final String PARAM_CODE_102 = "a";
    public static final String PARAM_CODE_103 = "b";
    public static final String READED_KEY = "readed";
    public static final String PARAM_CODE_104 = "b";
    public static final String PARAM_CODE_105 = "c";
    public static final int TYPE_FOUR = 4;
    public static final String PARAM_CODE_106 = "b";
    public static final String PARAM_CODE_107 = "c";
    public static final String RELATION_KEY = "relation";
    public static final String PARAM_CODE_108 = "c";
    public static final String PARAM_CODE_109 = "d";
    /**
     * The only negative int here; the other TYPE constants run from 0 to 4.
     */
    public static final int TYPE_MINUS_ONE = -1;
    public static final String PARAM_CODE_110 = "b";
    public static final String PARAM_CODE_111 = "d";
    public static final String CREATED_AT_KEY = "createdAt";
    public static final String PARAM_CODE_112 = "d";
    public static final String PARAM_CODE_113 = "a";
    /**
     * Same value 3 as TYPE_THREE, so the duplicate-case rule for switch applies here too.
     */
    public static final int TYPE_THREE_B = 3;
    public static final String PARAM_CODE_114 = "c";
    public static final String PARAM_CODE_115 = "e";
    public static final String TOGETHER_TYPE_KEY = "togetherType";
    public static final String PARAM_CODE_116 = "w";
    public static final String PARAM_CODE_117 = "b";

    public static final String EMPTY_STRING = "";

    public static final String PARAM_CODE_118 = "a";
    public static final String PARAM_CODE_119 = "f";
    public static final String TOGETHER_KEY = "together";
    public static final String TS_KEY = "ts";
    public static final String PARAM_CODE_120 = "c";
    public static final String ERROR_CODE_KEY = "errorCode";
    public static final String AA2_KEY = "aa2";
    public static final String PARAM_CODE_121 = "g";
    public static final String TOGETHER_TOTAL_COUNT_KEY = "togetherTotalCount";
    public static final String PARAM_CODE_122 = "a";
    public static final String PARAM_CODE_123 = "d";
    public static final String PARAM_CODE_124 = "a";
    public static final String PARAM_CODE_125 = "a";
    public static final String PARAM_CODE_126 = "h";
    public static final String TZA_KEY = "tza";
    public static final String PARAM_CODE_127 = "b";
    public static final String PARAM_CODE_128 = "a";
    public static final String PARAM_CODE_129 = "b";
    public static final String PARAM_CODE_130 = "b";
    public static final String PARAM_CODE_131 = "i";
    public static final String PARAM_CODE_132 = "a";
    public static final String PARAM_CODE_133 = "c";
    public static final String PARAM_CODE_134 = "b";
    public static final String PARAM_CODE_135 = "c";
    public static final String PARAM_CODE_136 = "c";
    public static final String PARAM_CODE_137 = "j";
    public static final String PARAM_CODE_138 = "b";
    public static final String TEMPLATE_GROUP_LIST_KEY = "templategrouplist";
    public static final String PARAM_CODE_139 = "a";
    public static final String PARAM_CODE_140 = "d";
    public static final String PARAM_CODE_141 = "d";
    public static final String PARAM_CODE_142 = "m";
    public static final String PARAM_CODE_143 = "c";
    public static final String GROUP_CODE_KEY = "groupcode";
    public static final String PARAM_CODE_144 = "b";
    public static final String PARAM_CODE_145 = "e";
    public static final String PARAM_CODE_146 = "e";
    public static final String PARAM_CODE_147 = "n";
    public static final String PARAM_CODE_148 = "d";
    public static final String LANG_VALUE2_KEY = "lang";
    public static final String PARAM_CODE_149 = "e";
    public static final String PARAM_CODE_150 = "f";
    public static final String PARAM_CODE_151 = "f";
    public static final String PARAM_CODE_152 = "o";

    /**
     * Same "code" text as CODE_KEY, so either name reaches the same entry in a string-keyed map.
     */
    public static final String CODE_VALUE_KEY = "code";

    /**
     * Repeats APP_MIN_VER_KEY's "appminver"; both are inlined at compile time, so keeping them
     * equal means editing both literals.
     */
    public static final String APP_MIN_VER_VALUE_KEY = "appminver";

    public static final String PARAM_CODE_153 = "f";
    public static final String PARAM_CODE_154 = "h";
    public static final String PARAM_CODE_155 = "a";
    public static final String PARAM_CODE_156 = "p";

    /**
     * TCID_VALUE_KEY, SIZE_VALUE_KEY and PUBLISH_TIME_VALUE_KEY repeat the texts of TCID_KEY,
     * SIZE_KEY and PUBLISH_TIME_KEY, so each pair is a single key in any exact-match lookup.
     */
    public static final String TCID_VALUE_KEY = "tcid";

    public static final String SIZE_VALUE_KEY = "size";

    public static final String PARAM_CODE_157 = "g";
    public static final String PARAM_CODE_158 = "i";
    public static final String PARAM_CODE_159 = "b";
    public static final String PARAM_CODE_160 = "q";
    public static final String ENGINE_VER_KEY = "engineVer";
    public static final String PUBLISH_TIME_VALUE_KEY = "publishtime";
    public static final String PARAM_CODE_161 = "i";
    public static final String PARAM_CODE_162 = "j";
    public static final String PARAM_CODE_163 = "c";
    public static final String SB_KEY = "sb";
    public static final String DOWN_URL_KEY = "downUrl";
    public static final String EXPIRE_TIME_VALUE_KEY = "expiretime";
    public static final String HOT_KEY = "hot";
    public static final String PARAM_CODE_164 = "k";
    public static final String PARAM_CODE_165 = "d";
    public static final String PARAM_CODE_166 = "a";
    public static final String LANG_VALUE3_KEY = "lang";

    public static final String ORDER_NO_VALUE_KEY = "orderno";

    /**
     * "new" is a prefix of NEW_FLAG_KEY's "newFlag" and NEW_COUNT_KEY's "newcount", so only an
     * exact equals, not startsWith, tells these three keys apart.
     */
    public static final String NEW_KEY = "new";

    public static final String PARAM_CODE_167 = "l";
    public static final String PARAM_CODE_168 = "e";
    public static final String PARAM_CODE_169 = "b";
    public static final String PRICE_KEY = "price";

    /**
     * Same "icon" text as ICON_KEY; SCENE_ICON_KEY and SCENE_ICON_LOWER_KEY are separate, longer
     * keys.
     */
    public static final String ICON_VALUE_KEY = "icon";

    public static final String DELIVERY_TYPE_KEY = "deliveryType";
    public static final String PARAM_CODE_170 = "f";
    public static final String PARAM_CODE_171 = "c";
    public static final String WORD_INFO_KEY2 = "wordInfo";
    public static final String BANNER_KEY = "banner";
    public static final String DETAIL_DELIVERY_KEY = "detailDelivery";
    public static final String PARAM_CODE_172 = "g";
    public static final String PARAM_CODE_173 = "d";
    public static final String IMAGE_INFO_KEY = "imageInfo";
    public static final String NEW_COUNT_KEY = "newcount";
    /**
     * Uses an underscore, as EXPIRE_TIME_KEY does, while the other multi-word keys here are run
     * together or written in camelCase, so this spelling has to be copied exactly.
     */
    public static final String DEVICE_HEIGHT_KEY = "device_h";
    public static final String AC_KEY = "ac";
    public static final String PARAM_CODE_174 = "e";

    /**
     * ORDER_NO_KEY, ORDER_NO_VALUE_KEY and this field all hold "orderno", so the three names are
     * one key in any exact-match lookup.
     */
    public static final String ORDER_NO_VALUE2_KEY = "orderno";

    /**
     * Same "intro" text as INTRO_VALUE_KEY, so the two names stand for one key.
     */
    public static final String INTRO_KEY = "intro";

}
