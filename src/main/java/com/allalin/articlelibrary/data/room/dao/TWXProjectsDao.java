/*
 * Declares the reads and writes of project rows: lookup by id, the last visited project as a plain
 * value or as LiveData, inserts and removals, and paged query factories for listing and for
 * searching by owner, favourites and text.
 */
package com.allalin.articlelibrary.data.room.dao;

import androidx.lifecycle.LiveData;

import com.allalin.articlelibrary.data.room.models.TWXProject;

import java.util.List;

import pagingsupport.PagedQueryFactory;

public interface TWXProjectsDao {
    List<TWXProject> getAll();

    TWXProject getProjectById(String id);

    void clearAll();

    void remove(TWXProject project);

    LiveData<TWXProject> getLastVisitedLiveData();

    TWXProject getLastVisitedProject();

    void insert(TWXProject... projects);

    PagedQueryFactory<TWXProject> getDatasource();

    PagedQueryFactory<TWXProject> searchDatasource(String query);

    PagedQueryFactory<TWXProject> searchDatasource(String owner, boolean favouritesOnly, String query);

    PagedQueryFactory<TWXProject> searchDatasource(String owner, String query);
}
