package util;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Opens the system album picker; its result comes back with request code 5001, which the gallery
 * screen hands to its import helper.
 */
public class AlbumLauncher {
    public static final int REQUEST_CODE = 5001;

    private static Intent pickIntent(boolean multiSelect) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiSelect);
        return intent;
    }

    public static void openFromActivity(Activity activity, boolean multiSelect) {
        activity.startActivityForResult(pickIntent(multiSelect), REQUEST_CODE);
    }

    public static void openFromFragment(Fragment fragment) {
        fragment.startActivityForResult(pickIntent(true), REQUEST_CODE);
    }
}
