package jallarix.engine.storyboard;

/** Stand-in for the absent video engine SDK class QThemeOperation (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QThemeOperation {
}
