/*
 * Plain holder for a country's name, ISO code and dial code strings.
 */
package app.country;

public class CountryInfo {
    public String name;
    public String isoCode;
    public String dialCode;
}
