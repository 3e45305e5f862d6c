/*
 * Shorthands that put a fragment in one container and commit, differing only in the commit call:
 * queued or immediate, strict or allowing state loss.
 */
package ktx.util

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

inline fun FragmentManager.replaceCommit(@IdRes containerViewId: Int, frag: Fragment) {
    beginTransaction().apply { replace(containerViewId, frag) }.commit()
}

/**
 * Does not throw after state is saved, but the change can be lost on restore.
 */
inline fun FragmentManager.replaceCommitAllowingStateLoss(@IdRes containerViewId: Int, frag: Fragment) {
    beginTransaction().apply { replace(containerViewId, frag) }.commitAllowingStateLoss()
}

/**
 * Runs the transaction synchronously before returning.
 */
inline fun FragmentManager.replaceCommitNow(@IdRes containerViewId: Int, frag: Fragment) {
    beginTransaction().apply { replace(containerViewId, frag) }.commitNow()
}

inline fun FragmentManager.replaceCommitNowAllowingStateLoss(@IdRes containerViewId: Int, frag: Fragment) {
    beginTransaction().apply { replace(containerViewId, frag) }.commitNowAllowingStateLoss()
}
