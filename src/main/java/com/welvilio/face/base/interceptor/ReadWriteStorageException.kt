package com.welvilio.face.base.interceptor

/** Ends a route whose storage permission could not be obtained. */
class ReadWriteStorageException(message: String) : RuntimeException(message)
