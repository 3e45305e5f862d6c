package jallarix.engine.aecomp;

/** Stand-in for the absent video engine SDK class QAEBaseLayer (composition layer of the renderer): only what the tree uses. */
public class QAEBaseLayer {
}
