/*
 * Runs the editor's bottom panels as tabs in one container view. Boards of permanent types are
 * created once and kept; boards of other (transient) types are created on open, pushed on a stack,
 * and dropped when closed or popped unless their type is reusable. openTab suspends the leaving
 * board, creates or re-enters the target, shows and resumes it, then hides the old view after the
 * larger of the two boards' delays; popTab does the reverse, falling back to the last permanent
 * tab once the stack is empty. The view model's MisaTo mode and the navigation view's focus follow
 * each open.
 */
package editor.board.tab;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.board.blank.BlankBoardPanel;
import canvas.board.CanvasBoardTab;

import com.velmetix.egm_editor.board.effect.fake.IMisaToApi;
import com.velmetix.egm_editor.tab.NavigationView;
import com.welvilio.face.base.module.edit.bean.BoardType;
import com.dordeno.mobile.engine.project.IQEWorkSpace;

import editor.EditorHost;
import editor.tab.billing.BillingBoardTab;
import galberio.tab.GalbeRioBoardTab;
import misato.MisaToHost;
import viewmodel.MeEditViewModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

public class TabStateManager implements BoardTabController {
    public static final String TAG = "TabStateHelperImpl";
    /**
     * Built with the looper of the constructing thread, so delayed hide and remove steps run on
     * that thread.
     */
    public Handler handler = new Handler();
    /**
     * No method here removes an entry, so a permanent board lives as long as the manager.
     */
    public HashMap<BoardType, BaseBoard> permanentBoards = new HashMap<>();
    /**
     * At most one board per transient type, even when the stack holds that type more than once.
     */
    public HashMap<BoardType, BaseBoard> transientBoards = new HashMap<>();
    /**
     * Only transient types are pushed, and a type can repeat: opening X, then Y, then X again
     * gives [X, Y, X], which is why removal checks contains first.
     */
    public Stack<BoardType> tabStack = new Stack<>();
    public BoardType previousTab = null;
    /**
     * Stays null until the first openTab; the BLANK board built in the constructor is only added
     * hidden.
     */
    public BoardType currentTab;
    public IQEWorkSpace workSpace;
    public TabStateListener listener;
    public TabRequest request;

    @NonNull
    public MeEditViewModel viewModel;
    // Permanent tab to return to once the stack of transient tabs is empty.
    public BoardType fallbackTab = null;

    public interface TabStateListener {
        void onTabShown(BoardType boardType);

        void onTabSelected(BoardType boardType);
    }

    public interface TabRequest {
        FragmentActivity getActivity();

        EditorHost getEditor();

        NavigationView getNavigationView();

        ViewGroup getContainer();

        MisaToHost getFakeHost();
    }

    /**
     * The BLANK board is built before any workspace is set, so it gets no onWorkSpaceChanged here
     * and picks one up later through setWorkSpace or updateWorkSpace.
     */
    public TabStateManager(@NonNull MeEditViewModel mMeEditViewModel, TabRequest request) {
        this.viewModel = mMeEditViewModel;
        this.request = request;
        BoardType boardType = BoardType.BLANK;
        BaseBoard blankBoard = createBoard(boardType);
        blankBoard.onInitWith(null);
        this.permanentBoards.put(boardType, blankBoard);
        for (BoardType type : this.permanentBoards.keySet()) {
            BaseBoard baseBoard = this.permanentBoards.get(type);
            if (baseBoard != null) {
                // Every permanent view starts GONE, fills the container and is bottom-aligned;
                // openTab makes it visible.
                View view = baseBoard.getContentView();
                view.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                request.getContainer().addView(view, layoutParams);
            }
        }
    }

    /**
     * Lets the delayed runnables reach the container through the outer instance.
     */
    public static TabRequest getRequest(TabStateManager manager) {
        return manager.request;
    }

    @Override
    public BoardType getCurrentTab() {
        return this.currentTab;
    }

    @Override
    public boolean switchTo(BoardType toTab, BoardType fromTab, Object object) {
        if (toTab == null) {
            return false;
        }
        if (!toTab.isPermanent()) {
            BaseBoard baseBoard = this.transientBoards.get(toTab);
            if (baseBoard != null) {
                baseBoard.onReceiveTab(fromTab, object);
                return true;
            }
            return false;
        }
        BaseBoard permanentBoard = this.permanentBoards.get(toTab);
        if (permanentBoard != null) {
            permanentBoard.onReceiveTab(fromTab, object);
            return true;
        }
        return false;
    }

