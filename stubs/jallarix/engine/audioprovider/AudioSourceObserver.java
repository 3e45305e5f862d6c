package jallarix.engine.audioprovider;

/** Stand-in for the absent video engine SDK class AudioSourceObserver (device engine: nothing is rendered or decoded): only the members the tree calls. */
public interface AudioSourceObserver {
    void onSourcePacket(byte[] data, int length);
}
