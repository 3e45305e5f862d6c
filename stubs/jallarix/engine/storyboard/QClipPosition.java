package jallarix.engine.storyboard;

/** Stand-in for the absent video engine SDK class QClipPosition (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QClipPosition {
    public long clipID;
    public boolean isTransition;
    public int position;
    public int length;
    public Object prj;
}
