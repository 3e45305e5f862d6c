/*
 * Social-network helpers. They read values from org.json objects without failing on null, turn
 * Instagram media records into ExtMediaItem entries, and check whether the cached info for the
 * signed-in user is fresh. isSnsInfoOutdated gets the current user from getSnsUserInfo and
 * compares it with the entry stored in SnsInfoCache. When that entry is stale, it passes control
 * to updateSnsUserInfo, which writes a new entry. A freshness check can therefore also rewrite the
 * cache. The cached entry counts as fresh only when its user id matches, its fetch was marked
 * finished, and less than 30 whole minutes have passed.
 */
package app.utils2;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.dordeno.auth.instagram.sns.InstagramSession;
import com.elnerex.mediasourcelib.enums.MediaType;
import com.elnerex.mediasourcelib.enums.SnsType;
import com.elnerex.mediasourcelib.model.ExtMediaItem;
import com.elnerex.mediasourcelib.model.InstagramInfoItem;
import com.elnerex.mediasourcelib.model.SnsUserInfo;

import java.util.ArrayList;
import java.util.List;

import instagram.SnsInfoCache;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsUtils {
    /**
     * Returns null only for a null source. A missing key gives a new empty object, and a key whose
     * value is not an object gives null through optJSONObject.
     */
    public static JSONObject getJsonObject(JSONObject jsonObject, String objName) {
        if (jsonObject != null) {
            return jsonObject.has(objName) ? jsonObject.optJSONObject(objName) : new JSONObject();
        }
        return null;
    }
    /**
     * Follows the same rules as getJsonObject: a null source gives null and a missing key gives an
     * empty string. A present value is read through optString, which turns non-string values into
     * text.
     */
    public static String getJsonString(JSONObject jsonObject, String objName) {
        if (jsonObject != null) {
            return jsonObject.has(objName) ? jsonObject.optString(objName) : "";
        }
        return null;
    }
    /**
     * Always returns a new list and never null; null or empty input gives an empty list. An item
     * is kept only when its type is "image", the image switch is on and images are present, or
     * when its type is "video", the video switch is on and videos are present. Any other item is
     * dropped.
     */
    public static List<ExtMediaItem> convertInstagramItems(List<InstagramInfoItem> items, String albumName,
                                                     boolean videoSwitch, boolean imageSwitch) throws JSONException {
        List<ExtMediaItem> resultList = new ArrayList<ExtMediaItem>();
        if (items != null && items.size() > 0) {
            for (InstagramInfoItem tmpItem : items) {
                ExtMediaItem mediaItem = new ExtMediaItem();
                mediaItem.title = tmpItem.getId();
                if (tmpItem.getUser() != null) {
                    mediaItem.artist = tmpItem.getUser().getUsername();
                }
                // The created time is multiplied by 1000 in long arithmetic, so a value of 5
                // becomes a date of 5000.
                mediaItem.date = Long.valueOf(tmpItem.getCreated_time()) * 1000;
                // A null album name is stored as the text "0".
                mediaItem.album = albumName != null ? albumName : "0";
                mediaItem.lFlag = 0;
                mediaItem.snsType = SnsType.SNS_TYPE_INSTAGRAM;
                if (imageSwitch && "image".equals(tmpItem.getType()) && tmpItem.getImages() != null) {
                    InstagramInfoItem.ImagesBean.StandardResolutionBean standardResolution = tmpItem.getImages().getStandard_resolution();
                    // If standard resolution data is missing, the item is still added, but its
                    // path and resolution stay unset.
                    if (standardResolution != null) {
                        String url = standardResolution.getUrl();
                        // The width and height are joined with "*", e.g. width 640 and height 480
                        // give "640*480".
                        String resolution = new StringBuilder().append(standardResolution.getWidth()).append("*").append(standardResolution.getHeight()).toString();
                        mediaItem.path = url;
                        mediaItem.resolution = resolution;
                    }
                    InstagramInfoItem.ImagesBean.ThumbnailBean thumbnail = tmpItem.getImages().getThumbnail();
                    if (thumbnail != null) {
                        mediaItem.thumbUrl = thumbnail.getUrl();
                    }
                    mediaItem.mediaType = MediaType.MEDIA_TYPE_IMAGE;
                    mediaItem.snsType = SnsType.SNS_TYPE_INSTAGRAM;

                    resultList.add(mediaItem);
                } else if (videoSwitch && "video".equals(tmpItem.getType()) && tmpItem.getVideos() != null) {
                    InstagramInfoItem.VideosBean.StandardResolutionBeanX standardResolution = tmpItem.getVideos().getStandard_resolution();
                    // As with images, a video without standard resolution data is still kept, with
                    // no path or resolution.
                    if (standardResolution != null) {
                        String url = standardResolution.getUrl();
                        String resolution = new StringBuilder().append(standardResolution.getWidth()).append("*").append(standardResolution.getHeight()).toString();
                        mediaItem.path = url;
                        mediaItem.resolution = resolution;
                    }
                    //视频的缩略图取自图片信息
                    InstagramInfoItem.ImagesBean.ThumbnailBean thumbnail = null;
                    if (tmpItem.getImages() != null) {
                        thumbnail = tmpItem.getImages().getThumbnail();
                    }
                    if (thumbnail != null) {
                        mediaItem.thumbUrl = thumbnail.getUrl();
                    }

                    mediaItem.mediaType = MediaType.MEDIA_TYPE_VIDEO;
                    mediaItem.snsType = SnsType.SNS_TYPE_INSTAGRAM;
                    resultList.add(mediaItem);
                }
            }
        }
        return resultList;
    }
    public static SnsUserInfo getSnsUserInfo(Context context, int snsCode){
        String userId = null;
        String userName = null;
        // Code 28 takes both id and name from the same call on the current access token, and
        // leaves both null when there is no token. Code 31 reads them from a new InstagramSession.
        // Any other code yields a SnsUserInfo whose name and id are both null.
        switch (snsCode){
            case 28:
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                if (accessToken != null) {
                    userId = accessToken.v();
                    userName = accessToken.v();
                }
                break;
            case 31:
                InstagramSession session = new InstagramSession(context);
                userId = session.getId();
                userName = session.getName();
                break;
            default:
                break;
        }
        return new SnsUserInfo(userName,userId);
    }
    public static boolean isSnsInfoOutdated(Context context, int snsCode){
        SnsUserInfo tempUserInfo = getSnsUserInfo(context,snsCode);
        String cachedUserId = tempUserInfo.userId;

        // The current user info is read before the cache, so the comparison below uses live values
        // against stored ones.
        SnsUserInfo tmpSnsInfoCache = SnsInfoCache.getUserInfo(context,snsCode);
        long lastTime = tmpSnsInfoCache.lastUpdateTime;
        long currentTime = System.currentTimeMillis();
        boolean isOutdated = true;
        // The entry is outdated unless the cached id equals the current id and the cached fetch
        // was marked finished.
        if(!(tmpSnsInfoCache.userId.equals(cachedUserId) && tmpSnsInfoCache.finishFetching)){
            isOutdated = true;
        } else {
            // Integer division rounds down to whole minutes. For example, 29 minutes 59 seconds
            // gives 29, which is still fresh, while exactly 30 minutes gives 30, which is
            // outdated. A lastUpdateTime in the future gives a negative difference, which counts
            // as fresh.
            long diffMin = ((currentTime - lastTime) / 1000) / 60;
            if(diffMin < 30){
                isOutdated = false;
            }
            else {
                isOutdated = true;
            }
        }
        // Runs on every check but writes only when the entry is outdated. It carries over the
        // cache's own finishFetching flag rather than resetting it.
        updateSnsUserInfo(context,isOutdated, snsCode, tempUserInfo,tmpSnsInfoCache.finishFetching );
        return isOutdated;
    }
    /**
     * Does nothing when the entry is not outdated. Missing or incomplete user info is fetched
     * again, and the result is saved even if it is still empty. The finishFetching field of the
     * object passed in is overwritten before saving.
     */
    public static void updateSnsUserInfo(Context context, boolean isSnsInfoOutdated, int snsCode, SnsUserInfo userInfo, boolean finishFetching) {
        if (isSnsInfoOutdated) {
            if (userInfo == null || TextUtils.isEmpty(userInfo.userName) || TextUtils.isEmpty(userInfo.userId)) {
                userInfo = getSnsUserInfo(context, snsCode);
            }

            userInfo.finishFetching = finishFetching;
            SnsInfoCache.saveUserInfo(context, userInfo, snsCode);
        }
    }
}
