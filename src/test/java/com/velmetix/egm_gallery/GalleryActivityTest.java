package com.velmetix.egm_gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.jallarix.base.bean.engine.TrimedClipItemDataModel;
import com.xiaojinzi.component.impl.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import com.dordeno.mobile.component.faceforswap.AIFaceForSwap;

import gallery.localmedia.MediaGalleryFragment;
import com.elnerex.gallery.model.MediaModel;

import com.elnerex.gallery.preview.PhotoPreviewActivity;
import com.elnerex.gallery.preview.VideoTrimActivity;
import app.engine2.AppContextHolder;
import com.dordeno.mobile.engine.QEInitData;
import android.media.MediaMetadataRetriever;
import java.util.Arrays;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import common.CommonUtils;
import com.elnerex.component.permission.request.PermissionProxyActivity;
import storage.StoragePermissions;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Job 17: gallery/main opened through the router lists the device's media from MediaStore; a pick comes back to
 * the caller or goes on by the gallery mode's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    private File photo;
    private File shortVideo;
    private File bigPhoto;

    /** The device's media as MediaStore lists them: one picture and a 4 s video, and an 8K picture in another folder. */
    public static class FakeMediaStore extends ContentProvider {
        public static File photo;
        public static File video;
        public static File bigPhoto;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // the columns asked for, as MediaStore answers
            boolean image = uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            MatrixCursor cursor = new MatrixCursor(projection);
            if ((image ? photo : video) == null) {
                return cursor;
            }
            addRow(cursor, projection, image ? 7L : 8L, image ? photo : video, image ? 2000L : 1000L,
                    image ? 64 : 640, image ? 48 : 360, image ? null : 4000L);
            if (image && bigPhoto != null) {
                addRow(cursor, projection, 9L, bigPhoto, 3000L, 7680, 4320, null);
            }
            return cursor;
        }

        private static void addRow(MatrixCursor cursor, String[] projection, long id, File file, long date,
                                   int width, int height, Long duration) {
            java.util.Map<String, Object> row = new java.util.HashMap<>();
            row.put(MediaStore.MediaColumns._ID, id);
            row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            row.put(MediaStore.MediaColumns.DATE_MODIFIED, date);
            row.put(MediaStore.MediaColumns.SIZE, file.length());
            row.put(MediaStore.MediaColumns.WIDTH, width);
            row.put(MediaStore.MediaColumns.HEIGHT, height);
            row.put(MediaStore.Video.VideoColumns.DURATION, duration);
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        // the app came up through its boot screen, so screens opened later are not restarted
        CommonUtils.bootShown = true;
        // the face page's findings of an earlier test's pictures stay in their static cache and in the gallery
        // database, which a process opens once (in that test's folder)
        gallery.MediaFaceCache.clear();
        gallery.GalleryDbHelper.instance = null;
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        photo = new File(dir, "face.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        bigPhoto = new File(dir, "Camera/beach.jpg");
        bigPhoto.getParentFile().mkdirs();
        java.nio.file.Files.copy(photo.toPath(), bigPhoto.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shortVideo = new File(dir, "clip.mp4");
        shortVideo.createNewFile();
        // the engine, started as at app start, checks that the video can be edited
        ShadowMediaMetadataRetriever.addMetadata(shortVideo.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaMetadataRetriever.addMetadata(shortVideo.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(shortVideo.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(shortVideo.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        FakeMediaStore.photo = photo;
        FakeMediaStore.video = shortVideo;
        FakeMediaStore.bigPhoto = bigPhoto;
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        FakeMediaStore.bigPhoto = null;
        // a caller's gallery settings and provider stay with the caller's test
        com.elnerex.gallery.GalleryManager.instance = null;
    }

    /** Opens gallery/main from a caller through the router and returns the started gallery screen. */
    private GalleryActivity openGallery(int mode) {
        // the storage-permission interceptor of gallery/main lets the route through once the media permissions are held
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StoragePermissions.all());
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.with(caller).hostAndPath("gallery/main").putInt("gallery_mode_key", mode).requestCode(24581).forward();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull("gallery/main was not started", started);
        assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    /** The gallery screen's current grid page. */
    public static MediaGalleryFragment gridPage(FragmentActivity gallery) {
        com.elnerex.gallery.MediaGalleryFragment screen =
                (com.elnerex.gallery.MediaGalleryFragment) gallery.getSupportFragmentManager().getFragments().get(0);
        return screen.tabHelper.pages.get(screen.tabHelper.viewPager.getCurrentItem());
    }

    /** The selection board's Next. */
    static View confirmButton(FragmentActivity gallery) {
        return ((com.elnerex.gallery.board.MediaBoardView) ((com.elnerex.gallery.MediaGalleryFragment)
                gallery.getSupportFragmentManager().getFragments().get(0)).mediaBoardView).nextButton;
    }

    /** Runs the main looper for a while: a pick's file and duration checks run on an IO thread first. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the grid item that shows the given file. */
    public static void pick(FragmentActivity gallery, File file) {
        clickItem(gallery, file, 0);
    }

    /** Clicks the grid item that shows the given file, or the view of that item with the given id. */
    private static void clickItem(FragmentActivity gallery, File file, int viewId) {
        MediaGalleryFragment grid = gridPage(gallery);
        grid.recyclerView.measure(0, 0);
        grid.recyclerView.layout(0, 0, 1080, 1920);
        for (int i = 0; i < grid.mediaAdapter.getData().size(); i++) {
            MediaModel model = grid.mediaAdapter.getData().get(i).getModel();
            // the shoot cell, where the gallery shows one, comes first and holds no media
            if (model != null && file.getAbsolutePath().equals(model.getFilePath())) {
                View item = grid.recyclerView.findViewHolderForAdapterPosition(i).itemView;
                (viewId == 0 ? item : item.findViewById(viewId)).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no grid item for " + file);
    }

    @Test
    public void addClipModeReturnsThePickedPhotoToTheCaller() {
        GalleryActivity gallery = openGallery(2);
        pick(gallery, photo);
        assertFalse(gallery.isFinishing());
        confirmButton(gallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        @SuppressWarnings("unchecked")
        ArrayList<TrimedClipItemDataModel> clips = (ArrayList<TrimedClipItemDataModel>)
                shadowOf(gallery).getResultIntent().getSerializableExtra("extra_editor_data");
        assertEquals(1, clips.size());
        assertEquals(photo.getAbsolutePath(), clips.get(0).rawFilePath);
        assertTrue(clips.get(0).bImage);
    }

    /** Job 19: a video's preview opens the trim screen; the trimmed video is what the gallery hands back. */
    @Test
    public void trimmedVideoIsReturnedWithItsRange() {
        String path = shortVideo.getAbsolutePath();
        GalleryActivity gallery = openGallery(2);
        clickItem(gallery, shortVideo, com.elnerex.gallery.R.id.preview_icon);
        ShadowActivity.IntentForResult trim = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(VideoTrimActivity.class.getName(), trim.intent.getComponent().getClassName());
        VideoTrimActivity trimScreen = Robolectric.buildActivity(VideoTrimActivity.class, trim.intent).setup().get();
        // the user drags the left handle of the trim bar to 1 s
        trimScreen.trimController.onTrimMoved(Arrays.asList(1000f, 4000f));
        trimScreen.findViewById(com.elnerex.gallery.R.id.video_trim_btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(trimScreen).getResultCode());

        shadowOf(gallery).receiveResult(trim.intent, Activity.RESULT_OK, shadowOf(trimScreen).getResultIntent());
        confirmButton(gallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked")
        ArrayList<TrimedClipItemDataModel> clips = (ArrayList<TrimedClipItemDataModel>)
                shadowOf(gallery).getResultIntent().getSerializableExtra("extra_editor_data");
        assertEquals(path, clips.get(0).rawFilePath);
        assertEquals(1000, clips.get(0).rangeInRawVideo.getPosition());
        assertEquals(3000, clips.get(0).rangeInRawVideo.getLength());
    }

    /** Job 19, photo side: a picture's preview icon opens the photo preview; Select there picks it, Back picks nothing. */
    @Test
    public void previewedPhotoIsSelectedAndReturned() {
        GalleryActivity gallery = openGallery(2);
        clickItem(gallery, photo, com.elnerex.gallery.R.id.preview_icon);
        ShadowActivity.IntentForResult preview = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        PhotoPreviewActivity back = Robolectric.buildActivity(PhotoPreviewActivity.class, preview.intent).setup().get();
        back.findViewById(com.elnerex.gallery.R.id.preview_btn_back).performClick();
        assertTrue(back.isFinishing());
        shadowOf(gallery).receiveResult(preview.intent, shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());
        assertFalse(confirmButton(gallery).isEnabled());

        PhotoPreviewActivity previewScreen = Robolectric.buildActivity(PhotoPreviewActivity.class, preview.intent).setup().get();
        previewScreen.findViewById(com.elnerex.gallery.R.id.preview_btn_select).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(previewScreen).getResultCode());
        shadowOf(gallery).receiveResult(preview.intent, Activity.RESULT_OK, shadowOf(previewScreen).getResultIntent());
        confirmButton(gallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked")
        ArrayList<TrimedClipItemDataModel> clips = (ArrayList<TrimedClipItemDataModel>)
                shadowOf(gallery).getResultIntent().getSerializableExtra("extra_editor_data");
        assertEquals(photo.getAbsolutePath(), clips.get(0).rawFilePath);
        assertTrue(clips.get(0).bImage);
    }

    /** Runs the main looper until the condition holds (the answers of the local web server come on other threads). */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    private static final byte[] GIF = android.util.Base64.decode(
            "R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==", android.util.Base64.DEFAULT);

    /** One GIF of the given server, as Giphy lists it. */
    private static String gifList(okhttp3.mockwebserver.MockWebServer server) {
        String gif = server.url("/media/cat.gif").toString();
        return "{\"data\":[{\"id\":\"g1\",\"images\":{"
                + "\"fixed_width\":{\"url\":\"" + gif + "?cid=1\",\"width\":\"200\",\"height\":\"100\"},"
                + "\"original\":{\"url\":\"" + gif + "?cid=1\",\"width\":\"400\",\"height\":\"200\"}}}],"
                + "\"pagination\":{\"total_count\":1,\"count\":1,\"offset\":0}}";
    }

    /**
     * Opens the gallery screen as a caller that allows online media would (the app's own gallery/main asks for local
     * media only): the caller's screen hosts it through GalleryManager with the library's settings, Giphy open, and its
     * own provider, which is handed the picked media.
     */
    private FragmentActivity openOnlineGallery(java.util.List<MediaModel> picked,
                                               com.elnerex.gallery.GallerySettings.Builder settings) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StoragePermissions.all());
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.elnerex.gallery.GalleryManager.getInstance().setSettings(settings
                .setDcimPath(RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath() + File.separator).build());
        com.elnerex.gallery.GalleryManager.getInstance().setProvider(new app.gallery.picker.GalleryPickerBase() {
            @Override
            public void onMediaSelected(java.util.List<MediaModel> mediaModels) {
                picked.addAll(mediaModels);
            }
        });
        com.elnerex.gallery.GalleryManager.getInstance().addGalleryFragment(caller, android.R.id.content, false);
        shadowOf(Looper.getMainLooper()).idle();
        return caller;
    }

    /** Taps the Giphy category of the gallery's category strip and returns its GIF list. */
    private static androidx.recyclerview.widget.RecyclerView openGiphyCategory(FragmentActivity caller) {
        com.elnerex.gallery.MediaGalleryFragment screen =
                (com.elnerex.gallery.MediaGalleryFragment) caller.getSupportFragmentManager().getFragments().get(0);
        screen.categoryList.measure(0, 0);
        screen.categoryList.layout(0, 0, 1080, 120);
        screen.categoryList.findViewHolderForAdapterPosition(screen.categoryHelper.getPosition(4)).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.categoryHelper.getFragment(4).requireView().findViewById(com.elnerex.gallery.R.id.recyclerview);
    }

    /** Job 21: the gallery's Giphy category lists trending GIFs; the picked one is downloaded and handed on as a local file. */
    @Test
    public void giphyPickIsDownloadedAndHandedOn() throws Exception {
        okhttp3.mockwebserver.MockWebServer server = new okhttp3.mockwebserver.MockWebServer();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public okhttp3.mockwebserver.MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/v1/gifs/trending") && "0".equals(request.getRequestUrl().queryParameter("offset"))) {
                    return new okhttp3.mockwebserver.MockResponse().setBody(gifList(server));
                }
                if (path.startsWith("/v1/gifs/")) {
                    return new okhttp3.mockwebserver.MockResponse().setBody("{\"data\":[],\"pagination\":{\"total_count\":0}}");
                }
                if (path.equals("/media/cat.gif")) {
                    return new okhttp3.mockwebserver.MockResponse().setBody(new okio.Buffer().write(GIF));
                }
                return new okhttp3.mockwebserver.MockResponse().setResponseCode(404);
            }
        });
        server.start();
        giphy.GiphyCenter.setBaseUrl(server.url("/").toString());
        try {
            java.util.List<MediaModel> picked = new ArrayList<>();
            FragmentActivity caller = openOnlineGallery(picked, new com.elnerex.gallery.GallerySettings.Builder());
            androidx.recyclerview.widget.RecyclerView list = openGiphyCategory(caller);
            idleUntil(() -> list.getAdapter().getItemCount() > 0);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            View confirm = confirmButton(caller);
            assertTrue(confirm.isEnabled());
            confirm.performClick();
            idleUntil(() -> !picked.isEmpty());
            File local = new File(picked.get(0).getFilePath());
            assertTrue(local.getName().endsWith(".gif"));
            assertTrue(Arrays.equals(GIF, java.nio.file.Files.readAllBytes(local.toPath())));
        } finally {
            giphy.GiphyCenter.setBaseUrl("https://api.giphy.com/");
            server.shutdown();
        }
    }

    /** A failed Giphy load shows the retry state; a tap on it loads again and lists the GIFs. */
    @Test
    public void failedGiphyLoadIsRetriedFromTheErrorState() throws Exception {
        final boolean[] serverUp = {false};
        okhttp3.mockwebserver.MockWebServer server = new okhttp3.mockwebserver.MockWebServer();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public okhttp3.mockwebserver.MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                if (request.getPath().startsWith("/v1/gifs/trending") && serverUp[0]) {
                    return new okhttp3.mockwebserver.MockResponse().setBody(gifList(server));
                }
                return new okhttp3.mockwebserver.MockResponse().setResponseCode(500);
            }
        });
        server.start();
        giphy.GiphyCenter.setBaseUrl(server.url("/").toString());
        try {
            FragmentActivity caller = openOnlineGallery(new ArrayList<>(), new com.elnerex.gallery.GallerySettings.Builder());
            androidx.recyclerview.widget.RecyclerView list = openGiphyCategory(caller);
            com.elnerex.gallery.widget.GalleryEmptyView state = ((View) list.getParent())
                    .findViewById(com.elnerex.gallery.R.id.gallery_template_item_empty);
            idleUntil(() -> state.state == com.elnerex.gallery.widget.GalleryEmptyView.STATE_ERROR);
            assertEquals(View.VISIBLE, state.getVisibility());
            assertEquals(0, list.getAdapter().getItemCount());

            serverUp[0] = true;
            ((android.view.ViewGroup) state).getChildAt(0).performClick();
            idleUntil(() -> list.getAdapter().getItemCount() > 0);
        } finally {
            giphy.GiphyCenter.setBaseUrl("https://api.giphy.com/");
            server.shutdown();
        }
    }

    /** Job 21: the Google account sheet, open when the screen is re-created (a turn), closes instead of crashing it. */
    @Test
    public void googleAccountSheetClosesWhenTheScreenIsRecreated() {
        org.robolectric.android.controller.ActivityController<FragmentActivity> screen =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        new app.gallery2.GoogleDisconnectDialog(() -> kotlin.Unit.INSTANCE, new viewmodel.GalleryViewModel())
                .show(screen.get().getSupportFragmentManager(), "google");
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("google"));
    }

    /** Home's create photo (mode 10) on a device without photos: the face gallery says that none has a face. */
    @Test
    public void faceGalleryWithoutPhotosSaysSo() {
        FakeMediaStore.photo = null;
        FakeMediaStore.video = null;
        FakeMediaStore.bigPhoto = null;
        GalleryActivity gallery = openGallery(10);
        settle();
        MediaGalleryFragment grid = gridPage(gallery);
        assertEquals(0, grid.mediaAdapter.getData().size());
        assertEquals(View.VISIBLE, grid.emptyView.getVisibility());
        android.widget.TextView text = (android.widget.TextView) grid.emptyView.getChildAt(0);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(gallery.getString(R.string.xy_module_gallery_empty_text_face), text.getText().toString());
    }

    /** Job 18: replace-face mode sends the picked photo to gallery/confirm; its Next hands the clips back. */
    @Test
    public void replaceFacePhotoIsConfirmedThenReturned() {
        // the face model finds a face in each picture, so the replace-face gallery offers both
        AIFaceForSwap.handFaces(10, 10, 40, 40);
        AIFaceForSwap.handFaces(10, 10, 40, 40);
        GalleryActivity gallery = openGallery(8);
        pick(gallery, photo);
        Intent confirm = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(GalleryConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), confirm.getStringExtra("gallery_mode_path"));
        GalleryConfirmActivity confirmScreen = Robolectric.buildActivity(GalleryConfirmActivity.class, confirm).setup().get();
        confirmScreen.findViewById(R.id.tvNext).performClick();
        assertTrue(confirmScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(confirmScreen).getResultCode());

        shadowOf(gallery).receiveResult(confirm, Activity.RESULT_OK, shadowOf(confirmScreen).getResultIntent());
        assertTrue(gallery.isFinishing());
        @SuppressWarnings("unchecked")
        ArrayList<TrimedClipItemDataModel> clips = (ArrayList<TrimedClipItemDataModel>)
                shadowOf(gallery).getResultIntent().getSerializableExtra("extra_editor_data");
        assertEquals(photo.getAbsolutePath(), clips.get(0).rawFilePath);
    }

    /** Messup needs at least two faces: its gallery offers only the photos that show two. */
    @Test
    public void messupGalleryOffersOnlyPhotosWithTwoFaces() {
        // the face model finds two faces in the first picture it looks at (the newest, beach.jpg) and one in the other
        AIFaceForSwap.handFaces(0, 0, 20, 20, 30, 0, 50, 20);
        AIFaceForSwap.handFaces(0, 0, 20, 20);
        GalleryActivity gallery = openGallery(12);
        settle();
        ArrayList<String> listed = new ArrayList<>();
        for (entity.MediaListItem<MediaModel> item : gridPage(gallery).mediaAdapter.getData()) {
            if (item.getModel() != null) {
                listed.add(item.getModel().getFilePath());
            }
        }
        assertEquals(java.util.Collections.singletonList(bigPhoto.getAbsolutePath()), listed);
    }

    /** Mode 13 needs a video of at least 10 s: a 4 s video is refused with a toast and nothing is picked. */
    @Test
    public void shortVideoIsRefusedInTenSecondMode() {
        GalleryActivity gallery = openGallery(13);
        pick(gallery, shortVideo);
        assertFalse(gallery.isFinishing());
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertEquals(gallery.getString(R.string.gallery_video_min_duration_toast, 10), ShadowToast.getTextOfLatestToast());
    }

    /** The files the gallery's current grid page lists. */
    private static java.util.List<String> listedFiles(FragmentActivity gallery) {
        java.util.List<String> files = new ArrayList<>();
        for (entity.MediaListItem<MediaModel> item : gridPage(gallery).mediaAdapter.getData()) {
            if (item.getModel() != null) {
                files.add(item.getModel().getFilePath());
            }
        }
        return files;
    }

    /** Taps the selected category, which opens the folder menu, and there the row of the given name. */
    private static void pickFolder(com.elnerex.gallery.MediaGalleryFragment screen, String name) {
        screen.categoryList.measure(0, 0);
        screen.categoryList.layout(0, 0, 1080, 120);
        screen.categoryList.findViewHolderForAdapterPosition(screen.categoryHelper.getPosition(0)).itemView.performClick();
        settle();
        androidx.recyclerview.widget.RecyclerView folders = screen.folderPopup.folderRecyclerView;
        assertTrue(screen.folderPopup.isShowing());
        folders.measure(0, 0);
        folders.layout(0, 0, 1080, 1920);
        int row = -1;
        for (int i = 0; i < screen.folderPopup.folderAdapter.getData().size(); i++) {
            if (name.equals(screen.folderPopup.folderAdapter.getData().get(i).strGroupDisplayName)) {
                row = i;
            }
        }
        View item = folders.findViewHolderForAdapterPosition(row).itemView;
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        folders.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        folders.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
        assertFalse(screen.folderPopup.isShowing());
    }

    /**
     * Issue 28: a tap on the selected category opens the folder menu; the folder picked there is what every grid page
     * lists, the pages shown after the pick as well. Issue 35: the menu's "All photos" row lists all media again.
     */
    @Test
    public void pickedFolderIsWhatEveryGridPageLists() {
        GalleryActivity gallery = openGallery(2);
        com.elnerex.gallery.MediaGalleryFragment screen =
                (com.elnerex.gallery.MediaGalleryFragment) gallery.getSupportFragmentManager().getFragments().get(0);
        pickFolder(screen, "Camera");

        // the pages: all media, videos, pictures (the pictures page is made as it comes into view)
        assertEquals(Arrays.asList(bigPhoto.getAbsolutePath()), listedFiles(gallery));
        screen.tabHelper.viewPager.setCurrentItem(1);
        settle();
        assertEquals(Arrays.asList(), listedFiles(gallery));
        screen.tabHelper.viewPager.setCurrentItem(2);
        settle();
        assertEquals(Arrays.asList(bigPhoto.getAbsolutePath()), listedFiles(gallery));

        pickFolder(screen, gallery.getString(R.string.xy_module_home_album_select_all_photos));
        assertEquals(Arrays.asList(bigPhoto.getAbsolutePath(), photo.getAbsolutePath()), listedFiles(gallery));
    }

    /**
     * Issue 35: the grid's Albums cell (first here: no camera app) opens the system album pick; the picked video goes
     * onto the board as a grid pick does and back to the caller.
     */
    @Test
    public void albumPickGoesOnTheBoardAndBack() {
        GalleryActivity gallery = openGallery(2);
        MediaGalleryFragment grid = gridPage(gallery);
        grid.recyclerView.measure(0, 0);
        grid.recyclerView.layout(0, 0, 1080, 1920);
        grid.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult album = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        shadowOf(gallery).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(android.content.ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 8)));
        confirmButton(gallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked")
        ArrayList<TrimedClipItemDataModel> clips = (ArrayList<TrimedClipItemDataModel>)
                shadowOf(gallery).getResultIntent().getSerializableExtra("extra_editor_data");
        assertEquals(shortVideo.getAbsolutePath(), clips.get(0).rawFilePath);
        assertFalse(clips.get(0).bImage);
    }

    /** The text of the latest toast, which the gallery shows in its own toast layout. */
    private static String toastText() {
        return ((android.widget.TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.elnerex.gallery.R.id.toast_content)).getText().toString();
    }

    /**
     * The grid's pick rules a caller sets: an 8K picture gets the caller's toast, a video above the resolution cap
     * the cap's toast; neither goes onto the board.
     */
    @Test
    public void eightKPictureAndOversizedVideoStayOffTheBoard() {
        FragmentActivity caller = openOnlineGallery(new ArrayList<>(), new com.elnerex.gallery.GallerySettings.Builder()
                .setEightKImageToast(true, "8K pictures can't be used").setVideoMaxResolution(480));
        pick(caller, bigPhoto);
        assertEquals("8K pictures can't be used", toastText());
        assertFalse(confirmButton(caller).isEnabled());
        pick(caller, shortVideo);
        assertEquals(caller.getString(com.elnerex.gallery.R.string.jallarix_str_highest_resolution_toast), toastText());
        assertFalse(confirmButton(caller).isEnabled());
        pick(caller, photo);
        assertTrue(confirmButton(caller).isEnabled());
    }

    /** A grid cell of a picture or video, as the media loader makes them. */
    private static entity.MediaListItem<MediaModel> cell(File file) {
        return new entity.MediaListItem<>(new MediaModel.Builder().sourceType(1).filePath(file.getAbsolutePath()).build(), 2, "");
    }

    /** A next page that starts with the last cell already shown adds only what follows it, its last cell too. */
    @Test
    public void overlappingNextPageAddsOnlyItsNewCells() {
        GalleryActivity gallery = openGallery(2);
        settle();
        MediaGalleryFragment grid = gridPage(gallery);
        entity.MediaListItem<MediaModel> shared = cell(bigPhoto);
        grid.showMediaPage(new ArrayList<>(Arrays.asList(cell(photo), shared)), true, 0);
        // the next page is asked for as loadNextPage does
        grid.pageIndex = 1;
        grid.showMediaPage(new ArrayList<>(Arrays.asList(shared, cell(shortVideo))), false, 1);
        assertEquals(Arrays.asList(photo.getAbsolutePath(), bigPhoto.getAbsolutePath(), shortVideo.getAbsolutePath()),
                listedFiles(gallery));
    }

    /** Job 21: the cloud download's spinner closed with back cancels the download, as its close button does. */
    @Test
    public void downloadSpinnerClosedWithBackCancelsTheDownload() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        boolean[] cancelled = {false};
        gallery.ui.GpDownloadProgressDialog dialog =
                new gallery.ui.GpDownloadProgressDialog(host, () -> cancelled[0] = true, false);
        dialog.show();
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(cancelled[0]);
    }

}
