/*
 * Wraps another PagerAdapter and forwards every paging call to it, while keeping its own
 * DataSetObservable for observers that register on the wrapper. Those observers are not attached
 * to the delegate. They hear about changes only after observeDelegate installs a bridge observer
 * on the delegate. That bridge first runs PagerAdapter's base notifyDataSetChanged for this
 * wrapper and then relays the event. Calling notifyDataSetChanged on the wrapper goes to the
 * delegate, so once the bridge is in place the change comes back through that same path.
 */
package app.view2;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * A wrapping class for one-to-one delegate relationship. It delegates all the methods and relay
 * the state change to the observers. Subclass can override any method you want.
 */
public class DelegatingPagerAdapter extends PagerAdapter {

    /**
     * Holds the observers registered on this wrapper; it is notified only by the bridge that
     * observeDelegate installs.
     */
    public final DataSetObservable observable = new DataSetObservable();

    @NonNull
    public final PagerAdapter delegate;

    public DelegatingPagerAdapter(@NonNull PagerAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object o) {
        delegate.destroyItem(viewGroup, position, o);
    }

    @Override
    public void finishUpdate(ViewGroup viewGroup) {
        delegate.finishUpdate(viewGroup);
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public int getItemPosition(Object o) {
        return delegate.getItemPosition(o);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return delegate.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        return delegate.getPageWidth(position);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        return delegate.instantiateItem(viewGroup, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return delegate.isViewFromObject(view, o);
    }

    @Override
    public void notifyDataSetChanged() {
        delegate.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        // Registers on the wrapper's own observable rather than on the delegate, so until
        // observeDelegate is called these observers never hear of delegate changes.
        observable.registerObserver(dataSetObserver);
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        delegate.restoreState(parcelable, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return delegate.saveState();
    }

    @Override
    public void setPrimaryItem(ViewGroup viewGroup, int position, Object o) {
        delegate.setPrimaryItem(viewGroup, position, o);
    }

    @Override
    public void startUpdate(ViewGroup viewGroup) {
        delegate.startUpdate(viewGroup);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        observable.unregisterObserver(dataSetObserver);
    }

    /**
     * Returns the attached delegate.
     *
     * @return the delegate instance
     */
    @NonNull
    public PagerAdapter getDelegate() {
        return delegate;
    }

    /**
     * Register an internal observer to observe the state change in delegate. This method must be
     * called to start propagating the change.
     */
    public void observeDelegate() {
        // Each call adds another bridge observer to the delegate, so calling this twice relays
        // every change twice.
        delegate.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // The super call runs PagerAdapter's base notifyDataSetChanged for this wrapper,
                // not the override that forwards to the delegate, which would notify this bridge
                // again and recurse.
                DelegatingPagerAdapter.super.notifyDataSetChanged();
                observable.notifyChanged();
            }

            @Override
            public void onInvalidated() {
                observable.notifyInvalidated();
            }
        });
    }
}
