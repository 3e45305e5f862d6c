package develop.viewmodel

import app.viewmodel.BaseViewModel
import db.CameraEventDispatcher
import db.RecorderParamsHolder

/**
 * Every RecorderParamsHolder member is forwarded to useCaseMd, which defaults to a new
 * CameraEventDispatcher.
 */
class UseCaseViewModel(
    private val useCaseMd: RecorderParamsHolder = CameraEventDispatcher(),
): BaseViewModel(), RecorderParamsHolder by useCaseMd
