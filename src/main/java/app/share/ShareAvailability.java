/*
 * Decides whether the app behind an integer share type is installed. Most branches first confirm
 * that the share module's class can be loaded and that SnsSdkChecker reports the SDK available.
 * They then ask the vendor SDK or the PackageManager. Installed package names found through
 * isPackageInstalled are remembered in a static list.
 */
package app.share;

import android.content.Context;
import android.text.TextUtils;

import app.share2.ShareConfig;
import app.share2.SnsSdkChecker;
import app.share2.TikTokPackages;

import com.dordeno.share.douyin.SnsShareDouyin;
import com.dordeno.share.douyin.tiktok.SnsShareTikTok;
import com.dordeno.share.facebook.SnsShareFacebook;
import com.dordeno.share.likee.SnsShareLikee;
import com.dordeno.share.qq.SnsShareQQ;
import com.dordeno.share.sina.SnsShareSina;
import com.dordeno.share.wechat.SnsShareWechat;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class ShareAvailability {

    /**
     * Only successful lookups are added, so a missing package is queried again on every call.
     */
    public static final List<String> verifiedPackages = new ArrayList<>();

    public static boolean isPackageInstalled(Context ctx, String packageName) {
        try {
            if (verifiedPackages.contains(packageName)) {
                return true;
            }
            // getPackageInfo throws when the package is absent, and the catch below turns that
            // into false.
            ctx.getPackageManager().getPackageInfo(packageName, 0);
            verifiedPackages.add(packageName);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isAppLaunchReq(BaseReq baseReq) {
        // The availability result is not used; the answer depends only on whether the request type
        // equals 4.
        SnsSdkChecker.isSdkAvailable(7);
        return baseReq.getType() == 4;
    }

    /**
     * Any type not matched by a branch below returns false.
     */
    public static boolean isSnsAppInstalled(Context ctx, int type) {
        boolean isAppInstalled = false;
        // 7, 47, 6, 67 and 68 are the WeChat share types
        if (type != 7 && type != 47
                && type != 6
                && type != 67
                && type != 68) {
            if (type == 1) {
                boolean result = false;
                try {
                    // Reading the share class's simple name throws (for example
                    // NoClassDefFoundError) when that module is absent, which leaves result false
                    // and skips the SDK call.
                    result = !TextUtils.isEmpty(SnsShareSina.class.getSimpleName());
                } catch (Throwable e) {
                }
                if (result && SnsSdkChecker.isSdkAvailable(type)) {
                    isAppInstalled = WBAPIFactory.createWBAPI(ctx).isWBAppInstalled();
                }
            } else if (type == 11 || type == 10) {
                boolean result = false;
                try {
                    result = !TextUtils.isEmpty(SnsShareQQ.class.getSimpleName());
                } catch (Throwable e) {
                }
                // Counts as installed if either the QQ package or the TIM package is present; ||
                // stops at the first one found.
                if (result && SnsSdkChecker.isSdkAvailable(type)
                        && (isPackageInstalled(ctx, "com.tencent.mobileqq")
                        || isPackageInstalled(ctx, "com.tencent.tim"))) {
                    isAppInstalled = true;
                }
            } else if (type == 37) {
                // Type 37 checks only the package, with no class probe or SDK check.
                isAppInstalled = isPackageInstalled(ctx, "com.snapchat.android");
            } else if (type == 28 || type == 60) {
                boolean result = false;
                try {
                    result = !TextUtils.isEmpty(SnsShareFacebook.class.getSimpleName());
                } catch (Throwable e) {
                }
                if (result && SnsSdkChecker.isSdkAvailable(type)) {
                    isAppInstalled = isPackageInstalled(ctx, "com.facebook.katana");
                }
            } else if (type == 50) {
                boolean result = false;
                try {
                    result = !TextUtils.isEmpty(SnsShareDouyin.class.getSimpleName());
                } catch (Throwable e) {
                }
                // There is no SnsSdkChecker call here; the class probe and the package lookup
                // decide the result.
                isAppInstalled = result && isPackageInstalled(ctx, "com.ss.android.ugc.aweme");
            } else if (type == 54) {
                boolean result = false;
                try {
                    result = !TextUtils.isEmpty(SnsShareTikTok.class.getSimpleName());
                } catch (Throwable e) {
                }
                // Tries each package in order and stops at the first installed one. When result is
                // false, && short-circuits, so no package is queried.
                for (String packageName : TikTokPackages.TIKTOK_PACKAGES) {
                    isAppInstalled = result && isPackageInstalled(ctx, packageName);
                    if (isAppInstalled) {
                        break;
                    }
                }
            } else if (type == 56) {
                // Unlike the other branches, this class probe is not wrapped in try/catch, so a
                // loading error propagates to the caller.
                boolean result = !TextUtils.isEmpty(SnsShareLikee.class.getSimpleName());
                isAppInstalled = result && isPackageInstalled(ctx, "video.like");
            } else if (type == 57) {
                // Type 57 checks only the package.
                isAppInstalled = isPackageInstalled(ctx, "com.smile.gifmaker");
            }
        } else {
            boolean result = false;
            try {
                result = !TextUtils.isEmpty(SnsShareWechat.class.getSimpleName());
            } catch (Throwable e) {
            }
            if (result && SnsSdkChecker.isSdkAvailable(type)) {
                // Asks the WeChat SDK directly, using the app key from ShareConfig; the true
                // argument asks it to check the app signature.
                isAppInstalled =
                        WXAPIFactory.createWXAPI(ctx, ShareConfig.getInstance().getWechatAppKey(ctx), true).isWXAppInstalled();
            }
        }
        return isAppInstalled;
    }


}
