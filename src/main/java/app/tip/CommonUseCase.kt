package app.tip

/**
 * Use case shared by the view models and use cases of one screen; BaseViewModel forwards it to the
 * instance it is given, so the parts built from the same instance share its state.
 */
interface CommonUseCase {

    /** Marks the screen as busy (true) or done (false). */
    fun setLoading(isLoading: Boolean)
}
