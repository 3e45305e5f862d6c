/*
 * Returns a mutable map from region key to domain in one call.
 */
package device

/** The server domains by region key, as the route config holds them. */
interface DomainMapSource {

    fun getDomainMap(): HashMap<String, String>
}
