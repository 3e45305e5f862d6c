package source;

/**
 * A gallery screen that opens the external album picker from itself (GalleryBaseFragment's
 * launchAlbumPicker) instead of from its activity.
 */
public interface SourceFragment {
}
