package rx.internal;

import kotlin.Metadata;

// Exposes a three-argument function through the three-argument interface.
@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 1, 15})
public final class TriFunctionAdapter implements t10.h_2 {
   // Set once in the constructor. A null function is not rejected here and fails only when a is
   // called.
   public final d30.n_2 function;

   @p10.e_2
   @Override
   public final Object a(@p10.e_2 Object t1, @p10.e_2 Object t2, @p10.e_2 Object t3) {
      // Keeps the argument order t1, t2, t3. The result is passed back untouched.
      return this.function.invoke(t1, t2, t3);
   }

   public TriFunctionAdapter(d30.n_2 function) {
      this.function = function;
   }
}
