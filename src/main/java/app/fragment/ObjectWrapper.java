/*
 * Binder interface with no methods of its own. Its Stub converts an IBinder into an ObjectWrapper,
 * reusing a local object when the descriptor lookup finds one and otherwise creating an
 * ObjectWrapperProxy.
 */
package app.fragment;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.common.k_2;

public interface ObjectWrapper extends IInterface {
  abstract class Stub extends k_2 implements ObjectWrapper {
    @NonNull
    public static ObjectWrapper asInterface(@NonNull IBinder iBinder) {
      if (iBinder == null) {
        return null;
      }
      IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
      if (queryLocalInterface instanceof ObjectWrapper) {
        return (ObjectWrapper) queryLocalInterface;
      }
      return new ObjectWrapperProxy(iBinder);
    }

    public Stub() {
      super("com.google.android.gms.dynamic.IObjectWrapper");
    }
  }
}
