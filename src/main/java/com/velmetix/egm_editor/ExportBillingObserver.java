/*
 * Turns the credit answer into one of three outcomes. The subscription is registered with the
 * presenter's disposables as soon as it starts. The answer is then checked against the presenter's
 * current workspace: either startExport runs or the billing tab opens. A failed query only shows a
 * toast.
 */
package com.velmetix.egm_editor;

import com.welvilio.face.base.module.edit.bean.BoardType;
import com.xy.googlepaylib.vipPerform.BillingCreditQueryDeviceResponse;

import app.media.ToastUtil;
import galberio.GalbeRioChecker;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * The credit check in front of a face-swap export (MeEditPresenter.startExportCheck): a face-swap
 * video costs one credit per started minute, as the title bar shows. With enough credits left on
 * the device the export starts; with too few the billing board opens; when the credits can't be
 * asked for, nothing is exported and the user is told of the network error.
 */
public class ExportBillingObserver implements SingleObserver<BillingCreditQueryDeviceResponse> {
    public final MeEditPresenter presenter;

    public ExportBillingObserver(MeEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Added to the presenter's composite so it is disposed together with the presenter's other
        // work.
        presenter.disposables.add(d);
    }

    @Override
    public void onSuccess(BillingCreditQueryDeviceResponse response) {
        // The workspace may be gone when the answer arrives; then neither the export nor the
        // billing board is opened.
        if (presenter.workSpace == null) {
            return;
        }
        // An empty data list counts as zero credits left.
        int left = response.getData().isEmpty() ? 0 : response.getData().get(0).getLeftValue();
        int duration = presenter.workSpace.getEffectManager().getDuration3();
        // Rounds milliseconds up to whole minutes: 60000 gives (60000 + 59000) / 60000 = 1, and
        // 61000 gives 2. A workspace the checker rejects needs 0, so even a balance of 0 lets the
        // export start.
        int needed = GalbeRioChecker.isGalbeRio(presenter.workSpace) ? (duration + 59 * 1000) / (60 * 1000) : 0;
        if (left >= needed) {
            presenter.startExport();
        } else {
            presenter.boardController.openTab(BoardType.BILLING_VIEW, null);
        }
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.showToast(presenter.activity.getString(R.string.face_lite_network_error));
    }
}
