/*
 * Defines the program's int error codes as static final constants grouped by subsystem, each group
 * counting up from its own base so a code's value shows where it came from. The bases are
 * multiples of 0x1000 (4096): file 4096, kernel 8192, network 12288, camera 16384, display 20480
 * and audio 24576, so dividing a code by 4096 gives its group, e.g. 20483 / 4096 = 5 for display.
 * Most constants are built from an earlier one, so changing one value shifts every constant
 * chained after it. Some steps add 2 to leave a slot that a constant declared later fills. Because
 * the initializers are compile-time constants, Java inlines them into the classes that use them,
 * so changing a value needs those classes recompiled too.
 */
package jallarix.utils;

public class QError {

    /*
     * General error code definition conventions
     *
     * 0		Everything OK
     * 1 -  4095	General error
     * 4096 - 8191	File system error
     * 8192 - 12287	Platform service error
     * 12288- 16383	Network stack error
     * 16384- 20479	Camera system error
     * 20480- 24575	Display system error
     * 24576- 28671	Audio system error
     *
     */

    // general errors
    public static final int QOK                         = 0;
    public static final int QERR_UNKNOWN                = QOK + 1;
    public static final int QERR_INVALID_PARAM          = QERR_UNKNOWN + 1;
    /**
     * Adds 2, giving 4, to leave 3 for QERR_UNSUPPORTED on the next line; with the other skips
     * below, the general codes cover 0 to 13 with each value used once.
     */
    public static final int QERR_NO_MEMORY              = QERR_INVALID_PARAM + 2;
    /**
     * Takes 3, the slot skipped by QERR_NO_MEMORY.
     */
    public static final int QERR_UNSUPPORTED            = QERR_INVALID_PARAM + 1;
    public static final int QERR_BAD_STATE              = QERR_NO_MEMORY + 1;
    public static final int QERR_USER_CANCEL            = QERR_BAD_STATE + 1;
    public static final int QERR_EXPIRED                = QERR_USER_CANCEL + 1;
    /**
     * Skips 8, so overflow is 9 and underflow is 10; QERR_USER_PAUSE below takes 8.
     */
    public static final int QERR_BUFFER_OVERFLOW        = QERR_EXPIRED + 2;
    public static final int QERR_BUFFER_UNDERFLOW       = QERR_BUFFER_OVERFLOW + 1;
    public static final int QERR_USER_PAUSE             = QERR_EXPIRED + 1;
    /**
     * Skips 11, which QERR_NO_DISKSPACE takes, so this is 12 and QERR_GLOBAL_DATA_NOT_EXIST is 13.
     */
    public static final int QERR_COMPONENT_NOT_EXIST    = QERR_BUFFER_UNDERFLOW + 2;
    public static final int QERR_GLOBAL_DATA_NOT_EXIST  = QERR_COMPONENT_NOT_EXIST + 1;
    public static final int QERR_NO_DISKSPACE           = QERR_BUFFER_UNDERFLOW + 1;

    // subsystem base values
    public static final int QERR_BASIC_BASE             = 0X0001;
    /**
     * Each base is k * 0x1000 for k = 1 to 6; every subsystem's general code equals its base, and
     * its specific codes count up by one from there.
     */
    public static final int QERR_FILE_BASE              = 0X1000;
    public static final int QERR_KERNEL_BASE            = 0X2000;
    public static final int QERR_NET_BASE               = 0X3000;
    public static final int QERR_CAM_BASE               = 0X4000;
    public static final int QERR_DISPLAY_BASE           = 0X5000;
    public static final int QERR_AUDIO_BASE             = 0X6000;
    /**
     * Equals 24626, 50 above the audio base, which splits audio into output codes 24577 to 24584
     * and input codes above this base; input codes start 9 above it at 24635 and run to 24640.
     */
    public static final int QERR_AUDIO_INPUT_BASE       = QERR_AUDIO_BASE + 50;

