/*
 * Shared constants: type and status codes kept as strings, an int code, two negative error codes,
 * action-name strings and two int values.
 */
package cloud.zenlerix;

public class CloudMakeConstants {
    /**
     * TYPE_ values are strings, so compare them with equals, not ==, especially against parsed
     * input.
     */
    public static final String TYPE_ONE = "1";
    public static final String TYPE_TWO = "2";
    public static final String TYPE_100 = "100";
    public static final String TYPE_15  = "15";
    public static final String TYPE_13 = "13";

    public static final int CODE_1 = 1;
    public static final int ERROR_CODE_NEG_10001 = -10001;
    public static final int ERROR_CODE_NEG_10002 = -10002;

    /**
     * Several action names share the cloud_zenlerix prefix, so match whole strings rather than
     * prefixes.
     */
    public static final String UPLOAD_IMAGE_ACTION = "cloud_upload_image";
    public static final String CLOUD_MAKE_ACTION = "cloud_zenlerix";
    public static final String SIMPLE_CLOUD_MAKE_ACTION = "simple_cloud_zenlerix";
    public static final String SIMPLE_CLOUD_MAKE_RESULT_QUERY_ACTION = "simple_cloud_zenlerix_result_query";
    public static final String CLOUD_MAKE_RESULT_QUERY_ACTION = "cloud_zenlerix_result_query";
    public static final String DOWNLOAD_TEMPLATE_ACTION = "cloud_download_template";
    public static final String CLOUD_EXPORT_ACTION = "cloud_export";

    public static final String STATUS_0 = "0";
    public static final String STATUS_1 = "1";
    public static final String STATUS_2 = "2";

    public static final int CONST_62371920 = 62371920;
    public static final int CONST_25832435 = 25832435;
}
