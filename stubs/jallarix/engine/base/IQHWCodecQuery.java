package jallarix.engine.base;

/** Stand-in for the absent video engine SDK class IQHWCodecQuery (device engine: nothing is rendered or decoded): only the members the tree calls. */
public interface IQHWCodecQuery {
    int getHWCodecCap(int codecType);
}