    // File system errors
    public static final int QERR_FILE_GENERAL           = QERR_FILE_BASE;
    /**
     * File codes run 4097 to 4106, e.g. QERR_FILE_OPEN = 4096 + 8 = 4104.
     */
    public static final int QERR_FILE_NOT_EXIST         = QERR_FILE_GENERAL + 1;
    public static final int QERR_FILE_EXIST             = QERR_FILE_NOT_EXIST + 1;
    public static final int QERR_FILE_EOF               = (QERR_FILE_EXIST + 1);
	public static final int QERR_FILE_FULL              = (QERR_FILE_EOF + 1);
    public static final int QERR_FILE_SEEK              = (QERR_FILE_FULL + 1);
	public static final int QERR_FILE_READ              = (QERR_FILE_SEEK + 1);
    public static final int QERR_FILE_WRITE             = (QERR_FILE_READ + 1);
    public static final int QERR_FILE_OPEN              = (QERR_FILE_WRITE + 1);
    public static final int QERR_FILE_DELETE            = (QERR_FILE_OPEN + 1);
    public static final int QERR_FILE_RENAME            = (QERR_FILE_DELETE + 1);

    // (Hardware) kernel system errors
    public static final int QERR_KERNEL_GENERAL         = QERR_KERNEL_BASE;
    /**
     * Kernel codes are 8193 and 8194.
     */
    public static final int QERR_THREAD_CREATE          = QERR_KERNEL_GENERAL + 1;
    public static final int QERR_THREAD_SET_PRIORITY    = QERR_THREAD_CREATE + 1;

    // Network stack errors
    public static final int QERR_NET_GENERAL            = QERR_NET_BASE;
    /**
     * Socket and HTTP transport codes fill 12289 to 12301.
     */
    public static final int QERR_SOCKET_READ            = QERR_NET_GENERAL + 1;
    public static final int QERR_SOCKET_WRITE           = QERR_SOCKET_READ + 1;
    public static final int QERR_SOCKET_CONNECT         = QERR_SOCKET_WRITE + 1;
    public static final int QERR_HTTP_GENERAL           = QERR_SOCKET_CONNECT + 1;
    public static final int QERR_HTTP_DATA_NOT_READY    = QERR_HTTP_GENERAL + 1;
    public static final int QERR_HTTP_EOF               = QERR_HTTP_DATA_NOT_READY + 1;
    public static final int QERR_HTTP_TIMEOUT           = QERR_HTTP_EOF + 1;
    /**
     * Adds 2, making this 12297, so that QERR_HTTP_REQUEST_FAIL on the next line gets 12296; the
     * socket codes after it continue to 12301.
     */
    public static final int QERR_HTTP_NOBUFFERS         = QERR_HTTP_TIMEOUT + 2;
    public static final int QERR_HTTP_REQUEST_FAIL      = QERR_HTTP_TIMEOUT + 1;
    public static final int QERR_SOCKET_MSGSIZE         = QERR_HTTP_NOBUFFERS + 1;
    public static final int QERR_SOCKET_TIMEDOUT        = QERR_SOCKET_MSGSIZE + 1;
    public static final int QERR_SOCKET_HOST_NOT_FOUND  = QERR_SOCKET_TIMEDOUT + 1;
    public static final int QERR_SOCKET_OPEN            = QERR_SOCKET_HOST_NOT_FOUND + 1;


    // Camera subsystem
    public static final int QERR_CAM_GENERAL            = QERR_CAM_BASE;
    /**
     * Camera codes run 16385 to 16393, nine in all after the general one.
     */
    public static final int QERR_CAM_INIT               = QERR_CAM_GENERAL + 1;
    public static final int QERR_CAM_PREVIEW_START      = QERR_CAM_INIT + 1;
    public static final int QERR_CAM_PREVIEW_STOP       = QERR_CAM_PREVIEW_START + 1;
    public static final int QERR_CAM_FRAME_GET          = QERR_CAM_PREVIEW_STOP + 1;
    public static final int QERR_CAM_PROPERTY_SET       = QERR_CAM_FRAME_GET + 1;
    public static final int QERR_CAM_PROPERTY_GET       = QERR_CAM_PROPERTY_SET + 1;
    public static final int QERR_CAM_PARAM_SET          = QERR_CAM_PROPERTY_GET + 1;
    public static final int QERR_CAM_CAPTURE_START      = QERR_CAM_PARAM_SET + 1;
    public static final int QERR_CAM_CAPTURE_STOP       = QERR_CAM_CAPTURE_START + 1;

