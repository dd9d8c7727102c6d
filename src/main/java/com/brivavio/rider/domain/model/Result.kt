/*
 * Wraps an outcome as success data, a coded error, or a thrown network failure.
 */
package com.brivavio.rider.domain.model

sealed class Result<out T> {
    data class Success<T>(val data: T) : Result<T>()
    data class Error(val code: Int, val message: String) : Result<Nothing>()
    data class NetworkError(val exception: Throwable) : Result<Nothing>()
}
