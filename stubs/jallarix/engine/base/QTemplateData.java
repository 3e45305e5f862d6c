package jallarix.engine.base;

/** Stand-in for the absent video engine SDK class QTemplateData (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QTemplateData {
    public int length;
}
