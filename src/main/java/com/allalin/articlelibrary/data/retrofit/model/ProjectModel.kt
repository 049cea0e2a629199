package com.allalin.articlelibrary.data.retrofit.model

import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle
import com.allalin.articlelibrary.data.room.models.TWXContentItem
import com.allalin.articlelibrary.data.room.models.TWXProject

// A project with its collections, their styles and its content items, in the models' own field names.
class ProjectModel(val project: TWXProject?, val collections: List<TWXCollection>?, val collectionStyles: List<TWXCollectionStyle>?,
                   val contentItems: List<TWXContentItem>?)
