/*
 * Connects the app to an external feedback module. FEEDBACK_CALLBACK supplies the hooks the module
 * calls back into: opening pages through the router, gating actions on storage permission,
 * uploading files, logging events, starting a mail chooser and listing saved projects as drafts.
 * showFeedback registers that callback along with session and UI settings, which are read lazily
 * from a weakly held activity. openFeedback and closeFeedback pass an activity to the manager.
 * Files not ending in .prj are uploaded by uploadFileToServer, which relays upload progress,
 * success and failure to the caller's listener.
 */
package app.feedback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.media.LogFlusher;

import androidx.annotation.Nullable;

import app.billing.BillingManager;
import app.domain.DeviceInfoHelper;
import app.event.callback.StatReporter;
import app.media.AccountManager;
import app.common2.PermissionManager;
import app.route.RouteFacade;
import app.storyboard.project.ProjectDatabase;
import com.xiaojinzi.component.impl.Router;

import androidx.core.content.ContextCompat;

import com.velmetix.egm_home.R;
import com.dordeno.mobile.component.utils.StringUtils;
import com.dordeno.mobile.engine.project.db.entity.DBProject;
import com.dordeno.moblie.component.feedback.detail.upload.DraftFileInfo;
import com.dordeno.jallarix.common.UserBehaviorLog;

import config.AppConfig;

import feedback.FeedbackApi;
import feedback.FeedbackManager;
import feedback.FeedbackService;

import feedback.model.AppInfo;
import feedback.model.FeedbackUiConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import io.reactivex.SingleObserver;

import org.jetbrains.annotations.NotNull;

import io.reactivex.disposables.Disposable;

import upload.EventReporter;
import upload.ProcessResult;

import feedback2.UploadResultListener;

import utils.ActivityUtils;
import utils.CommonUtils;
import storage.StoragePermissions;

public class FeedbackHelper {
    public static final String FEEDBACK_EMAIL = "help@mail.example";
    /**
     * One shared instance serves every caller; both getFeedbackCallback and the FeedbackApi built
     * in showFeedback return it.
     */
    public static final FeedbackService FEEDBACK_CALLBACK = new FeedbackService() {
        // Keeps only the most recent permission-request subscription; each onReady call that has
        // to ask overwrites it.
        public Disposable disposable;

        @Override
        public void init(@NotNull Context context) {
        }

        @Override
        public void openPage(@NotNull Activity activity, @NotNull String url) {
            // The app's web page (common/web) shows it.
            Router.with(activity).url(url).forward();
        }

        @Override
        public void onReady(@NotNull Function0<Unit> function) {
            Activity activity = LogFlusher.getInstance().getTopActivity();
            // With no top activity the action is dropped and never invoked.
            if (activity != null) {
                // A result of 0 is PackageManager.PERMISSION_GRANTED, and the action then runs at
                // once on the calling thread. Otherwise the top activity must be a
                // FragmentActivity for the request.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                    function.invoke();
                } else {
                    // Ask for storage access first and run the action once it is granted
                    this.disposable = PermissionManager.request((FragmentActivity) activity, StoragePermissions.getPermissions())
                            .subscribe(() -> function.invoke(), throwable -> handleError(throwable));
                }
            }
        }

        public static void handleError(Throwable throwable) throws Exception {
        }

        @Override
        public void uploadFile(@NotNull String filePath, @NotNull String fileType, @NotNull UploadResultListener listener) {
            // The suffix check is case-sensitive, so a name ending in .PRJ takes the media upload
            // path.
            if (filePath.endsWith(".prj")) {
                FeedbackHelper.uploadProjectFile(filePath, fileType, listener);
            } else {
                FeedbackHelper.uploadMediaFile(filePath, fileType, listener);
            }
        }

        @Override
        public void onEvent(@NotNull String event, @Nullable HashMap<String, String> params) {
            // Params may be null and are handed straight to the behavior log.
            UserBehaviorLog.onKVEvent(event, params);
        }

        @Override
        @Nullable
        public String getContactInfo() {
            // No contact details are ever supplied to the feedback module.
            return null;
        }

        @Override
        public void release(@NotNull Context context) throws ActivityNotFoundException {
            // Builds a mailto intent for the feedback address and lets the user pick a mail app;
            // an ActivityNotFoundException from startActivity propagates to the caller.
            Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:help@mail.example"));
            context.startActivity(Intent.createChooser(intent, "Please select your mail client"));
        }