    @Override
    public void closeTab(BoardType boardType) {
        if (boardType == null || boardType.isPermanent()) {
            return;
        }
        new StringBuilder().append("close:").append(boardType.name());
        if (boardType == this.currentTab) {
            popTab();
            return;
        }
        // Stack.remove drops only the first occurrence, so with [X, Y, X] a duplicate X can stay.
        if (this.tabStack.contains(boardType)) {
            this.tabStack.remove(boardType);
            BaseBoard baseBoard = this.transientBoards.get(boardType);
            // A reusable board keeps its map entry and its hidden view so a later open re-enters
            // it instead of rebuilding.
            if (baseBoard == null || boardType.isReuse()) {
                return;
            }
            this.transientBoards.remove(boardType);
            baseBoard.release();
            this.request.getContainer().removeView(baseBoard.getContentView());
        }
    }

    @Override
    public BaseBoard getTab(BoardType boardType) {
        if (boardType == null) {
            return null;
        }
        if (boardType.isPermanent()) {
            return this.permanentBoards.get(boardType);
        }
        return this.transientBoards.get(boardType);
    }

    @Override
    public void openTab(@NonNull BoardType toTab, Object action) {
        // Starts true and is cleared on each path where the leaving board must survive; the
        // runnable releases and removes the board only while it is still true.
        boolean removeLater = true;
        // The mode changes even when toTab is already current, because this runs before the
        // re-enter check.
        switch (toTab) {
            case CANVAS:
            case FACE_SWAP:
            case BILLING_VIEW:
                this.viewModel.getMisaToApi().setMeMode(IMisaToApi.Mode.NONE);
                break;
            default:
                this.viewModel.getMisaToApi().setMeMode(IMisaToApi.Mode.LOCATION_SELECT);
                break;
        }
        // Runs for every transient target before any board is touched.
        if (!toTab.isPermanent()) {
            this.viewModel.getMisaToApi().applyFunction(IMisaToApi.MeFakeFunction.WATER_MASK_DELETE);
        }
        // Reopening the current tab only forwards the action to onReenter: no push, no listener
        // calls and no delay.
        if (this.currentTab == toTab) {
            if (!this.currentTab.isPermanent()) {
                BaseBoard current = this.transientBoards.get(this.currentTab);
                if (current != null) {
                    current.onReenter(action);
                }
                return;
            }
            this.permanentBoards.get(this.currentTab).onReenter(action);
            return;
        }
        // Example: permanent P is current and transient T opens, so fallbackTab becomes P; popping
        // T later with an empty stack returns to P.
        if (!toTab.isPermanent() && this.currentTab != null && this.currentTab.isPermanent()) {
            this.fallbackTab = this.currentTab;
        }
        this.previousTab = this.currentTab;
        BaseBoard leavingBoard = null;
        if (this.previousTab != null) {
            if (this.previousTab.isPermanent()) {
                leavingBoard = this.permanentBoards.get(this.previousTab);
                // The leaving board is suspended with the target as reason, and onEnterBoard is
                // called on the leaving board, not on the entering one.
                leavingBoard.suspend(toTab);
                leavingBoard.onEnterBoard();
                removeLater = false;
            } else {
                leavingBoard = this.transientBoards.get(this.previousTab);
                if (leavingBoard != null) {
                    leavingBoard.suspend(toTab);
                    leavingBoard.onEnterBoard();
                    // A transient board still on the stack stays so popTab can return to it; only
                    // one that is neither reusable nor stacked leaves the map here and is released
                    // after the delay.
                    if (!this.previousTab.isReuse() && !this.tabStack.contains(this.previousTab)) {
                        this.transientBoards.remove(this.previousTab);
                    } else {
                        removeLater = false;
                    }
                } else {
                    removeLater = false;
                }
            }
        } else {
            removeLater = false;
        }
        if (this.request.getNavigationView() != null) {
            this.request.getNavigationView().setFocusTabState(toTab);
        }
        BaseBoard enteringBoard;
        // A new board gets the action through onInitWith, an existing one through onReenter; after
        // that, currentTab and onTabSelected come before the view is shown, then resume, onEntered
        // and onTabShown follow.
        if (toTab.isPermanent()) {
            enteringBoard = this.permanentBoards.get(toTab);
            if (enteringBoard == null) {
                enteringBoard = createBoard(toTab);
                enteringBoard.onInitWith(action);
                this.permanentBoards.put(toTab, enteringBoard);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                this.request.getContainer().addView(enteringBoard.getContentView(), layoutParams);
            } else {
                enteringBoard.onReenter(action);
            }
            this.currentTab = toTab;
            if (this.listener != null) {
                this.listener.onTabSelected(toTab);
            }
            enteringBoard.getContentView().setVisibility(View.VISIBLE);
            enteringBoard.resume();
            enteringBoard.onEntered();
            if (this.listener != null) {
                this.listener.onTabShown(this.currentTab);
            }
        } else {
            enteringBoard = this.transientBoards.get(toTab);
            if (enteringBoard == null) {
                enteringBoard = createBoard(toTab);
                enteringBoard.onInitWith(action);
                this.transientBoards.put(toTab, enteringBoard);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                this.request.getContainer().addView(enteringBoard.getContentView(), layoutParams);
            } else {
                enteringBoard.onReenter(action);
            }
            this.currentTab = toTab;
            if (this.listener != null) {
                this.listener.onTabSelected(toTab);
            }
            // Pushed even if the type is already on the stack, which can create the duplicates
            // that popTab and closeTab check for.
            this.tabStack.push(toTab);
            enteringBoard.getContentView().setVisibility(View.VISIBLE);
            enteringBoard.resume();
            enteringBoard.onEntered();
            if (this.listener != null) {
                this.listener.onTabShown(this.currentTab);
            }
            new StringBuilder().append("toTab: 压栈:").append(this.tabStack.size());
        }
        // Example: an enter delay of 300 and a hide delay of 200 give 300 ms; with both at 0 the
        // old view is hidden right away.
        int delay = Math.max(enteringBoard.getEnterDelay(), leavingBoard != null ? leavingBoard.getHideDelay() : 0);
        final BaseBoard boardToHide = leavingBoard;
        final boolean removeBoard = removeLater;
        // Hides the previous board, and drops it if it is no longer kept, once the transition is over.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (boardToHide != null) {
                    boardToHide.getContentView().setVisibility(View.GONE);
                }
                // removeBoard is true only on the transient path where the leaving board was found
                // and dropped, so boardToHide is non-null here.
                if (removeBoard) {
                    boardToHide.release();
                    TabStateManager.getRequest(TabStateManager.this).getContainer().removeView(boardToHide.getContentView());
                }
            }
        };
        if (delay > 0) {
            this.handler.postDelayed(runnable, delay);
        } else {
            runnable.run();
        }
    }

    /**
     * Fills the module map that BaseBoard's constructor reads; a type missing from the switch
     * yields null, and a stored workspace is passed to the new board through onWorkSpaceChanged.
     */
    public final BaseBoard createBoard(BoardType boardType) {
        HashMap<Class<?>, Object> map = new HashMap<>();
        map.put(FragmentActivity.class, this.request.getActivity());
        map.put(BoardTabController.class, this);
        map.put(EditorHost.class, this.request.getEditor());
        map.put(NavigationView.class, this.request.getNavigationView());
        map.put(MisaToHost.class, this.request.getFakeHost());
        BaseBoard canvasBoardTab = null;
        switch (boardType) {
            case CANVAS:
                canvasBoardTab = new CanvasBoardTab(map);
                break;
            case FACE_SWAP:
                canvasBoardTab = new GalbeRioBoardTab(map);
                break;
            case BILLING_VIEW:
                canvasBoardTab = new BillingBoardTab(map);
                break;
            case BLANK:
                canvasBoardTab = new BlankBoardPanel(map);
                break;
        }
        if (canvasBoardTab != null && this.workSpace != null) {
            canvasBoardTab.onWorkSpaceChanged(this.workSpace);
        }
        return canvasBoardTab;
    }

    /**
     * Changes visibility only, with no lifecycle hooks; showCurrent is its counterpart.
     */
    public void hideCurrent() {
        BaseBoard baseBoard;
        if (this.currentTab != null) {
            if (this.currentTab.isPermanent()) {
                baseBoard = this.permanentBoards.get(this.currentTab);
            } else {
                baseBoard = this.transientBoards.get(this.currentTab);
            }
            if (baseBoard != null) {
                baseBoard.getContentView().setVisibility(View.GONE);
            }
        }
    }

    @Deprecated
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * The current board may claim back through interceptBack; otherwise popTab decides, so false
     * is returned when the stack is empty, e.g. with a permanent tab current, leaving back to the
     * caller.
     */
    public boolean onBackPressed() {
        BaseBoard baseBoard;
        if (this.currentTab != null) {
            if (this.currentTab.isPermanent()) {
                baseBoard = this.permanentBoards.get(this.currentTab);
            } else {
                baseBoard = this.transientBoards.get(this.currentTab);
            }
        } else {
            baseBoard = null;
        }
        boolean intercepted = false;
        if (baseBoard != null) {
            intercepted = baseBoard.interceptBack();
        }
        if (!intercepted) {
            if (!popTab()) {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Releases each board in both maps; the entries and their views stay where they are.
     */
    public void destroyAll() {
        Iterator<BaseBoard> it = this.permanentBoards.values().iterator();
        while (it.hasNext()) {
            it.next().release();
        }
        Iterator<BaseBoard> it2 = this.transientBoards.values().iterator();
        while (it2.hasNext()) {
            it2.next().release();
        }
    }

    /**
     * Stores the workspace for boards built later but updates only permanent boards, and without
     * the onWorkSpaceChanged hook; updateWorkSpace notifies every board.
     */
    public void setWorkSpace(IQEWorkSpace qeWorkSpace) {
        this.workSpace = qeWorkSpace;
        for (BoardType boardType : this.permanentBoards.keySet()) {
            BaseBoard baseBoard = this.permanentBoards.get(boardType);
            if (baseBoard != null) {
                baseBoard.setWorkSpace(qeWorkSpace);
            }
        }
    }

    public void updateWorkSpace(IQEWorkSpace mQEWorkSpace) {
        this.workSpace = mQEWorkSpace;
        for (BoardType boardType : this.permanentBoards.keySet()) {
            BaseBoard baseBoard = this.permanentBoards.get(boardType);
            if (baseBoard != null) {
                baseBoard.onWorkSpaceChanged(mQEWorkSpace);
            }
        }
        for (BoardType type : this.transientBoards.keySet()) {
            BaseBoard transientBoard = this.transientBoards.get(type);
            if (transientBoard != null) {
                transientBoard.onWorkSpaceChanged(mQEWorkSpace);
            }
        }
    }

    /**
     * Applies to every board built so far, whether or not it is the current tab.
     */
    public void unpauseAll() {
        Iterator<BaseBoard> it = this.permanentBoards.values().iterator();
        while (it.hasNext()) {
            it.next().unpause();
        }
        Iterator<BaseBoard> it2 = this.transientBoards.values().iterator();
        while (it2.hasNext()) {
            it2.next().unpause();
        }
    }

    public void pauseAll() {
        Iterator<BaseBoard> it = this.permanentBoards.values().iterator();
        while (it.hasNext()) {
            it.next().pause2();
        }
        Iterator<BaseBoard> it2 = this.transientBoards.values().iterator();
        while (it2.hasNext()) {
            it2.next().pause2();
        }
    }

    /**
     * Example: with the stack [T1, T2] and fallback P, T2 is popped and T1 is next; with only
     * [T2], P's permanent board is next.
     */
    public final boolean popTab() {
        if (!this.tabStack.empty()) {
            BoardType poppedTab = this.tabStack.pop();
            BaseBoard poppedBoard = this.transientBoards.get(poppedTab);
            if (poppedBoard != null) {
                // If fallbackTab is still null, the lookup finds no board and the method returns
                // false after the popped board has already been suspended.
                BoardType nextTab = this.fallbackTab;
                BaseBoard nextBoard = this.permanentBoards.get(this.fallbackTab);
                if (!this.tabStack.empty()) {
                    nextTab = this.tabStack.peek();
                    nextBoard = this.transientBoards.get(nextTab);
                }
                // The popped board is suspended with the tab it yields to as reason, then gets
                // onLeave.
                poppedBoard.suspend(nextTab);
                poppedBoard.onLeave();
                // A duplicate entry still on the stack keeps the board, since the same instance
                // serves that entry; previousTab changes only when the board is dropped.
                if (!poppedTab.isReuse() && !this.tabStack.contains(poppedTab)) {
                    this.previousTab = poppedTab;
                    this.transientBoards.remove(poppedTab);
                }
                if (nextBoard == null) {
                    return false;
                }
                this.currentTab = nextTab;
                if (this.listener != null) {
                    this.listener.onTabSelected(nextTab);
                }
                // The next board is only shown and resumed, with no onReenter or onEntered, and
                // onAttach goes to the popped board before onTabShown.
                nextBoard.getContentView().setVisibility(View.VISIBLE);
                nextBoard.resume();
                poppedBoard.onAttach();
                if (this.listener != null) {
                    this.listener.onTabShown(this.currentTab);
                }
                final BaseBoard boardToHide = poppedBoard;
                final boolean removeBoard = !poppedTab.isReuse() && !this.tabStack.contains(poppedTab);
                // Uses the next board's show delay and the popped board's exit delay, the
                // counterparts of the enter and hide delays in openTab.
                int delay = Math.max(nextBoard.getShowDelay(), poppedBoard.getExitDelay());
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (boardToHide != null) {
                            boardToHide.getContentView().setVisibility(View.GONE);
                        }
                        if (removeBoard) {
                            boardToHide.release();
                            TabStateManager.getRequest(TabStateManager.this).getContainer().removeView(boardToHide.getContentView());
                        }
                    }
                };
                if (delay > 0) {
                    this.handler.postDelayed(runnable, delay);
                } else {
                    runnable.run();
                }
                return true;
            }
            return false;
        }
        return false;
    }

    public void setListener(TabStateListener listener) {
        this.listener = listener;
    }

    public void showCurrent() {
        BaseBoard baseBoard;
        if (this.currentTab != null) {
            if (this.currentTab.isPermanent()) {
                baseBoard = this.permanentBoards.get(this.currentTab);
            } else {
                baseBoard = this.transientBoards.get(this.currentTab);
            }
            if (baseBoard != null) {
                baseBoard.getContentView().setVisibility(View.VISIBLE);
            }
        }
    }
}
