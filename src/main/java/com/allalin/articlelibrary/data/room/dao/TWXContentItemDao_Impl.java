/*
 * Serves content items from the content_items table through Room's blocking runner. Reads go
 * through query, which binds string arguments and turns each row into a TWXContentItem with read.
 * Writes bind items through an EntityInsertAdapter that uses INSERT OR REPLACE. The image and text
 * libraries are string maps stored as JSON text. The paged table of contents looks up the
 * collection and its style on every page load and attaches that style to each item. The static
 * bind and Row helpers are shared with the collection and collection-style DAOs.
 */
package com.allalin.articlelibrary.data.room.dao;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import androidx.paging.DataSource;
import androidx.paging.PagingSource;

import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.relation.TWXContentItemWithRelation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class TWXContentItemDao_Impl implements TWXContentItemDao {
    /**
     * These 23 columns fix the order of the 23 values bound in insertAdapter. A change to one list
     * must be mirrored in the other, including its position.
     */
    private static final String COLUMNS = "id, project_id, collection_id, name, title, content_type, content_data, "
            + "content_url_string, target_collection_id, target_content_item_id, target_id, sort_order, is_free, "
            + "is_packaged, has_content, product_identifier, sharing_text, article_url, cover_image_url, "
            + "image_library, text_library, compressed_size, disk_usage";
    private final RoomDatabase db;
    private final EntityInsertAdapter<TWXContentItem> insertAdapter = new EntityInsertAdapter<TWXContentItem>() {
        @Override
        public String createQuery() {
            return "INSERT OR REPLACE INTO content_items (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        public void bind(SQLiteStatement statement, TWXContentItem item) {
            // sort_order is widened to long because bind writes only a Long as an integer, and
            // casts any other non-null value to String. The libraries are written as JSON objects,
            // so a map of a to b is stored as {"a":"b"}, and map() reverses this on read.
            TWXContentItemDao_Impl.bind(statement, item.getId(), item.getProjectId(), item.getCollectionId(), item.getName(),
                    item.getTitle(), item.getContentType(), item.getContentData(), item.getContentUrlString(),
                    item.getTargetCollectionId(), item.getTargetContentItemId(), item.getTargetId(),
                    (long) item.getSortOrder(), item.isFree() ? 1L : 0L, item.isPackaged() ? 1L : 0L,
                    item.getHasContent() ? 1L : 0L, item.getProductIdentifier(), item.getSharingText(),
                    item.getArticleUrl(), item.getCoverImageUrl(), new JSONObject(item.getImageLibrary()).toString(),
                    new JSONObject(item.getTextLibrary()).toString(), item.getCompressedSize(), item.getDiskUsage());
        }
    };

    public TWXContentItemDao_Impl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public TWXContentItem getById(String id) {
        // Reads every row with this id and keeps the first one. id is the primary key, so there is
        // at most one row; none gives null.
        List<TWXContentItem> items = query("SELECT * FROM content_items WHERE id = ?", id);
        return items.isEmpty() ? null : items.get(0);
    }

    @Override
    public int getCount(String projectId, String collectionId) {
        return DBUtil.performBlocking(db, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare(
                    "SELECT count(*) FROM content_items WHERE project_id = ? AND collection_id = ?")) {
                bind(statement, projectId, collectionId);
                // An empty match still yields a count of 0, which is narrowed to int.
                return statement.step() ? (int) statement.getLong(0) : 0;
            }
        });
    }

    @Override
    public List<TWXContentItem> getAll(String projectId, String collectionId) {
        return query("SELECT * FROM content_items WHERE project_id = ? AND collection_id = ? ORDER BY sort_order",
                projectId, collectionId);
    }

    @Override
    public List<TWXContentItem> getAllFromCollectionId(String projectId, String collectionId) {
        // Uses the same filter as getAll but no ORDER BY, so items come in the order SQLite
        // returns them.
        return query("SELECT * FROM content_items WHERE project_id = ? AND collection_id = ?", projectId, collectionId);
    }

    @Override
    public DataSource.Factory<Integer, TWXContentItemWithRelation> getTocItemsDatasourceFromCollection(String projectId, String collectionId) {
        return new DataSource.Factory<Integer, TWXContentItemWithRelation>() {
            @Override
            public PagingSource<Integer, TWXContentItemWithRelation> create() {
                return new PagingSource<Integer, TWXContentItemWithRelation>() {
                    @Override
                    public LoadResult<Integer, TWXContentItemWithRelation> load(Integer key, int loadSize) {
                        // The key is the row offset of a page. The first load passes null and
                        // starts at 0.
                        int offset = key == null ? 0 : key;
                        // The collection and its style are looked up again on every page load,
                        // each in its own blocking read.
                        TWXCollection collection = new TWXCollectionsDao_Impl(db).find(collectionId);
                        // A missing collection or a missing style gives each item an empty style
                        // list.
                        TWXCollectionStyle style = collection == null ? null
                                : new TWXCollectionStyleDao_Impl(db).getFromCollectionStyleId(projectId, collection.getCollectionStyleId());
                        List<TWXContentItemWithRelation> rows = new ArrayList<>();
                        // LIMIT and OFFSET are bound as text, because query accepts only strings.
                        for (TWXContentItem item : query("SELECT * FROM content_items WHERE project_id = ? AND collection_id = ? "
                                + "ORDER BY sort_order LIMIT ? OFFSET ?", projectId, collectionId, String.valueOf(loadSize), String.valueOf(offset))) {
                            rows.add(new TWXContentItemWithRelation(item, style == null ? List.of() : List.of(style)));
                        }
                        // A short page ends the paging. With loadSize 20 and offset 40, a full
                        // page of 20 rows gives next key 60, while 7 rows give null. When exactly
                        // a full page remains, one more load returns no rows and ends it.
                        return new LoadResult<>(rows, rows.size() < loadSize ? null : offset + loadSize);
                    }
                };
            }
        };
    }

    @Override
    public List<TWXContentItem> getAllFromProject(String projectId) {
        return query("SELECT * FROM content_items WHERE project_id = ? ORDER BY sort_order", projectId);
    }

    @Override
    public long getContentSize(String targetId) {
        return DBUtil.performBlocking(db, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare(
                    "SELECT ifnull(sum(compressed_size), 0) FROM content_items WHERE target_id = ?")) {
                bind(statement, targetId);
                return statement.step() ? statement.getLong(0) : 0L;
            }
        });
    }

    @Override
    public void insert(TWXContentItem... items) {
        // All items are written in one transaction, and each item replaces any stored row with the
        // same id.
        DBUtil.performBlocking(db, false, true, connection -> {
            insertAdapter.insert(connection, items);
            return null;
        });
    }

    // Binds Strings as text, Longs as integers and nulls as NULL, from index 1 on.
    static void bind(SQLiteStatement statement, Object... values) {
        // Value i binds to placeholder i + 1 because SQLite numbers parameters from 1. Any value
        // that is neither null nor a Long is cast to String, so an Integer or a Boolean passed
        // here throws ClassCastException.
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                statement.bindNull(i + 1);
            } else if (values[i] instanceof Long) {
                statement.bindLong(i + 1, (Long) values[i]);
            } else {
                statement.bindText(i + 1, (String) values[i]);
            }
        }
    }

    /**
     * Always returns an ArrayList, which is empty when nothing matches and never null. getById
     * relies on this when it tests isEmpty.
     */
    private ArrayList<TWXContentItem> query(String sql, String... arguments) {
        return DBUtil.performBlocking(db, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare(sql)) {
                // The cast hands over the strings as the varargs array itself, not as a single
                // element.
                bind(statement, (Object[]) arguments);
                ArrayList<TWXContentItem> items = new ArrayList<>();
                while (statement.step()) {
                    items.add(read(new Row(statement)));
                }
                return items;
            }
        });
    }

    /**
     * Columns are found by name, so SELECT * works whatever the column order is. The flags are
     * true for any non-zero value, and sort_order is narrowed back to int.
     */
    private static TWXContentItem read(Row row) {
        TWXContentItem item = new TWXContentItem(row.text("id"));
        item.setProjectId(row.text("project_id"));
        item.setCollectionId(row.text("collection_id"));
        item.setName(row.text("name"));
        item.setTitle(row.text("title"));
        item.setContentType(row.text("content_type"));
        item.setContentData(row.text("content_data"));
        item.setContentUrlString(row.text("content_url_string"));
        item.setTargetCollectionId(row.text("target_collection_id"));
        item.setTargetContentItemId(row.text("target_content_item_id"));
        item.setTargetId(row.text("target_id"));
        item.setSortOrder((int) row.number("sort_order"));
        item.setFree(row.number("is_free") != 0);
        item.setPackaged(row.number("is_packaged") != 0);
        item.setHasContent(row.number("has_content") != 0);
        item.setProductIdentifier(row.text("product_identifier"));
        item.setSharingText(row.text("sharing_text"));
        item.setArticleUrl(row.text("article_url"));
        item.setCoverImageUrl(row.text("cover_image_url"));
        item.setImageLibrary(map(row.text("image_library")));
        item.setTextLibrary(map(row.text("text_library")));
        item.setCompressedSize(row.number("compressed_size"));
        item.setDiskUsage(row.number("disk_usage"));
        return item;
    }

    /**
     * A NULL column gives an empty map. Otherwise each key of the JSON object maps to its value as
     * a string, so {"en":"a.png"} gives en to a.png.
     */
    private static Map<String, String> map(String json) {
        HashMap<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            // The checked JSONException is wrapped because read runs inside the performBlocking
            // lambda, which cannot throw checked exceptions. The message carries the text that
            // failed to parse.
            throw new IllegalStateException("Bad library " + json, e);
        }
        return map;
    }

    // Reads the current row of a statement by column name.
    static final class Row {
        private final SQLiteStatement statement;

        Row(SQLiteStatement statement) {
            this.statement = statement;
        }

        String text(String column) {
            // The index is looked up by name on each call. A NULL column returns null.
            int index = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, column);
            return statement.isNull(index) ? null : statement.getText(index);
        }

        long number(String column) {
            // There is no NULL check here, so this method is meant for the INTEGER NOT NULL
            // DEFAULT 0 columns.
            return statement.getLong(androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, column));
        }
    }
}
