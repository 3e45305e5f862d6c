package jallarix.engine.base;

/** Stand-in for the absent video engine SDK class IQFilePathModifier (device engine: nothing is rendered or decoded): only the members the tree calls. */
public interface IQFilePathModifier {
    String modifyFilePath(String path);
}
