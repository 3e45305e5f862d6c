/*
 * A single query for whether an object is currently valid.
 */
package app.callback;

public interface ValidityQuery {

    boolean isValid();

}
