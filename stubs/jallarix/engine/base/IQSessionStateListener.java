package jallarix.engine.base;

/** Stand-in for the absent video engine SDK class IQSessionStateListener (device engine: nothing is rendered or decoded): only the members the tree calls. */
public interface IQSessionStateListener {
    int onSessionStatus(QSessionState state);
}
