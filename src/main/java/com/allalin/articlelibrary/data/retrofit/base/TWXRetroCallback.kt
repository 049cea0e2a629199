package com.allalin.articlelibrary.data.retrofit.base

// The answer of a call to the distribution platform.
interface TWXRetroCallback<T> {
    fun onResponse(code: Int, result: T?)

    fun onFailure(error: Throwable)
}
