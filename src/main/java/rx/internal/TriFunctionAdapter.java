/*
 * apply forwards all three arguments, in order, to the wrapped Kotlin Function3 and returns its
 * result. The Kotlin and RxJava interfaces share the simple name Function3, so each is written
 * with its full package name.
 */
package rx.internal;

import kotlin.Metadata;

// Exposes a three-argument function through the three-argument interface.
@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 1, 15})
public final class TriFunctionAdapter implements io.reactivex.functions.Function3 {
   public final kotlin.jvm.functions.Function3 function;

   @io.reactivex.annotations.NonNull
   @Override
   public final Object apply(@io.reactivex.annotations.NonNull Object t1, @io.reactivex.annotations.NonNull Object t2, @io.reactivex.annotations.NonNull Object t3) {
      return this.function.invoke(t1, t2, t3);
   }

   public TriFunctionAdapter(kotlin.jvm.functions.Function3 function) {
      this.function = function;
   }
}
