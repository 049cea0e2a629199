package com.allalin.articlelibrary.data.download.models

import com.allalin.articlelibrary.data.room.models.TWXContentItem

/**
 * The state of one download: stage 2 downloading, 4 done, 6 an image of an offline download done,
 * 112 failed; progress 0..100.
 */
class TWXArticleUpdate(val tag: String, val item: TWXContentItem, var stage: Int) {
    var progress: Int = 0
    var throwable: Throwable? = null
}
