/*
 * A function type called with any number of arguments through invokeVararg.
 */
package app.function

import kotlin.jvm.internal.FunctionBase

@SinceKotlin("1.3")
public interface VarargFunction<out R> : Function<R>, FunctionBase<R> {
    public fun invokeVararg(vararg args: Any): R

    override val arity: Int
}
