package jallarix.utils;

/** Stand-in for the absent video engine SDK class QColorSpace (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QColorSpace {
    public static final int QPAF_RGB32_A8R8G8B8 = 0x37000777;
}
