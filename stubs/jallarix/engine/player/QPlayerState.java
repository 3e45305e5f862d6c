package jallarix.engine.player;

/** Stand-in for the absent video engine SDK class QPlayerState (device engine, nothing rendered): only what the tree calls. */
public class QPlayerState {
}