    // Display subsystem
    public static final int QERR_DISPLAY_GENERAL        = QERR_DISPLAY_BASE;
    /**
     * Display codes run 20481 to 20487.
     */
    public static final int QERR_DISPLAY_ALREADY_INIT   = QERR_DISPLAY_GENERAL + 1;
    public static final int QERR_DISPLAY_INIT_FAIL    	= QERR_DISPLAY_ALREADY_INIT + 1;
    public static final int QERR_DISPLAY_UNINIT_FAIL	= QERR_DISPLAY_INIT_FAIL + 1;
    public static final int QERR_DISPLAY_NOT_INIT      	= QERR_DISPLAY_UNINIT_FAIL + 1;
    public static final int QERR_DISPLAY_DEVICE_FAIL    = QERR_DISPLAY_NOT_INIT + 1;
    public static final int QERR_DISPLAY_DRAW_FAIL      = QERR_DISPLAY_DEVICE_FAIL + 1;
    public static final int QERR_DISPLAY_SHOWOVERLAY_FAIL   = QERR_DISPLAY_DRAW_FAIL + 1;


    // Audio subsystem
    public static final int QERR_AUDIO_GENERAL          = QERR_AUDIO_BASE;
	/**
	 * Audio output codes run 24577 to 24584, below the input base.
	 */
	public static final int QERR_AUDIO_OUTPUT_OPEN      = QERR_AUDIO_GENERAL + 1;
	public static final int QERR_AUDIO_OUTPUT_SETVOL    = QERR_AUDIO_OUTPUT_OPEN + 1;
	public static final int QERR_AUDIO_OUTPUT_GETVOL    = QERR_AUDIO_OUTPUT_SETVOL + 1;
	public static final int QERR_AUDIO_OUTPUT_CLOSE     = QERR_AUDIO_OUTPUT_GETVOL + 1;
	public static final int QERR_AUDIO_OUTPUT_PAUSE     = QERR_AUDIO_OUTPUT_CLOSE + 1;
    public static final int QERR_AUDIO_OUTPUT_STOP      = QERR_AUDIO_OUTPUT_PAUSE + 1;
    public static final int QERR_AUDIO_OUTPUT_PLAYING   = QERR_AUDIO_OUTPUT_STOP + 1;
    public static final int QERR_AUDIO_OUTPUT_RESUME    = QERR_AUDIO_OUTPUT_PLAYING + 1;

    public static final int QERR_AUDIO_INPUT_OPEN       = QERR_AUDIO_INPUT_BASE + 9;
    public static final int QERR_AUDIO_INPUT_CLOSE      = QERR_AUDIO_INPUT_OPEN + 1;
    public static final int QERR_AUDIO_INPUT_PAUSE      = QERR_AUDIO_INPUT_CLOSE + 1;
    public static final int QERR_AUDIO_INPUT_STOP       = QERR_AUDIO_INPUT_PAUSE + 1;
    public static final int QERR_AUDIO_INPUT_RECORDING  = QERR_AUDIO_INPUT_STOP + 1;
    public static final int QERR_AUDIO_INPUT_RESUME     = QERR_AUDIO_INPUT_RECORDING + 1;



