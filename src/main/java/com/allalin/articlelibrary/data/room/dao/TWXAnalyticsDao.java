/*
 * Declares the operations on analytics rows. It reads all rows, or rows by event, by session id or
 * by both. It counts rows with a given session id or without one, changes or deletes by session
 * id, and inserts any number of rows.
 */
package com.allalin.articlelibrary.data.room.dao;

import com.allalin.articlelibrary.data.room.models.TWXAnalytics;

import java.util.List;

public interface TWXAnalyticsDao {
    void clearSessionId(String sessionId);

    void deleteBySessionId(String sessionId);

    List<TWXAnalytics> getAllAnalytics();

    List<TWXAnalytics> getAllAnalyticsBySessionId(String sessionId);

    List<TWXAnalytics> getAnalyticsByEvent(String event, String sessionId);

    List<TWXAnalytics> getAnalyticsByEvent(String event);

    int getCountForSessionID(String sessionId);

    int getCountWithoutSessionID();

    List<String> getEventKeys();

    void insert(TWXAnalytics... data);

    void updateSessionId(String sessionId);
}
