/*
 * Receives either a resolved country code or the failure that prevented one.
 */
package app.common2;

public interface CountryCallback {
    void onSuccess(String countryCode);

    void onError(Throwable t);
}
