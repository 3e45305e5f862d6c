package jallarix.engine.base;

/** Stand-in for the absent video engine SDK class QAudioGain (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QAudioGain {
    public int[] timePos;
    public float[] gain;
}
