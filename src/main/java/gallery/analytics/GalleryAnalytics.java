/*
 * Reports gallery and picker usage as named analytics events whose parameters are all strings.
 * Each sending method gets the provider held by the GalleryManager singleton and returns without
 * sending when the context or that provider is null. Otherwise it fills a fresh HashMap and passes
 * it, with a literal event name, to provider.trackEvent. Numeric inputs become decimal strings,
 * and getCountRange folds counts into coarse buckets for the picture and video count events. Only
 * trackCompressResult catches exceptions; in the other methods anything thrown by the manager or
 * provider reaches the caller.
 */
package gallery.analytics;

import android.content.Context;

import app.gallery.picker.GalleryPickerBase;

import com.elnerex.gallery.GalleryManager;

import java.util.HashMap;

/**
 * All members are static and the class holds no state of its own, so the methods can be called in
 * any order.
 */
public class GalleryAnalytics {
    /**
     * Event names sent to the provider. The sending methods pass string literals that match these
     * values rather than referring to them, so editing a constant alone does not change the name
     * that is reported.
     */
    public static final String EVENT_ORDER_FILE = "Gallery_Order_file";
    public static final String EVENT_ADD_PHOTO_CLICK = "Gallery_AddPhoto_click";
    public static final String EVENT_PIC_PREVIEW_CLICK = "Gallery_pic_preview_click";
    public static final String EVENT_ADD_VIDEO_ROTATE = "Gallery_AddVideo_Rotate";
    public static final String EVENT_PIC_COUNT = "Gallery_pic_Count";
    public static final String EVENT_VIDEO_COUNT = "Gallery_video_Count";
    public static final String EVENT_SNS_CLICK = "Gallery_SNS_click";
    public static final String EVENT_VIDEO_CHOOSE = "Gallery_Video_Choose";
    public static final String EVENT_ADD_VIDEO_ADJUST = "Gallery_AddVideo_Adjust";
    public static final String EVENT_COMPRESS_RESULT = "Gallery_Compress_Result";
    public static final String EVENT_SHOOT_CLICK = "Gallery_Shoot_Click";
    public static final String EVENT_SHOOT_CHOOSE = "Gallery_Shoot_Choose";
    public static final String EVENT_SHOOT_DONE_CHOOSE = "Gallery_Shoot_Done_Choose";
    public static final String EVENT_SHOOT_FAILED = "Gallery_Shoot_FAILED";
    public static final String EVENT_ENTER = "Gallery_Enter";
    public static final String EVENT_EXIT = "Gallery_Exit";
    public static final String EVENT_TAB_SWITCH = "Gallery_Tab_Switch";
    public static final String EVENT_VIDEO_TRIM_ADD = "Gallery_Video_trim_Add";
    public static final String EVENT_VIDEO_SEARCH = "Gallery_Video_Search";
    public static final String EVENT_TEMPLATE_NEXT_CLICK = "Template_Gallery_Next_Click";
    public static final String EVENT_TEMPLATE_BACK_CLICK = "Template_Gallery_Back_Click";
    public static final String EVENT_TRANSCODE_FINISH = "Gallery_Transcode_Finish";
    public static final String EVENT_TRANSCODE_PROGRESS = "Gallery_trans_code_progress";
    public static final String EVENT_IS_FILE_VALID = "Gallery_isFileValid";
    public static final String EVENT_FOLDER = "Gallery_folder";
    public static final String EVENT_FOLDER_SHOW = "gallery_folder_show";

    @SuppressWarnings("unused")
    public static void trackFileValid(boolean isFileValid, Context context) {

    }

    /**
     * Sends under the lowercase name gallery_folder_show, which is a different event from the
     * Gallery_folder event sent by trackFolder. Both put the text under the key msg, and a null
     * msg goes into the map as a null value because HashMap allows it.
     */
    public static void trackFolderShow(String msg, Context context) {
        // The provider is fetched on every call rather than kept, so each event goes to whatever
        // provider the manager returns at that moment.
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        // A missing context or provider drops the event silently: no error is raised and nothing
        // is kept to send later.
        if (context == null || provider == null) {
            return;
        }
        HashMap<String, String> category = new HashMap<>();
        category.put("msg", msg);
        provider.trackEvent(context, "gallery_folder_show", category);
    }

    public static void trackFolder(String msg, Context context) {
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (context == null || provider == null) {
            return;
        }
        HashMap<String, String> category = new HashMap<>();
        category.put("msg", msg);
        provider.trackEvent(context, "Gallery_folder", category);
    }

    /**
     * Buckets a count with an inclusive lower bound and an exclusive upper bound, even though the
     * labels share end points. For example, 9 gives "9", both 10 and 19 give "10-20", 20 gives
     * "20-30", 35 gives "30-40", and 50 or more gives "50+". Values below 10, negative ones
     * included, come back as their own digits, so -2 gives "-2".
     */
    public static String getCountRange(int count) {
        if (count < 10) {
            return "" + count;
        } else if (count < 20) {
            return "10-20";
        } else if (count < 30) {
            return "20-30";
        } else if (count < 40) {
            return "30-40";
        } else if (count < 50) {
            return "40-50";
        } else {
            return "50+";
        }
    }

