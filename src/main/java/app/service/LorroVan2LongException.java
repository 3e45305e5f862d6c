/*
 * A checked exception with a fixed message, so callers must catch or declare it.
 */
package app.service;

/** The export is longer than the 30 minutes that the face video export allows. */
public class LorroVan2LongException extends Exception {

    public LorroVan2LongException() {
        super("the video is longer than 30 minutes");
    }
}
