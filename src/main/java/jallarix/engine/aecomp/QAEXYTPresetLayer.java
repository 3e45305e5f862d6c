package jallarix.engine.aecomp;

/**
 * AE XYT preset layer
 */
public class QAEXYTPresetLayer extends QAEBaseLayer {

    // avoid outer instantiation
    private QAEXYTPresetLayer() {
    }

}
