package device

/**
 * Service (module-device) that gives the domains of the current zone, keyed by their short names
 * ("medi", "ub" ...).
 */
interface DomainMapSource {

    fun getDomainMap(): HashMap<String, String>
}
