/*
 * Has a single getter that returns the two-letter code as a String.
 */
package country

/** The country code (ISO 3166 alpha-2) that the app works with. */
interface CountryCodeProvider {

    fun getCountryCode2(): String
}
