/*
 * Serves the DomainMapSource service by returning the host map that RouteConfigHelper gives for
 * the current zone.
 */
package app.domain

import device.DomainMapSource
import com.xiaojinzi.component.anno.ServiceAnno

@ServiceAnno(DomainMapSource::class)
class DomainMapProvider : DomainMapSource {

    override fun getDomainMap(): HashMap<String, String> {
        return RouteConfigHelper.getHostsForCurrentZone()
    }
}
