/*
 * call forwards to the Function0 given at construction and returns its result, so a Kotlin lambda
 * can run wherever a Callable is accepted.
 */
package rx.internal;

import java.util.concurrent.Callable;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;

// Exposes a Kotlin no-argument function as a Callable.
@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 1, 15})
public final class CallableAdapter implements Callable {
   public final Function0 block;

   @Override
   public final Object call() {
      return this.block.invoke();
   }

   public CallableAdapter(Function0 block) {
      this.block = block;
   }
}
