/*
 * Empty base class, annotated as immutable, that b_2 builds on.
 */
package com.google.android.gms.internal.common;

import com.google.errorprone.annotations.Immutable;

@Immutable
public class c_2 {
}
