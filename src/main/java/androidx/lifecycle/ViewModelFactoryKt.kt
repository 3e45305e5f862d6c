/*
 * Adapts ViewModelProvider.Factory: one create overload rejects calls that lack CreationExtras,
 * and the other drops the extras and uses the plain create. viewModelFactory builds a factory from
 * a list of initializers.
 */
package androidx.lifecycle

import androidx.annotation.Keep
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer

/**
 * Always throws, whatever modelClass is given, so callers must use the CreationExtras overload
 * instead.
 */
public fun <T : ViewModel> ViewModelProvider.Factory.createUnsupported(modelClass: Class<T>): T {
    throw UnsupportedOperationException(
        "Factory.create(String) is unsupported.  This Factory requires " +
                "`CreationExtras` to be passed into `create` method."
    )
}

/**
 * Creates a [ViewModel] of the modelClass specified; the extras are ignored.
 */
public fun <T : ViewModel> ViewModelProvider.Factory.createWithExtras(
    modelClass: Class<T>,
    extras: CreationExtras
): T = create(modelClass)



@Keep
fun viewModelFactory(
    vararg initializers: ViewModelInitializer<*>
): ViewModelProvider.Factory = ViewModelProvider.Factory.from(*initializers)
