package com.google.android.gms.internal.common;

import annotations.ImmutableMarker;

/**
 * Empty base type that carries the immutability marker for its subclasses.
 */
@ImmutableMarker
public class c_2 {
}
