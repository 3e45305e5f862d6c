package jallarix.engine.base;

import jallarix.utils.QRect;

/** Stand-in for the absent video engine SDK class QDisplayContext (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QDisplayContext {
    private final QRect screenRect;
    private final QRect clipRect;
    private final int backgroundColor;
    private final int rotation;
    private final int flipState;
    private final int resampleMode;
    private final int viewType;
    private Object surfaceHolder;

    public QDisplayContext(QRect screenRect, QRect clipRect, int backgroundColor, int rotation,
                           int flipState, int resampleMode, int viewType) {
        this.screenRect = screenRect;
        this.clipRect = clipRect;
        this.backgroundColor = backgroundColor;
        this.rotation = rotation;
        this.flipState = flipState;
        this.resampleMode = resampleMode;
        this.viewType = viewType;
    }

    public int getRotation() {
        return rotation;
    }

    public int getResampleMode() {
        return resampleMode;
    }

    public void setSurfaceHolder(Object surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }
}
