package ktx.util

import androidx.lifecycle.MutableLiveData

/**
 * Dispatches the current value to the observers again.
 */
fun <T> MutableLiveData<T>.notifyObserver() {
    // Reassigning the same value still counts as a new version, so active observers fire again;
    // main thread only.
    value = value
}

/**
 * Usable off the main thread; the value read now is posted later.
 */
fun <T> MutableLiveData<T>.postNotifyObserver() {
    postValue(value)
}
