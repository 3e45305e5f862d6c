/*
 * Names the download_record table's columns and builds its CREATE TABLE statement from those same
 * constants, so the SQL and any code using the column names stay in step.
 */
package download.config;

/**
 * 下载相关数据库配置
 * 定义数据库表结构和相关常量，供下载功能使用
 */
public class DownloadDb {
    
    /**
     * 下载记录表的列定义
     */
    public static final class DownloadRecordColumns {
        // 表名
        public static final String TABLE_NAME = "download_record";
        
        // 列名
        public static final String COL_ID = "id";
        /**
         * Only url and date are declared NOT NULL, so every insert must supply both, while the
         * other data columns accept null.
         */
        public static final String COL_URL = "url";
        public static final String COL_SAVE_NAME = "save_name";
        public static final String COL_SAVE_PATH = "save_path";
        public static final String COL_TOTAL_SIZE = "total_size";
        public static final String COL_DOWNLOAD_SIZE = "download_size";
        /**
         * Declared INTEGER, so this flag is stored as a number.
         */
        public static final String COL_IS_CHUNKED = "is_chunked";
        public static final String COL_DOWNLOAD_FLAG = "download_flag";
        /**
         * Declared INTEGER NOT NULL, so the date is stored as a number and cannot be left out.
         */
        public static final String COL_DATE = "date";
        
        // 创建表SQL
        public static final String CREATE_TABLE_SQL = 
                "CREATE TABLE " + TABLE_NAME + " (" + COL_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT," + COL_URL + " TEXT NOT NULL,"
                + COL_SAVE_NAME + " TEXT," + COL_SAVE_PATH + " TEXT," + COL_TOTAL_SIZE
                + " INTEGER," + COL_DOWNLOAD_SIZE + " INTEGER," + COL_IS_CHUNKED
                + " INTEGER," + COL_DOWNLOAD_FLAG + " INTEGER," + COL_DATE + " INTEGER NOT NULL "
                + " )";
    }
    
}
