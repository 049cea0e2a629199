package com.allalin.articlelibrary.data.room.dao;

import com.allalin.articlelibrary.data.room.models.TWXCollection;

public interface TWXCollectionsDao {
    TWXCollection find(String id);

    // The collection a project opens with.
    TWXCollection findRoot(String projectId);

    // Replaces rows with the same id.
    void insert(TWXCollection[] collections);
}
