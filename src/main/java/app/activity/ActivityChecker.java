/*
 * Decides, for a given FragmentActivity, whether that activity is supported.
 */
package app.activity;

import androidx.fragment.app.FragmentActivity;

/**
 * 仅用于进行当前Activity是否受支持的判断
 * */
public interface ActivityChecker {

    boolean isSupported(FragmentActivity activity);

}
