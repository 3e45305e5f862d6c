package app.facedata

import jallarix.basedef.QPointFloat

object FloatPointUtils {

    /**
     * Reads the array as consecutive x, y pairs. A trailing value without a
     * partner yields a point whose y keeps its default.
     */
    @JvmStatic
    fun toPoints(array: FloatArray): Array<QPointFloat> {
        val pfs = mutableListOf<QPointFloat>()
        // Toggles between starting a new point (false) and filling the y of the last one (true);
        // e.g. [1, 2, 3] gives (1, 2) and (3, default).
        var figureX = false
        array.iterator().let {
            while (it.hasNext()) {
                if (!figureX) {
                    QPointFloat().run {
                        x = it.next()
                        pfs.add(this)
                    }
                    figureX = true
                } else {
                    // Safe because figureX is true only after a point was added.
                    pfs[pfs.lastIndex].y = it.next()
                    figureX = false
                }
            }
        }
        return pfs.toTypedArray()
    }

}
