/*
 * Abstract pairing of two data lists, a primary of type T and a secondary of type R, each filled
 * by its own Loader. The nested Builder collects loaders, success callbacks and a dual listener.
 * build() then creates a DataSourceImpl and copies every setting into it, so any unset setting
 * arrives as null. Callers start loads through the LoadCallbacks returned by getCallbacks, and
 * results flow back to the success callbacks and the listener.
 */
package paging;

import qv.LoadCallbacks;
import qv.SuccessCallback;
import rv.DataItem;

public abstract class DataSource2<T extends DataItem, R extends DataItem> {

    /**
     * Receives both lists' results, successful or not; when null, results reach only the success
     * callbacks.
     */
    public DualListCallback<T, R> listener;

    public DualListCallback<T, R> getListener() {
        return listener;
    }

    public void setListener(DualListCallback<T, R> listener) {
        this.listener = listener;
    }

    public abstract LoadCallbacks getCallbacks();

    public abstract void setPrimaryCallback(SuccessCallback<T> primaryCallback);

    public abstract void setSecondaryCallback(SuccessCallback<R> secondaryCallback);

    public abstract void setPrimaryLoader(Loader<T> loader);

    public abstract void setSecondaryLoader(Loader<R> loader);

    public static class Builder<T extends DataItem, R extends DataItem> {

        public Loader<T> primaryLoader;

        public Loader<R> secondaryLoader;

        public SuccessCallback<T> primaryCallback;

        public SuccessCallback<R> secondaryCallback;

        public DualListCallback<T, R> listener;

        /**
         * Each call makes a new, separate instance, so one builder can produce several sources
         * that share the same loaders and callbacks.
         */
        public DataSource2<T, R> build() {
            DataSource2<T, R> dataSource2 = new DataSourceImpl<>();
            dataSource2.setPrimaryCallback(primaryCallback);
            dataSource2.setSecondaryCallback(secondaryCallback);
            dataSource2.setPrimaryLoader(primaryLoader);
            dataSource2.setSecondaryLoader(secondaryLoader);
            dataSource2.setListener(listener);
            return dataSource2;
        }

        public Builder<T, R> setPrimaryLoader(Loader<T> primaryLoader) {
            this.primaryLoader = primaryLoader;
            return this;
        }

        public Builder<T, R> setSecondaryLoader(Loader<R> secondaryLoader) {
            this.secondaryLoader = secondaryLoader;
            return this;
        }

        public Builder<T, R> setPrimaryCallback(SuccessCallback<T> primaryCallback) {
            this.primaryCallback = primaryCallback;
            return this;
        }

        public Builder<T, R> setSecondaryCallback(SuccessCallback<R> secondaryCallback) {
            this.secondaryCallback = secondaryCallback;
            return this;
        }

        public Builder<T, R> setListener(DualListCallback<T, R> listener) {
            this.listener = listener;
            return this;
        }
    }
}
