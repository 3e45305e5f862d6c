/*
 * A final class with no fields, methods or constructors of its own.
 */
package com.google.android.gms.internal.measurement;

public final class b9_2 {
}