    // 12288 - 13311: Network stack errors (HTTP responses)
    public static final int QERR_HTTP_RESPONSE_300		= QERR_NET_BASE + 308;
    /**
     * With the 300 constant at QERR_NET_BASE + 308 = 12596, every response constant works out to
     * 12288 + status + 8; here 301 gives 12597.
     */
    public static final int QERR_HTTP_RESPONSE_301		= QERR_HTTP_RESPONSE_300 + 1;
    public static final int QERR_HTTP_RESPONSE_302		= QERR_HTTP_RESPONSE_301 + 1;
    public static final int QERR_HTTP_RESPONSE_303		= QERR_HTTP_RESPONSE_302 + 1;
    public static final int QERR_HTTP_RESPONSE_304		= QERR_HTTP_RESPONSE_303 + 1;
    public static final int QERR_HTTP_RESPONSE_305		= QERR_HTTP_RESPONSE_304 + 1;
    /**
     * Adds 2 because there is no 306 constant; this keeps the status + 8 rule, giving 12288 + 307
     * + 8 = 12603.
     */
    public static final int QERR_HTTP_RESPONSE_307		= QERR_HTTP_RESPONSE_305 + 2;
    /**
     * Steps 100 from the 300 constant rather than from 307, so statuses 308 to 399 get no constant
     * and 400 maps to 12696; 404 then comes out at 12700.
     */
    public static final int QERR_HTTP_RESPONSE_400		= QERR_HTTP_RESPONSE_300 + 100;
    public static final int QERR_HTTP_RESPONSE_401		= QERR_HTTP_RESPONSE_400 + 1;
    public static final int QERR_HTTP_RESPONSE_402		= QERR_HTTP_RESPONSE_401 + 1;
    public static final int QERR_HTTP_RESPONSE_403		= QERR_HTTP_RESPONSE_402 + 1;
    public static final int QERR_HTTP_RESPONSE_404		= QERR_HTTP_RESPONSE_403 + 1;
    public static final int QERR_HTTP_RESPONSE_405		= QERR_HTTP_RESPONSE_404 + 1;
    public static final int QERR_HTTP_RESPONSE_406		= QERR_HTTP_RESPONSE_405 + 1;
    public static final int QERR_HTTP_RESPONSE_407		= QERR_HTTP_RESPONSE_406 + 1;
    public static final int QERR_HTTP_RESPONSE_408		= QERR_HTTP_RESPONSE_407 + 1;
    public static final int QERR_HTTP_RESPONSE_409		= QERR_HTTP_RESPONSE_408 + 1;
    public static final int QERR_HTTP_RESPONSE_410		= QERR_HTTP_RESPONSE_409 + 1;
    public static final int QERR_HTTP_RESPONSE_411		= QERR_HTTP_RESPONSE_410 + 1;
    public static final int QERR_HTTP_RESPONSE_412		= QERR_HTTP_RESPONSE_411 + 1;
    public static final int QERR_HTTP_RESPONSE_413		= QERR_HTTP_RESPONSE_412 + 1;
    public static final int QERR_HTTP_RESPONSE_414		= QERR_HTTP_RESPONSE_413 + 1;
    public static final int QERR_HTTP_RESPONSE_415		= QERR_HTTP_RESPONSE_414 + 1;
    /**
     * Adds 2 since 416 has no constant, so 417 stays on the rule at 12288 + 417 + 8 = 12713.
     */
    public static final int QERR_HTTP_RESPONSE_417		= QERR_HTTP_RESPONSE_415 + 2;
    /**
     * Steps 100 from the 400 constant, placing 500 at 12796 and 505 at 12801, the highest network
     * value and well below the camera base 16384.
     */
    public static final int QERR_HTTP_RESPONSE_500		= QERR_HTTP_RESPONSE_400 + 100;
    public static final int QERR_HTTP_RESPONSE_501		= QERR_HTTP_RESPONSE_500 + 1;
    public static final int QERR_HTTP_RESPONSE_502		= QERR_HTTP_RESPONSE_501 + 1;
    public static final int QERR_HTTP_RESPONSE_503		= QERR_HTTP_RESPONSE_502 + 1;
    public static final int QERR_HTTP_RESPONSE_504		= QERR_HTTP_RESPONSE_503 + 1;
    public static final int QERR_HTTP_RESPONSE_505		= QERR_HTTP_RESPONSE_504 + 1;

}
