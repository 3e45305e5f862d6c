/*
 * Passes both arguments, in order, to the wrapped Kotlin Function2 and returns its result
 * unchanged; the function is fixed at construction, and anything it throws reaches the caller.
 */
package rx.internal;

import kotlin.Metadata;
import kotlin.jvm.functions.Function2;

// Exposes a Kotlin two-argument function through the two-argument apply interface.
@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 1, 15})
public final class BiFunctionAdapter implements io.reactivex.functions.BiFunction {
   public final Function2 function;

   @io.reactivex.annotations.NonNull
   @Override
   public final Object apply(@io.reactivex.annotations.NonNull Object t1, @io.reactivex.annotations.NonNull Object t2) {
      return this.function.invoke(t1, t2);
   }

   public BiFunctionAdapter(Function2 function) {
      this.function = function;
   }
}
