/*
 * Resumes a continuation with a value or a failure, discarding any Exception thrown by resumeWith,
 * for example when the continuation was already resumed.
 */
package app.coroutine

import kotlin.coroutines.Continuation

/**
 * 安全的协程真正返回结果
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <T> Continuation<T>.resumeWithValue(value: T) {
    try {
        resumeWith(Result.success(value))
    } catch (e: Exception) {
    }
}

fun <T> Continuation<T>.resumeWithException(exception: Throwable) {
    try {
        resumeWith(Result.failure(exception))
    } catch (e: Exception) {
    }
}
