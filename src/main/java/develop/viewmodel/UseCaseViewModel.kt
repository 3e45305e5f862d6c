package develop.viewmodel

import app.viewmodel.BaseViewModel
import db.CameraEventDispatcher
import db.UseCaseStore

/**
 * Every UseCaseStore member is forwarded to useCaseMd, which defaults to a new
 * CameraEventDispatcher.
 */
class UseCaseViewModel(
    private val useCaseMd: UseCaseStore = CameraEventDispatcher(),
): BaseViewModel(), UseCaseStore by useCaseMd
