/*
 * Reduces a raw hardware description string to a chip model by trying a series of vendor regex
 * parsers in a fixed order. parseChipset picks the Qualcomm group (MSM, SDM, SM) or the other
 * group (KIRIN, HI, EXYNOS, MT) and stops at the first parser that returns non-null. Each parser
 * returns the input from the start of its match to the end of the string, or null when nothing
 * matches. Input that no parser recognises comes back unchanged, so "" yields "".
 */
package ai.model.manager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CpuModelParser {
    /**
     * Input must be non-null, since contains is called on it directly; DeviceInfo.getHardware
     * always passes a non-null value.
     */
    public static String parseChipset(String hardware) {
        // This check is case-sensitive, unlike the regexes, so it only selects the Qualcomm group
        // for upper-case input such as the upper-cased cpuinfo text DeviceInfo supplies.
        if (hardware.contains("QUALCOMM TECHNOLOGIES")) {
            //高通平台：依次匹配 MSM / SDM / SM
            String cpuModel = parseMsmChip(hardware);
            if (cpuModel == null) {
                cpuModel = parseSdmChip(hardware);
            }
            if (cpuModel == null) {
                // SM runs after MSM because "(?i)SM([0-9]+)" also matches inside "MSM8998" and
                // would yield "SM8998" instead of "MSM8998".
                cpuModel = parseSmChip(hardware);
            }
            // With no match the whole input is returned, e.g. "QUALCOMM TECHNOLOGIES, INC" stays
            // as is.
            return cpuModel != null ? cpuModel : hardware;
        } else {
            //其他平台：依次匹配 KIRIN / HI / EXYNOS / MT
            String cpuModel = parseKirinChip(hardware);
            if (cpuModel == null) {
                cpuModel = parseHiChip(hardware);
            }
            if (cpuModel == null) {
                cpuModel = parseExynosChip(hardware);
            }
            if (cpuModel == null) {
                // MT is tried last in this group, so it only decides the result when no KIRIN, HI
                // or EXYNOS pattern was found.
                cpuModel = parseMtChip(hardware);
            }
            return cpuModel != null ? cpuModel : hardware;
        }
    }

    //华为海思HI处理器
    public static String parseHiChip(String hardware) {
        // Case-insensitive, and at least one digit must follow the prefix directly, so "HISILICON"
        // alone does not match.
        Matcher matcher = Pattern.compile("(?i)HI([0-9]+)").matcher(hardware);
        if (matcher.find()) {
            try {
                // The substring runs from the match start to the end of the input, not just over
                // the match, so any text after the digits is kept.
                return hardware.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    //高通MSM处理器
    public static String parseMsmChip(String hardware) {
        Matcher matcher = Pattern.compile("(?i)MSM([0-9]+)").matcher(hardware);
        if (matcher.find()) {
            try {
                // Returns from the match start to the end of the input, e.g. "QUALCOMM
                // TECHNOLOGIES, INC MSM8953" gives "MSM8953".
                return hardware.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    //MTK联发科
    public static String parseMtChip(String hardware) {
        Matcher matcher = Pattern.compile("(?i)MT([0-9]+)").matcher(hardware);
        if (matcher.find()) {
            try {
                // For "MT6765V/CB" the match starts at 0, so the whole string "MT6765V/CB" is
                // returned, suffix included.
                return hardware.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    //高通SDM处理器
    public static String parseSdmChip(String hardware) {
        Matcher matcher = Pattern.compile("(?i)SDM([0-9]+)").matcher(hardware);
        if (matcher.find()) {
            try {
                // "SDM845" has no "SM" followed by digits, so only this parser matches it and SM
                // does not.
                return hardware.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    //高通SM处理器
    public static String parseSmChip(String hardware) {
        Matcher matcher = Pattern.compile("(?i)SM([0-9]+)").matcher(hardware);
        if (matcher.find()) {
            try {
                // For "QUALCOMM TECHNOLOGIES, INC SM8150" this returns "SM8150".
                return hardware.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    //三星Exynos CPU
    public static String parseExynosChip(String hardware) {
        Matcher matcher = Pattern.compile("(?i)EXYNOS([0-9]+)").matcher(hardware);
        if (matcher.find()) {
            try {
                // Returns from "EXYNOS" onward, e.g. "SAMSUNG EXYNOS9810" gives "EXYNOS9810".
                return hardware.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    //华为Kirin CPU
    public static String parseKirinChip(String hardware) {
        Matcher matcher = Pattern.compile("(?i)KIRIN([0-9]+)").matcher(hardware);
        if (matcher.find()) {
            try {
                // For "HISILICON KIRIN970" this returns "KIRIN970".
                return hardware.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
