package jallarix.basedef;

/** Stand-in for the absent video engine SDK class QPointFloat (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QPointFloat {
    public float x;
    public float y;

    public QPointFloat() {
    }

    public QPointFloat(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
