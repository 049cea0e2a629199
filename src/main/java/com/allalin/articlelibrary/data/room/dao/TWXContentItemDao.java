package com.allalin.articlelibrary.data.room.dao;

import androidx.paging.DataSource;

import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.relation.TWXContentItemWithRelation;

import java.util.List;

public interface TWXContentItemDao {
    TWXContentItem getById(String id);

    int getCount(String projectId, String collectionId);

    // The items of a collection by sort order.
    List<TWXContentItem> getAll(String projectId, String collectionId);

    // The items of a collection in table order, as an ArrayList.
    List<TWXContentItem> getAllFromCollectionId(String projectId, String collectionId);

    // The table of contents of a collection by sort order, each item with the collection's style.
    DataSource.Factory<Integer, TWXContentItemWithRelation> getTocItemsDatasourceFromCollection(String projectId, String collectionId);

    // Every item of a project by sort order.
    List<TWXContentItem> getAllFromProject(String projectId);

    // The download size of the items with this target.
    long getContentSize(String targetId);

    void insert(TWXContentItem... items);
}
