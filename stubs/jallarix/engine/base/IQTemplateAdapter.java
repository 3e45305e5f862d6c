package jallarix.engine.base;

/** Stand-in for the absent video engine SDK class IQTemplateAdapter (device engine: nothing is rendered or decoded): only the members the tree calls. */
public interface IQTemplateAdapter {
    String getTemplateFile(long templateId);
}
