/*
 * Empty class with no members, extended by j0_2.
 */
package com.google.android.gms.internal.location;

public class i0_2 {
}
