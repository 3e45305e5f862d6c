/*
 * Tells which of the canvas board's two editors is active, so the presenter knows which selector
 * the user is working with.
 */
package app.canvas

/**
 * What the canvas board is editing while it is open: the frame (the storyboard's ratio) or the
 * background colour behind the clips. CanvasFramePresenter.editState is null while neither is.
 */
enum class EditState {
    FRAME,
    COLOR,
}