        @Override
        @NotNull
        public List<DraftFileInfo> getDraftFiles() {
            // Loads every project synchronously on the calling thread.
            List<DBProject> projects = ProjectDatabase.Companion.getInstance().getAllProjects();
            ArrayList arrayList = new ArrayList();
            // Adds one draft entry per project, in the order getAllProjects returns them; no
            // projects yields an empty list.
            for (DBProject dBProject : projects) {
                DraftFileInfo draftFileInfo = new DraftFileInfo(dBProject.prjUrl);
                draftFileInfo.setCoverUrl(dBProject.thumbnail);
                draftFileInfo.setDurationStr(CommonUtils.INSTANCE.formatDuration(dBProject.duration));
                arrayList.add(draftFileInfo);
            }
            return arrayList;
        }
    };

    public static FeedbackService getFeedbackCallback() {
        return FEEDBACK_CALLBACK;
    }

    // Project files are not uploaded
    public static void uploadProjectFile(@NotNull String filePath, @NotNull String fileType, @NotNull UploadResultListener listener) {
    }

    public static void uploadMediaFile(String filePath, String fileType, UploadResultListener listener) {
        uploadFileToServer(filePath, fileType, listener);
    }

    public static void checkFeedbackAvailable() {
        // Runs the availability check on an IO thread and delivers on the main thread; the Boolean
        // result is ignored and errors are only printed.
        FeedbackManager.Companion.checkAvailable().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSuccess(@NotNull Boolean result) {
            }

            @Override
            public void onError(@NotNull Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onSubscribe(@NotNull Disposable disposable) {
            }
        });
    }

    public static void showFeedback(final WeakReference<Activity> weakReference) {
        // The channel is read once here and captured by getSession for every later call.
        final String channel = AppConfig.getChannel();
        FeedbackManager.Companion.setup(new FeedbackApi() {
            @Override
            @Nullable
            public FeedbackService getSettings() {
                return FeedbackHelper.getFeedbackCallback();
            }

            @Override
            @NonNull
            public AppInfo getSession() {
                // Returns null whenever the activity was collected or destroyed, so session data
                // is built only from a live activity.
                if (weakReference == null || weakReference.get() == null || ActivityUtils.isDestroyed(weakReference.get())) {
                    return null;
                }
                AppInfo appInfo = new AppInfo();
                // The key is built from the channel without its last two characters
                appInfo.setAppKey(StringUtils.encode(channel.substring(0, channel.length() - 2)));
                // Prefers the account's version name. Only when that is empty does it read the
                // package versionName and append an underscore and the channel.
                if (TextUtils.isEmpty(AccountManager.getInstance().getVersionName())) {
                    try {
                        appInfo.setVersion(weakReference.get().getPackageManager().getPackageInfo(weakReference.get().getPackageName(), 0).versionName + "_" + AppConfig.getChannel());
                    } catch (PackageManager.NameNotFoundException e) {
                        // If the package lookup fails, the version stays unset and the session is
                        // still returned.
                        e.printStackTrace();
                    }
                } else {
                    appInfo.setVersion(AccountManager.getInstance().getVersionName());
                }
                appInfo.setDeviceId(DeviceInfoHelper.getDeviceId());
                appInfo.setCountry(AppConfig.getCountry());
                appInfo.setHost(RouteFacade.getHost());
                appInfo.setLang(CommonUtils.getLanguage((Context) weakReference.get()));
                // Log upload is always on, the email is the class constant, and the VIP flag is
                // read from billing each time a session is built.
                appInfo.setLogEnabled(true);
                appInfo.setEmail(FeedbackHelper.FEEDBACK_EMAIL);
                appInfo.setVip(BillingManager.isVip());
                return appInfo;
            }

            @Override
            @NonNull
            public FeedbackUiConfig getLogger() {
                // Uses the same liveness guard as getSession: no UI config is produced without a
                // live activity.
                if (weakReference == null || weakReference.get() == null || ActivityUtils.isDestroyed(weakReference.get())) {
                    return null;
                }
                FeedbackUiConfig feedbackUiConfig = new FeedbackUiConfig();
                feedbackUiConfig.setIcon(R.mipmap.ic_launcher);
                feedbackUiConfig.setDarkMode(false);
                // One theme color resource drives the theme, button, accent and title colors,
                // while dark mode and full screen are fixed off.
                feedbackUiConfig.setThemeColor(weakReference.get().getResources().getColor(R.color.fr_color_theme));
                feedbackUiConfig.setButtonColor(weakReference.get().getResources().getColor(R.color.fr_color_theme));
                feedbackUiConfig.setAccentColor(weakReference.get().getResources().getColor(R.color.fr_color_theme));
                feedbackUiConfig.setTextColor(-16777216);
                feedbackUiConfig.setFullScreen(false);
                feedbackUiConfig.setTitleColor(weakReference.get().getResources().getColor(R.color.fr_color_theme));
                return feedbackUiConfig;
            }
        });
    }

    public static void openFeedback(Activity activity) {
        FeedbackManager.Companion.open(activity);
    }

    public static void closeFeedback(Activity activity) {
        FeedbackManager.Companion.close(activity);
    }

    public static void uploadFileToServer(@NotNull final String filePath, @NotNull final String fileType, @NotNull final UploadResultListener listener) {
        // Each call builds a fresh upload config with overwrite enabled, the current route host
        // and a timeout value of 30.
        ProcessResult uploadConfig = new ProcessResult.UploadConfigBuilder()
                .setFilePath(filePath)
                .setOverwrite(true)
                .setHost(RouteFacade.getHost())
                .setTimeout(30)
                .setListener(new StatReporter() {
                    // Maps reporter callbacks onto the listener: reportEvent becomes onSuccess,
                    // reportEventWithValue becomes onFailure with its error code, and reportCount
                    // becomes onProgress.
                    @Override
                    public void reportEvent(String id, String url) {
                        listener.onSuccess(id, url);
                    }

                    @Override
                    public void reportEventWithValue(String id, int errorCode, String message) {
                        listener.onFailure(id, errorCode, message);
                    }

                    @Override
                    public void reportCount(String id, int progress) {
                        listener.onProgress(id, progress);
                    }
                })
                .build();
        // The upload id joins id_, the file type and the current millisecond time; for example,
        // type log at 12345 gives id_log12345. Two uploads of one type in the same millisecond
        // share an id.
        EventReporter.upload("id_" + fileType + System.currentTimeMillis(), uploadConfig);
    }
}
