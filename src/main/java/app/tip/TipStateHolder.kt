package app.tip

/**
 * The default [CommonUseCase]: one per view model unless a caller passes its own.
 */
class TipStateHolder : CommonUseCase
