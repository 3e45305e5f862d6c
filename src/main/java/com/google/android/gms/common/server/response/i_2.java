/*
 * Callback that takes a FastParser and its reader and returns a non-null value, or throws a parse
 * or I/O error.
 */
package com.google.android.gms.common.server.response;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;

public abstract
 interface i_2 {
  @NonNull Object a(FastParser parser, BufferedReader reader)
      throws FastParser.ParseException, IOException;
}
