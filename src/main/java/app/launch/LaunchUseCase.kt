/*
 * Builds a view model that is also a BootUseCase by delegation, sharing one CommonUseCase with it,
 * and releases the boot use case once the view model is cleared.
 */
package app.launch

import app.tip.CommonUseCase
import app.tip.TipStateHolder
import app.viewmodel.BaseViewModel
import boot.usecase.BootUseCase
import boot.usecase.BootUseCaseImpl

class LaunchUseCase(
    private val commonUseCase: CommonUseCase = TipStateHolder(),
    private val bootUseCase: BootUseCase = BootUseCaseImpl(commonUseCase)
) : BaseViewModel(commonUseCase), BootUseCase by bootUseCase {

    override fun onCleared() {
        super.onCleared()
        bootUseCase.release()
    }
}
