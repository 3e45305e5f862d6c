/*
 * Supplies two strings, a country code and a language code.
 */
package locale;

/**
 * Country and language the template catalogue asks the server for (countryCode / lang params).
 */
public interface LocaleProvider {
    String getCountryCode();

    String getLanguageCode();
}
