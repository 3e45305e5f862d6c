package app.tip

/**
 * The default CommonUseCase: each new instance is a state holder of its own.
 */
class TipStateHolder : CommonUseCase
