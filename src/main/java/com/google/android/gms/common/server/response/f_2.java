package com.google.android.gms.common.server.response;

import d.o0_2;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Adapter that routes the parse callback to FastParser.g for the given reader.
 */
public final
 class f_2 implements i_2 {
  @Override
  @o0_2
  public final Object a(FastParser parser, BufferedReader reader) throws FastParser.ParseException, IOException {
    return FastParser.g(parser, reader);
  }
}
