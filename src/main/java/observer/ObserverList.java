/*
 * Extends Android's Observable so that registering an observer already present, or unregistering
 * an absent one, does nothing instead of throwing IllegalStateException.
 */
package observer;

import android.database.Observable;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class ObserverList<T extends Observer> extends Observable<T> {

  public final boolean containsObserver(@NonNull T observer) {
    return mObservers.contains(observer);
  }

  /**
   * Returns the backing list itself, not a copy.
   */
  public ArrayList<T> getObservers() {
    return mObservers;
  }

  public boolean hasObservers() {
    return !mObservers.isEmpty();
  }

  @Override
  public void registerObserver(@NonNull T observer) {
    if (!containsObserver(observer)) {
      super.registerObserver(observer);
    }
  }

  @Override
  public void unregisterObserver(@NonNull T observer) {
    if (containsObserver(observer)) {
      super.unregisterObserver(observer);
    }
  }
}
