package com.allalin.articlelibrary.data.download.models

// Hears how a download of a project's files goes.
interface IProjectResourcesDownloadListener {
    fun onProgress(progress: Int)

    fun onNothingChanged()

    fun onError(code: Int, error: Throwable?)
}
