package editor.board.tab;

import androidx.annotation.NonNull;

import com.welvilio.face.base.module.edit.bean.BoardType;

import d.o0_2;

/**
 * Opens, closes and looks up editor boards by BoardType. Permanent types and transient types are
 * kept apart.
 */
public interface BoardTabController {
    void closeTab(@o0_2 BoardType boardType);

    @o0_2
    BoardType getCurrentTab();

    BaseBoard getTab(BoardType boardType);

    void openTab(@NonNull BoardType toTab, Object action);

    /**
     * Passes data to an existing board without changing the current tab. Returns false if that
     * board does not exist.
     */
    boolean switchTo(BoardType toTab, BoardType fromTab, Object object);
}
