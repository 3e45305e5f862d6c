/*
 * Holds one non-final static string, "bilibili_relation_from", used as a key.
 */
package app.share;

public class BilibiliRelationConfig {
    public static String bilibiliRelationFromKey = "bilibili_relation_from";
}
