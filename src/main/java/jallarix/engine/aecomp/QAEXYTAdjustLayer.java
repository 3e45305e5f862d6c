package jallarix.engine.aecomp;

/**
 * AE XYT adjust layer
 */
public class QAEXYTAdjustLayer extends QAEBaseLayer {

    // avoid outer instantiation
    private QAEXYTAdjustLayer() {
    }

}
