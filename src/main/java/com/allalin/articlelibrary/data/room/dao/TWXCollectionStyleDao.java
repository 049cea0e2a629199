package com.allalin.articlelibrary.data.room.dao;

import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle;

public interface TWXCollectionStyleDao {
    TWXCollectionStyle getFromCollectionStyleId(String projectId, String collectionStyleId);

    // Replaces rows with the same project and id.
    void insert(TWXCollectionStyle[] styles);
}
