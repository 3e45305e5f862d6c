/*
 * Shortens a raw CPU hardware string to a model string by trying a fixed chain of regex extractors
 * and keeping the first non-null result. Strings containing the upper-case Qualcomm vendor text go
 * through the three Qualcomm extractors. Every other string goes through the Kirin, model B,
 * Exynos and model C extractors, in that order. Each extractor compiles its pattern on every call
 * and returns the input from the start of its first match onward, or null when nothing matches.
 * When every extractor returns null, the raw string is returned unchanged.
 */
package com.dordeno.engine.event;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CpuInfoParser {
    /**
     * Picks the model part out of a raw CPU hardware string, or returns the string unchanged
     * when no pattern matches.
     */
    public static String parseCpuName(String rawCpuName) {
        String substitute;
        // The test is case-sensitive, so only the upper-case vendor text takes this branch.
        if (rawCpuName.contains("QUALCOMM TECHNOLOGIES")) {
            substitute = extractQualcommModelA(rawCpuName);
            if (substitute == null) {
                substitute = extractQualcommModelB(rawCpuName);
            }
            if (substitute == null) {
                substitute = extractQualcommModelC(rawCpuName);
            }
            if (substitute == null) {
                substitute = rawCpuName;
            }
        } else {
            // Order decides ties: the first extractor to return non-null wins, so a string
            // matching both the Kirin and Exynos patterns yields the Kirin result.
            substitute = extractKirinModel(rawCpuName);
            if (substitute == null) {
                substitute = extractCpuModelB(rawCpuName);
            }
            if (substitute == null) {
                substitute = extractExynosModel(rawCpuName);
            }
            if (substitute == null) {
                substitute = extractCpuModelC(rawCpuName);
            }
            if (substitute == null) {
                substitute = rawCpuName;
            }
        }
        return substitute;
    }

    /**
     * Finds "KIRIN" followed directly by digits, ignoring case, and returns the suffix starting
     * there. For example, "HISILICON KIRIN980" gives "KIRIN980". "KIRIN 980", with a space, does
     * not match, and the method returns null.
     */
    public static String extractKirinModel(String rawCpuName) {
        Pattern KIRIN_MODEL_PATTERN = Pattern.compile("(?i)KIRIN([0-9]+)");

        Matcher matcher = KIRIN_MODEL_PATTERN.matcher(rawCpuName);
        if (matcher.find()) {
            try {
                // The substring keeps everything from the match start to the end of the input, not
                // just the matched digits.
                return rawCpuName.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * First Qualcomm extractor; returns the suffix from its first match, or null so that
     * parseCpuName moves on to the next one.
     */
    public static String extractQualcommModelA(String rawCpuName) {
        Pattern SNAPDRAGON_MODEL_PATTERN = Pattern.compile("");

        Matcher matcher = SNAPDRAGON_MODEL_PATTERN.matcher(rawCpuName);
        if (matcher.find()) {
            try {
                return rawCpuName.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static String extractQualcommModelB(String rawCpuName) {
        Pattern SNAPDRAGON_MODEL_PATTERN = Pattern.compile("");

        Matcher matcher = SNAPDRAGON_MODEL_PATTERN.matcher(rawCpuName);
        if (matcher.find()) {
            try {
                return rawCpuName.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static String extractQualcommModelC(String rawCpuName) {
        Pattern SNAPDRAGON_MODEL_PATTERN = Pattern.compile("");

        Matcher matcher = SNAPDRAGON_MODEL_PATTERN.matcher(rawCpuName);
        if (matcher.find()) {
            try {
                return rawCpuName.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Same approach as the Kirin extractor but for "EXYNOS" followed by digits, ignoring case;
     * e.g. "SAMSUNG EXYNOS9810" yields "EXYNOS9810".
     */
    public static String extractExynosModel(String rawCpuName) {
        Pattern EXYNOS_MODEL_PATTERN = Pattern.compile("(?i)EXYNOS([0-9]+)");

        Matcher matcher = EXYNOS_MODEL_PATTERN.matcher(rawCpuName);
        if (matcher.find()) {
            try {
                return rawCpuName.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Second extractor in the non-Qualcomm chain, tried only after the Kirin pattern fails;
     * returns the suffix from its first match, or null.
     */
    public static String extractCpuModelB(String rawCpuName) {
        Pattern CPU_MODEL_PATTERN = Pattern.compile("");

        Matcher matcher = CPU_MODEL_PATTERN.matcher(rawCpuName);
        if (matcher.find()) {
            try {
                return rawCpuName.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Last extractor in the non-Qualcomm chain; a null here makes parseCpuName return the raw
     * string.
     */
    public static String extractCpuModelC(String rawCpuName) {
        Pattern CPU_MODEL_PAT = Pattern.compile("");

        Matcher matcher = CPU_MODEL_PAT.matcher(rawCpuName);
        if (matcher.find()) {
            try {
                return rawCpuName.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
