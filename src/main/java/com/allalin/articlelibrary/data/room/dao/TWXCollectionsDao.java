package com.allalin.articlelibrary.data.room.dao;

import com.allalin.articlelibrary.data.room.models.TWXCollection;

public interface TWXCollectionsDao {
    TWXCollection find(String id);

    // Replaces rows with the same id.
    void insert(TWXCollection[] collections);
}
