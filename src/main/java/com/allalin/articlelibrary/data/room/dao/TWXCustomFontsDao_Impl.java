/*
 * Reads rows of the custom_fonts table in a blocking database call and turns each row into a
 * TWXCustomFont. getAll and getById both go through the private query. It prepares the statement
 * and binds the arguments with TWXContentItemDao_Impl.bind. It then reads the id, project_id,
 * file_name and checksum columns by name through that class's Row, and closes the statement when
 * done, even if a step throws.
 */
package com.allalin.articlelibrary.data.room.dao;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.allalin.articlelibrary.data.room.dao.TWXContentItemDao_Impl.Row;
import com.allalin.articlelibrary.data.room.models.TWXCustomFont;

import java.util.ArrayList;
import java.util.List;

public final class TWXCustomFontsDao_Impl implements TWXCustomFontsDao {
    private final RoomDatabase db;

    public TWXCustomFontsDao_Impl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public List<TWXCustomFont> getAll() {
        return query("SELECT * FROM custom_fonts");
    }

    @Override
    public TWXCustomFont getById(String id) {
        List<TWXCustomFont> fonts = query("SELECT * FROM custom_fonts WHERE id = ?", id);
        // An unknown id gives null. If several rows matched, the first one stepped is returned.
        return fonts.isEmpty() ? null : fonts.get(0);
    }

    private List<TWXCustomFont> query(String sql, String... arguments) {
        return DBUtil.performBlocking(db, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare(sql)) {
                TWXContentItemDao_Impl.bind(statement, (Object[]) arguments);
                List<TWXCustomFont> fonts = new ArrayList<>();
                while (statement.step()) {
                    Row row = new Row(statement);
                    fonts.add(new TWXCustomFont(row.text("id"), row.text("project_id"), row.text("file_name"),
                            row.text("checksum")));
                }
                return fonts;
            }
        });
    }
}
