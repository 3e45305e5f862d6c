/*
 * Declares a single generic hook that hands over a list of results of type T.
 */
package app.callback2;

import java.util.List;

public interface ListCallback<T> {

    void onResult(List<T> list);
}
