package jallarix.engine.base;

/** Stand-in for the absent video engine SDK class QVideoImportParam (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QVideoImportParam {
}
