/*
 * Maps integer share-type codes to Android app package names and finds each app's share activity
 * through PackageManager. getSnsPackage gives the main package for a code, and getFallbackPackage
 * gives an alternative for a few codes. getSnsPackageNames collects both for a list of codes,
 * while resolveSnsApp tries the main package first and then the fallback. queryShareActivity
 * builds an ACTION_SEND intent limited to one package and stores each match in a static map shared
 * by all callers, so later lookups for that package skip the query; a miss is not stored and is
 * queried again.
 */
package app.share2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TikTokPackages {



    /**
     * For each code, the main package is added before the fallback, and empty strings are skipped;
     * the caller's own package always comes last. For example, {28, 99} gives FACEBOOK,
     * FACEBOOK_LITE, then the own package, because 99 maps to an empty string in both switches. A
     * null array gives only the own package, and duplicates stay: {32, 55} adds WHATSAPP twice.
     */
    public static List<String> getSnsPackageNames(Context mContext ,int[] puidtypearr){

        List<String> packageNames = new ArrayList<>();
        if(puidtypearr != null){
            for (int i : puidtypearr){
                String packageName = getSnsPackage(i);
                if(!TextUtils.isEmpty(packageName)){
                    packageNames.add(packageName);
                }


                String fallbackPackage = getFallbackPackage(i);
                if(!TextUtils.isEmpty(fallbackPackage)){
                    packageNames.add(fallbackPackage);
                }
            }
        }
        packageNames.add( mContext.getPackageName());
        return packageNames;
    }

    public static ResolveInfo resolveSnsApp(Context mCxt ,int puid){
        Context mContext = mCxt.getApplicationContext();
        PackageManager mPackageManager = mContext.getPackageManager();
        String sPkgName = getSnsPackage(puid);
        ResolveInfo snsAppInfo = queryShareActivity(mPackageManager ,sPkgName);
        // The fallback is queried only when the main lookup finds nothing. For example, code 11
        // tries QQ and then TIM. For a code with no fallback the empty name makes
        // queryShareActivity return null at once.
        if(snsAppInfo == null){
            String sFallbackPkg = getFallbackPackage(puid);
            snsAppInfo = queryShareActivity(mPackageManager, sFallbackPkg);
        }
        return snsAppInfo;
    }


    // Share activities already found, keyed by package name.
    public static final Map<String,ResolveInfo> resolveInfoCache = new HashMap<>();


    /**
     * Returns the first queried activity whose package equals the given name, or null for an empty
     * name, no match, or any exception.
     */
    public static ResolveInfo queryShareActivity(PackageManager mPackageManager , String sharePackageName) {
        try {
            if(TextUtils.isEmpty(sharePackageName)){
                return null;
            }
            // Only matches are put in the map, so a hit always returns a non-null ResolveInfo.
            if(resolveInfoCache.containsKey(sharePackageName)){
                return resolveInfoCache.get(sharePackageName);
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (sharePackageName.equals(TikTokPackages.FACEBOOK_LITE) || sharePackageName.equals(TikTokPackages.MESSENGER_LITE)) {
                intent.setType("text/plain");
            } else {
                intent.setType("video/*");
            }
            // Extras play no part in intent matching, so this Uri, built from a File with an empty
            // path, does not change which activities the query returns.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File("")));
            if (!TextUtils.isEmpty(sharePackageName)) {
                intent.setPackage(sharePackageName);
            }
            // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which is what
            // an implicit startActivity would reach.
            final List<ResolveInfo> resolveInfoLs = mPackageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            final int activityCount = resolveInfoLs.size();
            for (int j = 0; j < activityCount; j++) {
                final ResolveInfo resolveInfo = resolveInfoLs.get(j);
                if (resolveInfo.activityInfo.packageName.equals(sharePackageName)) {
                    resolveInfoCache.put(sharePackageName,resolveInfo);
                    return resolveInfo;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }




    public static final String SIGNAL = "org.thoughtcrime.securesms";
    public static final String FACEBOOK = "com.facebook.katana";
    public static final String FACEBOOK_LITE = "com.facebook.lite";
    public static final String MESSENGER = "com.facebook.orca";
    public static final String MESSENGER_LITE ="com.facebook.mlite";
    public static final String YOUTUBE = "com.google.android.youtube";
    public static final String INSTAGRAM = "com.instagram.android";
    public static final String LINE = "jp.naver.line.android";
    public static final String WHATSAPP = "com.whatsapp";
    public static final String KAKAO_TALK = "com.kakao.talk";
    public static final String TWITTER = "com.twitter.android";
    public static final String VINE = "co.vine.android";
    public static final String BBM = "com.bbm";
    public static final String WECHAT = "com.tencent.mm";
    public static final String QQ = "com.tencent.mobileqq";
    public static final String QZONE = "com.qzone";
    public static final String TIM = "com.tencent.tim";
    public static final String DOUYIN = "com.ss.android.ugc.aweme";
    public static final String TIKTOK = "com.ss.android.ugc.trill";
    public static final String TIKTOK_PACKAGES[] = new String[] {TIKTOK, "com.zhiliaoapp.musically",  "com.zhiliaoapp.musically.go", "com.ss.android.ugc.trill.go"};
    public static final String KWAI = "com.smile.gifmaker";
    public static final String WEIBO = "com.sina.weibo";
    public static final String VK = "com.vkontakte.android";
    public static final String SNAPCHAT = "com.snapchat.android";
    public static final String BILIBILI = "tv.danmaku.bili";
    public static final String LIKE = "video.like";
    public static final String TELEGRAM = "org.telegram.messenger";


    /**
     * True only for TIM, FACEBOOK_LITE and MESSENGER_LITE, three of the four values
     * getFallbackPackage can return. A null argument throws, because equals is called on it.
     */
    public static boolean isSpecialSharePackage( String sharePackageName) {
        boolean ret = false;
        if(sharePackageName.equals(TikTokPackages.TIM) || sharePackageName.equals(TikTokPackages.FACEBOOK_LITE) || sharePackageName.equals( TikTokPackages.MESSENGER_LITE) ) {
            ret = true;
        }
        return ret;
    }

    // Alternative package tried when the main app for a share type is not found.
    public static String getFallbackPackage(int paramInt) {
        // Only codes 11, 28, 33 and 50 have a fallback; for 50 it is DOUYIN, the same package
        // getSnsPackage returns. All other codes get an empty string.
        switch (paramInt) {
            default:
                return "";
            case 11:
                return TikTokPackages.TIM;
            case 28:
                return TikTokPackages.FACEBOOK_LITE;
            case 33:
                return TikTokPackages.MESSENGER_LITE;
            case 50:
                return TikTokPackages.DOUYIN;
        }
    }

    /**
     * Unknown codes return an empty string, which callers treat as no package. Some codes share a
     * package: 6, 7, 67 and 68 give WECHAT; 31 and 64 give INSTAGRAM; 32 and 55 give WHATSAPP; 58
     * and 65 give TELEGRAM.
     */
    public static String getSnsPackage(int paramInt) {
        switch (paramInt) {
            default:
                return "";
            case 38:
                return LINE;
            case 1:
                return WEIBO;
            case 6:
            case 7:
            case 67:
            case 68:
                return WECHAT;
            case 54:
                return TIKTOK;
            case 26:
                return YOUTUBE;
            case 10:
                return QZONE;
            case 11:
                return QQ;
            case 28:
                return FACEBOOK;
            case 33:
                return MESSENGER;
            case 29:
                return TWITTER;
            case 31:
            case 64:
                return INSTAGRAM;
            case 50:
                return DOUYIN;
            case 57:
                return KWAI;
            case 40:
                return VK;
            case 37:
                return SNAPCHAT;
            case 32:
            case 55:
                return WHATSAPP;
            // These literal strings equal the KAKAO_TALK, VINE, BBM, BILIBILI and SIGNAL constants
            // declared above.
            case 43:
                return "com.kakao.talk";
            case 44:
                return "co.vine.android";
            case 45:
                return "com.bbm";
            case Integer.MAX_VALUE:
                return "tv.danmaku.bili";
            case 56:
                return LIKE;
            case 58:
            case 65:
                return TELEGRAM;

            case 66:
                return "org.thoughtcrime.securesms";
        }
    }
}
