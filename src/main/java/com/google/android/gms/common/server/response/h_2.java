/*
 * Implements i_2 by passing the parser and reader straight to FastParser.h and returning its
 * result unchanged.
 */
package com.google.android.gms.common.server.response;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;

public final
 class h_2 implements i_2 {
  @Override
  @NonNull
  public final Object a(FastParser parser, BufferedReader reader) throws FastParser.ParseException, IOException {
    return FastParser.h(parser, reader);
  }
}
