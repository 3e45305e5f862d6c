/*
 * Groups network constants: a base URL, retry counts, HTTP status codes, header names for range
 * and conditional requests, and the Range value that requests a file from its first byte.
 */
package download.config;

/**
 * API相关配置常量
 */
public class ApiConfig {
    
    /**
     * 基础URL
     */
    public static String BASE_URL = "http://www.videoapp.example/api/";
    
    /**
     * 重试配置
     */
    public static final class RetryConfig {
        public static final int RETRY_TIMES = 10;
        
        /**
         * Holds the same value as RETRY_TIMES but is a separate constant, so either can change
         * without the other.
         */
        public static final int RETRY_LIMIT = 10;
    }
    
    /**
     * HTTP状态码
     */
    public static final class HttpStatus {
        // 正常响应
        public static final int HTTP_OK = 200;
        
        // 部分内容（用于断点续传）
        public static final int HTTP_PARTIAL = 206;
        
        // 资源未修改
        public static final int HTTP_NOT_MODIFIED = 304;
    }
    
    /**
     * HTTP请求头
     */
    public static final class HttpHeaders {
        // 范围请求头
        public static final String HEADER_RANGE = "Range";
        
        // 条件请求头
        public static final String HEADER_IF_MODIFIED_SINCE = "If-Modified-Since";
    }
    
    /**
     * Range请求值
     */
    public static final class RangeValues {
        // 从开始位置下载完整文件
        public static final String RANGE_FROM_START = "bytes=0-";
    }
}
