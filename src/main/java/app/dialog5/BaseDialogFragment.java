/*
 * Shows a Fragment as an overlay by adding it to the activity's android.R.id.content container. A
 * subclass-chosen view fades in when the activity is created and fades out on dismissal. The
 * content view takes focus so the back key reaches onKey, which calls onBackPressed and then
 * dismiss. Dismissal runs through dismissWithCallback, guarded by the dismissing flag, and ends in
 * performDismiss, which removes the fragment and then runs the callback and the dismiss listener.
 * Subclasses supply createContentView and getAnimatedView, and may override the animation
 * switches, the duration and the hooks.
 */
package app.dialog5;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.annotation.Nullable;

@Deprecated
public abstract class BaseDialogFragment extends Fragment implements DialogController {
    public DialogController.OnDismissListener dismissListener;
    public boolean dismissing;


    public View contentView;

    /**
     * Static bridge that the animation listener uses to reach performDismiss on the outer
     * instance.
     */
    public static void finishDismiss(BaseDialogFragment dialogByFragment, Runnable action) {
        dialogByFragment.performDismiss(action);
    }

    private boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Both the down and up events of the back key are consumed, but only the up event
                // acts, so one press dismisses once.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    onBackPressed();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void dismiss() {
        dismissWithCallback(null);
    }

    @Override
    public void dismissWithCallback(Runnable callback) {
        // A second call while a dismissal is pending returns at once, so the callback and listener
        // are not run twice.
        if (dismissing) return;
        dismissing = true;
        if (shouldAnimateDismiss()) {
            // Runs before the fade starts, while the view is still fully visible.
            onBeforeDismiss();
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(getAnimationDuration());
            // With no animated view the animation never starts, so removal runs at once.
            if (getAnimatedView() != null) {
                getAnimatedView().startAnimation(animation);
            } else {
                performDismiss(callback);
            }
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // When the fade-out ends, the fragment is removed and the callback runs.
                    finishDismiss(BaseDialogFragment.this, callback);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            performDismiss(callback);
        }
    }


    public boolean shouldAnimateDismiss() {
        return true;
    }

    public boolean shouldAnimateShow() {
        return true;
    }

    public void onBeforeDismiss() {

    }

    public void onAfterShow() {

    }

    public int getAnimationDuration() {
        // Milliseconds, used for both the fade-in and the fade-out.
        return 200;
    }

    public abstract View getAnimatedView();

    public abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState);

    @Override
    public void show(FragmentManager fm) {
        try {
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // Any exception from building or committing the transaction is swallowed, so show
            // gives no sign of failure.
            fragmentTransaction.add(android.R.id.content, this).commit();
        } catch (Exception e) {
            //IGNORE
        }
    }

    @Override
    public void setOnDismissListener(DialogController.OnDismissListener listener) {
        dismissListener = listener;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (shouldAnimateShow()) {
            // Called before the fade-in, and also when getAnimatedView returns null and no fade
            // runs.
            onAfterShow();
            if (getAnimatedView() != null) {
                AlphaAnimation animation = new AlphaAnimation(0, 1);
                animation.setDuration(getAnimationDuration());
                getAnimatedView().startAnimation(animation);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        contentView = createContentView(inflater, container, savedInstanceState);
        // Focus in touch mode lets the key listener set below receive the back key.
        contentView.setFocusableInTouchMode(true);
        contentView.requestFocus();
        contentView.setOnKeyListener((v, keyCode, event) -> {
            return onKey(v, keyCode, event);
        });
        return contentView;
    }

    public void onBackPressed() {
        dismiss();
    }

    public final void performDismiss(Runnable action) {
        // Acts only while the fragment has a host.
        if (getHost() != null && getChildFragmentManager() != null) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction().remove(this);
            fragmentTransaction.commit();
            // The flag is reset after the commit so a later dismiss can run; the action then runs
            // before the listener.
            dismissing = false;
            if (action != null) action.run();
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }
}
