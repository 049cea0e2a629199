/*
 * Writes one analytics entity into the analytics table by binding its id, json, event and session
 * id to an INSERT OR REPLACE statement.
 */
package com.allalin.articlelibrary.data.room.dao;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.allalin.articlelibrary.data.room.models.TWXAnalytics;

public final class TWXAnalyticsInsertAdapter extends EntityInsertAdapter<TWXAnalytics> {
    @Override
    public String createQuery() {
        // nullif turns id 0 into NULL so SQLite assigns a new key, while a row with an existing id
        // replaces the stored one.
        return "INSERT OR REPLACE INTO `analytics` (`id`,`json`,`event`,`session_id`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void bind(SQLiteStatement statement, TWXAnalytics entity) {
        // Parameters 2 to 4 bind NULL for null fields, so those columns stay NULL.
        statement.bindLong(1, (long) entity.getId());
        if (entity.getJson() == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, entity.getJson());
        }
        if (entity.getEvent() == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, entity.getEvent());
        }
        if (entity.getSessionId() == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, entity.getSessionId());
        }
    }
}
