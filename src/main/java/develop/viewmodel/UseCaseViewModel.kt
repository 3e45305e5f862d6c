package develop.viewmodel

import app.viewmodel.BaseViewModel
import db.DefaultUseCaseStore
import db.UseCaseStore

/**
 * Every UseCaseStore member is forwarded to useCaseMd, which defaults to a new
 * DefaultUseCaseStore.
 */
class UseCaseViewModel(
    private val useCaseMd: UseCaseStore = DefaultUseCaseStore(),
): BaseViewModel(), UseCaseStore by useCaseMd
