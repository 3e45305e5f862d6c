/*
 * Holds one eagerly created shared instance, returned by getInstance.
 */
package app.media;

public class PlaceHolder {
    public static PlaceHolder instance = new PlaceHolder();

    public PlaceHolder() {
    }

    public static PlaceHolder getInstance() {
        return instance;
    }
}
