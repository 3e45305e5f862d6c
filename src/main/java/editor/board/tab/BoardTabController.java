/*
 * Contract that boards use to drive tab navigation: open or close a tab, look up a tab's board,
 * read the current tab, and pass data to another tab's board.
 */
package editor.board.tab;

import androidx.annotation.NonNull;

import com.welvilio.face.base.module.edit.bean.BoardType;


public interface BoardTabController {
    void closeTab(@NonNull BoardType boardType);

    @NonNull
    BoardType getCurrentTab();

    BaseBoard getTab(BoardType boardType);

    void openTab(@NonNull BoardType toTab, Object action);

    boolean switchTo(BoardType toTab, BoardType fromTab, Object object);
}