    /**
     * The only method wrapped in try/catch. Any exception from the manager, the provider or
     * trackEvent is printed to the stack trace and swallowed, so a failed report never reaches the
     * caller.
     */
    public static void trackCompressResult(Context context, int result, String msg, String step) {
        try {
            GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
            if (context == null || provider == null) {
                return;
            }
            HashMap<String, String> category = new HashMap<>();
            // The integer result is sent as its decimal text, so -1 becomes "-1"; msg and step are
            // stored as given.
            category.put("result", result + "");
            category.put("msg", msg);
            category.put("step", step);
            provider.trackEvent(context, "Gallery_Compress_Result", category);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The SNS name goes under the key which, the same key that the video choose, video search, tab
     * switch and exit events use for their selector.
     */
    public static void trackSnsClick(Context context, String snsName) {
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (context == null || provider == null) {
            return;
        }
        HashMap<String, String> category = new HashMap<>();
        category.put("which", snsName);
        provider.trackEvent(context, "Gallery_SNS_click", category);
    }

    public static void trackAddVideoAdjust(Context context, String name, String type) {
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (context == null || provider == null) {
            return;
        }
        HashMap<String, String> category = new HashMap<>();
        category.put("name", name);
        category.put("type", type);
        provider.trackEvent(context, "Gallery_AddVideo_Adjust", category);
    }

    /**
     * Events without parameters, such as this one, still pass a new empty map to trackEvent rather
     * than null.
     */
    public static void trackShootClick(Context context) {
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (context == null || provider == null) {
            return;
        }
        HashMap<String, String> category = new HashMap<>();
        provider.trackEvent(context, "Gallery_Shoot_Click", category);
    }

    /**
     * isCancel true is reported as choose=cancel and false as choose=done.
     */
    public static void trackShootDoneChoose(Context context, boolean isCancel) {
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (context == null || provider == null) {
            return;
        }
        HashMap<String, String> category = new HashMap<>();
        category.put("choose", isCancel ? "cancel" : "done");
        provider.trackEvent(context, "Gallery_Shoot_Done_Choose", category);
    }

    public static void trackShootFailed(Context context) {
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (context == null || provider == null) {
            return;
        }
        HashMap<String, String> category = new HashMap<>();
        provider.trackEvent(context, "Gallery_Shoot_FAILED", category);
    }

    /**
     * This method and trackGiphySearch send the same Gallery_Video_Search event and differ only in
     * the fixed which value, eeyeful or Giphy.
     */
    public static void trackEeyefulSearch(Context context) {
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (context == null || provider == null) {
            return;
        }
        HashMap<String, String> category = new HashMap<>();
        category.put("which", "eeyeful");
        provider.trackEvent(context, "Gallery_Video_Search", category);
    }

    public static void trackGiphySearch(Context context) {
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (context == null || provider == null) {
            return;
        }
        HashMap<String, String> category = new HashMap<>();
        category.put("which", "Giphy");
        provider.trackEvent(context, "Gallery_Video_Search", category);
    }

    public static void trackStep(int step, Context context) {

    }

    /**
     * A from value of 0 is reported as photo; every other value, negatives included, is reported
     * as video.
     */
    public static void trackShootChoose(Context context, int from) {
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (context == null || provider == null) {
            return;
        }
        HashMap<String, String> category = new HashMap<>();
        category.put("choose", from == 0 ? "photo" : "video");
        provider.trackEvent(context, "Gallery_Shoot_Choose", category);
    }

    public static void trackVideoChoose(Context context, String which) {
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (context == null || provider == null) {
            return;
        }
        HashMap<String, String> category = new HashMap<>();
        category.put("which", which);
        provider.trackEvent(context, "Gallery_Video_Choose", category);
    }

    /**
     * Sends the same Gallery_Video_Choose event as trackVideoChoose but adds the id under the key
     * VCG_ID, so reports of that event may or may not carry that key.
     */
    public static void trackVideoChooseWithId(Context context, String which, String eeyefulId) {
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (context == null || provider == null) {
            return;
        }
        HashMap<String, String> category = new HashMap<>();
        category.put("which", which);
        category.put("VCG_ID", eeyefulId);
        provider.trackEvent(context, "Gallery_Video_Choose", category);
    }

    public static void trackTabSwitch(Context context, String which) {
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (context == null || provider == null) {
            return;
        }
        HashMap<String, String> category = new HashMap<>();
        category.put("which", which);
        provider.trackEvent(context, "Gallery_Tab_Switch", category);
    }

    public static void trackExit(Context context, String which) {
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (context == null || provider == null) {
            return;
        }
        HashMap<String, String> category = new HashMap<>();
        category.put("which", which);
        provider.trackEvent(context, "Gallery_Exit", category);
    }

    /**
     * progress is passed through as text unchanged, and the text goes under the key message, not
     * the key msg used by the folder and compress events.
     */
    public static void trackTranscodeProgress(Context context, String progress, String msg) {
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (context == null || provider == null) {
            return;
        }
        HashMap<String, String> category = new HashMap<>();
        category.put("progress", progress);
        category.put("message", msg);
        provider.trackEvent(context, "Gallery_trans_code_progress", category);
    }

    /**
     * Flattens a transcoding summary into strings. Each numeric argument becomes its decimal text
     * under its own key: photo_count, video_count, all_clip_count, the two time keys, the two
     * status keys and check_time. The long times are written as they are, with no unit change or
     * rounding, and id is sent as given.
     */
    public static void trackTranscodeFinish(Context context, int photoSize, int videoSize, int allTransClipCount, long allTransUseTime,
            long videoTransUseTime, int transStatus, int compressStatus, long checkTime, String id) {
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (context == null || provider == null) {
            return;
        }
        HashMap<String, String> category = new HashMap<>();
        category.put("photo_count", photoSize + "");
        category.put("all_clip_count", allTransClipCount + "");
        category.put("video_count", videoSize + "");
        category.put("all_trans_time", allTransUseTime + "");
        category.put("video_trans_time", videoTransUseTime + "");
        category.put("trans_status", transStatus + "");
        category.put("compress_status", compressStatus + "");
        category.put("check_time", checkTime + "");
        category.put("id", id);
        provider.trackEvent(context, "Gallery_Transcode_Finish", category);
    }

    /**
     * Photo and video counts above 10 collapse to the label >10, so 10 is sent as "10" and 11 as
     * ">10". The sticker count and the music duration are sent exactly, and stickerId goes under
     * VCG_ID, as in trackVideoChooseWithId.
     */
    public static void trackTemplateNextClick(Context context, int photoSize, int videoSize, int stickAmount, int musicDuration, String stickerId) {
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (context == null || provider == null) {
            return;
        }
        HashMap<String, String> category = new HashMap<>();
        category.put("pic_mount", photoSize > 10 ? ">10" : photoSize + "");
        category.put("video_mount", videoSize > 10 ? ">10" : videoSize + "");
        category.put("eeyeful_amount", stickAmount + "");
        category.put("duration", musicDuration + "");
        category.put("VCG_ID", stickerId);
        provider.trackEvent(context, "Template_Gallery_Next_Click", category);
    }

    public static void trackEnter(Context context) {
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (context == null || provider == null) {
            return;
        }
        HashMap<String, String> category = new HashMap<>();
        provider.trackEvent(context, "Gallery_Enter", category);
    }

    /**
     * Only count is bucketed through getCountRange, so 25 pictures are sent as "20-30" under the
     * key Pic count, while rawCount and bmpCount are sent exactly.
     */
    public static void trackPicCount(Context context, int count, int rawCount, int bmpCount) {
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (context == null || provider == null) {
            return;
        }
        HashMap<String, String> category = new HashMap<>();
        category.put("bmp_count", bmpCount + "");
        category.put("raw_count", rawCount + "");
        category.put("Pic count", getCountRange(count));
        provider.trackEvent(context, "Gallery_pic_Count", category);
    }

    public static void trackPicPreviewClick(Context context) {
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (context == null || provider == null) {
            return;
        }
        HashMap<String, String> category = new HashMap<>();
        provider.trackEvent(context, "Gallery_pic_preview_click", category);
    }

    public static void trackAddVideoRotate(Context context) {
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (context == null || provider == null) {
            return;
        }
        HashMap<String, String> category = new HashMap<>();
        provider.trackEvent(context, "Gallery_AddVideo_Rotate", category);
    }

    public static void trackVideoTrimAdd(Context context) {
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (context == null || provider == null) {
            return;
        }
        HashMap<String, String> category = new HashMap<>();
        provider.trackEvent(context, "Gallery_Video_trim_Add", category);
    }

    /**
     * videoSize is bucketed through getCountRange under Video count, so 55 gives "50+", while the
     * 8k count is sent exactly.
     */
    public static void trackVideoCount(Context context, int videoSize, int videoCount_8k) {
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (context == null || provider == null) {
            return;
        }
        HashMap<String, String> category = new HashMap<>();
        category.put("Video count", getCountRange(videoSize));
        category.put("8k_count", videoCount_8k + "");
        provider.trackEvent(context, "Gallery_video_Count", category);
    }

    /**
     * hasOrdered true is reported as result=modified and false as result=unmodified.
     */
    public static void trackOrderFile(Context context, boolean hasOrdered) {
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (context == null || provider == null) {
            return;
        }
        HashMap<String, String> category = new HashMap<>();
        category.put("result", hasOrdered ? "modified" : "unmodified");
        provider.trackEvent(context, "Gallery_Order_file", category);
    }

    public static void trackAddPhotoClick(Context context) {
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (context == null || provider == null) {
            return;
        }
        HashMap<String, String> category = new HashMap<>();
        provider.trackEvent(context, "Gallery_AddPhoto_click", category);
    }
}
