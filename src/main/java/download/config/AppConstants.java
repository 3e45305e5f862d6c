/*
 * Holds a retry count, six consecutive error codes from 9990 to 9995, and one configuration key
 * name.
 */
package download.config;

/**
 * 应用程序常量定义
 */
public class AppConstants {
    
    /**
     * 重试相关常量
     */
    public static final class RetryLimits {
        /**
         * Separate from ApiConfig's retry values, which are 10.
         */
        public static final int RETRY_COUNT = 5;
    }

    
    /**
     * 错误码定义
     */
    public static final class ErrorCodes {
        /**
         * The codes run one apart, from A at 9990 to F at 9995.
         */
        public static final int ERROR_CODE_A = 9990;
        public static final int ERROR_CODE_B = 9991;
        public static final int ERROR_CODE_C = 9992;
        public static final int ERROR_CODE_D = 9993;
        public static final int ERROR_CODE_E = 9994;
        public static final int ERROR_CODE_F = 9995;
    }
    
    /**
     * 配置键名定义
     */
    public static final class ConfigKeys {
        // 最大下载数配置键名
        public static final String MAX_DOWNLOAD_NUMBER_KEY = "dordeno_jallarix_max_download_number";
    }
}
