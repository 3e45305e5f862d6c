package jallarix.engine.clip;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the absent video engine SDK class QSceneClip (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QSceneClip extends QClip {
    private final Map<Integer, QEffect.QEffectExternalSource> externalSources = new HashMap<>();

    public int setExternalSource(int index, QEffect.QEffectExternalSource source) {
        externalSources.put(index, source);
        return 0;
    }
}
