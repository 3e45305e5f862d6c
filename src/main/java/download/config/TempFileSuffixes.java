/*
 * Four file-name suffixes, each starting with a dot, so they append directly to a base name.
 */
package download.config;

/**
 * 文件后缀常量
 */
public class TempFileSuffixes {
    
    public static final String TMP_SUFFIX = ".tmp";
    
    public static final String LMF_SUFFIX = ".lmf";
    
    public static final String CACHE_SUFFIX = ".cache";
    
    public static final String DST_SUFFIX = ".dst";
}
