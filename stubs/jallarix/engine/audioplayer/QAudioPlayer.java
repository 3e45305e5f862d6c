package jallarix.engine.audioplayer;

/** Stand-in for the absent video engine SDK class QAudioPlayer (device engine, nothing rendered): only what the tree calls. */
public class QAudioPlayer {
}
