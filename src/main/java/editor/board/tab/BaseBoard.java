/*
 * Base for editor panels that a tab controller creates, shows and hides. The constructor takes its
 * collaborators from a class-keyed module map and gets the MeEditViewModel from the activity, so
 * boards of one activity share one view model instance. The final methods resume, suspend, pause2
 * and unpause set the resumed or paused flag before calling the matching hook, so overrides
 * already see the new state. Subclasses supply the view and may override the empty hooks and
 * delays.
 */
package editor.board.tab;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.velmetix.egm_editor.tab.NavigationView;
import com.welvilio.face.base.module.edit.bean.BoardType;
import com.dordeno.mobile.engine.project.IQEWorkSpace;

import androidx.annotation.CallSuper;

import editor.EditorHost;
import misato.MisaToHost;
import viewmodel.MeEditViewModel;

import java.util.HashMap;

public abstract class BaseBoard {
    public IQEWorkSpace workSpace;
    public boolean resumed;
    public boolean paused;
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public View rootView = null;
    public FragmentActivity activity;
    public BoardTabController tabController;
    public EditorHost boardHost;
    public NavigationView navigationView;
    public MisaToHost misaToApi;
    @NonNull
    public MeEditViewModel viewModel;

    /**
     * The map must hold a FragmentActivity under FragmentActivity.class because the view model
     * lookup needs it; any other missing entry just leaves its field null.
     */
    public BaseBoard(HashMap<Class<?>, Object> moduleMap) {
        this.activity = (FragmentActivity) moduleMap.get(FragmentActivity.class);
        this.tabController = (BoardTabController) moduleMap.get(BoardTabController.class);
        this.boardHost = (EditorHost) moduleMap.get(EditorHost.class);
        this.navigationView = (NavigationView) moduleMap.get(NavigationView.class);
        this.misaToApi = (MisaToHost) moduleMap.get(MisaToHost.class);
        this.viewModel = new ViewModelProvider(this.activity).get(MeEditViewModel.class);
    }

    public final void resume() {
        this.resumed = true;
        onResume();
    }

    public final void unpause() {
        this.paused = false;
        onUnpause();
    }

    public final void pause2() {
        this.paused = true;
        onPause();
    }

    @NonNull
    public Activity getActivity() {
        return this.activity;
    }

    /**
     * Calls createView every time, and the manager calls this again to show, hide and remove the
     * view it added, so createView has to return the same instance on each call.
     */
    public final View getContentView() {
        return createView();
    }

    /**
     * Overrides must call super so the shared subscriptions get disposed; anything added to
     * disposables afterwards is disposed at once.
     */
    @CallSuper
    public void release() {
        this.disposables.dispose();
    }

    public void setWorkSpace(IQEWorkSpace qeWorkSpace) {
        this.workSpace = qeWorkSpace;
    }

    @NonNull
    public abstract View createView();

    /**
     * Delays are in milliseconds: the manager waits for the larger of the entering board's delay
     * and the leaving board's delay before hiding the old view, and 0 hides it at once.
     */
    public int getEnterDelay() {
        return 0;
    }

    public int getExitDelay() {
        return 0;
    }

    public int getHideDelay() {
        return 0;
    }

    public int getShowDelay() {
        return 0;
    }

    /**
     * Returning true makes onBackPressed report back as handled without popping a tab.
     */
    public boolean interceptBack() {
        return false;
    }

    public boolean keepAlive() {
        return true;
    }

    /**
     * The manager calls this hook on workspace updates, while setWorkSpace only stores the value;
     * overrides must call super to keep workSpace current.
     */
    @CallSuper
    public void onWorkSpaceChanged(IQEWorkSpace mQEWorkSpace) {
        this.workSpace = mQEWorkSpace;
    }

    public void onAttach() {
    }

    public void onEnterBoard() {
    }

    public void onEntered() {
    }

    public void onLeave() {
    }

    public void onInitWith(Object object) {
    }

    public void onPause() {
    }

    public void onReceiveTab(BoardType fromTab, Object object) {
    }

    public void onResume() {
    }

    public void onUnpause() {
    }

    public void onReenter(Object object) {
    }

    public final void suspend(Object pauseReason) {
        this.resumed = false;
        onSuspend(pauseReason);
    }

    public void onSuspend(Object pauseReason) {
    }
}
