/*
 * Two-list data source that wires each loader to a fixed result listener. loadPrimary or
 * loadSecondary on the LoadCallbacks calls the matching loader with primaryListener or
 * secondaryListener. When the loader reports back, the success callback runs first, and only for a
 * non-null successful result; the dual listener then gets the result whatever it was. Fields are
 * read at call time, so setters called after build affect the next load or result.
 */
package paging;

import qv.LoadCallbacks;
import qv.SuccessCallback;
import rv.DataItem;

import java.util.List;

public class DataSourceImpl<T extends DataItem, R extends DataItem> extends DataSource2<T, R> {

    public SuccessCallback<T> primaryCallback;

    public SuccessCallback<R> secondaryCallback;

    public Loader<T> primaryLoader;

    public Loader<R> secondaryLoader;

    public ListCallback<T> primaryListener = new ListCallback<T>() {
        @Override
        public void onResult(Result2 result, List<T> data) {
            // A failed or null result skips the success callback but is still forwarded below, so
            // listeners see errors and null results too.
            if (result != null && result.isSuccess() && primaryCallback != null) {
                primaryCallback.onLoaded(data);
            }
            if (getListener() != null) {
                getListener().onPrimaryResult(result, data);
            }
        }

    };

    public ListCallback<R> secondaryListener = new ListCallback<R>() {
        @Override
        public void onResult(Result2 result, List<R> data) {
            if (result != null && result.isSuccess() && secondaryCallback != null) {
                secondaryCallback.onLoaded(data);
            }
            if (getListener() != null) {
                getListener().onSecondaryResult(result, data);
            }
        }
    };

    public LoadCallbacks callbacks = new LoadCallbacks() {
        @Override
        public void loadPrimary() {
            // With no loader set the request does nothing and no callback fires.
            if (primaryLoader != null) {
                primaryLoader.load(primaryListener);
            }
        }

        @Override
        public void loadSecondary() {
            if (secondaryLoader != null) {
                secondaryLoader.load(secondaryListener);
            }
        }
    };

    @Override
    public LoadCallbacks getCallbacks() {
        return callbacks;
    }

    @Override
    public void setPrimaryLoader(Loader<T> primaryLoader) {
        this.primaryLoader = primaryLoader;
    }

    @Override
    public void setPrimaryCallback(SuccessCallback<T> primaryCallback) {
        this.primaryCallback = primaryCallback;
    }

    @Override
    public void setSecondaryCallback(SuccessCallback<R> secondaryCallback) {
        this.secondaryCallback = secondaryCallback;
    }

    @Override
    public void setSecondaryLoader(Loader<R> secondaryLoader) {
        this.secondaryLoader = secondaryLoader;
    }

}
