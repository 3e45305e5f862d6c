package jallarix.engine.base;

import jallarix.utils.QSize;

/** Stand-in for the absent video engine SDK class QSessionStreamOpenParam (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QSessionStreamOpenParam {
    public int mDecoderUsageType;
    public int mFps;
    public QSize mFrameSize = new QSize();
    public QSize mRenderTargetSize = new QSize();
    public int mResampleMode;
    public int mRotation;
}
