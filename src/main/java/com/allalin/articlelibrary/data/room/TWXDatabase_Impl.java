/*
 * Defines the whole schema as one ordered table of column definitions and derives the rest from
 * it. Creating a database and upgrading an older one both run updateSchema, which creates missing
 * tables and adds missing columns; dropping walks the same table list. getVersion and
 * getTableNames report the version and the table names. Each DAO accessor builds its DAO on its
 * first call and returns that instance afterwards. The accessors are synchronized, so concurrent
 * first calls still produce one DAO.
 */
package com.allalin.articlelibrary.data.room;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.allalin.articlelibrary.data.room.dao.TWXAnalyticsDao;
import com.allalin.articlelibrary.data.room.dao.TWXAnalyticsDao_Impl;
import com.allalin.articlelibrary.data.room.dao.TWXAnalyticsDataDao;
import com.allalin.articlelibrary.data.room.dao.TWXAnalyticsDataDao_Impl;
import com.allalin.articlelibrary.data.room.dao.TWXCollectionStyleDao;
import com.allalin.articlelibrary.data.room.dao.TWXCollectionStyleDao_Impl;
import com.allalin.articlelibrary.data.room.dao.TWXCollectionsDao;
import com.allalin.articlelibrary.data.room.dao.TWXCollectionsDao_Impl;
import com.allalin.articlelibrary.data.room.dao.TWXContentItemDao;
import com.allalin.articlelibrary.data.room.dao.TWXContentItemDao_Impl;
import com.allalin.articlelibrary.data.room.dao.TWXCustomFontsDao;
import com.allalin.articlelibrary.data.room.dao.TWXCustomFontsDao_Impl;
import com.allalin.articlelibrary.data.room.dao.TWXProjectsDao;
import com.allalin.articlelibrary.data.room.dao.TWXProjectsDao_Impl;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class TWXDatabase_Impl extends TWXDatabase {
    /**
     * T makes a nullable text column. B makes an integer column that is never NULL and defaults to
     * 0, and that default is what lets ALTER TABLE add such a column to a table that already has
     * rows.
     */
    private static final String T = " TEXT";
    private static final String B = " INTEGER NOT NULL DEFAULT 0";

    // Every table with its columns; the primary key is given last.
    private static final Map<String, String[]> TABLES = new LinkedHashMap<>();

    static {
        // Entries that start with a backquote are columns, and updateSchema can add them later.
        // The PRIMARY KEY entry does not start with one, so it takes effect only when the table is
        // first created.
        TABLES.put("projects", new String[] {"`id` TEXT NOT NULL", "`title_font_id`" + T, "`is_favourite`" + B,
                "`last_visit` INTEGER", "`qrCodeUri`" + T, "`name`" + T, "`mode`" + T, "`json_etag`" + T,
                "`resource_etag`" + T, "`title`" + T, "`subscription_type`" + T, "`summary`" + T, "`logo_url`" + T,
                "`nav_bar_foreground_color`" + T, "`nav_bar_background_color`" + T, "`nav_bar_tint_color`" + T,
                "`app_tint_color`" + T, "`support_email`" + T, "`prompt_for_app_store_rating`" + B,
                "`prompt_for_app_updates`" + B, "`allow_social_sharing`" + B, "`google_analytics_key`" + T,
                "`next_full_reload` INTEGER", "`supported_orientations`" + T, "`entitlements_url`" + T,
                "`entitlements_url_style`" + T, "`entitlements_auto_logout`" + B, "`entitlements_login_title`" + T,
                "`entitlements_logout_title`" + T, "`entitlement_token`" + T, "`title_font_size` REAL NOT NULL DEFAULT 0",
                "`offline_mode`" + B, "`privacy_policy_button_title`" + T, "`privacy_policy_url`" + T,
                "`keep_all_data_offline`" + B, "`entitlements_login_description`" + T,
                "`entitlements_logout_description`" + T, "`search_cell_style_id`" + T,
                "`search_collection_style_id`" + T, "`downloads_cell_style_id`" + T,
                "`downloads_collection_style_id`" + T, "`library_cell_style_id`" + T,
                "`library_collection_style_id`" + T, "`use_hamburger_menu`" + B,
                "`hamburger_menu_width` REAL NOT NULL DEFAULT 0", "`hamburger_menu_height` REAL NOT NULL DEFAULT 0",
                "`owner`" + T, "`show_unpublished`" + B, "`blur_when_in_background`" + B,
                "`save_pdf_read_position`" + B, "`send_full_pdf`" + B, "PRIMARY KEY(`id`)"});
        // Both analytics tables declare their key inline on id, with AUTOINCREMENT, and have no
        // separate PRIMARY KEY entry.
        TABLES.put("analytics", new String[] {"`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL", "`json`" + T,
                "`event`" + T, "`session_id`" + T});
        TABLES.put("analytics_data", new String[] {"`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL", "`json`" + T,
                "`provider`" + T, "`event`" + T, "`session_id`" + T});
        // Unlike the other flags, is_free is a nullable INTEGER with no default, so a collection
        // can store no value for it.
        TABLES.put("collections", new String[] {"`id` TEXT NOT NULL", "`project_id`" + T, "`title`" + T,
                "`name`" + T, "`is_free` INTEGER", "`product_identifier`" + T, "`preview_collection_id`" + T,
                "`open_collection_as`" + T, "`requires_entitlements`" + B, "`is_atomic`" + B, "`is_root`" + B,
                "`offline`" + B, "`collection_style_id`" + T, "PRIMARY KEY(`id`)"});
        TABLES.put("content_items", new String[] {"`id` TEXT NOT NULL", "`project_id`" + T, "`collection_id`" + T,
                "`name`" + T, "`title`" + T, "`content_type`" + T, "`content_data`" + T, "`content_url_string`" + T,
                "`target_collection_id`" + T, "`target_content_item_id`" + T, "`target_id`" + T, "`sort_order`" + B,
                "`is_free`" + B, "`is_packaged`" + B, "`has_content`" + B, "`product_identifier`" + T,
                "`sharing_text`" + T, "`article_url`" + T, "`cover_image_url`" + T, "`image_library`" + T,
                "`text_library`" + T, "`compressed_size`" + B, "`disk_usage`" + B, "PRIMARY KEY(`id`)"});
        TABLES.put("custom_fonts", new String[] {"`id` TEXT NOT NULL", "`project_id`" + T, "`file_name`" + T,
                "`checksum`" + T, "PRIMARY KEY(`id`)"});
        // The key is the pair of project_id and id, so the same style id can exist in several
        // projects.
        TABLES.put("collection_styles", new String[] {"`id` TEXT NOT NULL", "`project_id` TEXT NOT NULL",
                "`toc_title_text`" + T, "`toc_title_text_transform`" + T, "`toc_subtitle_text`" + T,
                "`toc_subtitle_text_transform`" + T, "PRIMARY KEY(`project_id`, `id`)"});
    }

    /**
     * Each field is null until its accessor first runs, and from then on it holds that DAO for the
     * life of this database object.
     */
    private volatile TWXProjectsDao projectsDao;
    private volatile TWXContentItemDao itemDao;
    private volatile TWXCollectionsDao collectionsDao;
    private volatile TWXCustomFontsDao fontsDao;
    private volatile TWXCollectionStyleDao collectionStyleDao;
    private volatile TWXAnalyticsDao analyticsDao;
    private volatile TWXAnalyticsDataDao analyticsDataDao;

    /**
     * Creates the tables that are missing and adds the columns a table lacks, so an older schema
     * reaches this one; the migrations run it.
     */
    public static void updateSchema(SQLiteDatabase db) {
        for (Map.Entry<String, String[]> table : TABLES.entrySet()) {
            // Creates the table with every listed column when it is absent. An existing table is
            // left as it is, even where a column's type or constraints differ from the list.
            db.execSQL("CREATE TABLE IF NOT EXISTS `" + table.getKey() + "` (" + String.join(", ", table.getValue()) + ")");
            Set<String> present = new HashSet<>();
            try (Cursor cursor = db.rawQuery("PRAGMA table_info(`" + table.getKey() + "`)", null)) {
                while (cursor.moveToNext()) {
                    present.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                }
            }
            for (String column : table.getValue()) {
                // The name is the text between the first two backquotes. For "`is_favourite`
                // INTEGER NOT NULL DEFAULT 0", indexOf finds 13, and substring(1, 13) gives
                // is_favourite.
                if (column.startsWith("`") && !present.contains(column.substring(1, column.indexOf('`', 1)))) {
                    // The full definition is reused, so an added column gets the same type and
                    // default as a freshly created one. Columns are only ever added here, never
                    // dropped or renamed.
                    db.execSQL("ALTER TABLE `" + table.getKey() + "` ADD COLUMN " + column);
                }
            }
        }
    }

    @Override
    protected int getVersion() {
        return 33;
    }

    @Override
    protected String[] getTableNames() {
        // The names come out in the order of TABLES.
        return TABLES.keySet().toArray(new String[0]);
    }

    @Override
    protected void createAllTables(SQLiteDatabase db) {
        // A new database is built from the same definitions an upgraded one reaches.
        updateSchema(db);
    }

    @Override
    protected void dropAllTables(SQLiteDatabase db) {
        // Every table listed in TABLES is dropped; any other table is left untouched.
        for (String table : TABLES.keySet()) {
            db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
    }

    @Override
    public synchronized TWXProjectsDao projectsDao() {
        if (projectsDao == null) {
            projectsDao = new TWXProjectsDao_Impl(this);
        }
        return projectsDao;
    }

    @Override
    public synchronized TWXContentItemDao itemDao() {
        if (itemDao == null) {
            itemDao = new TWXContentItemDao_Impl(this);
        }
        return itemDao;
    }

    @Override
    public synchronized TWXCollectionsDao collectionsDao() {
        if (collectionsDao == null) {
            collectionsDao = new TWXCollectionsDao_Impl(this);
        }
        return collectionsDao;
    }

    @Override
    public synchronized TWXCustomFontsDao fontsDao() {
        if (fontsDao == null) {
            fontsDao = new TWXCustomFontsDao_Impl(this);
        }
        return fontsDao;
    }

    @Override
    public synchronized TWXCollectionStyleDao collectionStyleDao() {
        if (collectionStyleDao == null) {
            collectionStyleDao = new TWXCollectionStyleDao_Impl(this);
        }
        return collectionStyleDao;
    }

    @Override
    public synchronized TWXAnalyticsDao analyticsDao() {
        if (analyticsDao == null) {
            analyticsDao = new TWXAnalyticsDao_Impl(this);
        }
        return analyticsDao;
    }

    @Override
    public synchronized TWXAnalyticsDataDao analyticsDataDao() {
        if (analyticsDataDao == null) {
            analyticsDataDao = new TWXAnalyticsDataDao_Impl(this);
        }
        return analyticsDataDao;
    }
}
