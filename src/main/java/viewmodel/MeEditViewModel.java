package viewmodel;

import com.velmetix.egm_editor.board.effect.fake.IMisaToApi;

import app.viewmodel.BaseViewModel;

/**
 * The editor activity's view model, shared by the presenter, the tab manager and every board
 * (each looks it up from the activity): it holds the fake engine layer over the player, which
 * also draws the detected face rectangles.
 */
public class MeEditViewModel extends BaseViewModel {
    private IMisaToApi misaToApi;

    public IMisaToApi getMisaToApi() {
        return misaToApi;
    }

    public void setMisaToApi(IMisaToApi misaToApi) {
        this.misaToApi = misaToApi;
    }

    public IMisaToApi getFaceRectView() {
        return misaToApi;
    }
}
