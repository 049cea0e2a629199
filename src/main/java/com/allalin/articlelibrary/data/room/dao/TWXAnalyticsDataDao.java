/*
 * Declares the same kinds of operations as TWXAnalyticsDao, for TWXAnalyticsData rows, under
 * partly different names: getCountThatHaveNoSessionId matches getCountWithoutSessionID. The two
 * getAnalyticsDataByEvent overloads take the event alone or together with a session id.
 */
package com.allalin.articlelibrary.data.room.dao;

import com.allalin.articlelibrary.data.room.models.TWXAnalyticsData;

import java.util.List;

public interface TWXAnalyticsDataDao {
    void deleteBySessionId(String sessionId);

    void clearSessionId(String sessionId);

    void updateSessionId(String sessionId);

    int getCountThatHaveNoSessionId();

    int getCountTHatHaveSessionId(String sessionId);

    List<String> getEventKeys();

    List<TWXAnalyticsData> getAnalyticsDataByEvent(String event);

    List<TWXAnalyticsData> getAnalyticsDataByEvent(String event, String sessionId);

    List<TWXAnalyticsData> getAllAnalyticsBySessionId(String sessionId);

    List<TWXAnalyticsData> getAllAnalytics();

    void insert(TWXAnalyticsData... data);
}
