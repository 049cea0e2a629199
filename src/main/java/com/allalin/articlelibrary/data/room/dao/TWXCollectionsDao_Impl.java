/*
 * Reads and writes collections through Room's blocking runner. insert binds each collection with
 * an EntityInsertAdapter. find and findRoot share one single-row query that turns a row back into
 * a TWXCollection. Flags are stored as 1 and 0. Only is_free may also be NULL, and a missing value
 * survives the round trip as null.
 */
package com.allalin.articlelibrary.data.room.dao;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.allalin.articlelibrary.data.room.dao.TWXContentItemDao_Impl.Row;
import com.allalin.articlelibrary.data.room.models.TWXCollection;

public final class TWXCollectionsDao_Impl implements TWXCollectionsDao {
    private final RoomDatabase db;
    /**
     * The thirteen bound values follow the column list of createQuery one to one, so adding a
     * column means changing both the list and the bind call in the same order.
     */
    private final EntityInsertAdapter<TWXCollection> insertAdapter = new EntityInsertAdapter<TWXCollection>() {
        @Override
        public String createQuery() {
            return "INSERT OR REPLACE INTO collections (id, project_id, title, name, is_free, product_identifier, "
                    + "preview_collection_id, open_collection_as, requires_entitlements, is_atomic, is_root, offline, "
                    + "collection_style_id) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        public void bind(SQLiteStatement statement, TWXCollection c) {
            TWXContentItemDao_Impl.bind(statement, c.getId(), c.getProjectId(), c.getTitle(), c.getName(),
                    c.isFree() == null ? null : (c.isFree() ? 1L : 0L), c.getProductIdentifier(),
                    c.getPreviewCollectionId(), c.getOpenCollectionAs(), c.getRequiresEntitlements() ? 1L : 0L,
                    c.isAtomic() ? 1L : 0L, c.isRoot() ? 1L : 0L, c.getOffline() ? 1L : 0L, c.getCollectionStyleId());
        }
    };

    public TWXCollectionsDao_Impl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public TWXCollection find(String id) {
        return findBy("SELECT * FROM collections WHERE id = ?", id);
    }

    @Override
    public TWXCollection findRoot(String projectId) {
        // When no row of the project has is_root = 1, the result is null. When several do, the row
        // is whichever one SQLite returns first.
        return findBy("SELECT * FROM collections WHERE project_id = ? AND is_root = 1", projectId);
    }

    private TWXCollection findBy(String sql, String value) {
        return DBUtil.performBlocking(db, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare(sql)) {
                TWXContentItemDao_Impl.bind(statement, value);
                // Only the first matching row is read, and no match gives null.
                if (!statement.step()) {
                    return null;
                }
                Row row = new Row(statement);
                // is_free is read as text so that NULL can be told apart from 0. A stored 1 comes
                // back as "1" and maps to true, a 0 comes back as "0" and maps to false, and NULL
                // stays null.
                String free = row.text("is_free");
                return new TWXCollection(row.text("id"), row.text("project_id"), row.text("title"), row.text("name"),
                        free == null ? null : !free.equals("0"), row.text("product_identifier"),
                        row.text("preview_collection_id"), row.text("open_collection_as"),
                        row.number("requires_entitlements") != 0, row.number("is_atomic") != 0,
                        row.number("is_root") != 0, row.number("offline") != 0, row.text("collection_style_id"));
            }
        });
    }

    @Override
    public void insert(TWXCollection[] collections) {
        // The whole batch is written in one transaction, and each collection replaces any stored
        // row with the same id.
        DBUtil.performBlocking(db, false, true, connection -> {
            insertAdapter.insert(connection, collections);
            return null;
        });
    }
}
