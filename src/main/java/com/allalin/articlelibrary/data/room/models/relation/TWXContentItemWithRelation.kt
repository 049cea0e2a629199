package com.allalin.articlelibrary.data.room.models.relation

import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle
import com.allalin.articlelibrary.data.room.models.TWXContentItem

// A content item with the styles of its cell.
class TWXContentItemWithRelation(
    var item: TWXContentItem? = null,
    var itemStyle: List<TWXCollectionStyle?>? = null,
)
