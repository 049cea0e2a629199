/*
 * Implements the collection-style DAO with hand-written SQL over Room's blocking runner. insert
 * writes each style as one row and flattens its TOC style into four text columns. The lookup
 * rebuilds a style from the matching row. Both methods use TWXContentItemDao_Impl's bind helper
 * and Row reader, so the column names here must match the collection_styles table in
 * TWXDatabase_Impl.
 */
package com.allalin.articlelibrary.data.room.dao;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.allalin.articlelibrary.data.room.dao.TWXContentItemDao_Impl.Row;
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle;
import com.allalin.articlelibrary.data.room.models.TWXTocStyle;

public final class TWXCollectionStyleDao_Impl implements TWXCollectionStyleDao {
    private final RoomDatabase db;

    public TWXCollectionStyleDao_Impl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public void insert(TWXCollectionStyle[] styles) {
        // Runs as a write (false) inside a transaction (true), so a failure on one style rolls
        // back the styles already inserted in the same call.
        DBUtil.performBlocking(db, false, true, connection -> {
            for (TWXCollectionStyle style : styles) {
                // A fresh statement is prepared for each style. INSERT OR REPLACE overwrites the
                // row that has the same project and id, which is the table's key.
                try (SQLiteStatement statement = connection.prepare("INSERT OR REPLACE INTO collection_styles (id, project_id, "
                        + "toc_title_text, toc_title_text_transform, toc_subtitle_text, toc_subtitle_text_transform) VALUES (?,?,?,?,?,?)")) {
                    // A style without a TOC style stores NULL in all four toc columns. Reading it
                    // back then yields a TWXTocStyle whose fields are null, not a null TOC style.
                    TWXTocStyle toc = style.getTocStyle();
                    TWXContentItemDao_Impl.bind(statement, style.getId(), style.getProjectId(), toc == null ? null : toc.getTocTitleText(),
                            toc == null ? null : toc.getTocTitleTextTransform(), toc == null ? null : toc.getTocSubtitleText(),
                            toc == null ? null : toc.getTocSubtitleTextTransform());
                    statement.step();
                }
            }
            return null;
        });
    }

    @Override
    public TWXCollectionStyle getFromCollectionStyleId(String projectId, String collectionStyleId) {
        return DBUtil.performBlocking(db, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare(
                    "SELECT * FROM collection_styles WHERE project_id = ? AND id = ?")) {
                TWXContentItemDao_Impl.bind(statement, projectId, collectionStyleId);
                // No matching row gives null.
                if (!statement.step()) {
                    return null;
                }
                Row row = new Row(statement);
                return new TWXCollectionStyle(row.text("id"), row.text("project_id"),
                        new TWXTocStyle(row.text("toc_title_text"), row.text("toc_title_text_transform"),
                                row.text("toc_subtitle_text"), row.text("toc_subtitle_text_transform")));
            }
        });
    }
}
