package app.tip

/**
 * State shared by a view model and the use cases it builds (BaseViewModel delegates to it).
 */
interface CommonUseCase
