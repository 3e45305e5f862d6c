/*
 * Neither call carries detail; the caller learns only success or failure.
 */
package billing

/**
 * Reports whether an asynchronous billing step succeeded.
 */
interface ResultCallback {
    fun onSuccess()

    fun onFailure()
}
