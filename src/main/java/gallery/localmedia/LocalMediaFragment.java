package gallery.localmedia;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elnerex.gallery.GalleryMainFragment;
import com.elnerex.gallery.GalleryManager;
import com.elnerex.gallery.GallerySettings;
import com.elnerex.gallery.R;
import com.elnerex.gallery.model.MediaModel;
import com.elnerex.gallery.preview.PhotoPreviewActivity;
import com.elnerex.gallery.preview.VideoTrimActivity;
import com.elnerex.mediasourcelib.model.MediaFileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import format.FormatSupport;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The device's pictures and videos from MediaStore, newest first, in a grid. Show mode 1 lists only videos, show
 * modes 2, 3 and 5 only pictures; gif and webp files appear only when the session allows them.
 */
public class LocalMediaFragment extends Fragment {

    public static final int SPAN_COUNT = 4;

    public final List<MediaModel> mediaList = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView emptyView;
    public MediaGridAdapter mediaAdapter;
    private Disposable loading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gallery_local_media_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.gallery_empty);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        mediaAdapter = new MediaGridAdapter();
        recyclerView.setAdapter(mediaAdapter);
        final ContentResolver resolver = requireContext().getContentResolver();
        final int showMode = GalleryManager.getInstance().getSettings().getShowMode();
        loading = Single.fromCallable(() -> loadMedia(resolver, showMode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showMedia, Throwable::printStackTrace);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loading != null) {
            loading.dispose();
        }
    }

    public void showMedia(List<MediaModel> list) {
        mediaList.clear();
        mediaList.addAll(list);
        mediaAdapter.notifyDataSetChanged();
        emptyView.setVisibility(mediaList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static List<MediaModel> loadMedia(ContentResolver resolver, int showMode) {
        List<MediaModel> list = new ArrayList<>();
        if (showMode != 2 && showMode != 3 && showMode != 5) {
            query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, list);
        }
        if (showMode != 1) {
            query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, list);
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getDateModify(), a.getDateModify()));
        return list;
    }

    private static void query(ContentResolver resolver, Uri uri, boolean video, List<MediaModel> out) {
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT};
        Cursor cursor = resolver.query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            int idCol = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
            int dataCol = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            int dateCol = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED);
            int widthCol = cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH);
            int heightCol = cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT);
            int durationCol = video ? cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION) : -1;
            while (cursor.moveToNext()) {
                String path = dataCol < 0 ? null : cursor.getString(dataCol);
                if (TextUtils.isEmpty(path) || FormatSupport.isDisabledFormat(path)) {
                    continue;
                }
                int width = widthCol < 0 ? 0 : cursor.getInt(widthCol);
                int height = heightCol < 0 ? 0 : cursor.getInt(heightCol);
                int sourceType = video ? 0 : (MediaFileUtils.IsGifFileType(path) ? 2 : 1);
                out.add(new MediaModel.Builder()
                        .id(idCol < 0 ? null : cursor.getString(idCol))
                        .sourceType(sourceType)
                        .filePath(path)
                        .originPath(path)
                        .duration(durationCol < 0 ? 0 : cursor.getLong(durationCol))
                        .dateModify(dateCol < 0 ? 0 : cursor.getLong(dateCol))
                        .setWidth(width)
                        .setHeight(height)
                        // 8K: a long side of at least 7680 and a short side of at least 4320
                        .is8k(Math.max(width, height) >= 7680 && Math.min(width, height) >= 4320)
                        .build());
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * The shoot cell, first in the grid when the settings show it with the shoot logic (the app's own camera): as the
     * first commit's grid (MediaGalleryFragment.openVideoEdit), the tap hands the activity to the provider.
     */
    public boolean hasShootItem() {
        GallerySettings settings = GalleryManager.getInstance().getSettings();
        return settings.isShowShoot() && settings.isShootLogic();
    }

    public void onShootClick() {
        GalleryManager.getInstance().getProvider().onActivityAttached(requireActivity());
    }

    public void onItemClick(MediaModel model) {
        if (getParentFragment() instanceof GalleryMainFragment) {
            ((GalleryMainFragment) getParentFragment()).onMediaClicked(model);
            mediaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The preview icon of a picture: the photo preview. The preview icon of a video: the trim screen, when the gallery's rules allow the video; its result (request
     * 8002) reaches the gallery activity.
     */
    public void onPreviewClick(MediaModel model, View previewView) {
        if (model.getSourceType() != 0) {
            // a picture: the photo preview (request 8001), as MediaGridListener.onItemPreview
            PhotoPreviewActivity.launch(requireActivity(), MediaFileUtils.IsGifFileType(model.getFilePath()), false,
                    model.getFilePath(), model, previewView, GalleryMainFragment.REQUEST_PREVIEW, false,
                    GalleryManager.getInstance().getSettings().isEnabledPortal());
            return;
        }
        if (getParentFragment() instanceof GalleryMainFragment
                && ((GalleryMainFragment) getParentFragment()).isSelectable(model)) {
            VideoTrimActivity.launch(requireActivity(), GalleryMainFragment.REQUEST_TRIM, previewView, model, "", false);
        }
    }

    private int selectedIndex(MediaModel model) {
        if (getParentFragment() instanceof GalleryMainFragment) {
            return ((GalleryMainFragment) getParentFragment()).indexOf(model);
        }
        return -1;
    }

    public class MediaGridAdapter extends RecyclerView.Adapter<MediaGridAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(viewType == 4 ? R.layout.gallery_shoot_item : R.layout.gallery_local_media_item, parent, false);
            return new Holder(view);
        }

        @Override
        public int getItemViewType(int position) {
            return hasShootItem() && position == 0 ? 4 : 2;
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            if (getItemViewType(position) == 4) {
                holder.itemView.setOnClickListener(v -> onShootClick());
                return;
            }
            MediaModel model = mediaList.get(hasShootItem() ? position - 1 : position);
            Glide.with(holder.thumbnail).load(model.getFilePath()).into(holder.thumbnail);
            boolean showDuration = model.getSourceType() == 0
                    && GalleryManager.getInstance().getSettings().isShowDuration();
            holder.duration.setVisibility(showDuration ? View.VISIBLE : View.GONE);
            if (showDuration) {
                long seconds = model.getDuration() / 1000;
                holder.duration.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            }
            int index = selectedIndex(model);
            holder.order.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            holder.order.setText(String.valueOf(index + 1));
            holder.itemView.setOnClickListener(v -> onItemClick(model));
            holder.preview.setOnClickListener(v -> onPreviewClick(model, v));
        }

        @Override
        public int getItemCount() {
            return mediaList.size() + (hasShootItem() ? 1 : 0);
        }

        public class Holder extends RecyclerView.ViewHolder {
            final ImageView thumbnail;
            final TextView duration;
            final TextView order;
            final ImageView preview;

            Holder(@NonNull View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.iv_thumbnail);
                duration = itemView.findViewById(R.id.tv_duration);
                order = itemView.findViewById(R.id.tv_order);
                preview = itemView.findViewById(R.id.preview_icon);
            }
        }
    }
}
