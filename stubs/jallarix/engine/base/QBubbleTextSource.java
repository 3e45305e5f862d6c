package jallarix.engine.base;

/** Stand-in for the absent video engine SDK class QBubbleTextSource (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QBubbleTextSource {
    private long bubbleTemplateID;

    public long getBubbleTemplateID() {
        return bubbleTemplateID;
    }
}
