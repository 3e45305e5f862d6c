package jallarix.utils;

/** Stand-in for the absent video engine SDK class QOpenGLEGL14 (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QOpenGLEGL14 {
    /** No GL context is made by the stand-in: no version is known. */
    public int initOpenGL(Object display, Object config, Object surface) {
        return 0;
    }

    public String getOpenglVersion() {
        return null;
    }

    public int uninitOpenGL() {
        return 0;
    }
}
