package jallarix.engine.base;

/** Stand-in for the absent video engine SDK class IQFontFinder (device engine: nothing is rendered or decoded): only the members the tree calls. */
public interface IQFontFinder {
    String findFont(String fontName);
}
