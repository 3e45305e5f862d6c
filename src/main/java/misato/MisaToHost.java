/*
 * Two-method contract: getMisaToApi supplies the layer's API, and setShown switches the layer's
 * visibility.
 */
package misato;

import com.velmetix.egm_editor.board.effect.fake.IMisaToApi;

/**
 * Host of the editor's fake engine layer (BaseBoard.misaToApi, TabStateManager.TabRequest.getFakeHost):
 * hands the boards the layer's API and shows or hides the layer.
 */
public interface MisaToHost {
    IMisaToApi getMisaToApi();

    void setShown(boolean shown);
}
