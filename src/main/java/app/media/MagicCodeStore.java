package app.media;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stores values keyed by magic code, with alias codes resolving to magic codes
 *
 */

public class MagicCodeStore {

    public static final String KEY_APP_RUNNING_MODE = "AppRunningMode";
    public static final String KEY_ACTIVITY_WEAK_REF = "JallaRixActivityWeakRef";

    /**
     * The outer map is insertion-ordered and synchronized. The per-code maps inside are plain
     * LinkedHashMaps with no locking of their own.
     */
    public static Map<Long, Map<String, Object>> magicCodeMaps = Collections
            .synchronizedMap(new LinkedHashMap<Long, Map<String, Object>>());
    /**
     * Maps an alias to its magic code. register first maps each code to itself.
     */
    public static Map<Long, Long> aliasToMagicCode = Collections
            .synchronizedMap(new LinkedHashMap<Long, Long>());

    /**
     * Get the number of magic codes that have been registered
     *
     * @return Number of magic values
     */

    public static int getMagicCodeCount() {
        return magicCodeMaps.size();
    }

    /**
     * Retrieve the value corresponding to the magic code
     *
     * @param lMagicCode   The magic value under which the retrieved value is located
     * @return The value obtained, or defaultValue if absent
     */

    public static Object getValue(long lMagicCode, String strKey, Object defaultValue) {
        if (strKey == null)
            return defaultValue;
        // An unknown code resolves to -1, which finds no map unless -1 itself is registered.
        long lAliasCode = resolveMagicCode(lMagicCode);
        Map<String, Object> codeMap = magicCodeMaps.get(lAliasCode);
        if (codeMap == null)
            return defaultValue;
        // A key mapped to null would also yield defaultValue, but putValue never stores null.
        Object value = ((codeMap.get(strKey) != null) ? codeMap.get(strKey) : defaultValue);
        return value;
    }

    /**
     * Resolve a code to its registered magic code
     *
     * @return The code itself if registered, else the magic code of the alias, or -1
     */

    public synchronized static long resolveMagicCode(long lSearchCode) {
        long rtAliasCode = lSearchCode;
        // A registered code takes precedence over an alias with the same number.
        if (magicCodeMaps.get(lSearchCode) != null) {
            rtAliasCode = lSearchCode;
        } else {
            Long p = aliasToMagicCode.get(lSearchCode);
            if (p == null) {
                return -1;
            }
            rtAliasCode = p;
        }
        return rtAliasCode;
    }

    /**
     * Get all registered magic values
     */

    public static Set<Long> getMagicCodes() {
        Set<Long> result = new HashSet<Long>();
        if (!magicCodeMaps.isEmpty()) {
            try {
                // addAll iterates the key set without the map's lock. A concurrent change can
                // throw, and the catch then returns whatever was already copied.
                result.addAll(magicCodeMaps.keySet());
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Register the magic value and alias it to itself
     */

    public static long register(long lMagicCode) {
        // Registering an existing code leaves its values and aliases untouched.
        if (magicCodeMaps.get(lMagicCode) == null) {
            LinkedHashMap<String, Object> codeMap = new LinkedHashMap<String, Object>();
            magicCodeMaps.put(lMagicCode, codeMap);
            putAlias(lMagicCode, lMagicCode);
        }
        return lMagicCode;
    }

    /**
     * Delete the first alias pointing to this magic code
     */

    public synchronized static void removeAlias(long lMagicCode) {
        Set<Long> aliasCodeKeys = aliasToMagicCode.keySet();
        if (aliasCodeKeys == null || aliasCodeKeys.isEmpty()) {
            return;
        }
        Iterator<Long> iterator = aliasCodeKeys.iterator();
        while (iterator.hasNext()) {
            Long alias = iterator.next();
            // The Long is unboxed here, so values are compared numerically, not by reference.
            if (aliasToMagicCode.get(alias) == lMagicCode) {
                aliasToMagicCode.remove(alias);
                // Returning right after the removal avoids advancing an iterator that the removal
                // has invalidated.
                return;
            }
        }
    }

    /**
     * Delete the value of the magic value
     *
     * @param lMagicCode   The magic value to delete
     * @param strKey       Specify the corresponding value
     */

    public static void removeValue(long lMagicCode, String strKey) {
        if (strKey == null)
            return;
        long lAliasCode = resolveMagicCode(lMagicCode);

        Map<String, Object> codeMap = magicCodeMaps.get(lAliasCode);
        if (codeMap == null)
            return;
        codeMap.remove(strKey);
    }

    /**
     * Map lAliasCode to lMagicCode, replacing the previous alias of lMagicCode
     */

    public synchronized static void putAlias(long lMagicCode, long lAliasCode) {
        // A code keeps one alias at a time. Adding one drops the self-alias made by register,
        // which resolveMagicCode does not need for registered codes.
        removeAlias(lMagicCode);
        // If lAliasCode already pointed at another code, that mapping is overwritten.
        aliasToMagicCode.put(lAliasCode, lMagicCode);
    }

    /**
     * Set the value of the magic value
     *
     * @param lMagicCode   The magic value to set
     * @param strKey       Specify the corresponding value set
     * @param objValue     The value of the set
     */

    public static void putValue(long lMagicCode, String strKey, Object objValue) {
        // Null keys and values are never stored, and a code that resolves to nothing is ignored
        // without error.
        if (strKey == null || objValue == null)
            return;
        long lAliasCode = resolveMagicCode(lMagicCode);

        Map<String, Object> codeMap = magicCodeMaps.get(lAliasCode);
        if (codeMap == null)
            return;
        codeMap.put(strKey, objValue);
    }

    /**
     * Delete this magic value
     */

    public static void remove(long lMagicCode) {
        // Drops the values, then the first alias pointing at this code.
        magicCodeMaps.remove(lMagicCode);
        removeAlias(lMagicCode);
    }
}
