/*
 * Marker interface with no members, generic over an IInterface type.
 */
package com.google.android.gms.internal.location;

import android.os.IInterface;

public interface e0_2<T extends IInterface> {
}
