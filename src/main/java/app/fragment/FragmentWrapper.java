/*
 * Defines a binder interface over fragment operations, together with its server side. A caller
 * turns an IBinder into a FragmentWrapper through Stub.asInterface. A Stub subclass receives each
 * transaction in i, which picks the operation by code, reads any arguments from the incoming
 * parcel, calls the matching interface method and writes the outcome into the reply. Every method
 * is declared to throw RemoteException because a call can cross processes. Related fragments
 * travel as FragmentWrapper and other objects as ObjectWrapper.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.common.k_2;
import com.google.android.gms.internal.common.l_2;

import androidx.annotation.Nullable;

public interface FragmentWrapper extends IInterface {
  void setMenuVisibility(boolean visible) throws RemoteException;

  void setRetainInstance(boolean retain) throws RemoteException;

  void registerForContextMenu(@NonNull ObjectWrapper objectWrapper) throws RemoteException;

  void startActivity(@NonNull Intent intent) throws RemoteException;

  void startActivityForResult(@NonNull Intent intent, int requestCode) throws RemoteException;

  int getId() throws RemoteException;

  int getTargetRequestCode() throws RemoteException;

  @Nullable
  Bundle getArguments() throws RemoteException;

  @Nullable
  FragmentWrapper getParentFragment() throws RemoteException;

  @NonNull
  ObjectWrapper getResources() throws RemoteException;

  @NonNull
  ObjectWrapper getActivity() throws RemoteException;

  @Nullable
  String getTag() throws RemoteException;

  @NonNull
  ObjectWrapper getView() throws RemoteException;

  @Nullable
  FragmentWrapper getTargetFragment() throws RemoteException;

  boolean isRemoving() throws RemoteException;

  boolean isResumed() throws RemoteException;

  boolean isHidden() throws RemoteException;

  boolean isInLayout() throws RemoteException;

  void unregisterForContextMenu(@NonNull ObjectWrapper objectWrapper) throws RemoteException;

  boolean isAdded() throws RemoteException;

  boolean isDetached() throws RemoteException;

  boolean getRetainInstance() throws RemoteException;

  boolean isVisible() throws RemoteException;

  boolean getUserVisibleHint() throws RemoteException;

  void setHasOptionsMenu(boolean hasMenu) throws RemoteException;

  void setUserVisibleHint(boolean isVisibleToUser) throws RemoteException;

  /**
   * Server-side base class. Subclasses implement the interface methods, and this class maps
   * incoming transaction codes onto those methods.
   */
  abstract class Stub extends k_2 implements FragmentWrapper {
    /**
     * Turns a raw binder into a FragmentWrapper. A null binder yields null.
     */
    @NonNull
    public static FragmentWrapper asInterface(@NonNull IBinder iBinder) {
      if (iBinder == null) {
        return null;
      }
      // When the local lookup for this descriptor returns a FragmentWrapper, that object is used
      // directly and calls skip parceling.
      IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IFragmentWrapper");
      if (queryLocalInterface instanceof FragmentWrapper) {
        return (FragmentWrapper) queryLocalInterface;
      }
      // Otherwise calls go through a FragmentWrapperProxy built around the binder.
      return new FragmentWrapperProxy(iBinder);
    }

    /**
     * Passes the same descriptor string that asInterface queries, so the two sides agree on the
     * interface name.
     */
    public Stub() {
      super("com.google.android.gms.dynamic.IFragmentWrapper");
    }

    /**
     * Dispatches one transaction. Codes 2 through 19 are queries: each calls its getter, writes
     * writeNoException and then the result. Codes 20 through 27 read their arguments, perform the
     * action and then write writeNoException. Any other code, including 1, returns false.
     * Arguments must be read in the order the caller wrote them.
     */
    @Override
    public final boolean i(int code, @NonNull Parcel parcel, @NonNull Parcel reply, int flags) throws RemoteException {
      switch (code) {
        case 2:
          ObjectWrapper activity = getActivity();
          reply.writeNoException();
          l_2.e(reply, activity);
          return true;
        case 3:
          Bundle arguments = getArguments();
          reply.writeNoException();
          l_2.d(reply, arguments);
          return true;
        case 4:
          int id = getId();
          reply.writeNoException();
          reply.writeInt(id);
          return true;
        case 5:
          FragmentWrapper parentFragment = getParentFragment();
          reply.writeNoException();
          l_2.e(reply, parentFragment);
          return true;
        case 6:
          ObjectWrapper resources = getResources();
          reply.writeNoException();
          l_2.e(reply, resources);
          return true;
        // Booleans go into the reply as an int, 1 for true and 0 for false. Codes 11 and 13 to 19
        // use the same encoding.
        case 7:
          boolean retainInstance = getRetainInstance();
          reply.writeNoException();
          int retainFlag = l_2.b;
          reply.writeInt(retainInstance ? 1 : 0);
          return true;
        case 8:
          String tag = getTag();
          reply.writeNoException();
          reply.writeString(tag);
          return true;
        case 9:
          FragmentWrapper targetFragment = getTargetFragment();
          reply.writeNoException();
          l_2.e(reply, targetFragment);
          return true;
        case 10:
          int targetRequestCode = getTargetRequestCode();
          reply.writeNoException();
          reply.writeInt(targetRequestCode);
          return true;
        case 11:
          boolean userVisibleHint = getUserVisibleHint();
          reply.writeNoException();
          int hintFlag = l_2.b;
          reply.writeInt(userVisibleHint ? 1 : 0);
          return true;
        case 12:
          ObjectWrapper view = getView();
          reply.writeNoException();
          l_2.e(reply, view);
          return true;
        case 13:
          boolean isAdded = isAdded();
          reply.writeNoException();
          int addedFlag = l_2.b;
          reply.writeInt(isAdded ? 1 : 0);
          return true;
        case 14:
          boolean isDetached = isDetached();
          reply.writeNoException();
          int detachedFlag = l_2.b;
          reply.writeInt(isDetached ? 1 : 0);
          return true;
        case 15:
          boolean isHidden = isHidden();
          reply.writeNoException();
          int hiddenFlag = l_2.b;
          reply.writeInt(isHidden ? 1 : 0);
          return true;
        case 16:
          boolean isInLayout = isInLayout();
          reply.writeNoException();
          int inLayoutFlag = l_2.b;
          reply.writeInt(isInLayout ? 1 : 0);
          return true;
        case 17:
          boolean isRemoving = isRemoving();
          reply.writeNoException();
          int removingFlag = l_2.b;
          reply.writeInt(isRemoving ? 1 : 0);
          return true;
        case 18:
          boolean isResumed = isResumed();
          reply.writeNoException();
          int resumedFlag = l_2.b;
          reply.writeInt(isResumed ? 1 : 0);
          return true;
        case 19:
          boolean isVisible = isVisible();
          reply.writeNoException();
          int visibleFlag = l_2.b;
          reply.writeInt(isVisible ? 1 : 0);
          return true;
        case 20:
          // The target arrives as a strong binder and is converted back to an ObjectWrapper before
          // the call. Code 27 does the same for unregistering.
          ObjectWrapper registerTarget = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
          l_2.b(parcel);
          registerForContextMenu(registerTarget);
          reply.writeNoException();
          return true;
        case 21:
          // Codes 21 to 24 each read one boolean from the parcel and pass it to the matching
          // setter.
          boolean hasMenu = l_2.f(parcel);
          l_2.b(parcel);
          setHasOptionsMenu(hasMenu);
          reply.writeNoException();
          return true;
        case 22:
          boolean menuVisible = l_2.f(parcel);
          l_2.b(parcel);
          setMenuVisibility(menuVisible);
          reply.writeNoException();
          return true;
        case 23:
          boolean retain = l_2.f(parcel);
          l_2.b(parcel);
          setRetainInstance(retain);
          reply.writeNoException();
          return true;
        case 24:
          boolean visibleHint = l_2.f(parcel);
          l_2.b(parcel);
          setUserVisibleHint(visibleHint);
          reply.writeNoException();
          return true;
        case 25:
          Intent intent = (Intent) l_2.a(parcel, Intent.CREATOR);
          l_2.b(parcel);
          startActivity(intent);
          reply.writeNoException();
          return true;
        case 26:
          // The intent is read before the request code, so the caller must write them in that
          // order.
          Intent resultIntent = (Intent) l_2.a(parcel, Intent.CREATOR);
          int requestCode = parcel.readInt();
          l_2.b(parcel);
          startActivityForResult(resultIntent, requestCode);
          reply.writeNoException();
          return true;
        case 27:
          ObjectWrapper objectWrapper = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
          l_2.b(parcel);
          unregisterForContextMenu(objectWrapper);
          reply.writeNoException();
          return true;
        default:
          return false;
      }
    }
  }
}
