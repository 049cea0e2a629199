/*
 * Stores TWXProject objects in the SQLite table projects and reads them back, implementing
 * TWXProjectsDao on Room's connection API. Public methods forward to private helpers. Blocking
 * reads and writes hand a callback object to DBUtil.performBlocking, which runs the static query,
 * insert or delete helpers near the end on a connection. The four paged methods build and bind one
 * statement each and return a PagedQueryFactory whose data sources page over it. The insert and
 * delete adapters are built once in the constructor and shared by all writes. Every reader decodes
 * the same 51 columns with the reverse of the conversions the insert binder applies.
 */
package com.allalin.articlelibrary.data.room.dao;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.InvalidationLiveDataContainer;
import androidx.room.RoomTrackingLiveData;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.allalin.articlelibrary.data.room.TWXDatabase_Impl;
import com.allalin.articlelibrary.data.room.converter.DateTypeConverter;
import com.allalin.articlelibrary.data.room.models.TWXProject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.reflect.KClass;

import pagingsupport.PagedQueryFactory;

/**
 * All three instance fields are final and set in the constructor, so once built the DAO holds no
 * changing state of its own. Every project lives only in the database, and two calls see each
 * other's effects only through it.
 */
public final class TWXProjectsDao_Impl implements TWXProjectsDao {
  /**
   * Holds the single Companion object. The static initializer at the end of the class assigns it
   * when the class is first initialized, and Companion's private constructor prevents any other
   * instance.
   */
  public static final Companion Companion;

  /**
   * Every operation goes through this database. Blocking calls pass it to DBUtil.performBlocking,
   * the paged sources receive it in create(), and the LiveData builder takes its invalidation
   * tracker from it.
   */
  private final RoomDatabase __db;

  /**
   * Writes rows with the 51-column INSERT defined below. It is created once, so every insert
   * shares one SQL string and one binder rather than rebuilding them per call.
   */
  private final EntityInsertAdapter __insertAdapterOfTWXProject;

  /**
   * Removes rows by id. Only the id of the passed project is bound, so its other fields have no
   * effect on which row is deleted.
   */
  private final EntityDeleteOrUpdateAdapter __deleteAdapterOfTWXProject;

  /**
   * Both adapters are anonymous classes created here. They use only their own arguments and no
   * instance state, so the order in which they are built does not matter.
   */
  public TWXProjectsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // bind() reads each value through the entity's getters when the insert runs. The stored row
    // therefore reflects the object at insert time, not at the time it was created.
    this.__insertAdapterOfTWXProject = new EntityInsertAdapter<TWXProject>() {
      @Override
      public String createQuery() {
        // OR ABORT means that a constraint violation, such as a duplicate unique key, stops this
        // statement with an error and keeps the existing row instead of replacing it. The column
        // list and the 51 placeholders must stay in step with the indices used in bind().
        return "INSERT OR ABORT INTO `projects` (`id`,`title_font_id`,`is_favourite`,`last_visit`,`qrCodeUri`,`name`,`mode`,`json_etag`,`resource_etag`,`title`,`subscription_type`,`summary`,`logo_url`,`nav_bar_foreground_color`,`nav_bar_background_color`,`nav_bar_tint_color`,`app_tint_color`,`support_email`,`prompt_for_app_store_rating`,`prompt_for_app_updates`,`allow_social_sharing`,`google_analytics_key`,`next_full_reload`,`supported_orientations`,`entitlements_url`,`entitlements_url_style`,`entitlements_auto_logout`,`entitlements_login_title`,`entitlements_logout_title`,`entitlement_token`,`title_font_size`,`offline_mode`,`privacy_policy_button_title`,`privacy_policy_url`,`keep_all_data_offline`,`entitlements_login_description`,`entitlements_logout_description`,`search_cell_style_id`,`search_collection_style_id`,`downloads_cell_style_id`,`downloads_collection_style_id`,`library_cell_style_id`,`library_collection_style_id`,`use_hamburger_menu`,`hamburger_menu_width`,`hamburger_menu_height`,`owner`,`show_unpublished`,`blur_when_in_background`,`save_pdf_read_position`,`send_full_pdf`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SQLiteStatement statement, TWXProject entity) {
        // id is bound with no null check, unlike the nullable text columns. The readers fetch it
        // with no isNull test either, so both sides treat it as always present.
        statement.bindText(1, entity.getId());
        // Nullable text columns all follow this shape. A null from the getter becomes SQL NULL
        // through bindNull, and any other value, including the empty string, is stored as text.
        // Null and empty therefore stay distinguishable when read back.
        String titleFontId = entity.getTitleFontId();
        if (titleFontId == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, titleFontId);
        }
        // Boolean flags are stored as integers, true as 1 and false as 0. The readers map any
        // nonzero value back to true, and the favourite-filtered search compares with exactly 1 or
        // 0.
        statement.bindLong(3, entity.isFavourite() ? 1L : 0L);
        // last_visit is a Date converted by DateTypeConverter.toTimestamp. The null check applies
        // to the converter's result: a null result is stored as SQL NULL, and otherwise the long
        // timestamp is written at index 4.
        Long lastVisitTimestamp = DateTypeConverter.toTimestamp(entity.getLastVisit());
        if (lastVisitTimestamp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, lastVisitTimestamp);
        }
        // This column is spelled qrCodeUri in camel case while its neighbours use snake case. The
        // readers look it up by that exact name, so renaming it on one side alone makes every read
        // fail at the index lookup.
        String qrCodeUri = entity.getQrCodeUri();
        if (qrCodeUri == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, qrCodeUri);
        }
        String name = entity.getName();
        if (name == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, name);
        }
        String mode = entity.getMode();
        if (mode == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, mode);
        }
        // The two etag values go to indices 8 and 9. As with the other text fields, a null etag is
        // stored as NULL, which stays distinct from an empty etag string.
        String jsonEtag = entity.getJsonEtag();
        if (jsonEtag == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, jsonEtag);
        }
        String resourceEtag = entity.getResourceEtag();
        if (resourceEtag == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, resourceEtag);
        }
        String title = entity.getTitle();
        if (title == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, title);
        }
        String subscriptionType = entity.getSubscriptionType();
        if (subscriptionType == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, subscriptionType);
        }
        String summary = entity.getSummary();
        if (summary == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, summary);
        }
        String logoUrl = entity.getLogoUrl();
        if (logoUrl == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, logoUrl);
        }
        // The four colour strings fill indices 14 to 17 in the order foreground, background, nav
        // bar tint and app tint. They are stored exactly as given, with no parsing or checking of
        // the colour format.
        String navBarForegroundColor = entity.getNavBarForegroundColor();
        if (navBarForegroundColor == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, navBarForegroundColor);
        }
        String navBarBackgroundColor = entity.getNavBarBackgroundColor();
        if (navBarBackgroundColor == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, navBarBackgroundColor);
        }
        String navBarTintColor = entity.getNavBarTintColor();
        if (navBarTintColor == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, navBarTintColor);
        }
        String appTintColor = entity.getAppTintColor();
        if (appTintColor == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, appTintColor);
        }
        String supportEmail = entity.getSupportEmail();
        if (supportEmail == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, supportEmail);
        }
        // Primitive boolean getters need no null branch. These three flags go to indices 19, 20
        // and 21 as 1 or 0.
        statement.bindLong(19, entity.getPromptForAppStoreRating() ? 1L : 0L);
        statement.bindLong(20, entity.getPromptForAppUpdates() ? 1L : 0L);
        statement.bindLong(21, entity.getAllowSocialSharing() ? 1L : 0L);
        String googleAnalyticsKey = entity.getGoogleAnalyticsKey();
        if (googleAnalyticsKey == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, googleAnalyticsKey);
        }
        // next_full_reload uses the same Date conversion as last_visit and lands at index 23. The
        // readers reverse it with DateTypeConverter.toDate after boxing the stored long.
        Long nextFullReloadTimestamp = DateTypeConverter.toTimestamp(entity.getNextFullReload());
        if (nextFullReloadTimestamp == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, nextFullReloadTimestamp);
        }
        String supportedOrientations = entity.getSupportedOrientations();
        if (supportedOrientations == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, supportedOrientations);
        }
        String entitlementsUrl = entity.getEntitlementsUrl();
        if (entitlementsUrl == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entitlementsUrl);
        }
        String entitlementsUrlStyle = entity.getEntitlementsUrlStyle();
        if (entitlementsUrlStyle == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, entitlementsUrlStyle);
        }
        // entitlements_auto_logout at index 27 sits between text columns. Editing the nearby text
        // bindings must not shift its index, or the flag and the login title would trade places.
        statement.bindLong(27, entity.getEntitlementsAutoLogout() ? 1L : 0L);
        String entitlementsLoginTitle = entity.getEntitlementsLoginTitle();
        if (entitlementsLoginTitle == null) {
          statement.bindNull(28);
        } else {
          statement.bindText(28, entitlementsLoginTitle);
        }
        String entitlementsLogoutTitle = entity.getEntitlementsLogoutTitle();
        if (entitlementsLogoutTitle == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, entitlementsLogoutTitle);
        }
        String entitlementToken = entity.getEntitlementToken();
        if (entitlementToken == null) {
          statement.bindNull(30);
        } else {
          statement.bindText(30, entitlementToken);
        }
        // title_font_size is a float widened to double for bindDouble. Widening is exact, so 14.5f
        // is stored as 14.5, and the readers' (float) cast returns exactly 14.5f.
        statement.bindDouble(31, (double)entity.getTitleFontSize());
        statement.bindLong(32, entity.getOfflineMode() ? 1L : 0L);
        String privacyPolicyButtonTitle = entity.getPrivacyPolicyButtonTitle();
        if (privacyPolicyButtonTitle == null) {
          statement.bindNull(33);
        } else {
          statement.bindText(33, privacyPolicyButtonTitle);
        }
        String privacyPolicyUrl = entity.getPrivacyPolicyUrl();
        if (privacyPolicyUrl == null) {
          statement.bindNull(34);
        } else {
          statement.bindText(34, privacyPolicyUrl);
        }
        // keep_all_data_offline at index 35 is one of the flags read back with the nonzero rule,
        // so stored 1 means true.
        statement.bindLong(35, entity.getKeepAllDataOffline() ? 1L : 0L);
        String entitlementsLoginDescription = entity.getEntitlementsLoginDescription();
        if (entitlementsLoginDescription == null) {
          statement.bindNull(36);
        } else {
          statement.bindText(36, entitlementsLoginDescription);
        }
        String entitlementsLogoutDescription = entity.getEntitlementsLogoutDescription();
        if (entitlementsLogoutDescription == null) {
          statement.bindNull(37);
        } else {
          statement.bindText(37, entitlementsLogoutDescription);
        }
        // Six style-id strings fill indices 38 to 43 in the order search cell, search collection,
        // downloads cell, downloads collection, library cell and library collection, each with its
        // own null branch.
        String searchCellStyleId = entity.getSearchCellStyleId();
        if (searchCellStyleId == null) {
          statement.bindNull(38);
        } else {
          statement.bindText(38, searchCellStyleId);
        }
        String searchCollectionStyleId = entity.getSearchCollectionStyleId();
        if (searchCollectionStyleId == null) {
          statement.bindNull(39);
        } else {
          statement.bindText(39, searchCollectionStyleId);
        }
        String downloadsCellStyleId = entity.getDownloadsCellStyleId();
        if (downloadsCellStyleId == null) {
          statement.bindNull(40);
        } else {
          statement.bindText(40, downloadsCellStyleId);
        }
        String downloadsCollectionStyleId = entity.getDownloadsCollectionStyleId();
        if (downloadsCollectionStyleId == null) {
          statement.bindNull(41);
        } else {
          statement.bindText(41, downloadsCollectionStyleId);
        }
        String libraryCellStyleId = entity.getLibraryCellStyleId();
        if (libraryCellStyleId == null) {
          statement.bindNull(42);
        } else {
          statement.bindText(42, libraryCellStyleId);
        }
        String libraryCollectionStyleId = entity.getLibraryCollectionStyleId();
        if (libraryCollectionStyleId == null) {
          statement.bindNull(43);
        } else {
          statement.bindText(43, libraryCollectionStyleId);
        }
        // use_hamburger_menu at index 44 is a flag. The width and height at 45 and 46 are floats
        // widened to double like title_font_size, and they have no null branch, so a number is
        // always stored.
        statement.bindLong(44, entity.getUseHamburgerMenu() ? 1L : 0L);
        statement.bindDouble(45, (double)entity.getHamburgerMenuWidth());
        statement.bindDouble(46, (double)entity.getHamburgerMenuHeight());
        // owner at index 47 may be stored as NULL. The owner-filtered searches use owner=?, which
        // a NULL owner never satisfies, so such a row appears only in the queries that do not
        // filter by owner.
        String owner = entity.getOwner();
        if (owner == null) {
          statement.bindNull(47);
        } else {
          statement.bindText(47, owner);
        }
        // The last four flags take indices 48 to 51. The highest index, 51, must stay equal to the
        // number of placeholders in createQuery.
        statement.bindLong(48, entity.getShowUnpublished() ? 1L : 0L);
        statement.bindLong(49, entity.getBlurWhenInBackground() ? 1L : 0L);
        statement.bindLong(50, entity.getSavePdfReadPosition() ? 1L : 0L);
        statement.bindLong(51, entity.getSendFullPdf() ? 1L : 0L);
      }
    };
    // Only the DELETE side of EntityDeleteOrUpdateAdapter is used. Its SQL has one placeholder,
    // and bind() fills it with the id.
    this.__deleteAdapterOfTWXProject = new EntityDeleteOrUpdateAdapter<TWXProject>() {
      @Override
      public String createQuery() {
        // An id that is not in the table matches no row, so the statement affects nothing and does
        // not raise an error.
        return "DELETE FROM `projects` WHERE `id` = ?";
      }

      @Override
      public void bind(SQLiteStatement statement, TWXProject entity) {
        // Matching is plain equality on the stored text, so an id that differs in case or in
        // surrounding spaces deletes nothing.
        statement.bindText(1, entity.getId());
      }
    };
  }

  /**
   * getAll blocks the calling thread until the read that _privateGetAll runs through
   * performBlocking has finished.
   */
  @Override
  public List<TWXProject> getAll() {
    return _privateGetAll();
  }

  /**
   * The id passes through unchanged, null included. The cast result can be null when no project
   * has that id.
   */
  @Override
  public TWXProject getProjectById(final String id) {
    return (TWXProject)_privateGetProjectById(id);
  }

  /**
   * Blocking write: clearAll returns only after the work handed to performBlocking has completed.
   */
  @Override
  public void clearAll() {
    _privateClearAll();
  }

  /**
   * Blocking write for one project. _privateRemove passes this DAO along with the project because
   * the adapters are instance fields, which the static helpers cannot reach on their own.
   */
  @Override
  public void remove(final TWXProject project) {
    _privateRemove(project);
  }

  /**
   * The return type is raw LiveData, so callers cast the value themselves. RoomTrackingLiveData
   * recomputes it when it becomes active and after Room reports a change to the projects table.
   */
  @Override
  public LiveData getLastVisitedLiveData() {
    return _privateGetLastVisitedLiveData();
  }

  /**
   * A one-time blocking read. The returned object is a snapshot and is not refreshed when the
   * table changes later.
   */
  @Override
  public TWXProject getLastVisitedProject() {
    return _privateGetLastVisitedProject();
  }

  /**
   * Varargs: callers may pass one project, several, or an array, and all of them go into a single
   * blocking write call.
   */
  @Override
  public void insert(final TWXProject... projects) {
    _privateInsert(projects);
  }

  /**
   * The factory holds a statement prepared when this method runs. Each create() call then returns
   * a new data source over that same statement.
   */
  @Override
  public PagedQueryFactory getDatasource() {
    return _privateGetDatasource();
  }

  /**
   * Searches the projects of every owner. The private overload with the same signature shows how
   * the query text is matched and how the results are ordered.
   */
  @Override
  public PagedQueryFactory searchDatasource(final String query) {
    return _privateSearchDatasource(query);
  }

  /**
   * favouritesOnly is bound as 1 or 0 against is_favourite. False therefore selects only
   * non-favourites, not all projects.
   */
  @Override
  public PagedQueryFactory searchDatasource(final String owner, final boolean favouritesOnly,
      final String query) {
    return _privateSearchDatasource(owner, favouritesOnly, query);
  }

  /**
   * Owner-scoped search without a favourite filter, sorted by title rather than by last visit.
   */
  @Override
  public PagedQueryFactory searchDatasource(final String owner, final String query) {
    return _privateSearchDatasource(owner, query);
  }

  /**
   * Reads pass true, false to DBUtil.performBlocking and writes pass false, true. A new method should
   * follow the same pattern for its kind.
   */
  private List<TWXProject> _privateGetAll() {
    // A new callback is built on each call. performBlocking runs it on a database connection and
    // returns its result untyped, which is why an unchecked cast to List<TWXProject> follows.
    final DaoQueryCall _execute = new DaoQueryCall(18);
    return (List<TWXProject>)DBUtil.performBlocking(__db, true, false, _execute);
  }

  /**
   * Pages over every project with no WHERE and no ORDER BY. Row order is whatever SQLite yields
   * and can differ from the search variants, which all sort.
   */
  private PagedQueryFactory _privateGetDatasource() {
    String _sql = "SELECT * FROM projects";
    // Zero bind arguments, which matches the SQL having no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // create() makes a new source on every call, but every source wraps the same
    // _statement built above. The SQL is therefore fixed when getDatasource() runs.
    return new PagedQueryFactory() {
      @Override
      public LimitOffsetDataSource create() {
        // Reads the enclosing DAO's final database field, so every source this factory creates
        // points at the same database.
        final RoomDatabase _db = TWXProjectsDao_Impl.this.__db;
        String[] _tables = new String[] {"projects"};
        return new LimitOffsetDataSource(_statement, _db, _tables) {
          @Override
          public List convertRows(final SQLiteStatement sqLiteStatement) {
            // Indices are resolved by column name once per call, not once per row.
            // getColumnIndexOrThrow fails the whole conversion if any of the 51 names is missing
            // from the result.
            final int _cursorProjectId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "id");
            final int _cursorProjectTitleFontId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "title_font_id");
            final int _cursorProjectIsFavourite = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "is_favourite");
            final int _cursorProjectLastVisit = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "last_visit");
            final int _cursorProjectQrCodeUri = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "qrCodeUri");
            final int _cursorProjectName = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "name");
            final int _cursorProjectMode = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "mode");
            final int _cursorProjectJsonEtag = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "json_etag");
            final int _cursorProjectResourceEtag = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "resource_etag");
            final int _cursorProjectTitle = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "title");
            final int _cursorProjectSubscriptionType = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "subscription_type");
            final int _cursorProjectSummary = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "summary");
            final int _cursorProjectLogoUrl = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "logo_url");
            final int _cursorProjectNavBarForegroundColor = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "nav_bar_foreground_color");
            final int _cursorProjectNavBarBackgroundColor = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "nav_bar_background_color");
            final int _cursorProjectNavBarTintColor = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "nav_bar_tint_color");
            final int _cursorProjectAppTintColor = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "app_tint_color");
            final int _cursorProjectSupportEmail = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "support_email");
            final int _cursorProjectPromptForAppStoreRating = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "prompt_for_app_store_rating");
            final int _cursorProjectPromptForAppUpdates = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "prompt_for_app_updates");
            final int _cursorProjectAllowSocialSharing = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "allow_social_sharing");
            final int _cursorProjectGoogleAnalyticsKey = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "google_analytics_key");
            final int _cursorProjectNextFullReload = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "next_full_reload");
            final int _cursorProjectSupportedOrientations = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "supported_orientations");
            final int _cursorProjectEntitlementsUrl = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlements_url");
            final int _cursorProjectEntitlementsUrlStyle = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlements_url_style");
            final int _cursorProjectEntitlementsAutoLogout = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlements_auto_logout");
            final int _cursorProjectEntitlementsLoginTitle = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlements_login_title");
            final int _cursorProjectEntitlementsLogoutTitle = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlements_logout_title");
            final int _cursorProjectEntitlementToken = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlement_token");
            final int _cursorProjectTitleFontSize = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "title_font_size");
            final int _cursorProjectOfflineMode = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "offline_mode");
            final int _cursorProjectPrivacyPolicyButtonTitle = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "privacy_policy_button_title");
            final int _cursorProjectPrivacyPolicyUrl = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "privacy_policy_url");
            final int _cursorProjectKeepAllDataOffline = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "keep_all_data_offline");
            final int _cursorProjectEntitlementsLoginDescription = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlements_login_description");
            final int _cursorProjectEntitlementsLogoutDescription = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlements_logout_description");
            final int _cursorProjectSearchCellStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "search_cell_style_id");
            final int _cursorProjectSearchCollectionStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "search_collection_style_id");
            final int _cursorProjectDownloadsCellStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "downloads_cell_style_id");
            final int _cursorProjectDownloadsCollectionStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "downloads_collection_style_id");
            final int _cursorProjectLibraryCellStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "library_cell_style_id");
            final int _cursorProjectLibraryCollectionStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "library_collection_style_id");
            final int _cursorProjectUseHamburgerMenu = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "use_hamburger_menu");
            final int _cursorProjectHamburgerMenuWidth = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "hamburger_menu_width");
            final int _cursorProjectHamburgerMenuHeight = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "hamburger_menu_height");
            final int _cursorProjectOwner = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "owner");
            final int _cursorProjectShowUnpublished = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "show_unpublished");
            final int _cursorProjectBlurWhenInBackground = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "blur_when_in_background");
            final int _cursorProjectSavePdfReadPosition = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "save_pdf_read_position");
            final int _cursorProjectSendFullPdf = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "send_full_pdf");
            // Because the list starts empty, a page with no rows returns an empty list, never
            // null.
            final List<TWXProject> _result = new ArrayList<TWXProject>();
            while (sqLiteStatement.step()) {
              final TWXProject _item;
              final String _tmpProjectId;
              // id is read with no isNull test, relying on the binder always writing a value for
              // it.
              _tmpProjectId = sqLiteStatement.getText(_cursorProjectId);
              final String _tmpProjectTitleFontId;
              // isNull is tested before getText so that a SQL NULL becomes a Java null. The same
              // two-step read repeats for every nullable text column.
              if (sqLiteStatement.isNull(_cursorProjectTitleFontId)) {
                _tmpProjectTitleFontId = null;
              } else {
                _tmpProjectTitleFontId = sqLiteStatement.getText(_cursorProjectTitleFontId);
              }
              final boolean _tmpProjectIsFavourite;
              final int _tmp;
              // The integer is narrowed to int and compared with 0, so the binder's 1 reads as
              // true and 0 as false. Under SQLite's conversion rules a NULL reads as 0 and
              // therefore as false.
              _tmp = (int) (sqLiteStatement.getLong(_cursorProjectIsFavourite));
              _tmpProjectIsFavourite = _tmp != 0;
              final Long _tmpProjectLastVisit;
              // The timestamp is first boxed as a nullable Long so that a NULL column reaches
              // DateTypeConverter.toDate as null. The Date itself comes only from the converter.
              if (sqLiteStatement.isNull(_cursorProjectLastVisit)) {
                _tmpProjectLastVisit = null;
              } else {
                _tmpProjectLastVisit = sqLiteStatement.getLong(_cursorProjectLastVisit);
              }
              final Date _tmpProjectLastVisit_1;
              _tmpProjectLastVisit_1 = DateTypeConverter.toDate(_tmpProjectLastVisit);
              final String _tmpProjectQrCodeUri;
              if (sqLiteStatement.isNull(_cursorProjectQrCodeUri)) {
                _tmpProjectQrCodeUri = null;
              } else {
                _tmpProjectQrCodeUri = sqLiteStatement.getText(_cursorProjectQrCodeUri);
              }
              final String _tmpProjectName;
              if (sqLiteStatement.isNull(_cursorProjectName)) {
                _tmpProjectName = null;
              } else {
                _tmpProjectName = sqLiteStatement.getText(_cursorProjectName);
              }
              final String _tmpProjectMode;
              if (sqLiteStatement.isNull(_cursorProjectMode)) {
                _tmpProjectMode = null;
              } else {
                _tmpProjectMode = sqLiteStatement.getText(_cursorProjectMode);
              }
              final String _tmpProjectJsonEtag;
              if (sqLiteStatement.isNull(_cursorProjectJsonEtag)) {
                _tmpProjectJsonEtag = null;
              } else {
                _tmpProjectJsonEtag = sqLiteStatement.getText(_cursorProjectJsonEtag);
              }
              final String _tmpProjectResourceEtag;
              if (sqLiteStatement.isNull(_cursorProjectResourceEtag)) {
                _tmpProjectResourceEtag = null;
              } else {
                _tmpProjectResourceEtag = sqLiteStatement.getText(_cursorProjectResourceEtag);
              }
              final String _tmpProjectTitle;
              if (sqLiteStatement.isNull(_cursorProjectTitle)) {
                _tmpProjectTitle = null;
              } else {
                _tmpProjectTitle = sqLiteStatement.getText(_cursorProjectTitle);
              }
              final String _tmpProjectSubscriptionType;
              if (sqLiteStatement.isNull(_cursorProjectSubscriptionType)) {
                _tmpProjectSubscriptionType = null;
              } else {
                _tmpProjectSubscriptionType = sqLiteStatement.getText(_cursorProjectSubscriptionType);
              }
              final String _tmpProjectSummary;
              if (sqLiteStatement.isNull(_cursorProjectSummary)) {
                _tmpProjectSummary = null;
              } else {
                _tmpProjectSummary = sqLiteStatement.getText(_cursorProjectSummary);
              }
              final String _tmpProjectLogoUrl;
              if (sqLiteStatement.isNull(_cursorProjectLogoUrl)) {
                _tmpProjectLogoUrl = null;
              } else {
                _tmpProjectLogoUrl = sqLiteStatement.getText(_cursorProjectLogoUrl);
              }
              final String _tmpProjectNavBarForegroundColor;
              if (sqLiteStatement.isNull(_cursorProjectNavBarForegroundColor)) {
                _tmpProjectNavBarForegroundColor = null;
              } else {
                _tmpProjectNavBarForegroundColor = sqLiteStatement.getText(_cursorProjectNavBarForegroundColor);
              }
              final String _tmpProjectNavBarBackgroundColor;
              if (sqLiteStatement.isNull(_cursorProjectNavBarBackgroundColor)) {
                _tmpProjectNavBarBackgroundColor = null;
              } else {
                _tmpProjectNavBarBackgroundColor = sqLiteStatement.getText(_cursorProjectNavBarBackgroundColor);
              }
              final String _tmpProjectNavBarTintColor;
              if (sqLiteStatement.isNull(_cursorProjectNavBarTintColor)) {
                _tmpProjectNavBarTintColor = null;
              } else {
                _tmpProjectNavBarTintColor = sqLiteStatement.getText(_cursorProjectNavBarTintColor);
              }
              final String _tmpProjectAppTintColor;
              if (sqLiteStatement.isNull(_cursorProjectAppTintColor)) {
                _tmpProjectAppTintColor = null;
              } else {
                _tmpProjectAppTintColor = sqLiteStatement.getText(_cursorProjectAppTintColor);
              }
              final String _tmpProjectSupportEmail;
              if (sqLiteStatement.isNull(_cursorProjectSupportEmail)) {
                _tmpProjectSupportEmail = null;
              } else {
                _tmpProjectSupportEmail = sqLiteStatement.getText(_cursorProjectSupportEmail);
              }
              // Three flags are decoded one after another, each with its own temporary int, in the
              // same order as the binder's indices 19 to 21.
              final boolean _tmpProjectPromptForAppStoreRating;
              final int _tmp_1;
              _tmp_1 = (int) (sqLiteStatement.getLong(_cursorProjectPromptForAppStoreRating));
              _tmpProjectPromptForAppStoreRating = _tmp_1 != 0;
              final boolean _tmpProjectPromptForAppUpdates;
              final int _tmp_2;
              _tmp_2 = (int) (sqLiteStatement.getLong(_cursorProjectPromptForAppUpdates));
              _tmpProjectPromptForAppUpdates = _tmp_2 != 0;
              final boolean _tmpProjectAllowSocialSharing;
              final int _tmp_3;
              _tmp_3 = (int) (sqLiteStatement.getLong(_cursorProjectAllowSocialSharing));
              _tmpProjectAllowSocialSharing = _tmp_3 != 0;
              final String _tmpProjectGoogleAnalyticsKey;
              if (sqLiteStatement.isNull(_cursorProjectGoogleAnalyticsKey)) {
                _tmpProjectGoogleAnalyticsKey = null;
              } else {
                _tmpProjectGoogleAnalyticsKey = sqLiteStatement.getText(_cursorProjectGoogleAnalyticsKey);
              }
              // next_full_reload takes the same nullable-Long route to a Date as last_visit.
              final Long _tmpProjectNextFullReload;
              if (sqLiteStatement.isNull(_cursorProjectNextFullReload)) {
                _tmpProjectNextFullReload = null;
              } else {
                _tmpProjectNextFullReload = sqLiteStatement.getLong(_cursorProjectNextFullReload);
              }
              final Date _tmpProjectNextFullReload_1;
              _tmpProjectNextFullReload_1 = DateTypeConverter.toDate(_tmpProjectNextFullReload);
              final String _tmpProjectSupportedOrientations;
              if (sqLiteStatement.isNull(_cursorProjectSupportedOrientations)) {
                _tmpProjectSupportedOrientations = null;
              } else {
                _tmpProjectSupportedOrientations = sqLiteStatement.getText(_cursorProjectSupportedOrientations);
              }
              final String _tmpProjectEntitlementsUrl;
              if (sqLiteStatement.isNull(_cursorProjectEntitlementsUrl)) {
                _tmpProjectEntitlementsUrl = null;
              } else {
                _tmpProjectEntitlementsUrl = sqLiteStatement.getText(_cursorProjectEntitlementsUrl);
              }
              final String _tmpProjectEntitlementsUrlStyle;
              if (sqLiteStatement.isNull(_cursorProjectEntitlementsUrlStyle)) {
                _tmpProjectEntitlementsUrlStyle = null;
              } else {
                _tmpProjectEntitlementsUrlStyle = sqLiteStatement.getText(_cursorProjectEntitlementsUrlStyle);
              }
              final boolean _tmpProjectEntitlementsAutoLogout;
              final int _tmp_4;
              _tmp_4 = (int) (sqLiteStatement.getLong(_cursorProjectEntitlementsAutoLogout));
              _tmpProjectEntitlementsAutoLogout = _tmp_4 != 0;
              final String _tmpProjectEntitlementsLoginTitle;
              if (sqLiteStatement.isNull(_cursorProjectEntitlementsLoginTitle)) {
                _tmpProjectEntitlementsLoginTitle = null;
              } else {
                _tmpProjectEntitlementsLoginTitle = sqLiteStatement.getText(_cursorProjectEntitlementsLoginTitle);
              }
              final String _tmpProjectEntitlementsLogoutTitle;
              if (sqLiteStatement.isNull(_cursorProjectEntitlementsLogoutTitle)) {
                _tmpProjectEntitlementsLogoutTitle = null;
              } else {
                _tmpProjectEntitlementsLogoutTitle = sqLiteStatement.getText(_cursorProjectEntitlementsLogoutTitle);
              }
              final String _tmpProjectEntitlementToken;
              if (sqLiteStatement.isNull(_cursorProjectEntitlementToken)) {
                _tmpProjectEntitlementToken = null;
              } else {
                _tmpProjectEntitlementToken = sqLiteStatement.getText(_cursorProjectEntitlementToken);
              }
              final float _tmpProjectTitleFontSize;
              // Narrowing the stored double back to float restores exactly the float the binder
              // widened. A value written some other way with more precision would be rounded to
              // the nearest float.
              _tmpProjectTitleFontSize = (float) (sqLiteStatement.getDouble(_cursorProjectTitleFontSize));
              final boolean _tmpProjectOfflineMode;
              final int _tmp_5;
              _tmp_5 = (int) (sqLiteStatement.getLong(_cursorProjectOfflineMode));
              _tmpProjectOfflineMode = _tmp_5 != 0;
              final String _tmpProjectPrivacyPolicyButtonTitle;
              if (sqLiteStatement.isNull(_cursorProjectPrivacyPolicyButtonTitle)) {
                _tmpProjectPrivacyPolicyButtonTitle = null;
              } else {
                _tmpProjectPrivacyPolicyButtonTitle = sqLiteStatement.getText(_cursorProjectPrivacyPolicyButtonTitle);
              }
              final String _tmpProjectPrivacyPolicyUrl;
              if (sqLiteStatement.isNull(_cursorProjectPrivacyPolicyUrl)) {
                _tmpProjectPrivacyPolicyUrl = null;
              } else {
                _tmpProjectPrivacyPolicyUrl = sqLiteStatement.getText(_cursorProjectPrivacyPolicyUrl);
              }
              final boolean _tmpProjectKeepAllDataOffline;
              final int _tmp_6;
              _tmp_6 = (int) (sqLiteStatement.getLong(_cursorProjectKeepAllDataOffline));
              _tmpProjectKeepAllDataOffline = _tmp_6 != 0;
              final String _tmpProjectEntitlementsLoginDescription;
              if (sqLiteStatement.isNull(_cursorProjectEntitlementsLoginDescription)) {
                _tmpProjectEntitlementsLoginDescription = null;
              } else {
                _tmpProjectEntitlementsLoginDescription = sqLiteStatement.getText(_cursorProjectEntitlementsLoginDescription);
              }
              final String _tmpProjectEntitlementsLogoutDescription;
              if (sqLiteStatement.isNull(_cursorProjectEntitlementsLogoutDescription)) {
                _tmpProjectEntitlementsLogoutDescription = null;
              } else {
                _tmpProjectEntitlementsLogoutDescription = sqLiteStatement.getText(_cursorProjectEntitlementsLogoutDescription);
              }
              final String _tmpProjectSearchCellStyleId;
              if (sqLiteStatement.isNull(_cursorProjectSearchCellStyleId)) {
                _tmpProjectSearchCellStyleId = null;
              } else {
                _tmpProjectSearchCellStyleId = sqLiteStatement.getText(_cursorProjectSearchCellStyleId);
              }
              final String _tmpProjectSearchCollectionStyleId;
              if (sqLiteStatement.isNull(_cursorProjectSearchCollectionStyleId)) {
                _tmpProjectSearchCollectionStyleId = null;
              } else {
                _tmpProjectSearchCollectionStyleId = sqLiteStatement.getText(_cursorProjectSearchCollectionStyleId);
              }
              final String _tmpProjectDownloadsCellStyleId;
              if (sqLiteStatement.isNull(_cursorProjectDownloadsCellStyleId)) {
                _tmpProjectDownloadsCellStyleId = null;
              } else {
                _tmpProjectDownloadsCellStyleId = sqLiteStatement.getText(_cursorProjectDownloadsCellStyleId);
              }
              final String _tmpProjectDownloadsCollectionStyleId;
              if (sqLiteStatement.isNull(_cursorProjectDownloadsCollectionStyleId)) {
                _tmpProjectDownloadsCollectionStyleId = null;
              } else {
                _tmpProjectDownloadsCollectionStyleId = sqLiteStatement.getText(_cursorProjectDownloadsCollectionStyleId);
              }
              final String _tmpProjectLibraryCellStyleId;
              if (sqLiteStatement.isNull(_cursorProjectLibraryCellStyleId)) {
                _tmpProjectLibraryCellStyleId = null;
              } else {
                _tmpProjectLibraryCellStyleId = sqLiteStatement.getText(_cursorProjectLibraryCellStyleId);
              }
              final String _tmpProjectLibraryCollectionStyleId;
              if (sqLiteStatement.isNull(_cursorProjectLibraryCollectionStyleId)) {
                _tmpProjectLibraryCollectionStyleId = null;
              } else {
                _tmpProjectLibraryCollectionStyleId = sqLiteStatement.getText(_cursorProjectLibraryCollectionStyleId);
              }
              // The hamburger menu flag, then width and height narrowed from double, mirroring the
              // binder's indices 44 to 46.
              final boolean _tmpProjectUseHamburgerMenu;
              final int _tmp_7;
              _tmp_7 = (int) (sqLiteStatement.getLong(_cursorProjectUseHamburgerMenu));
              _tmpProjectUseHamburgerMenu = _tmp_7 != 0;
              final float _tmpProjectHamburgerMenuWidth;
              _tmpProjectHamburgerMenuWidth = (float) (sqLiteStatement.getDouble(_cursorProjectHamburgerMenuWidth));
              final float _tmpProjectHamburgerMenuHeight;
              _tmpProjectHamburgerMenuHeight = (float) (sqLiteStatement.getDouble(_cursorProjectHamburgerMenuHeight));
              final String _tmpProjectOwner;
              if (sqLiteStatement.isNull(_cursorProjectOwner)) {
                _tmpProjectOwner = null;
              } else {
                _tmpProjectOwner = sqLiteStatement.getText(_cursorProjectOwner);
              }
              final boolean _tmpProjectShowUnpublished;
              final int _tmp_8;
              _tmp_8 = (int) (sqLiteStatement.getLong(_cursorProjectShowUnpublished));
              _tmpProjectShowUnpublished = _tmp_8 != 0;
              final boolean _tmpProjectBlurWhenInBackground;
              final int _tmp_9;
              _tmp_9 = (int) (sqLiteStatement.getLong(_cursorProjectBlurWhenInBackground));
              _tmpProjectBlurWhenInBackground = _tmp_9 != 0;
              final boolean _tmpProjectSavePdfReadPosition;
              final int _tmp_10;
              _tmp_10 = (int) (sqLiteStatement.getLong(_cursorProjectSavePdfReadPosition));
              _tmpProjectSavePdfReadPosition = _tmp_10 != 0;
              final boolean _tmpProjectSendFullPdf;
              final int _tmp_11;
              _tmp_11 = (int) (sqLiteStatement.getLong(_cursorProjectSendFullPdf));
              _tmpProjectSendFullPdf = _tmp_11 != 0;
              // TWXProject is built positionally from 51 arguments in column order. Swapping two
              // String arguments would still compile, so any change in order has to be checked
              // against the constructor's parameter list.
              _item = new TWXProject(_tmpProjectId,_tmpProjectTitleFontId,_tmpProjectIsFavourite,_tmpProjectLastVisit_1,_tmpProjectQrCodeUri,_tmpProjectName,_tmpProjectMode,_tmpProjectJsonEtag,_tmpProjectResourceEtag,_tmpProjectTitle,_tmpProjectSubscriptionType,_tmpProjectSummary,_tmpProjectLogoUrl,_tmpProjectNavBarForegroundColor,_tmpProjectNavBarBackgroundColor,_tmpProjectNavBarTintColor,_tmpProjectAppTintColor,_tmpProjectSupportEmail,_tmpProjectPromptForAppStoreRating,_tmpProjectPromptForAppUpdates,_tmpProjectAllowSocialSharing,_tmpProjectGoogleAnalyticsKey,_tmpProjectNextFullReload_1,_tmpProjectSupportedOrientations,_tmpProjectEntitlementsUrl,_tmpProjectEntitlementsUrlStyle,_tmpProjectEntitlementsAutoLogout,_tmpProjectEntitlementsLoginTitle,_tmpProjectEntitlementsLogoutTitle,_tmpProjectEntitlementToken,_tmpProjectTitleFontSize,_tmpProjectOfflineMode,_tmpProjectPrivacyPolicyButtonTitle,_tmpProjectPrivacyPolicyUrl,_tmpProjectKeepAllDataOffline,_tmpProjectEntitlementsLoginDescription,_tmpProjectEntitlementsLogoutDescription,_tmpProjectSearchCellStyleId,_tmpProjectSearchCollectionStyleId,_tmpProjectDownloadsCellStyleId,_tmpProjectDownloadsCollectionStyleId,_tmpProjectLibraryCellStyleId,_tmpProjectLibraryCollectionStyleId,_tmpProjectUseHamburgerMenu,_tmpProjectHamburgerMenuWidth,_tmpProjectHamburgerMenuHeight,_tmpProjectOwner,_tmpProjectShowUnpublished,_tmpProjectBlurWhenInBackground,_tmpProjectSavePdfReadPosition,_tmpProjectSendFullPdf);
              _result.add(_item);
            }
            // Returns every row the statement yielded during this call, in the order it yielded
            // them.
            return _result;
          }
        };
      }
    };
  }

  /**
   * Builds a LiveData without touching the database. The latest-visited project is computed
   * through the callback only once the LiveData is observed.
   */
  private LiveData _privateGetLastVisitedLiveData() {
    // The invalidation tracker supplies both the table-name check and the container that the
    // tracking LiveData registers with.
    InvalidationTracker _tracker = __db.getInvalidationTracker();
    final String[] _tables = new String[] {"projects"};
    // The compute callback is created once and reused for every recomputation of the LiveData's
    // value.
    final DaoQueryCall _computeFunction = new DaoQueryCall(17);
    // The table names are checked against the tracker before the LiveData exists, so an unknown
    // table fails here rather than at the first observation.
    _tracker.implementation.validateTableNames(_tables);
    InvalidationLiveDataContainer _container = _tracker.invalidationLiveDataContainer;
    // The container's database is cast to TWXDatabase_Impl, so this cast fails at run time if the
    // DAO was built on a different RoomDatabase subclass.
    return new RoomTrackingLiveData((TWXDatabase_Impl) _container.database, _container, _tables, _computeFunction);
  }

  /**
   * Blocking one-shot read. The untyped result is cast to TWXProject, and null passes the cast.
   */
  private TWXProject _privateGetLastVisitedProject() {
    final DaoQueryCall _execute = new DaoQueryCall(20);
    return (TWXProject)DBUtil.performBlocking(__db, true, false, _execute);
  }

  /**
   * The id is captured in the callback before performBlocking runs. The result must be a TWXProject or
   * null for the cast to succeed.
   */
  private TWXProject _privateGetProjectById(final String id) {
    // The id goes into the callback object together with a fixed selector value. No SQL is built
    // here.
    final DaoStringCall _execute = new DaoStringCall(id, 4);
    return (TWXProject)DBUtil.performBlocking(__db, true, false, _execute);
  }

  /**
   * The projects array is handed to the callback as one unit, so every element goes through one
   * performBlocking call.
   */
  private void _privateInsert(final TWXProject... projects) {
    final DaoEntityCall _execute = new DaoEntityCall(this, 6, projects);
    DBUtil.performBlocking(__db, false, true, _execute);
  }

  /**
   * The DAO itself is passed into the callback so the static helper can reach the delete adapter.
   */
  private void _privateRemove(final TWXProject project) {
    final DaoEntityCall _execute = new DaoEntityCall(this, 7, project);
    DBUtil.performBlocking(__db, false, true, _execute);
  }

  /**
   * Blocking write with no arguments beyond the callback. The method returns after the work has
   * finished.
   */
  private void _privateClearAll() {
    final DaoQueryCall _execute = new DaoQueryCall(19);
    DBUtil.performBlocking(__db, false, true, _execute);
  }

  /**
   * Searches all owners, newest visit first. With DESC, rows whose last_visit is NULL come after
   * every real timestamp, because SQLite orders NULL as the smallest value.
   */
  private PagedQueryFactory _privateSearchDatasource(final String query) {
    // '%' || ? || '%' wraps the query in wildcards, so the query news becomes %news% and matches
    // any title, summary or id that contains it. SQLite's LIKE ignores case for ASCII letters by
    // default, so News matches too.
    final String _sql = "SELECT * FROM projects p WHERE (title LIKE '%' || ? || '%' OR summary LIKE '%' || ? || '%' OR id LIKE '%' || ? || '%')   ORDER BY  last_visit DESC";
    // Three placeholders, one per LIKE. The count passed to acquire must equal them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // The same text is bound at positions 1, 2 and 3. A null query binds NULL, and '%' || NULL ||
    // '%' is NULL. LIKE NULL never holds, so a null query returns no rows.
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The query is not escaped, so the characters % and _ keep their LIKE meaning. For example,
      // a_c also matches abc.
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 3;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // The statement and its three bindings are captured here. A different query text needs a new
    // call to searchDatasource.
    return new PagedQueryFactory() {
      @Override
      public LimitOffsetDataSource create() {
        final RoomDatabase _db = TWXProjectsDao_Impl.this.__db;
        final String[] _tables = new String[] {"projects"};
        return new LimitOffsetDataSource(_statement, _db, _tables) {
          @Override
          public List convertRows(final SQLiteStatement sqLiteStatement) {
            final int _cursorProjectId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "id");
            final int _cursorProjectTitleFontId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "title_font_id");
            final int _cursorProjectIsFavourite = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "is_favourite");
            final int _cursorProjectLastVisit = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "last_visit");
            final int _cursorProjectQrCodeUri = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "qrCodeUri");
            final int _cursorProjectName = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "name");
            final int _cursorProjectMode = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "mode");
            final int _cursorProjectJsonEtag = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "json_etag");
            final int _cursorProjectResourceEtag = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "resource_etag");
            final int _cursorProjectTitle = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "title");
            final int _cursorProjectSubscriptionType = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "subscription_type");
            final int _cursorProjectSummary = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "summary");
            final int _cursorProjectLogoUrl = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "logo_url");
            final int _cursorProjectNavBarForegroundColor = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "nav_bar_foreground_color");
            final int _cursorProjectNavBarBackgroundColor = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "nav_bar_background_color");
            final int _cursorProjectNavBarTintColor = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "nav_bar_tint_color");
            final int _cursorProjectAppTintColor = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "app_tint_color");
            final int _cursorProjectSupportEmail = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "support_email");
            final int _cursorProjectPromptForAppStoreRating = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "prompt_for_app_store_rating");
            final int _cursorProjectPromptForAppUpdates = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "prompt_for_app_updates");
            final int _cursorProjectAllowSocialSharing = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "allow_social_sharing");
            final int _cursorProjectGoogleAnalyticsKey = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "google_analytics_key");
            final int _cursorProjectNextFullReload = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "next_full_reload");
            final int _cursorProjectSupportedOrientations = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "supported_orientations");
            final int _cursorProjectEntitlementsUrl = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlements_url");
            final int _cursorProjectEntitlementsUrlStyle = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlements_url_style");
            final int _cursorProjectEntitlementsAutoLogout = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlements_auto_logout");
            final int _cursorProjectEntitlementsLoginTitle = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlements_login_title");
            final int _cursorProjectEntitlementsLogoutTitle = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlements_logout_title");
            final int _cursorProjectEntitlementToken = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlement_token");
            final int _cursorProjectTitleFontSize = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "title_font_size");
            final int _cursorProjectOfflineMode = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "offline_mode");
            final int _cursorProjectPrivacyPolicyButtonTitle = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "privacy_policy_button_title");
            final int _cursorProjectPrivacyPolicyUrl = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "privacy_policy_url");
            final int _cursorProjectKeepAllDataOffline = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "keep_all_data_offline");
            final int _cursorProjectEntitlementsLoginDescription = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlements_login_description");
            final int _cursorProjectEntitlementsLogoutDescription = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlements_logout_description");
            final int _cursorProjectSearchCellStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "search_cell_style_id");
            final int _cursorProjectSearchCollectionStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "search_collection_style_id");
            final int _cursorProjectDownloadsCellStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "downloads_cell_style_id");
            final int _cursorProjectDownloadsCollectionStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "downloads_collection_style_id");
            final int _cursorProjectLibraryCellStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "library_cell_style_id");
            final int _cursorProjectLibraryCollectionStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "library_collection_style_id");
            final int _cursorProjectUseHamburgerMenu = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "use_hamburger_menu");
            final int _cursorProjectHamburgerMenuWidth = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "hamburger_menu_width");
            final int _cursorProjectHamburgerMenuHeight = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "hamburger_menu_height");
            final int _cursorProjectOwner = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "owner");
            final int _cursorProjectShowUnpublished = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "show_unpublished");
            final int _cursorProjectBlurWhenInBackground = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "blur_when_in_background");
            final int _cursorProjectSavePdfReadPosition = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "save_pdf_read_position");
            final int _cursorProjectSendFullPdf = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "send_full_pdf");
            // A fresh list is built on each conversion call, so no rows are kept from an earlier
            // call.
            final List<TWXProject> _result = new ArrayList<TWXProject>();
            while (sqLiteStatement.step()) {
              final TWXProject _item;
              final String _tmpProjectId;
              _tmpProjectId = sqLiteStatement.getText(_cursorProjectId);
              final String _tmpProjectTitleFontId;
              if (sqLiteStatement.isNull(_cursorProjectTitleFontId)) {
                _tmpProjectTitleFontId = null;
              } else {
                _tmpProjectTitleFontId = sqLiteStatement.getText(_cursorProjectTitleFontId);
              }
              final boolean _tmpProjectIsFavourite;
              final int _tmp;
              _tmp = (int) (sqLiteStatement.getLong(_cursorProjectIsFavourite));
              // The WHERE clause does not test is_favourite, so this flag can hold either value in
              // these results.
              _tmpProjectIsFavourite = _tmp != 0;
              final Long _tmpProjectLastVisit;
              if (sqLiteStatement.isNull(_cursorProjectLastVisit)) {
                _tmpProjectLastVisit = null;
              } else {
                _tmpProjectLastVisit = sqLiteStatement.getLong(_cursorProjectLastVisit);
              }
              final Date _tmpProjectLastVisit_1;
              // A null Date here means the project has no stored last visit. Such rows come last
              // in this search's ordering.
              _tmpProjectLastVisit_1 = DateTypeConverter.toDate(_tmpProjectLastVisit);
              final String _tmpProjectQrCodeUri;
              if (sqLiteStatement.isNull(_cursorProjectQrCodeUri)) {
                _tmpProjectQrCodeUri = null;
              } else {
                _tmpProjectQrCodeUri = sqLiteStatement.getText(_cursorProjectQrCodeUri);
              }
              final String _tmpProjectName;
              if (sqLiteStatement.isNull(_cursorProjectName)) {
                _tmpProjectName = null;
              } else {
                _tmpProjectName = sqLiteStatement.getText(_cursorProjectName);
              }
              final String _tmpProjectMode;
              if (sqLiteStatement.isNull(_cursorProjectMode)) {
                _tmpProjectMode = null;
              } else {
                _tmpProjectMode = sqLiteStatement.getText(_cursorProjectMode);
              }
              final String _tmpProjectJsonEtag;
              if (sqLiteStatement.isNull(_cursorProjectJsonEtag)) {
                _tmpProjectJsonEtag = null;
              } else {
                _tmpProjectJsonEtag = sqLiteStatement.getText(_cursorProjectJsonEtag);
              }
              final String _tmpProjectResourceEtag;
              if (sqLiteStatement.isNull(_cursorProjectResourceEtag)) {
                _tmpProjectResourceEtag = null;
              } else {
                _tmpProjectResourceEtag = sqLiteStatement.getText(_cursorProjectResourceEtag);
              }
              final String _tmpProjectTitle;
              if (sqLiteStatement.isNull(_cursorProjectTitle)) {
                _tmpProjectTitle = null;
              } else {
                _tmpProjectTitle = sqLiteStatement.getText(_cursorProjectTitle);
              }
              final String _tmpProjectSubscriptionType;
              if (sqLiteStatement.isNull(_cursorProjectSubscriptionType)) {
                _tmpProjectSubscriptionType = null;
              } else {
                _tmpProjectSubscriptionType = sqLiteStatement.getText(_cursorProjectSubscriptionType);
              }
              final String _tmpProjectSummary;
              if (sqLiteStatement.isNull(_cursorProjectSummary)) {
                _tmpProjectSummary = null;
              } else {
                _tmpProjectSummary = sqLiteStatement.getText(_cursorProjectSummary);
              }
              final String _tmpProjectLogoUrl;
              if (sqLiteStatement.isNull(_cursorProjectLogoUrl)) {
                _tmpProjectLogoUrl = null;
              } else {
                _tmpProjectLogoUrl = sqLiteStatement.getText(_cursorProjectLogoUrl);
              }
              final String _tmpProjectNavBarForegroundColor;
              if (sqLiteStatement.isNull(_cursorProjectNavBarForegroundColor)) {
                _tmpProjectNavBarForegroundColor = null;
              } else {
                _tmpProjectNavBarForegroundColor = sqLiteStatement.getText(_cursorProjectNavBarForegroundColor);
              }
              final String _tmpProjectNavBarBackgroundColor;
              if (sqLiteStatement.isNull(_cursorProjectNavBarBackgroundColor)) {
                _tmpProjectNavBarBackgroundColor = null;
              } else {
                _tmpProjectNavBarBackgroundColor = sqLiteStatement.getText(_cursorProjectNavBarBackgroundColor);
              }
              final String _tmpProjectNavBarTintColor;
              if (sqLiteStatement.isNull(_cursorProjectNavBarTintColor)) {
                _tmpProjectNavBarTintColor = null;
              } else {
                _tmpProjectNavBarTintColor = sqLiteStatement.getText(_cursorProjectNavBarTintColor);
              }
              final String _tmpProjectAppTintColor;
              if (sqLiteStatement.isNull(_cursorProjectAppTintColor)) {
                _tmpProjectAppTintColor = null;
              } else {
                _tmpProjectAppTintColor = sqLiteStatement.getText(_cursorProjectAppTintColor);
              }
              final String _tmpProjectSupportEmail;
              if (sqLiteStatement.isNull(_cursorProjectSupportEmail)) {
                _tmpProjectSupportEmail = null;
              } else {
                _tmpProjectSupportEmail = sqLiteStatement.getText(_cursorProjectSupportEmail);
              }
              final boolean _tmpProjectPromptForAppStoreRating;
              final int _tmp_1;
              _tmp_1 = (int) (sqLiteStatement.getLong(_cursorProjectPromptForAppStoreRating));
              _tmpProjectPromptForAppStoreRating = _tmp_1 != 0;
              final boolean _tmpProjectPromptForAppUpdates;
              final int _tmp_2;
              _tmp_2 = (int) (sqLiteStatement.getLong(_cursorProjectPromptForAppUpdates));
              _tmpProjectPromptForAppUpdates = _tmp_2 != 0;
              final boolean _tmpProjectAllowSocialSharing;
              final int _tmp_3;
              _tmp_3 = (int) (sqLiteStatement.getLong(_cursorProjectAllowSocialSharing));
              _tmpProjectAllowSocialSharing = _tmp_3 != 0;
              final String _tmpProjectGoogleAnalyticsKey;
              if (sqLiteStatement.isNull(_cursorProjectGoogleAnalyticsKey)) {
                _tmpProjectGoogleAnalyticsKey = null;
              } else {
                _tmpProjectGoogleAnalyticsKey = sqLiteStatement.getText(_cursorProjectGoogleAnalyticsKey);
              }
              final Long _tmpProjectNextFullReload;
              if (sqLiteStatement.isNull(_cursorProjectNextFullReload)) {
                _tmpProjectNextFullReload = null;
              } else {
                _tmpProjectNextFullReload = sqLiteStatement.getLong(_cursorProjectNextFullReload);
              }
              final Date _tmpProjectNextFullReload_1;
              _tmpProjectNextFullReload_1 = DateTypeConverter.toDate(_tmpProjectNextFullReload);
              final String _tmpProjectSupportedOrientations;
              if (sqLiteStatement.isNull(_cursorProjectSupportedOrientations)) {
                _tmpProjectSupportedOrientations = null;
              } else {
                _tmpProjectSupportedOrientations = sqLiteStatement.getText(_cursorProjectSupportedOrientations);
              }
              final String _tmpProjectEntitlementsUrl;
              if (sqLiteStatement.isNull(_cursorProjectEntitlementsUrl)) {
                _tmpProjectEntitlementsUrl = null;
              } else {
                _tmpProjectEntitlementsUrl = sqLiteStatement.getText(_cursorProjectEntitlementsUrl);
              }
              final String _tmpProjectEntitlementsUrlStyle;
              if (sqLiteStatement.isNull(_cursorProjectEntitlementsUrlStyle)) {
                _tmpProjectEntitlementsUrlStyle = null;
              } else {
                _tmpProjectEntitlementsUrlStyle = sqLiteStatement.getText(_cursorProjectEntitlementsUrlStyle);
              }
              final boolean _tmpProjectEntitlementsAutoLogout;
              final int _tmp_4;
              _tmp_4 = (int) (sqLiteStatement.getLong(_cursorProjectEntitlementsAutoLogout));
              _tmpProjectEntitlementsAutoLogout = _tmp_4 != 0;
              final String _tmpProjectEntitlementsLoginTitle;
              if (sqLiteStatement.isNull(_cursorProjectEntitlementsLoginTitle)) {
                _tmpProjectEntitlementsLoginTitle = null;
              } else {
                _tmpProjectEntitlementsLoginTitle = sqLiteStatement.getText(_cursorProjectEntitlementsLoginTitle);
              }
              final String _tmpProjectEntitlementsLogoutTitle;
              if (sqLiteStatement.isNull(_cursorProjectEntitlementsLogoutTitle)) {
                _tmpProjectEntitlementsLogoutTitle = null;
              } else {
                _tmpProjectEntitlementsLogoutTitle = sqLiteStatement.getText(_cursorProjectEntitlementsLogoutTitle);
              }
              final String _tmpProjectEntitlementToken;
              if (sqLiteStatement.isNull(_cursorProjectEntitlementToken)) {
                _tmpProjectEntitlementToken = null;
              } else {
                _tmpProjectEntitlementToken = sqLiteStatement.getText(_cursorProjectEntitlementToken);
              }
              final float _tmpProjectTitleFontSize;
              // Read as a double and narrowed, like the two hamburger menu sizes further down.
              _tmpProjectTitleFontSize = (float) (sqLiteStatement.getDouble(_cursorProjectTitleFontSize));
              final boolean _tmpProjectOfflineMode;
              final int _tmp_5;
              _tmp_5 = (int) (sqLiteStatement.getLong(_cursorProjectOfflineMode));
              _tmpProjectOfflineMode = _tmp_5 != 0;
              final String _tmpProjectPrivacyPolicyButtonTitle;
              if (sqLiteStatement.isNull(_cursorProjectPrivacyPolicyButtonTitle)) {
                _tmpProjectPrivacyPolicyButtonTitle = null;
              } else {
                _tmpProjectPrivacyPolicyButtonTitle = sqLiteStatement.getText(_cursorProjectPrivacyPolicyButtonTitle);
              }
              final String _tmpProjectPrivacyPolicyUrl;
              if (sqLiteStatement.isNull(_cursorProjectPrivacyPolicyUrl)) {
                _tmpProjectPrivacyPolicyUrl = null;
              } else {
                _tmpProjectPrivacyPolicyUrl = sqLiteStatement.getText(_cursorProjectPrivacyPolicyUrl);
              }
              final boolean _tmpProjectKeepAllDataOffline;
              final int _tmp_6;
              _tmp_6 = (int) (sqLiteStatement.getLong(_cursorProjectKeepAllDataOffline));
              _tmpProjectKeepAllDataOffline = _tmp_6 != 0;
              final String _tmpProjectEntitlementsLoginDescription;
              if (sqLiteStatement.isNull(_cursorProjectEntitlementsLoginDescription)) {
                _tmpProjectEntitlementsLoginDescription = null;
              } else {
                _tmpProjectEntitlementsLoginDescription = sqLiteStatement.getText(_cursorProjectEntitlementsLoginDescription);
              }
              final String _tmpProjectEntitlementsLogoutDescription;
              if (sqLiteStatement.isNull(_cursorProjectEntitlementsLogoutDescription)) {
                _tmpProjectEntitlementsLogoutDescription = null;
              } else {
                _tmpProjectEntitlementsLogoutDescription = sqLiteStatement.getText(_cursorProjectEntitlementsLogoutDescription);
              }
              final String _tmpProjectSearchCellStyleId;
              if (sqLiteStatement.isNull(_cursorProjectSearchCellStyleId)) {
                _tmpProjectSearchCellStyleId = null;
              } else {
                _tmpProjectSearchCellStyleId = sqLiteStatement.getText(_cursorProjectSearchCellStyleId);
              }
              final String _tmpProjectSearchCollectionStyleId;
              if (sqLiteStatement.isNull(_cursorProjectSearchCollectionStyleId)) {
                _tmpProjectSearchCollectionStyleId = null;
              } else {
                _tmpProjectSearchCollectionStyleId = sqLiteStatement.getText(_cursorProjectSearchCollectionStyleId);
              }
              final String _tmpProjectDownloadsCellStyleId;
              if (sqLiteStatement.isNull(_cursorProjectDownloadsCellStyleId)) {
                _tmpProjectDownloadsCellStyleId = null;
              } else {
                _tmpProjectDownloadsCellStyleId = sqLiteStatement.getText(_cursorProjectDownloadsCellStyleId);
              }
              final String _tmpProjectDownloadsCollectionStyleId;
              if (sqLiteStatement.isNull(_cursorProjectDownloadsCollectionStyleId)) {
                _tmpProjectDownloadsCollectionStyleId = null;
              } else {
                _tmpProjectDownloadsCollectionStyleId = sqLiteStatement.getText(_cursorProjectDownloadsCollectionStyleId);
              }
              final String _tmpProjectLibraryCellStyleId;
              if (sqLiteStatement.isNull(_cursorProjectLibraryCellStyleId)) {
                _tmpProjectLibraryCellStyleId = null;
              } else {
                _tmpProjectLibraryCellStyleId = sqLiteStatement.getText(_cursorProjectLibraryCellStyleId);
              }
              final String _tmpProjectLibraryCollectionStyleId;
              if (sqLiteStatement.isNull(_cursorProjectLibraryCollectionStyleId)) {
                _tmpProjectLibraryCollectionStyleId = null;
              } else {
                _tmpProjectLibraryCollectionStyleId = sqLiteStatement.getText(_cursorProjectLibraryCollectionStyleId);
              }
              final boolean _tmpProjectUseHamburgerMenu;
              final int _tmp_7;
              _tmp_7 = (int) (sqLiteStatement.getLong(_cursorProjectUseHamburgerMenu));
              _tmpProjectUseHamburgerMenu = _tmp_7 != 0;
              final float _tmpProjectHamburgerMenuWidth;
              _tmpProjectHamburgerMenuWidth = (float) (sqLiteStatement.getDouble(_cursorProjectHamburgerMenuWidth));
              final float _tmpProjectHamburgerMenuHeight;
              _tmpProjectHamburgerMenuHeight = (float) (sqLiteStatement.getDouble(_cursorProjectHamburgerMenuHeight));
              final String _tmpProjectOwner;
              if (sqLiteStatement.isNull(_cursorProjectOwner)) {
                _tmpProjectOwner = null;
              } else {
                // owner is decoded even though this search does not filter on it, so the results
                // can carry any owner, or null.
                _tmpProjectOwner = sqLiteStatement.getText(_cursorProjectOwner);
              }
              final boolean _tmpProjectShowUnpublished;
              final int _tmp_8;
              _tmp_8 = (int) (sqLiteStatement.getLong(_cursorProjectShowUnpublished));
              _tmpProjectShowUnpublished = _tmp_8 != 0;
              final boolean _tmpProjectBlurWhenInBackground;
              final int _tmp_9;
              _tmp_9 = (int) (sqLiteStatement.getLong(_cursorProjectBlurWhenInBackground));
              _tmpProjectBlurWhenInBackground = _tmp_9 != 0;
              final boolean _tmpProjectSavePdfReadPosition;
              final int _tmp_10;
              _tmp_10 = (int) (sqLiteStatement.getLong(_cursorProjectSavePdfReadPosition));
              _tmpProjectSavePdfReadPosition = _tmp_10 != 0;
              final boolean _tmpProjectSendFullPdf;
              final int _tmp_11;
              _tmp_11 = (int) (sqLiteStatement.getLong(_cursorProjectSendFullPdf));
              _tmpProjectSendFullPdf = _tmp_11 != 0;
              // Each project is appended in step order, which keeps the ORDER BY of the search.
              _item = new TWXProject(_tmpProjectId,_tmpProjectTitleFontId,_tmpProjectIsFavourite,_tmpProjectLastVisit_1,_tmpProjectQrCodeUri,_tmpProjectName,_tmpProjectMode,_tmpProjectJsonEtag,_tmpProjectResourceEtag,_tmpProjectTitle,_tmpProjectSubscriptionType,_tmpProjectSummary,_tmpProjectLogoUrl,_tmpProjectNavBarForegroundColor,_tmpProjectNavBarBackgroundColor,_tmpProjectNavBarTintColor,_tmpProjectAppTintColor,_tmpProjectSupportEmail,_tmpProjectPromptForAppStoreRating,_tmpProjectPromptForAppUpdates,_tmpProjectAllowSocialSharing,_tmpProjectGoogleAnalyticsKey,_tmpProjectNextFullReload_1,_tmpProjectSupportedOrientations,_tmpProjectEntitlementsUrl,_tmpProjectEntitlementsUrlStyle,_tmpProjectEntitlementsAutoLogout,_tmpProjectEntitlementsLoginTitle,_tmpProjectEntitlementsLogoutTitle,_tmpProjectEntitlementToken,_tmpProjectTitleFontSize,_tmpProjectOfflineMode,_tmpProjectPrivacyPolicyButtonTitle,_tmpProjectPrivacyPolicyUrl,_tmpProjectKeepAllDataOffline,_tmpProjectEntitlementsLoginDescription,_tmpProjectEntitlementsLogoutDescription,_tmpProjectSearchCellStyleId,_tmpProjectSearchCollectionStyleId,_tmpProjectDownloadsCellStyleId,_tmpProjectDownloadsCollectionStyleId,_tmpProjectLibraryCellStyleId,_tmpProjectLibraryCollectionStyleId,_tmpProjectUseHamburgerMenu,_tmpProjectHamburgerMenuWidth,_tmpProjectHamburgerMenuHeight,_tmpProjectOwner,_tmpProjectShowUnpublished,_tmpProjectBlurWhenInBackground,_tmpProjectSavePdfReadPosition,_tmpProjectSendFullPdf);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Restricts the search to one owner and sorts by title, ignoring case and surrounding spaces.
   * For example, ' Beta' and 'alpha' become beta and alpha, so alpha comes first.
   */
  private PagedQueryFactory _privateSearchDatasource(final String owner, final String query) {
    // owner=? is never true for NULL, so a null owner argument, or rows stored with a NULL owner,
    // give no matches. NULL titles sort first, because lower(trim(NULL)) is NULL and NULL is the
    // smallest value in ascending order.
    final String _sql = "SELECT * FROM projects p WHERE owner=? AND (title LIKE '%' || ? || '%' OR summary LIKE '%' || ? || '%' OR id LIKE '%' || ? || '%')   ORDER BY  lower(trim(title)) ASC";
    // Four placeholders: the owner first, then the query three times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // The owner goes to position 1 because it comes first in the SQL text. The LIKE bindings
    // follow in the order they appear.
    int _argIndex = 1;
    if (owner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, owner);
    }
    // Positions 2 to 4 all receive the same value. A null query therefore makes every LIKE unknown
    // here too, and the page is empty.
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 3;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 4;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // The bindings are fixed at this point, so the sources this factory creates cannot change the
    // owner or the query.
    return new PagedQueryFactory() {
      @Override
      public LimitOffsetDataSource create() {
        final RoomDatabase _db = TWXProjectsDao_Impl.this.__db;
        final String[] _tables = new String[] {"projects"};
        return new LimitOffsetDataSource(_statement, _db, _tables) {
          @Override
          public List convertRows(final SQLiteStatement sqLiteStatement) {
            final int _cursorProjectId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "id");
            final int _cursorProjectTitleFontId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "title_font_id");
            final int _cursorProjectIsFavourite = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "is_favourite");
            final int _cursorProjectLastVisit = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "last_visit");
            final int _cursorProjectQrCodeUri = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "qrCodeUri");
            final int _cursorProjectName = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "name");
            final int _cursorProjectMode = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "mode");
            final int _cursorProjectJsonEtag = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "json_etag");
            final int _cursorProjectResourceEtag = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "resource_etag");
            final int _cursorProjectTitle = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "title");
            final int _cursorProjectSubscriptionType = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "subscription_type");
            final int _cursorProjectSummary = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "summary");
            final int _cursorProjectLogoUrl = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "logo_url");
            final int _cursorProjectNavBarForegroundColor = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "nav_bar_foreground_color");
            final int _cursorProjectNavBarBackgroundColor = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "nav_bar_background_color");
            final int _cursorProjectNavBarTintColor = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "nav_bar_tint_color");
            final int _cursorProjectAppTintColor = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "app_tint_color");
            final int _cursorProjectSupportEmail = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "support_email");
            final int _cursorProjectPromptForAppStoreRating = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "prompt_for_app_store_rating");
            final int _cursorProjectPromptForAppUpdates = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "prompt_for_app_updates");
            final int _cursorProjectAllowSocialSharing = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "allow_social_sharing");
            final int _cursorProjectGoogleAnalyticsKey = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "google_analytics_key");
            final int _cursorProjectNextFullReload = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "next_full_reload");
            final int _cursorProjectSupportedOrientations = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "supported_orientations");
            final int _cursorProjectEntitlementsUrl = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlements_url");
            final int _cursorProjectEntitlementsUrlStyle = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlements_url_style");
            final int _cursorProjectEntitlementsAutoLogout = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlements_auto_logout");
            final int _cursorProjectEntitlementsLoginTitle = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlements_login_title");
            final int _cursorProjectEntitlementsLogoutTitle = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlements_logout_title");
            final int _cursorProjectEntitlementToken = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlement_token");
            final int _cursorProjectTitleFontSize = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "title_font_size");
            final int _cursorProjectOfflineMode = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "offline_mode");
            final int _cursorProjectPrivacyPolicyButtonTitle = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "privacy_policy_button_title");
            final int _cursorProjectPrivacyPolicyUrl = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "privacy_policy_url");
            final int _cursorProjectKeepAllDataOffline = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "keep_all_data_offline");
            final int _cursorProjectEntitlementsLoginDescription = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlements_login_description");
            final int _cursorProjectEntitlementsLogoutDescription = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlements_logout_description");
            final int _cursorProjectSearchCellStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "search_cell_style_id");
            final int _cursorProjectSearchCollectionStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "search_collection_style_id");
            final int _cursorProjectDownloadsCellStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "downloads_cell_style_id");
            final int _cursorProjectDownloadsCollectionStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "downloads_collection_style_id");
            final int _cursorProjectLibraryCellStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "library_cell_style_id");
            final int _cursorProjectLibraryCollectionStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "library_collection_style_id");
            final int _cursorProjectUseHamburgerMenu = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "use_hamburger_menu");
            final int _cursorProjectHamburgerMenuWidth = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "hamburger_menu_width");
            final int _cursorProjectHamburgerMenuHeight = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "hamburger_menu_height");
            final int _cursorProjectOwner = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "owner");
            final int _cursorProjectShowUnpublished = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "show_unpublished");
            final int _cursorProjectBlurWhenInBackground = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "blur_when_in_background");
            final int _cursorProjectSavePdfReadPosition = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "save_pdf_read_position");
            final int _cursorProjectSendFullPdf = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "send_full_pdf");
            // Results accumulate in title order as the statement yields them.
            final List<TWXProject> _result = new ArrayList<TWXProject>();
            while (sqLiteStatement.step()) {
              final TWXProject _item;
              final String _tmpProjectId;
              _tmpProjectId = sqLiteStatement.getText(_cursorProjectId);
              final String _tmpProjectTitleFontId;
              if (sqLiteStatement.isNull(_cursorProjectTitleFontId)) {
                _tmpProjectTitleFontId = null;
              } else {
                _tmpProjectTitleFontId = sqLiteStatement.getText(_cursorProjectTitleFontId);
              }
              final boolean _tmpProjectIsFavourite;
              final int _tmp;
              _tmp = (int) (sqLiteStatement.getLong(_cursorProjectIsFavourite));
              _tmpProjectIsFavourite = _tmp != 0;
              final Long _tmpProjectLastVisit;
              if (sqLiteStatement.isNull(_cursorProjectLastVisit)) {
                _tmpProjectLastVisit = null;
              } else {
                _tmpProjectLastVisit = sqLiteStatement.getLong(_cursorProjectLastVisit);
              }
              final Date _tmpProjectLastVisit_1;
              _tmpProjectLastVisit_1 = DateTypeConverter.toDate(_tmpProjectLastVisit);
              final String _tmpProjectQrCodeUri;
              if (sqLiteStatement.isNull(_cursorProjectQrCodeUri)) {
                _tmpProjectQrCodeUri = null;
              } else {
                _tmpProjectQrCodeUri = sqLiteStatement.getText(_cursorProjectQrCodeUri);
              }
              final String _tmpProjectName;
              if (sqLiteStatement.isNull(_cursorProjectName)) {
                _tmpProjectName = null;
              } else {
                _tmpProjectName = sqLiteStatement.getText(_cursorProjectName);
              }
              final String _tmpProjectMode;
              if (sqLiteStatement.isNull(_cursorProjectMode)) {
                _tmpProjectMode = null;
              } else {
                _tmpProjectMode = sqLiteStatement.getText(_cursorProjectMode);
              }
              final String _tmpProjectJsonEtag;
              if (sqLiteStatement.isNull(_cursorProjectJsonEtag)) {
                _tmpProjectJsonEtag = null;
              } else {
                _tmpProjectJsonEtag = sqLiteStatement.getText(_cursorProjectJsonEtag);
              }
              final String _tmpProjectResourceEtag;
              if (sqLiteStatement.isNull(_cursorProjectResourceEtag)) {
                _tmpProjectResourceEtag = null;
              } else {
                _tmpProjectResourceEtag = sqLiteStatement.getText(_cursorProjectResourceEtag);
              }
              final String _tmpProjectTitle;
              if (sqLiteStatement.isNull(_cursorProjectTitle)) {
                _tmpProjectTitle = null;
              } else {
                _tmpProjectTitle = sqLiteStatement.getText(_cursorProjectTitle);
              }
              final String _tmpProjectSubscriptionType;
              if (sqLiteStatement.isNull(_cursorProjectSubscriptionType)) {
                _tmpProjectSubscriptionType = null;
              } else {
                _tmpProjectSubscriptionType = sqLiteStatement.getText(_cursorProjectSubscriptionType);
              }
              final String _tmpProjectSummary;
              if (sqLiteStatement.isNull(_cursorProjectSummary)) {
                _tmpProjectSummary = null;
              } else {
                _tmpProjectSummary = sqLiteStatement.getText(_cursorProjectSummary);
              }
              final String _tmpProjectLogoUrl;
              if (sqLiteStatement.isNull(_cursorProjectLogoUrl)) {
                _tmpProjectLogoUrl = null;
              } else {
                _tmpProjectLogoUrl = sqLiteStatement.getText(_cursorProjectLogoUrl);
              }
              final String _tmpProjectNavBarForegroundColor;
              if (sqLiteStatement.isNull(_cursorProjectNavBarForegroundColor)) {
                _tmpProjectNavBarForegroundColor = null;
              } else {
                _tmpProjectNavBarForegroundColor = sqLiteStatement.getText(_cursorProjectNavBarForegroundColor);
              }
              final String _tmpProjectNavBarBackgroundColor;
              if (sqLiteStatement.isNull(_cursorProjectNavBarBackgroundColor)) {
                _tmpProjectNavBarBackgroundColor = null;
              } else {
                _tmpProjectNavBarBackgroundColor = sqLiteStatement.getText(_cursorProjectNavBarBackgroundColor);
              }
              final String _tmpProjectNavBarTintColor;
              if (sqLiteStatement.isNull(_cursorProjectNavBarTintColor)) {
                _tmpProjectNavBarTintColor = null;
              } else {
                _tmpProjectNavBarTintColor = sqLiteStatement.getText(_cursorProjectNavBarTintColor);
              }
              final String _tmpProjectAppTintColor;
              if (sqLiteStatement.isNull(_cursorProjectAppTintColor)) {
                _tmpProjectAppTintColor = null;
              } else {
                _tmpProjectAppTintColor = sqLiteStatement.getText(_cursorProjectAppTintColor);
              }
              final String _tmpProjectSupportEmail;
              if (sqLiteStatement.isNull(_cursorProjectSupportEmail)) {
                _tmpProjectSupportEmail = null;
              } else {
                _tmpProjectSupportEmail = sqLiteStatement.getText(_cursorProjectSupportEmail);
              }
              final boolean _tmpProjectPromptForAppStoreRating;
              final int _tmp_1;
              _tmp_1 = (int) (sqLiteStatement.getLong(_cursorProjectPromptForAppStoreRating));
              _tmpProjectPromptForAppStoreRating = _tmp_1 != 0;
              final boolean _tmpProjectPromptForAppUpdates;
              final int _tmp_2;
              _tmp_2 = (int) (sqLiteStatement.getLong(_cursorProjectPromptForAppUpdates));
              _tmpProjectPromptForAppUpdates = _tmp_2 != 0;
              final boolean _tmpProjectAllowSocialSharing;
              final int _tmp_3;
              _tmp_3 = (int) (sqLiteStatement.getLong(_cursorProjectAllowSocialSharing));
              _tmpProjectAllowSocialSharing = _tmp_3 != 0;
              final String _tmpProjectGoogleAnalyticsKey;
              if (sqLiteStatement.isNull(_cursorProjectGoogleAnalyticsKey)) {
                _tmpProjectGoogleAnalyticsKey = null;
              } else {
                _tmpProjectGoogleAnalyticsKey = sqLiteStatement.getText(_cursorProjectGoogleAnalyticsKey);
              }
              final Long _tmpProjectNextFullReload;
              if (sqLiteStatement.isNull(_cursorProjectNextFullReload)) {
                _tmpProjectNextFullReload = null;
              } else {
                _tmpProjectNextFullReload = sqLiteStatement.getLong(_cursorProjectNextFullReload);
              }
              final Date _tmpProjectNextFullReload_1;
              _tmpProjectNextFullReload_1 = DateTypeConverter.toDate(_tmpProjectNextFullReload);
              final String _tmpProjectSupportedOrientations;
              if (sqLiteStatement.isNull(_cursorProjectSupportedOrientations)) {
                _tmpProjectSupportedOrientations = null;
              } else {
                _tmpProjectSupportedOrientations = sqLiteStatement.getText(_cursorProjectSupportedOrientations);
              }
              final String _tmpProjectEntitlementsUrl;
              if (sqLiteStatement.isNull(_cursorProjectEntitlementsUrl)) {
                _tmpProjectEntitlementsUrl = null;
              } else {
                _tmpProjectEntitlementsUrl = sqLiteStatement.getText(_cursorProjectEntitlementsUrl);
              }
              final String _tmpProjectEntitlementsUrlStyle;
              if (sqLiteStatement.isNull(_cursorProjectEntitlementsUrlStyle)) {
                _tmpProjectEntitlementsUrlStyle = null;
              } else {
                _tmpProjectEntitlementsUrlStyle = sqLiteStatement.getText(_cursorProjectEntitlementsUrlStyle);
              }
              final boolean _tmpProjectEntitlementsAutoLogout;
              final int _tmp_4;
              _tmp_4 = (int) (sqLiteStatement.getLong(_cursorProjectEntitlementsAutoLogout));
              _tmpProjectEntitlementsAutoLogout = _tmp_4 != 0;
              final String _tmpProjectEntitlementsLoginTitle;
              if (sqLiteStatement.isNull(_cursorProjectEntitlementsLoginTitle)) {
                _tmpProjectEntitlementsLoginTitle = null;
              } else {
                _tmpProjectEntitlementsLoginTitle = sqLiteStatement.getText(_cursorProjectEntitlementsLoginTitle);
              }
              final String _tmpProjectEntitlementsLogoutTitle;
              if (sqLiteStatement.isNull(_cursorProjectEntitlementsLogoutTitle)) {
                _tmpProjectEntitlementsLogoutTitle = null;
              } else {
                _tmpProjectEntitlementsLogoutTitle = sqLiteStatement.getText(_cursorProjectEntitlementsLogoutTitle);
              }
              final String _tmpProjectEntitlementToken;
              if (sqLiteStatement.isNull(_cursorProjectEntitlementToken)) {
                _tmpProjectEntitlementToken = null;
              } else {
                _tmpProjectEntitlementToken = sqLiteStatement.getText(_cursorProjectEntitlementToken);
              }
              final float _tmpProjectTitleFontSize;
              _tmpProjectTitleFontSize = (float) (sqLiteStatement.getDouble(_cursorProjectTitleFontSize));
              final boolean _tmpProjectOfflineMode;
              final int _tmp_5;
              _tmp_5 = (int) (sqLiteStatement.getLong(_cursorProjectOfflineMode));
              _tmpProjectOfflineMode = _tmp_5 != 0;
              final String _tmpProjectPrivacyPolicyButtonTitle;
              if (sqLiteStatement.isNull(_cursorProjectPrivacyPolicyButtonTitle)) {
                _tmpProjectPrivacyPolicyButtonTitle = null;
              } else {
                _tmpProjectPrivacyPolicyButtonTitle = sqLiteStatement.getText(_cursorProjectPrivacyPolicyButtonTitle);
              }
              final String _tmpProjectPrivacyPolicyUrl;
              if (sqLiteStatement.isNull(_cursorProjectPrivacyPolicyUrl)) {
                _tmpProjectPrivacyPolicyUrl = null;
              } else {
                _tmpProjectPrivacyPolicyUrl = sqLiteStatement.getText(_cursorProjectPrivacyPolicyUrl);
              }
              final boolean _tmpProjectKeepAllDataOffline;
              final int _tmp_6;
              _tmp_6 = (int) (sqLiteStatement.getLong(_cursorProjectKeepAllDataOffline));
              _tmpProjectKeepAllDataOffline = _tmp_6 != 0;
              final String _tmpProjectEntitlementsLoginDescription;
              if (sqLiteStatement.isNull(_cursorProjectEntitlementsLoginDescription)) {
                _tmpProjectEntitlementsLoginDescription = null;
              } else {
                _tmpProjectEntitlementsLoginDescription = sqLiteStatement.getText(_cursorProjectEntitlementsLoginDescription);
              }
              final String _tmpProjectEntitlementsLogoutDescription;
              if (sqLiteStatement.isNull(_cursorProjectEntitlementsLogoutDescription)) {
                _tmpProjectEntitlementsLogoutDescription = null;
              } else {
                _tmpProjectEntitlementsLogoutDescription = sqLiteStatement.getText(_cursorProjectEntitlementsLogoutDescription);
              }
              final String _tmpProjectSearchCellStyleId;
              if (sqLiteStatement.isNull(_cursorProjectSearchCellStyleId)) {
                _tmpProjectSearchCellStyleId = null;
              } else {
                _tmpProjectSearchCellStyleId = sqLiteStatement.getText(_cursorProjectSearchCellStyleId);
              }
              final String _tmpProjectSearchCollectionStyleId;
              if (sqLiteStatement.isNull(_cursorProjectSearchCollectionStyleId)) {
                _tmpProjectSearchCollectionStyleId = null;
              } else {
                _tmpProjectSearchCollectionStyleId = sqLiteStatement.getText(_cursorProjectSearchCollectionStyleId);
              }
              final String _tmpProjectDownloadsCellStyleId;
              if (sqLiteStatement.isNull(_cursorProjectDownloadsCellStyleId)) {
                _tmpProjectDownloadsCellStyleId = null;
              } else {
                _tmpProjectDownloadsCellStyleId = sqLiteStatement.getText(_cursorProjectDownloadsCellStyleId);
              }
              final String _tmpProjectDownloadsCollectionStyleId;
              if (sqLiteStatement.isNull(_cursorProjectDownloadsCollectionStyleId)) {
                _tmpProjectDownloadsCollectionStyleId = null;
              } else {
                _tmpProjectDownloadsCollectionStyleId = sqLiteStatement.getText(_cursorProjectDownloadsCollectionStyleId);
              }
              final String _tmpProjectLibraryCellStyleId;
              if (sqLiteStatement.isNull(_cursorProjectLibraryCellStyleId)) {
                _tmpProjectLibraryCellStyleId = null;
              } else {
                _tmpProjectLibraryCellStyleId = sqLiteStatement.getText(_cursorProjectLibraryCellStyleId);
              }
              final String _tmpProjectLibraryCollectionStyleId;
              if (sqLiteStatement.isNull(_cursorProjectLibraryCollectionStyleId)) {
                _tmpProjectLibraryCollectionStyleId = null;
              } else {
                _tmpProjectLibraryCollectionStyleId = sqLiteStatement.getText(_cursorProjectLibraryCollectionStyleId);
              }
              final boolean _tmpProjectUseHamburgerMenu;
              final int _tmp_7;
              _tmp_7 = (int) (sqLiteStatement.getLong(_cursorProjectUseHamburgerMenu));
              _tmpProjectUseHamburgerMenu = _tmp_7 != 0;
              final float _tmpProjectHamburgerMenuWidth;
              _tmpProjectHamburgerMenuWidth = (float) (sqLiteStatement.getDouble(_cursorProjectHamburgerMenuWidth));
              final float _tmpProjectHamburgerMenuHeight;
              _tmpProjectHamburgerMenuHeight = (float) (sqLiteStatement.getDouble(_cursorProjectHamburgerMenuHeight));
              final String _tmpProjectOwner;
              if (sqLiteStatement.isNull(_cursorProjectOwner)) {
                _tmpProjectOwner = null;
              } else {
                // owner is read back as stored. After the owner=? filter, it can only be the
                // non-null argument value.
                _tmpProjectOwner = sqLiteStatement.getText(_cursorProjectOwner);
              }
              final boolean _tmpProjectShowUnpublished;
              final int _tmp_8;
              _tmp_8 = (int) (sqLiteStatement.getLong(_cursorProjectShowUnpublished));
              _tmpProjectShowUnpublished = _tmp_8 != 0;
              final boolean _tmpProjectBlurWhenInBackground;
              final int _tmp_9;
              _tmp_9 = (int) (sqLiteStatement.getLong(_cursorProjectBlurWhenInBackground));
              _tmpProjectBlurWhenInBackground = _tmp_9 != 0;
              final boolean _tmpProjectSavePdfReadPosition;
              final int _tmp_10;
              _tmp_10 = (int) (sqLiteStatement.getLong(_cursorProjectSavePdfReadPosition));
              _tmpProjectSavePdfReadPosition = _tmp_10 != 0;
              final boolean _tmpProjectSendFullPdf;
              final int _tmp_11;
              _tmp_11 = (int) (sqLiteStatement.getLong(_cursorProjectSendFullPdf));
              _tmpProjectSendFullPdf = _tmp_11 != 0;
              // Construction and argument order match the other decoders exactly, so any one of
              // them can serve as the reference when the entity changes.
              _item = new TWXProject(_tmpProjectId,_tmpProjectTitleFontId,_tmpProjectIsFavourite,_tmpProjectLastVisit_1,_tmpProjectQrCodeUri,_tmpProjectName,_tmpProjectMode,_tmpProjectJsonEtag,_tmpProjectResourceEtag,_tmpProjectTitle,_tmpProjectSubscriptionType,_tmpProjectSummary,_tmpProjectLogoUrl,_tmpProjectNavBarForegroundColor,_tmpProjectNavBarBackgroundColor,_tmpProjectNavBarTintColor,_tmpProjectAppTintColor,_tmpProjectSupportEmail,_tmpProjectPromptForAppStoreRating,_tmpProjectPromptForAppUpdates,_tmpProjectAllowSocialSharing,_tmpProjectGoogleAnalyticsKey,_tmpProjectNextFullReload_1,_tmpProjectSupportedOrientations,_tmpProjectEntitlementsUrl,_tmpProjectEntitlementsUrlStyle,_tmpProjectEntitlementsAutoLogout,_tmpProjectEntitlementsLoginTitle,_tmpProjectEntitlementsLogoutTitle,_tmpProjectEntitlementToken,_tmpProjectTitleFontSize,_tmpProjectOfflineMode,_tmpProjectPrivacyPolicyButtonTitle,_tmpProjectPrivacyPolicyUrl,_tmpProjectKeepAllDataOffline,_tmpProjectEntitlementsLoginDescription,_tmpProjectEntitlementsLogoutDescription,_tmpProjectSearchCellStyleId,_tmpProjectSearchCollectionStyleId,_tmpProjectDownloadsCellStyleId,_tmpProjectDownloadsCollectionStyleId,_tmpProjectLibraryCellStyleId,_tmpProjectLibraryCollectionStyleId,_tmpProjectUseHamburgerMenu,_tmpProjectHamburgerMenuWidth,_tmpProjectHamburgerMenuHeight,_tmpProjectOwner,_tmpProjectShowUnpublished,_tmpProjectBlurWhenInBackground,_tmpProjectSavePdfReadPosition,_tmpProjectSendFullPdf);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Combines the owner, text and favourite filters, sorted by trimmed, lower-cased title like the
   * owner-only search.
   */
  private PagedQueryFactory _privateSearchDatasource(final String owner, final boolean favouritesOnly,
      final String query) {
    // is_favourite=? compares with the exact integer the binder writes, 1 or 0. A row holding some
    // other nonzero value would read as a favourite but would match neither binding.
    final String _sql = "SELECT * FROM projects p WHERE owner=? AND (title LIKE '%' || ? || '%' OR summary LIKE '%' || ? || '%' OR id LIKE '%' || ? || '%')  AND is_favourite=? ORDER BY lower(trim(title)) ASC";
    // Five placeholders: the owner, three copies of the query, and then the favourite flag.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (owner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, owner);
    }
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 3;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 4;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // The flag is bound last because is_favourite=? is the last placeholder in the SQL text, after
    // the LIKE group.
    _argIndex = 5;
    // true binds 1 and keeps only favourites. false binds 0 and keeps only non-favourites, so this
    // overload never returns both kinds together.
    _statement.bindLong(_argIndex, favouritesOnly ? 1L : 0L);
    // All five bindings are captured with the statement, so every source from this factory repeats
    // the same filtered query.
    return new PagedQueryFactory() {
      @Override
      public LimitOffsetDataSource create() {
        final RoomDatabase _db = TWXProjectsDao_Impl.this.__db;
        final String[] _tables = new String[] {"projects"};
        return new LimitOffsetDataSource(_statement, _db, _tables) {
          @Override
          public List convertRows(final SQLiteStatement sqLiteStatement) {
            final int _cursorProjectId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "id");
            final int _cursorProjectTitleFontId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "title_font_id");
            final int _cursorProjectIsFavourite = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "is_favourite");
            final int _cursorProjectLastVisit = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "last_visit");
            final int _cursorProjectQrCodeUri = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "qrCodeUri");
            final int _cursorProjectName = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "name");
            final int _cursorProjectMode = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "mode");
            final int _cursorProjectJsonEtag = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "json_etag");
            final int _cursorProjectResourceEtag = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "resource_etag");
            final int _cursorProjectTitle = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "title");
            final int _cursorProjectSubscriptionType = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "subscription_type");
            final int _cursorProjectSummary = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "summary");
            final int _cursorProjectLogoUrl = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "logo_url");
            final int _cursorProjectNavBarForegroundColor = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "nav_bar_foreground_color");
            final int _cursorProjectNavBarBackgroundColor = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "nav_bar_background_color");
            final int _cursorProjectNavBarTintColor = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "nav_bar_tint_color");
            final int _cursorProjectAppTintColor = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "app_tint_color");
            final int _cursorProjectSupportEmail = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "support_email");
            final int _cursorProjectPromptForAppStoreRating = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "prompt_for_app_store_rating");
            final int _cursorProjectPromptForAppUpdates = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "prompt_for_app_updates");
            final int _cursorProjectAllowSocialSharing = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "allow_social_sharing");
            final int _cursorProjectGoogleAnalyticsKey = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "google_analytics_key");
            final int _cursorProjectNextFullReload = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "next_full_reload");
            final int _cursorProjectSupportedOrientations = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "supported_orientations");
            final int _cursorProjectEntitlementsUrl = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlements_url");
            final int _cursorProjectEntitlementsUrlStyle = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlements_url_style");
            final int _cursorProjectEntitlementsAutoLogout = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlements_auto_logout");
            final int _cursorProjectEntitlementsLoginTitle = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlements_login_title");
            final int _cursorProjectEntitlementsLogoutTitle = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlements_logout_title");
            final int _cursorProjectEntitlementToken = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlement_token");
            final int _cursorProjectTitleFontSize = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "title_font_size");
            final int _cursorProjectOfflineMode = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "offline_mode");
            final int _cursorProjectPrivacyPolicyButtonTitle = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "privacy_policy_button_title");
            final int _cursorProjectPrivacyPolicyUrl = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "privacy_policy_url");
            final int _cursorProjectKeepAllDataOffline = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "keep_all_data_offline");
            final int _cursorProjectEntitlementsLoginDescription = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlements_login_description");
            final int _cursorProjectEntitlementsLogoutDescription = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "entitlements_logout_description");
            final int _cursorProjectSearchCellStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "search_cell_style_id");
            final int _cursorProjectSearchCollectionStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "search_collection_style_id");
            final int _cursorProjectDownloadsCellStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "downloads_cell_style_id");
            final int _cursorProjectDownloadsCollectionStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "downloads_collection_style_id");
            final int _cursorProjectLibraryCellStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "library_cell_style_id");
            final int _cursorProjectLibraryCollectionStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "library_collection_style_id");
            final int _cursorProjectUseHamburgerMenu = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "use_hamburger_menu");
            final int _cursorProjectHamburgerMenuWidth = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "hamburger_menu_width");
            final int _cursorProjectHamburgerMenuHeight = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "hamburger_menu_height");
            final int _cursorProjectOwner = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "owner");
            final int _cursorProjectShowUnpublished = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "show_unpublished");
            final int _cursorProjectBlurWhenInBackground = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "blur_when_in_background");
            final int _cursorProjectSavePdfReadPosition = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "save_pdf_read_position");
            final int _cursorProjectSendFullPdf = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "send_full_pdf");
            final List<TWXProject> _result = new ArrayList<TWXProject>();
            while (sqLiteStatement.step()) {
              final TWXProject _item;
              final String _tmpProjectId;
              _tmpProjectId = sqLiteStatement.getText(_cursorProjectId);
              final String _tmpProjectTitleFontId;
              if (sqLiteStatement.isNull(_cursorProjectTitleFontId)) {
                _tmpProjectTitleFontId = null;
              } else {
                _tmpProjectTitleFontId = sqLiteStatement.getText(_cursorProjectTitleFontId);
              }
              final boolean _tmpProjectIsFavourite;
              final int _tmp;
              _tmp = (int) (sqLiteStatement.getLong(_cursorProjectIsFavourite));
              // With the filter bound, every decoded is_favourite equals the favouritesOnly
              // argument of the call that built this factory.
              _tmpProjectIsFavourite = _tmp != 0;
              final Long _tmpProjectLastVisit;
              if (sqLiteStatement.isNull(_cursorProjectLastVisit)) {
                _tmpProjectLastVisit = null;
              } else {
                _tmpProjectLastVisit = sqLiteStatement.getLong(_cursorProjectLastVisit);
              }
              final Date _tmpProjectLastVisit_1;
              _tmpProjectLastVisit_1 = DateTypeConverter.toDate(_tmpProjectLastVisit);
              final String _tmpProjectQrCodeUri;
              if (sqLiteStatement.isNull(_cursorProjectQrCodeUri)) {
                _tmpProjectQrCodeUri = null;
              } else {
                _tmpProjectQrCodeUri = sqLiteStatement.getText(_cursorProjectQrCodeUri);
              }
              final String _tmpProjectName;
              if (sqLiteStatement.isNull(_cursorProjectName)) {
                _tmpProjectName = null;
              } else {
                _tmpProjectName = sqLiteStatement.getText(_cursorProjectName);
              }
              final String _tmpProjectMode;
              if (sqLiteStatement.isNull(_cursorProjectMode)) {
                _tmpProjectMode = null;
              } else {
                _tmpProjectMode = sqLiteStatement.getText(_cursorProjectMode);
              }
              final String _tmpProjectJsonEtag;
              if (sqLiteStatement.isNull(_cursorProjectJsonEtag)) {
                _tmpProjectJsonEtag = null;
              } else {
                _tmpProjectJsonEtag = sqLiteStatement.getText(_cursorProjectJsonEtag);
              }
              final String _tmpProjectResourceEtag;
              if (sqLiteStatement.isNull(_cursorProjectResourceEtag)) {
                _tmpProjectResourceEtag = null;
              } else {
                _tmpProjectResourceEtag = sqLiteStatement.getText(_cursorProjectResourceEtag);
              }
              final String _tmpProjectTitle;
              if (sqLiteStatement.isNull(_cursorProjectTitle)) {
                _tmpProjectTitle = null;
              } else {
                _tmpProjectTitle = sqLiteStatement.getText(_cursorProjectTitle);
              }
              final String _tmpProjectSubscriptionType;
              if (sqLiteStatement.isNull(_cursorProjectSubscriptionType)) {
                _tmpProjectSubscriptionType = null;
              } else {
                _tmpProjectSubscriptionType = sqLiteStatement.getText(_cursorProjectSubscriptionType);
              }
              final String _tmpProjectSummary;
              if (sqLiteStatement.isNull(_cursorProjectSummary)) {
                _tmpProjectSummary = null;
              } else {
                _tmpProjectSummary = sqLiteStatement.getText(_cursorProjectSummary);
              }
              final String _tmpProjectLogoUrl;
              if (sqLiteStatement.isNull(_cursorProjectLogoUrl)) {
                _tmpProjectLogoUrl = null;
              } else {
                _tmpProjectLogoUrl = sqLiteStatement.getText(_cursorProjectLogoUrl);
              }
              final String _tmpProjectNavBarForegroundColor;
              if (sqLiteStatement.isNull(_cursorProjectNavBarForegroundColor)) {
                _tmpProjectNavBarForegroundColor = null;
              } else {
                _tmpProjectNavBarForegroundColor = sqLiteStatement.getText(_cursorProjectNavBarForegroundColor);
              }
              final String _tmpProjectNavBarBackgroundColor;
              if (sqLiteStatement.isNull(_cursorProjectNavBarBackgroundColor)) {
                _tmpProjectNavBarBackgroundColor = null;
              } else {
                _tmpProjectNavBarBackgroundColor = sqLiteStatement.getText(_cursorProjectNavBarBackgroundColor);
              }
              final String _tmpProjectNavBarTintColor;
              if (sqLiteStatement.isNull(_cursorProjectNavBarTintColor)) {
                _tmpProjectNavBarTintColor = null;
              } else {
                _tmpProjectNavBarTintColor = sqLiteStatement.getText(_cursorProjectNavBarTintColor);
              }
              final String _tmpProjectAppTintColor;
              if (sqLiteStatement.isNull(_cursorProjectAppTintColor)) {
                _tmpProjectAppTintColor = null;
              } else {
                _tmpProjectAppTintColor = sqLiteStatement.getText(_cursorProjectAppTintColor);
              }
              final String _tmpProjectSupportEmail;
              if (sqLiteStatement.isNull(_cursorProjectSupportEmail)) {
                _tmpProjectSupportEmail = null;
              } else {
                _tmpProjectSupportEmail = sqLiteStatement.getText(_cursorProjectSupportEmail);
              }
              final boolean _tmpProjectPromptForAppStoreRating;
              final int _tmp_1;
              _tmp_1 = (int) (sqLiteStatement.getLong(_cursorProjectPromptForAppStoreRating));
              _tmpProjectPromptForAppStoreRating = _tmp_1 != 0;
              final boolean _tmpProjectPromptForAppUpdates;
              final int _tmp_2;
              _tmp_2 = (int) (sqLiteStatement.getLong(_cursorProjectPromptForAppUpdates));
              _tmpProjectPromptForAppUpdates = _tmp_2 != 0;
              final boolean _tmpProjectAllowSocialSharing;
              final int _tmp_3;
              _tmp_3 = (int) (sqLiteStatement.getLong(_cursorProjectAllowSocialSharing));
              _tmpProjectAllowSocialSharing = _tmp_3 != 0;
              final String _tmpProjectGoogleAnalyticsKey;
              if (sqLiteStatement.isNull(_cursorProjectGoogleAnalyticsKey)) {
                _tmpProjectGoogleAnalyticsKey = null;
              } else {
                _tmpProjectGoogleAnalyticsKey = sqLiteStatement.getText(_cursorProjectGoogleAnalyticsKey);
              }
              final Long _tmpProjectNextFullReload;
              if (sqLiteStatement.isNull(_cursorProjectNextFullReload)) {
                _tmpProjectNextFullReload = null;
              } else {
                _tmpProjectNextFullReload = sqLiteStatement.getLong(_cursorProjectNextFullReload);
              }
              final Date _tmpProjectNextFullReload_1;
              _tmpProjectNextFullReload_1 = DateTypeConverter.toDate(_tmpProjectNextFullReload);
              final String _tmpProjectSupportedOrientations;
              if (sqLiteStatement.isNull(_cursorProjectSupportedOrientations)) {
                _tmpProjectSupportedOrientations = null;
              } else {
                _tmpProjectSupportedOrientations = sqLiteStatement.getText(_cursorProjectSupportedOrientations);
              }
              final String _tmpProjectEntitlementsUrl;
              if (sqLiteStatement.isNull(_cursorProjectEntitlementsUrl)) {
                _tmpProjectEntitlementsUrl = null;
              } else {
                _tmpProjectEntitlementsUrl = sqLiteStatement.getText(_cursorProjectEntitlementsUrl);
              }
              final String _tmpProjectEntitlementsUrlStyle;
              if (sqLiteStatement.isNull(_cursorProjectEntitlementsUrlStyle)) {
                _tmpProjectEntitlementsUrlStyle = null;
              } else {
                _tmpProjectEntitlementsUrlStyle = sqLiteStatement.getText(_cursorProjectEntitlementsUrlStyle);
              }
              final boolean _tmpProjectEntitlementsAutoLogout;
              final int _tmp_4;
              _tmp_4 = (int) (sqLiteStatement.getLong(_cursorProjectEntitlementsAutoLogout));
              _tmpProjectEntitlementsAutoLogout = _tmp_4 != 0;
              final String _tmpProjectEntitlementsLoginTitle;
              if (sqLiteStatement.isNull(_cursorProjectEntitlementsLoginTitle)) {
                _tmpProjectEntitlementsLoginTitle = null;
              } else {
                _tmpProjectEntitlementsLoginTitle = sqLiteStatement.getText(_cursorProjectEntitlementsLoginTitle);
              }
              final String _tmpProjectEntitlementsLogoutTitle;
              if (sqLiteStatement.isNull(_cursorProjectEntitlementsLogoutTitle)) {
                _tmpProjectEntitlementsLogoutTitle = null;
              } else {
                _tmpProjectEntitlementsLogoutTitle = sqLiteStatement.getText(_cursorProjectEntitlementsLogoutTitle);
              }
              final String _tmpProjectEntitlementToken;
              if (sqLiteStatement.isNull(_cursorProjectEntitlementToken)) {
                _tmpProjectEntitlementToken = null;
              } else {
                _tmpProjectEntitlementToken = sqLiteStatement.getText(_cursorProjectEntitlementToken);
              }
              final float _tmpProjectTitleFontSize;
              _tmpProjectTitleFontSize = (float) (sqLiteStatement.getDouble(_cursorProjectTitleFontSize));
              final boolean _tmpProjectOfflineMode;
              final int _tmp_5;
              _tmp_5 = (int) (sqLiteStatement.getLong(_cursorProjectOfflineMode));
              _tmpProjectOfflineMode = _tmp_5 != 0;
              final String _tmpProjectPrivacyPolicyButtonTitle;
              if (sqLiteStatement.isNull(_cursorProjectPrivacyPolicyButtonTitle)) {
                _tmpProjectPrivacyPolicyButtonTitle = null;
              } else {
                _tmpProjectPrivacyPolicyButtonTitle = sqLiteStatement.getText(_cursorProjectPrivacyPolicyButtonTitle);
              }
              final String _tmpProjectPrivacyPolicyUrl;
              if (sqLiteStatement.isNull(_cursorProjectPrivacyPolicyUrl)) {
                _tmpProjectPrivacyPolicyUrl = null;
              } else {
                _tmpProjectPrivacyPolicyUrl = sqLiteStatement.getText(_cursorProjectPrivacyPolicyUrl);
              }
              final boolean _tmpProjectKeepAllDataOffline;
              final int _tmp_6;
              _tmp_6 = (int) (sqLiteStatement.getLong(_cursorProjectKeepAllDataOffline));
              _tmpProjectKeepAllDataOffline = _tmp_6 != 0;
              final String _tmpProjectEntitlementsLoginDescription;
              if (sqLiteStatement.isNull(_cursorProjectEntitlementsLoginDescription)) {
                _tmpProjectEntitlementsLoginDescription = null;
              } else {
                _tmpProjectEntitlementsLoginDescription = sqLiteStatement.getText(_cursorProjectEntitlementsLoginDescription);
              }
              final String _tmpProjectEntitlementsLogoutDescription;
              if (sqLiteStatement.isNull(_cursorProjectEntitlementsLogoutDescription)) {
                _tmpProjectEntitlementsLogoutDescription = null;
              } else {
                _tmpProjectEntitlementsLogoutDescription = sqLiteStatement.getText(_cursorProjectEntitlementsLogoutDescription);
              }
              final String _tmpProjectSearchCellStyleId;
              if (sqLiteStatement.isNull(_cursorProjectSearchCellStyleId)) {
                _tmpProjectSearchCellStyleId = null;
              } else {
                _tmpProjectSearchCellStyleId = sqLiteStatement.getText(_cursorProjectSearchCellStyleId);
              }
              final String _tmpProjectSearchCollectionStyleId;
              if (sqLiteStatement.isNull(_cursorProjectSearchCollectionStyleId)) {
                _tmpProjectSearchCollectionStyleId = null;
              } else {
                _tmpProjectSearchCollectionStyleId = sqLiteStatement.getText(_cursorProjectSearchCollectionStyleId);
              }
              final String _tmpProjectDownloadsCellStyleId;
              if (sqLiteStatement.isNull(_cursorProjectDownloadsCellStyleId)) {
                _tmpProjectDownloadsCellStyleId = null;
              } else {
                _tmpProjectDownloadsCellStyleId = sqLiteStatement.getText(_cursorProjectDownloadsCellStyleId);
              }
              final String _tmpProjectDownloadsCollectionStyleId;
              if (sqLiteStatement.isNull(_cursorProjectDownloadsCollectionStyleId)) {
                _tmpProjectDownloadsCollectionStyleId = null;
              } else {
                _tmpProjectDownloadsCollectionStyleId = sqLiteStatement.getText(_cursorProjectDownloadsCollectionStyleId);
              }
              final String _tmpProjectLibraryCellStyleId;
              if (sqLiteStatement.isNull(_cursorProjectLibraryCellStyleId)) {
                _tmpProjectLibraryCellStyleId = null;
              } else {
                _tmpProjectLibraryCellStyleId = sqLiteStatement.getText(_cursorProjectLibraryCellStyleId);
              }
              final String _tmpProjectLibraryCollectionStyleId;
              if (sqLiteStatement.isNull(_cursorProjectLibraryCollectionStyleId)) {
                _tmpProjectLibraryCollectionStyleId = null;
              } else {
                _tmpProjectLibraryCollectionStyleId = sqLiteStatement.getText(_cursorProjectLibraryCollectionStyleId);
              }
              final boolean _tmpProjectUseHamburgerMenu;
              final int _tmp_7;
              _tmp_7 = (int) (sqLiteStatement.getLong(_cursorProjectUseHamburgerMenu));
              _tmpProjectUseHamburgerMenu = _tmp_7 != 0;
              final float _tmpProjectHamburgerMenuWidth;
              _tmpProjectHamburgerMenuWidth = (float) (sqLiteStatement.getDouble(_cursorProjectHamburgerMenuWidth));
              final float _tmpProjectHamburgerMenuHeight;
              _tmpProjectHamburgerMenuHeight = (float) (sqLiteStatement.getDouble(_cursorProjectHamburgerMenuHeight));
              final String _tmpProjectOwner;
              if (sqLiteStatement.isNull(_cursorProjectOwner)) {
                _tmpProjectOwner = null;
              } else {
                _tmpProjectOwner = sqLiteStatement.getText(_cursorProjectOwner);
              }
              final boolean _tmpProjectShowUnpublished;
              final int _tmp_8;
              _tmp_8 = (int) (sqLiteStatement.getLong(_cursorProjectShowUnpublished));
              _tmpProjectShowUnpublished = _tmp_8 != 0;
              final boolean _tmpProjectBlurWhenInBackground;
              final int _tmp_9;
              _tmp_9 = (int) (sqLiteStatement.getLong(_cursorProjectBlurWhenInBackground));
              _tmpProjectBlurWhenInBackground = _tmp_9 != 0;
              final boolean _tmpProjectSavePdfReadPosition;
              final int _tmp_10;
              _tmp_10 = (int) (sqLiteStatement.getLong(_cursorProjectSavePdfReadPosition));
              _tmpProjectSavePdfReadPosition = _tmp_10 != 0;
              final boolean _tmpProjectSendFullPdf;
              final int _tmp_11;
              _tmp_11 = (int) (sqLiteStatement.getLong(_cursorProjectSendFullPdf));
              _tmpProjectSendFullPdf = _tmp_11 != 0;
              // Positional construction, as in the other decoders, so the column order and the
              // constructor order must agree here too.
              _item = new TWXProject(_tmpProjectId,_tmpProjectTitleFontId,_tmpProjectIsFavourite,_tmpProjectLastVisit_1,_tmpProjectQrCodeUri,_tmpProjectName,_tmpProjectMode,_tmpProjectJsonEtag,_tmpProjectResourceEtag,_tmpProjectTitle,_tmpProjectSubscriptionType,_tmpProjectSummary,_tmpProjectLogoUrl,_tmpProjectNavBarForegroundColor,_tmpProjectNavBarBackgroundColor,_tmpProjectNavBarTintColor,_tmpProjectAppTintColor,_tmpProjectSupportEmail,_tmpProjectPromptForAppStoreRating,_tmpProjectPromptForAppUpdates,_tmpProjectAllowSocialSharing,_tmpProjectGoogleAnalyticsKey,_tmpProjectNextFullReload_1,_tmpProjectSupportedOrientations,_tmpProjectEntitlementsUrl,_tmpProjectEntitlementsUrlStyle,_tmpProjectEntitlementsAutoLogout,_tmpProjectEntitlementsLoginTitle,_tmpProjectEntitlementsLogoutTitle,_tmpProjectEntitlementToken,_tmpProjectTitleFontSize,_tmpProjectOfflineMode,_tmpProjectPrivacyPolicyButtonTitle,_tmpProjectPrivacyPolicyUrl,_tmpProjectKeepAllDataOffline,_tmpProjectEntitlementsLoginDescription,_tmpProjectEntitlementsLogoutDescription,_tmpProjectSearchCellStyleId,_tmpProjectSearchCollectionStyleId,_tmpProjectDownloadsCellStyleId,_tmpProjectDownloadsCollectionStyleId,_tmpProjectLibraryCellStyleId,_tmpProjectLibraryCollectionStyleId,_tmpProjectUseHamburgerMenu,_tmpProjectHamburgerMenuWidth,_tmpProjectHamburgerMenuHeight,_tmpProjectOwner,_tmpProjectShowUnpublished,_tmpProjectBlurWhenInBackground,_tmpProjectSavePdfReadPosition,_tmpProjectSendFullPdf);
              _result.add(_item);
            }
            // Every matching row in title order, or an empty list when the filters exclude
            // everything.
            return _result;
          }
        };
      }
    };
  }

  // Entry points invoked by the query and write callbacks passed to DBUtil.performBlocking.
  public static List<TWXProject> queryAllProjects(final SQLiteConnection _connection) {
    // SELECT * with no ORDER BY, so the order of the list is whatever SQLite produces. It should
    // not be relied on for display.
    return readAllProjects("SELECT * FROM projects", _connection);
  }

  public static TWXProject queryProjectById(final String id, final SQLiteConnection _connection) {
    // The id is bound as a parameter inside readProjectById and is never pasted into the SQL text.
    return readProjectById("SELECT * FROM projects WHERE id=?", id, _connection);
  }

  public static TWXProject queryLastVisitedProject(final SQLiteConnection _connection) {
    // ORDER BY last_visit DESC LIMIT 1 picks the project with the largest timestamp. NULL counts
    // as smallest, so a project with no visit comes back only when no row has a timestamp, and
    // SQLite chooses among ties.
    return readLastVisitedProject("SELECT * FROM projects ORDER BY last_visit DESC LIMIT 1", _connection);
  }

  public static Unit deleteAllProjects(final SQLiteConnection _connection) {
    // DELETE without WHERE empties the table. The Unit return lets it act as a callback that must
    // produce a value.
    return runDeleteAll("DELETE FROM projects", _connection);
  }

  public static Unit insertProjects(final TWXProjectsDao_Impl impl, final TWXProject[] projects,
      final SQLiteConnection _connection) {
    // Static, so a callback can call it with just a connection. The DAO instance is passed in to
    // reach its insert adapter.
    return t_addProjects(impl, projects, _connection);
  }

  public static Unit removeProject(final TWXProjectsDao_Impl impl, final TWXProject project,
      final SQLiteConnection _connection) {
    // Same pattern as insertProjects, here reaching the delete adapter through the passed DAO.
    return t_removeProject(impl, project, _connection);
  }

  public static TWXProject queryLastVisitedLiveData(final SQLiteConnection _connection) {
    // Runs the same SQL as queryLastVisitedProject through its own reader, which decodes the row
    // the same way.
    return readLastVisitedLiveData("SELECT * FROM projects ORDER BY last_visit DESC LIMIT 1", _connection);
  }

  /**
   * Prepares the statement, steps once, closes it and returns Unit. Any throwable leaves through
   * the catch unchanged.
   */
  private static Unit runDeleteAll(final String _sql, final SQLiteConnection _connection) {
    try {
      // prepare is called before the inner try, so a failed prepare leaves nothing to close and
      // goes straight to the catch.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A DELETE returns no rows, so one step runs it to completion and the boolean result is
        // not needed.
        _stmt.step();
      } finally {
        // Closing in finally releases the statement even when step throws.
        _stmt.close();
      }
      // Returned only after the finally block has closed the statement.
      return Unit.INSTANCE;
    } catch (Throwable _error) {
      // The throwable is rethrown as the same object, checked or not, so callers see the real
      // cause with no wrapper around it.
      throw sneakyThrow(_error);
    }
  }

  /**
   * Reads every row with the same columns and conversions as the paged decoders, written more
   * compactly with ternaries.
   */
  private static List<TWXProject> readAllProjects(final String _sql, final SQLiteConnection _connection) {
    try {
      // The statement is prepared outside the inner try. If prepare fails, there is nothing to
      // close and the catch rethrows.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      final List<TWXProject> _result;
      try {
        // The index lookups run once, before any step. A renamed column makes the whole read fail
        // here instead of returning partial rows.
        final int _cursorProjectId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorProjectTitleFontId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title_font_id");
        final int _cursorProjectIsFavourite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_favourite");
        final int _cursorProjectLastVisit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_visit");
        final int _cursorProjectQrCodeUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "qrCodeUri");
        final int _cursorProjectName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _cursorProjectMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mode");
        final int _cursorProjectJsonEtag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "json_etag");
        final int _cursorProjectResourceEtag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resource_etag");
        final int _cursorProjectTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorProjectSubscriptionType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subscription_type");
        final int _cursorProjectSummary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "summary");
        final int _cursorProjectLogoUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "logo_url");
        final int _cursorProjectNavBarForegroundColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nav_bar_foreground_color");
        final int _cursorProjectNavBarBackgroundColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nav_bar_background_color");
        final int _cursorProjectNavBarTintColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nav_bar_tint_color");
        final int _cursorProjectAppTintColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "app_tint_color");
        final int _cursorProjectSupportEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "support_email");
        final int _cursorProjectPromptForAppStoreRating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prompt_for_app_store_rating");
        final int _cursorProjectPromptForAppUpdates = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prompt_for_app_updates");
        final int _cursorProjectAllowSocialSharing = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "allow_social_sharing");
        final int _cursorProjectGoogleAnalyticsKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "google_analytics_key");
        final int _cursorProjectNextFullReload = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "next_full_reload");
        final int _cursorProjectSupportedOrientations = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "supported_orientations");
        final int _cursorProjectEntitlementsUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements_url");
        final int _cursorProjectEntitlementsUrlStyle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements_url_style");
        final int _cursorProjectEntitlementsAutoLogout = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements_auto_logout");
        final int _cursorProjectEntitlementsLoginTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements_login_title");
        final int _cursorProjectEntitlementsLogoutTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements_logout_title");
        final int _cursorProjectEntitlementToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlement_token");
        final int _cursorProjectTitleFontSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title_font_size");
        final int _cursorProjectOfflineMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "offline_mode");
        final int _cursorProjectPrivacyPolicyButtonTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "privacy_policy_button_title");
        final int _cursorProjectPrivacyPolicyUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "privacy_policy_url");
        final int _cursorProjectKeepAllDataOffline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "keep_all_data_offline");
        final int _cursorProjectEntitlementsLoginDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements_login_description");
        final int _cursorProjectEntitlementsLogoutDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements_logout_description");
        final int _cursorProjectSearchCellStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "search_cell_style_id");
        final int _cursorProjectSearchCollectionStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "search_collection_style_id");
        final int _cursorProjectDownloadsCellStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "downloads_cell_style_id");
        final int _cursorProjectDownloadsCollectionStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "downloads_collection_style_id");
        final int _cursorProjectLibraryCellStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "library_cell_style_id");
        final int _cursorProjectLibraryCollectionStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "library_collection_style_id");
        final int _cursorProjectUseHamburgerMenu = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "use_hamburger_menu");
        final int _cursorProjectHamburgerMenuWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hamburger_menu_width");
        final int _cursorProjectHamburgerMenuHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hamburger_menu_height");
        final int _cursorProjectOwner = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "owner");
        final int _cursorProjectShowUnpublished = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_unpublished");
        final int _cursorProjectBlurWhenInBackground = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "blur_when_in_background");
        final int _cursorProjectSavePdfReadPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "save_pdf_read_position");
        final int _cursorProjectSendFullPdf = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "send_full_pdf");
        // An empty table leaves this list empty, so callers get an empty list, never null.
        _result = new ArrayList<TWXProject>();
        // Each successful step is one row, and the loop ends when step() reports no more rows.
        while (_stmt.step()) {
          final String _tmpProjectId = _stmt.getText(_cursorProjectId);
          // The ternary folds the isNull check into one line per column. The behaviour matches the
          // if/else form used in the paged decoders.
          final String _tmpProjectTitleFontId = _stmt.isNull(_cursorProjectTitleFontId) ? null : _stmt.getText(_cursorProjectTitleFontId);
          // Narrowed to int and compared with 0: 1 gives true and 0 gives false.
          final boolean _tmpProjectIsFavourite = (int) _stmt.getLong(_cursorProjectIsFavourite) != 0;
          // Long.valueOf boxes the timestamp so both branches of the ternary are Long and a NULL
          // column reaches toDate as null.
          final Date _tmpProjectLastVisit = DateTypeConverter.toDate(_stmt.isNull(_cursorProjectLastVisit) ? null : Long.valueOf(_stmt.getLong(_cursorProjectLastVisit)));
          final String _tmpProjectQrCodeUri = _stmt.isNull(_cursorProjectQrCodeUri) ? null : _stmt.getText(_cursorProjectQrCodeUri);
          final String _tmpProjectName = _stmt.isNull(_cursorProjectName) ? null : _stmt.getText(_cursorProjectName);
          final String _tmpProjectMode = _stmt.isNull(_cursorProjectMode) ? null : _stmt.getText(_cursorProjectMode);
          final String _tmpProjectJsonEtag = _stmt.isNull(_cursorProjectJsonEtag) ? null : _stmt.getText(_cursorProjectJsonEtag);
          final String _tmpProjectResourceEtag = _stmt.isNull(_cursorProjectResourceEtag) ? null : _stmt.getText(_cursorProjectResourceEtag);
          final String _tmpProjectTitle = _stmt.isNull(_cursorProjectTitle) ? null : _stmt.getText(_cursorProjectTitle);
          final String _tmpProjectSubscriptionType = _stmt.isNull(_cursorProjectSubscriptionType) ? null : _stmt.getText(_cursorProjectSubscriptionType);
          final String _tmpProjectSummary = _stmt.isNull(_cursorProjectSummary) ? null : _stmt.getText(_cursorProjectSummary);
          final String _tmpProjectLogoUrl = _stmt.isNull(_cursorProjectLogoUrl) ? null : _stmt.getText(_cursorProjectLogoUrl);
          final String _tmpProjectNavBarForegroundColor = _stmt.isNull(_cursorProjectNavBarForegroundColor) ? null : _stmt.getText(_cursorProjectNavBarForegroundColor);
          final String _tmpProjectNavBarBackgroundColor = _stmt.isNull(_cursorProjectNavBarBackgroundColor) ? null : _stmt.getText(_cursorProjectNavBarBackgroundColor);
          final String _tmpProjectNavBarTintColor = _stmt.isNull(_cursorProjectNavBarTintColor) ? null : _stmt.getText(_cursorProjectNavBarTintColor);
          final String _tmpProjectAppTintColor = _stmt.isNull(_cursorProjectAppTintColor) ? null : _stmt.getText(_cursorProjectAppTintColor);
          final String _tmpProjectSupportEmail = _stmt.isNull(_cursorProjectSupportEmail) ? null : _stmt.getText(_cursorProjectSupportEmail);
          final boolean _tmpProjectPromptForAppStoreRating = (int) _stmt.getLong(_cursorProjectPromptForAppStoreRating) != 0;
          final boolean _tmpProjectPromptForAppUpdates = (int) _stmt.getLong(_cursorProjectPromptForAppUpdates) != 0;
          final boolean _tmpProjectAllowSocialSharing = (int) _stmt.getLong(_cursorProjectAllowSocialSharing) != 0;
          final String _tmpProjectGoogleAnalyticsKey = _stmt.isNull(_cursorProjectGoogleAnalyticsKey) ? null : _stmt.getText(_cursorProjectGoogleAnalyticsKey);
          final Date _tmpProjectNextFullReload = DateTypeConverter.toDate(_stmt.isNull(_cursorProjectNextFullReload) ? null : Long.valueOf(_stmt.getLong(_cursorProjectNextFullReload)));
          final String _tmpProjectSupportedOrientations = _stmt.isNull(_cursorProjectSupportedOrientations) ? null : _stmt.getText(_cursorProjectSupportedOrientations);
          final String _tmpProjectEntitlementsUrl = _stmt.isNull(_cursorProjectEntitlementsUrl) ? null : _stmt.getText(_cursorProjectEntitlementsUrl);
          final String _tmpProjectEntitlementsUrlStyle = _stmt.isNull(_cursorProjectEntitlementsUrlStyle) ? null : _stmt.getText(_cursorProjectEntitlementsUrlStyle);
          final boolean _tmpProjectEntitlementsAutoLogout = (int) _stmt.getLong(_cursorProjectEntitlementsAutoLogout) != 0;
          final String _tmpProjectEntitlementsLoginTitle = _stmt.isNull(_cursorProjectEntitlementsLoginTitle) ? null : _stmt.getText(_cursorProjectEntitlementsLoginTitle);
          final String _tmpProjectEntitlementsLogoutTitle = _stmt.isNull(_cursorProjectEntitlementsLogoutTitle) ? null : _stmt.getText(_cursorProjectEntitlementsLogoutTitle);
          final String _tmpProjectEntitlementToken = _stmt.isNull(_cursorProjectEntitlementToken) ? null : _stmt.getText(_cursorProjectEntitlementToken);
          // The stored double is cast back to float, returning the exact value the binder widened.
          final float _tmpProjectTitleFontSize = (float) _stmt.getDouble(_cursorProjectTitleFontSize);
          final boolean _tmpProjectOfflineMode = (int) _stmt.getLong(_cursorProjectOfflineMode) != 0;
          final String _tmpProjectPrivacyPolicyButtonTitle = _stmt.isNull(_cursorProjectPrivacyPolicyButtonTitle) ? null : _stmt.getText(_cursorProjectPrivacyPolicyButtonTitle);
          final String _tmpProjectPrivacyPolicyUrl = _stmt.isNull(_cursorProjectPrivacyPolicyUrl) ? null : _stmt.getText(_cursorProjectPrivacyPolicyUrl);
          final boolean _tmpProjectKeepAllDataOffline = (int) _stmt.getLong(_cursorProjectKeepAllDataOffline) != 0;
          final String _tmpProjectEntitlementsLoginDescription = _stmt.isNull(_cursorProjectEntitlementsLoginDescription) ? null : _stmt.getText(_cursorProjectEntitlementsLoginDescription);
          final String _tmpProjectEntitlementsLogoutDescription = _stmt.isNull(_cursorProjectEntitlementsLogoutDescription) ? null : _stmt.getText(_cursorProjectEntitlementsLogoutDescription);
          final String _tmpProjectSearchCellStyleId = _stmt.isNull(_cursorProjectSearchCellStyleId) ? null : _stmt.getText(_cursorProjectSearchCellStyleId);
          final String _tmpProjectSearchCollectionStyleId = _stmt.isNull(_cursorProjectSearchCollectionStyleId) ? null : _stmt.getText(_cursorProjectSearchCollectionStyleId);
          final String _tmpProjectDownloadsCellStyleId = _stmt.isNull(_cursorProjectDownloadsCellStyleId) ? null : _stmt.getText(_cursorProjectDownloadsCellStyleId);
          final String _tmpProjectDownloadsCollectionStyleId = _stmt.isNull(_cursorProjectDownloadsCollectionStyleId) ? null : _stmt.getText(_cursorProjectDownloadsCollectionStyleId);
          final String _tmpProjectLibraryCellStyleId = _stmt.isNull(_cursorProjectLibraryCellStyleId) ? null : _stmt.getText(_cursorProjectLibraryCellStyleId);
          final String _tmpProjectLibraryCollectionStyleId = _stmt.isNull(_cursorProjectLibraryCollectionStyleId) ? null : _stmt.getText(_cursorProjectLibraryCollectionStyleId);
          final boolean _tmpProjectUseHamburgerMenu = (int) _stmt.getLong(_cursorProjectUseHamburgerMenu) != 0;
          final float _tmpProjectHamburgerMenuWidth = (float) _stmt.getDouble(_cursorProjectHamburgerMenuWidth);
          final float _tmpProjectHamburgerMenuHeight = (float) _stmt.getDouble(_cursorProjectHamburgerMenuHeight);
          // owner can be null here, since this query does not filter on it.
          final String _tmpProjectOwner = _stmt.isNull(_cursorProjectOwner) ? null : _stmt.getText(_cursorProjectOwner);
          final boolean _tmpProjectShowUnpublished = (int) _stmt.getLong(_cursorProjectShowUnpublished) != 0;
          final boolean _tmpProjectBlurWhenInBackground = (int) _stmt.getLong(_cursorProjectBlurWhenInBackground) != 0;
          final boolean _tmpProjectSavePdfReadPosition = (int) _stmt.getLong(_cursorProjectSavePdfReadPosition) != 0;
          final boolean _tmpProjectSendFullPdf = (int) _stmt.getLong(_cursorProjectSendFullPdf) != 0;
          // Positional construction with 51 arguments. This order must match TWXProject's
          // constructor and the other readers.
          _result.add(new TWXProject(_tmpProjectId, _tmpProjectTitleFontId, _tmpProjectIsFavourite, _tmpProjectLastVisit, _tmpProjectQrCodeUri, _tmpProjectName, _tmpProjectMode, _tmpProjectJsonEtag, _tmpProjectResourceEtag, _tmpProjectTitle, _tmpProjectSubscriptionType, _tmpProjectSummary, _tmpProjectLogoUrl, _tmpProjectNavBarForegroundColor, _tmpProjectNavBarBackgroundColor, _tmpProjectNavBarTintColor, _tmpProjectAppTintColor, _tmpProjectSupportEmail, _tmpProjectPromptForAppStoreRating, _tmpProjectPromptForAppUpdates, _tmpProjectAllowSocialSharing, _tmpProjectGoogleAnalyticsKey, _tmpProjectNextFullReload, _tmpProjectSupportedOrientations, _tmpProjectEntitlementsUrl, _tmpProjectEntitlementsUrlStyle, _tmpProjectEntitlementsAutoLogout, _tmpProjectEntitlementsLoginTitle, _tmpProjectEntitlementsLogoutTitle, _tmpProjectEntitlementToken, _tmpProjectTitleFontSize, _tmpProjectOfflineMode, _tmpProjectPrivacyPolicyButtonTitle, _tmpProjectPrivacyPolicyUrl, _tmpProjectKeepAllDataOffline, _tmpProjectEntitlementsLoginDescription, _tmpProjectEntitlementsLogoutDescription, _tmpProjectSearchCellStyleId, _tmpProjectSearchCollectionStyleId, _tmpProjectDownloadsCellStyleId, _tmpProjectDownloadsCollectionStyleId, _tmpProjectLibraryCellStyleId, _tmpProjectLibraryCollectionStyleId, _tmpProjectUseHamburgerMenu, _tmpProjectHamburgerMenuWidth, _tmpProjectHamburgerMenuHeight, _tmpProjectOwner, _tmpProjectShowUnpublished, _tmpProjectBlurWhenInBackground, _tmpProjectSavePdfReadPosition, _tmpProjectSendFullPdf));
        }
      } finally {
        // Closed in finally, so the statement is released even when decoding a row throws.
        _stmt.close();
      }
      // Returned after the statement is closed. The list holds plain objects and needs no open
      // statement.
      return _result;
    } catch (Throwable _error) {
      // Rethrown unchanged, as in the other static readers.
      throw sneakyThrow(_error);
    }
  }

  /**
   * Reads at most one row for the LiveData's callback. It returns null when the table is empty,
   * and the LiveData then carries null.
   */
  private static TWXProject readLastVisitedLiveData(final String _sql, final SQLiteConnection _connection) {
    try {
      // A new statement is prepared on every recomputation of the LiveData value.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      final TWXProject _result;
      try {
        final int _cursorProjectId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorProjectTitleFontId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title_font_id");
        final int _cursorProjectIsFavourite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_favourite");
        final int _cursorProjectLastVisit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_visit");
        final int _cursorProjectQrCodeUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "qrCodeUri");
        final int _cursorProjectName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _cursorProjectMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mode");
        final int _cursorProjectJsonEtag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "json_etag");
        final int _cursorProjectResourceEtag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resource_etag");
        final int _cursorProjectTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorProjectSubscriptionType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subscription_type");
        final int _cursorProjectSummary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "summary");
        final int _cursorProjectLogoUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "logo_url");
        final int _cursorProjectNavBarForegroundColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nav_bar_foreground_color");
        final int _cursorProjectNavBarBackgroundColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nav_bar_background_color");
        final int _cursorProjectNavBarTintColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nav_bar_tint_color");
        final int _cursorProjectAppTintColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "app_tint_color");
        final int _cursorProjectSupportEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "support_email");
        final int _cursorProjectPromptForAppStoreRating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prompt_for_app_store_rating");
        final int _cursorProjectPromptForAppUpdates = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prompt_for_app_updates");
        final int _cursorProjectAllowSocialSharing = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "allow_social_sharing");
        final int _cursorProjectGoogleAnalyticsKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "google_analytics_key");
        final int _cursorProjectNextFullReload = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "next_full_reload");
        final int _cursorProjectSupportedOrientations = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "supported_orientations");
        final int _cursorProjectEntitlementsUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements_url");
        final int _cursorProjectEntitlementsUrlStyle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements_url_style");
        final int _cursorProjectEntitlementsAutoLogout = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements_auto_logout");
        final int _cursorProjectEntitlementsLoginTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements_login_title");
        final int _cursorProjectEntitlementsLogoutTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements_logout_title");
        final int _cursorProjectEntitlementToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlement_token");
        final int _cursorProjectTitleFontSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title_font_size");
        final int _cursorProjectOfflineMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "offline_mode");
        final int _cursorProjectPrivacyPolicyButtonTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "privacy_policy_button_title");
        final int _cursorProjectPrivacyPolicyUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "privacy_policy_url");
        final int _cursorProjectKeepAllDataOffline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "keep_all_data_offline");
        final int _cursorProjectEntitlementsLoginDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements_login_description");
        final int _cursorProjectEntitlementsLogoutDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements_logout_description");
        final int _cursorProjectSearchCellStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "search_cell_style_id");
        final int _cursorProjectSearchCollectionStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "search_collection_style_id");
        final int _cursorProjectDownloadsCellStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "downloads_cell_style_id");
        final int _cursorProjectDownloadsCollectionStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "downloads_collection_style_id");
        final int _cursorProjectLibraryCellStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "library_cell_style_id");
        final int _cursorProjectLibraryCollectionStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "library_collection_style_id");
        final int _cursorProjectUseHamburgerMenu = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "use_hamburger_menu");
        final int _cursorProjectHamburgerMenuWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hamburger_menu_width");
        final int _cursorProjectHamburgerMenuHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hamburger_menu_height");
        final int _cursorProjectOwner = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "owner");
        final int _cursorProjectShowUnpublished = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_unpublished");
        final int _cursorProjectBlurWhenInBackground = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "blur_when_in_background");
        final int _cursorProjectSavePdfReadPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "save_pdf_read_position");
        final int _cursorProjectSendFullPdf = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "send_full_pdf");
        // if rather than while, because LIMIT 1 allows at most one row.
        if (_stmt.step()) {
          final String _tmpProjectId = _stmt.getText(_cursorProjectId);
          final String _tmpProjectTitleFontId = _stmt.isNull(_cursorProjectTitleFontId) ? null : _stmt.getText(_cursorProjectTitleFontId);
          final boolean _tmpProjectIsFavourite = (int) _stmt.getLong(_cursorProjectIsFavourite) != 0;
          // A project with no stored visit decodes to a null Date here.
          final Date _tmpProjectLastVisit = DateTypeConverter.toDate(_stmt.isNull(_cursorProjectLastVisit) ? null : Long.valueOf(_stmt.getLong(_cursorProjectLastVisit)));
          final String _tmpProjectQrCodeUri = _stmt.isNull(_cursorProjectQrCodeUri) ? null : _stmt.getText(_cursorProjectQrCodeUri);
          final String _tmpProjectName = _stmt.isNull(_cursorProjectName) ? null : _stmt.getText(_cursorProjectName);
          final String _tmpProjectMode = _stmt.isNull(_cursorProjectMode) ? null : _stmt.getText(_cursorProjectMode);
          final String _tmpProjectJsonEtag = _stmt.isNull(_cursorProjectJsonEtag) ? null : _stmt.getText(_cursorProjectJsonEtag);
          final String _tmpProjectResourceEtag = _stmt.isNull(_cursorProjectResourceEtag) ? null : _stmt.getText(_cursorProjectResourceEtag);
          final String _tmpProjectTitle = _stmt.isNull(_cursorProjectTitle) ? null : _stmt.getText(_cursorProjectTitle);
          final String _tmpProjectSubscriptionType = _stmt.isNull(_cursorProjectSubscriptionType) ? null : _stmt.getText(_cursorProjectSubscriptionType);
          final String _tmpProjectSummary = _stmt.isNull(_cursorProjectSummary) ? null : _stmt.getText(_cursorProjectSummary);
          final String _tmpProjectLogoUrl = _stmt.isNull(_cursorProjectLogoUrl) ? null : _stmt.getText(_cursorProjectLogoUrl);
          final String _tmpProjectNavBarForegroundColor = _stmt.isNull(_cursorProjectNavBarForegroundColor) ? null : _stmt.getText(_cursorProjectNavBarForegroundColor);
          final String _tmpProjectNavBarBackgroundColor = _stmt.isNull(_cursorProjectNavBarBackgroundColor) ? null : _stmt.getText(_cursorProjectNavBarBackgroundColor);
          final String _tmpProjectNavBarTintColor = _stmt.isNull(_cursorProjectNavBarTintColor) ? null : _stmt.getText(_cursorProjectNavBarTintColor);
          final String _tmpProjectAppTintColor = _stmt.isNull(_cursorProjectAppTintColor) ? null : _stmt.getText(_cursorProjectAppTintColor);
          final String _tmpProjectSupportEmail = _stmt.isNull(_cursorProjectSupportEmail) ? null : _stmt.getText(_cursorProjectSupportEmail);
          final boolean _tmpProjectPromptForAppStoreRating = (int) _stmt.getLong(_cursorProjectPromptForAppStoreRating) != 0;
          final boolean _tmpProjectPromptForAppUpdates = (int) _stmt.getLong(_cursorProjectPromptForAppUpdates) != 0;
          final boolean _tmpProjectAllowSocialSharing = (int) _stmt.getLong(_cursorProjectAllowSocialSharing) != 0;
          final String _tmpProjectGoogleAnalyticsKey = _stmt.isNull(_cursorProjectGoogleAnalyticsKey) ? null : _stmt.getText(_cursorProjectGoogleAnalyticsKey);
          final Date _tmpProjectNextFullReload = DateTypeConverter.toDate(_stmt.isNull(_cursorProjectNextFullReload) ? null : Long.valueOf(_stmt.getLong(_cursorProjectNextFullReload)));
          final String _tmpProjectSupportedOrientations = _stmt.isNull(_cursorProjectSupportedOrientations) ? null : _stmt.getText(_cursorProjectSupportedOrientations);
          final String _tmpProjectEntitlementsUrl = _stmt.isNull(_cursorProjectEntitlementsUrl) ? null : _stmt.getText(_cursorProjectEntitlementsUrl);
          final String _tmpProjectEntitlementsUrlStyle = _stmt.isNull(_cursorProjectEntitlementsUrlStyle) ? null : _stmt.getText(_cursorProjectEntitlementsUrlStyle);
          final boolean _tmpProjectEntitlementsAutoLogout = (int) _stmt.getLong(_cursorProjectEntitlementsAutoLogout) != 0;
          final String _tmpProjectEntitlementsLoginTitle = _stmt.isNull(_cursorProjectEntitlementsLoginTitle) ? null : _stmt.getText(_cursorProjectEntitlementsLoginTitle);
          final String _tmpProjectEntitlementsLogoutTitle = _stmt.isNull(_cursorProjectEntitlementsLogoutTitle) ? null : _stmt.getText(_cursorProjectEntitlementsLogoutTitle);
          final String _tmpProjectEntitlementToken = _stmt.isNull(_cursorProjectEntitlementToken) ? null : _stmt.getText(_cursorProjectEntitlementToken);
          final float _tmpProjectTitleFontSize = (float) _stmt.getDouble(_cursorProjectTitleFontSize);
          final boolean _tmpProjectOfflineMode = (int) _stmt.getLong(_cursorProjectOfflineMode) != 0;
          final String _tmpProjectPrivacyPolicyButtonTitle = _stmt.isNull(_cursorProjectPrivacyPolicyButtonTitle) ? null : _stmt.getText(_cursorProjectPrivacyPolicyButtonTitle);
          final String _tmpProjectPrivacyPolicyUrl = _stmt.isNull(_cursorProjectPrivacyPolicyUrl) ? null : _stmt.getText(_cursorProjectPrivacyPolicyUrl);
          final boolean _tmpProjectKeepAllDataOffline = (int) _stmt.getLong(_cursorProjectKeepAllDataOffline) != 0;
          final String _tmpProjectEntitlementsLoginDescription = _stmt.isNull(_cursorProjectEntitlementsLoginDescription) ? null : _stmt.getText(_cursorProjectEntitlementsLoginDescription);
          final String _tmpProjectEntitlementsLogoutDescription = _stmt.isNull(_cursorProjectEntitlementsLogoutDescription) ? null : _stmt.getText(_cursorProjectEntitlementsLogoutDescription);
          final String _tmpProjectSearchCellStyleId = _stmt.isNull(_cursorProjectSearchCellStyleId) ? null : _stmt.getText(_cursorProjectSearchCellStyleId);
          final String _tmpProjectSearchCollectionStyleId = _stmt.isNull(_cursorProjectSearchCollectionStyleId) ? null : _stmt.getText(_cursorProjectSearchCollectionStyleId);
          final String _tmpProjectDownloadsCellStyleId = _stmt.isNull(_cursorProjectDownloadsCellStyleId) ? null : _stmt.getText(_cursorProjectDownloadsCellStyleId);
          final String _tmpProjectDownloadsCollectionStyleId = _stmt.isNull(_cursorProjectDownloadsCollectionStyleId) ? null : _stmt.getText(_cursorProjectDownloadsCollectionStyleId);
          final String _tmpProjectLibraryCellStyleId = _stmt.isNull(_cursorProjectLibraryCellStyleId) ? null : _stmt.getText(_cursorProjectLibraryCellStyleId);
          final String _tmpProjectLibraryCollectionStyleId = _stmt.isNull(_cursorProjectLibraryCollectionStyleId) ? null : _stmt.getText(_cursorProjectLibraryCollectionStyleId);
          final boolean _tmpProjectUseHamburgerMenu = (int) _stmt.getLong(_cursorProjectUseHamburgerMenu) != 0;
          final float _tmpProjectHamburgerMenuWidth = (float) _stmt.getDouble(_cursorProjectHamburgerMenuWidth);
          final float _tmpProjectHamburgerMenuHeight = (float) _stmt.getDouble(_cursorProjectHamburgerMenuHeight);
          final String _tmpProjectOwner = _stmt.isNull(_cursorProjectOwner) ? null : _stmt.getText(_cursorProjectOwner);
          final boolean _tmpProjectShowUnpublished = (int) _stmt.getLong(_cursorProjectShowUnpublished) != 0;
          final boolean _tmpProjectBlurWhenInBackground = (int) _stmt.getLong(_cursorProjectBlurWhenInBackground) != 0;
          final boolean _tmpProjectSavePdfReadPosition = (int) _stmt.getLong(_cursorProjectSavePdfReadPosition) != 0;
          final boolean _tmpProjectSendFullPdf = (int) _stmt.getLong(_cursorProjectSendFullPdf) != 0;
          // Same positional construction as readAllProjects, producing a single object.
          _result = new TWXProject(_tmpProjectId, _tmpProjectTitleFontId, _tmpProjectIsFavourite, _tmpProjectLastVisit, _tmpProjectQrCodeUri, _tmpProjectName, _tmpProjectMode, _tmpProjectJsonEtag, _tmpProjectResourceEtag, _tmpProjectTitle, _tmpProjectSubscriptionType, _tmpProjectSummary, _tmpProjectLogoUrl, _tmpProjectNavBarForegroundColor, _tmpProjectNavBarBackgroundColor, _tmpProjectNavBarTintColor, _tmpProjectAppTintColor, _tmpProjectSupportEmail, _tmpProjectPromptForAppStoreRating, _tmpProjectPromptForAppUpdates, _tmpProjectAllowSocialSharing, _tmpProjectGoogleAnalyticsKey, _tmpProjectNextFullReload, _tmpProjectSupportedOrientations, _tmpProjectEntitlementsUrl, _tmpProjectEntitlementsUrlStyle, _tmpProjectEntitlementsAutoLogout, _tmpProjectEntitlementsLoginTitle, _tmpProjectEntitlementsLogoutTitle, _tmpProjectEntitlementToken, _tmpProjectTitleFontSize, _tmpProjectOfflineMode, _tmpProjectPrivacyPolicyButtonTitle, _tmpProjectPrivacyPolicyUrl, _tmpProjectKeepAllDataOffline, _tmpProjectEntitlementsLoginDescription, _tmpProjectEntitlementsLogoutDescription, _tmpProjectSearchCellStyleId, _tmpProjectSearchCollectionStyleId, _tmpProjectDownloadsCellStyleId, _tmpProjectDownloadsCollectionStyleId, _tmpProjectLibraryCellStyleId, _tmpProjectLibraryCollectionStyleId, _tmpProjectUseHamburgerMenu, _tmpProjectHamburgerMenuWidth, _tmpProjectHamburgerMenuHeight, _tmpProjectOwner, _tmpProjectShowUnpublished, _tmpProjectBlurWhenInBackground, _tmpProjectSavePdfReadPosition, _tmpProjectSendFullPdf);
        } else {
          // No row means the table is empty, and the result is null rather than an exception.
          _result = null;
        }
      } finally {
        // Closed before returning, whether a row was found or not.
        _stmt.close();
      }
      return _result;
    } catch (Throwable _error) {
      // Any failure inside prepare, step or decoding reaches the caller as the same throwable.
      throw sneakyThrow(_error);
    }
  }

  /**
   * Runs the latest-visit query once for the blocking accessor and decodes at most one row.
   */
  private static TWXProject readLastVisitedProject(final String _sql, final SQLiteConnection _connection) {
    try {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      final TWXProject _result;
      try {
        final int _cursorProjectId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorProjectTitleFontId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title_font_id");
        final int _cursorProjectIsFavourite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_favourite");
        final int _cursorProjectLastVisit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_visit");
        final int _cursorProjectQrCodeUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "qrCodeUri");
        final int _cursorProjectName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _cursorProjectMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mode");
        final int _cursorProjectJsonEtag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "json_etag");
        final int _cursorProjectResourceEtag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resource_etag");
        final int _cursorProjectTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorProjectSubscriptionType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subscription_type");
        final int _cursorProjectSummary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "summary");
        final int _cursorProjectLogoUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "logo_url");
        final int _cursorProjectNavBarForegroundColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nav_bar_foreground_color");
        final int _cursorProjectNavBarBackgroundColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nav_bar_background_color");
        final int _cursorProjectNavBarTintColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nav_bar_tint_color");
        final int _cursorProjectAppTintColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "app_tint_color");
        final int _cursorProjectSupportEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "support_email");
        final int _cursorProjectPromptForAppStoreRating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prompt_for_app_store_rating");
        final int _cursorProjectPromptForAppUpdates = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prompt_for_app_updates");
        final int _cursorProjectAllowSocialSharing = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "allow_social_sharing");
        final int _cursorProjectGoogleAnalyticsKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "google_analytics_key");
        final int _cursorProjectNextFullReload = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "next_full_reload");
        final int _cursorProjectSupportedOrientations = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "supported_orientations");
        final int _cursorProjectEntitlementsUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements_url");
        final int _cursorProjectEntitlementsUrlStyle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements_url_style");
        final int _cursorProjectEntitlementsAutoLogout = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements_auto_logout");
        final int _cursorProjectEntitlementsLoginTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements_login_title");
        final int _cursorProjectEntitlementsLogoutTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements_logout_title");
        final int _cursorProjectEntitlementToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlement_token");
        final int _cursorProjectTitleFontSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title_font_size");
        final int _cursorProjectOfflineMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "offline_mode");
        final int _cursorProjectPrivacyPolicyButtonTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "privacy_policy_button_title");
        final int _cursorProjectPrivacyPolicyUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "privacy_policy_url");
        final int _cursorProjectKeepAllDataOffline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "keep_all_data_offline");
        final int _cursorProjectEntitlementsLoginDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements_login_description");
        final int _cursorProjectEntitlementsLogoutDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements_logout_description");
        final int _cursorProjectSearchCellStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "search_cell_style_id");
        final int _cursorProjectSearchCollectionStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "search_collection_style_id");
        final int _cursorProjectDownloadsCellStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "downloads_cell_style_id");
        final int _cursorProjectDownloadsCollectionStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "downloads_collection_style_id");
        final int _cursorProjectLibraryCellStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "library_cell_style_id");
        final int _cursorProjectLibraryCollectionStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "library_collection_style_id");
        final int _cursorProjectUseHamburgerMenu = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "use_hamburger_menu");
        final int _cursorProjectHamburgerMenuWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hamburger_menu_width");
        final int _cursorProjectHamburgerMenuHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hamburger_menu_height");
        final int _cursorProjectOwner = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "owner");
        final int _cursorProjectShowUnpublished = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_unpublished");
        final int _cursorProjectBlurWhenInBackground = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "blur_when_in_background");
        final int _cursorProjectSavePdfReadPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "save_pdf_read_position");
        final int _cursorProjectSendFullPdf = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "send_full_pdf");
        // Only the first row is considered, which is the largest last_visit under the query's
        // ordering.
        if (_stmt.step()) {
          final String _tmpProjectId = _stmt.getText(_cursorProjectId);
          final String _tmpProjectTitleFontId = _stmt.isNull(_cursorProjectTitleFontId) ? null : _stmt.getText(_cursorProjectTitleFontId);
          final boolean _tmpProjectIsFavourite = (int) _stmt.getLong(_cursorProjectIsFavourite) != 0;
          final Date _tmpProjectLastVisit = DateTypeConverter.toDate(_stmt.isNull(_cursorProjectLastVisit) ? null : Long.valueOf(_stmt.getLong(_cursorProjectLastVisit)));
          final String _tmpProjectQrCodeUri = _stmt.isNull(_cursorProjectQrCodeUri) ? null : _stmt.getText(_cursorProjectQrCodeUri);
          final String _tmpProjectName = _stmt.isNull(_cursorProjectName) ? null : _stmt.getText(_cursorProjectName);
          final String _tmpProjectMode = _stmt.isNull(_cursorProjectMode) ? null : _stmt.getText(_cursorProjectMode);
          final String _tmpProjectJsonEtag = _stmt.isNull(_cursorProjectJsonEtag) ? null : _stmt.getText(_cursorProjectJsonEtag);
          final String _tmpProjectResourceEtag = _stmt.isNull(_cursorProjectResourceEtag) ? null : _stmt.getText(_cursorProjectResourceEtag);
          final String _tmpProjectTitle = _stmt.isNull(_cursorProjectTitle) ? null : _stmt.getText(_cursorProjectTitle);
          final String _tmpProjectSubscriptionType = _stmt.isNull(_cursorProjectSubscriptionType) ? null : _stmt.getText(_cursorProjectSubscriptionType);
          final String _tmpProjectSummary = _stmt.isNull(_cursorProjectSummary) ? null : _stmt.getText(_cursorProjectSummary);
          final String _tmpProjectLogoUrl = _stmt.isNull(_cursorProjectLogoUrl) ? null : _stmt.getText(_cursorProjectLogoUrl);
          final String _tmpProjectNavBarForegroundColor = _stmt.isNull(_cursorProjectNavBarForegroundColor) ? null : _stmt.getText(_cursorProjectNavBarForegroundColor);
          final String _tmpProjectNavBarBackgroundColor = _stmt.isNull(_cursorProjectNavBarBackgroundColor) ? null : _stmt.getText(_cursorProjectNavBarBackgroundColor);
          final String _tmpProjectNavBarTintColor = _stmt.isNull(_cursorProjectNavBarTintColor) ? null : _stmt.getText(_cursorProjectNavBarTintColor);
          final String _tmpProjectAppTintColor = _stmt.isNull(_cursorProjectAppTintColor) ? null : _stmt.getText(_cursorProjectAppTintColor);
          final String _tmpProjectSupportEmail = _stmt.isNull(_cursorProjectSupportEmail) ? null : _stmt.getText(_cursorProjectSupportEmail);
          final boolean _tmpProjectPromptForAppStoreRating = (int) _stmt.getLong(_cursorProjectPromptForAppStoreRating) != 0;
          final boolean _tmpProjectPromptForAppUpdates = (int) _stmt.getLong(_cursorProjectPromptForAppUpdates) != 0;
          final boolean _tmpProjectAllowSocialSharing = (int) _stmt.getLong(_cursorProjectAllowSocialSharing) != 0;
          final String _tmpProjectGoogleAnalyticsKey = _stmt.isNull(_cursorProjectGoogleAnalyticsKey) ? null : _stmt.getText(_cursorProjectGoogleAnalyticsKey);
          final Date _tmpProjectNextFullReload = DateTypeConverter.toDate(_stmt.isNull(_cursorProjectNextFullReload) ? null : Long.valueOf(_stmt.getLong(_cursorProjectNextFullReload)));
          final String _tmpProjectSupportedOrientations = _stmt.isNull(_cursorProjectSupportedOrientations) ? null : _stmt.getText(_cursorProjectSupportedOrientations);
          final String _tmpProjectEntitlementsUrl = _stmt.isNull(_cursorProjectEntitlementsUrl) ? null : _stmt.getText(_cursorProjectEntitlementsUrl);
          final String _tmpProjectEntitlementsUrlStyle = _stmt.isNull(_cursorProjectEntitlementsUrlStyle) ? null : _stmt.getText(_cursorProjectEntitlementsUrlStyle);
          final boolean _tmpProjectEntitlementsAutoLogout = (int) _stmt.getLong(_cursorProjectEntitlementsAutoLogout) != 0;
          final String _tmpProjectEntitlementsLoginTitle = _stmt.isNull(_cursorProjectEntitlementsLoginTitle) ? null : _stmt.getText(_cursorProjectEntitlementsLoginTitle);
          final String _tmpProjectEntitlementsLogoutTitle = _stmt.isNull(_cursorProjectEntitlementsLogoutTitle) ? null : _stmt.getText(_cursorProjectEntitlementsLogoutTitle);
          final String _tmpProjectEntitlementToken = _stmt.isNull(_cursorProjectEntitlementToken) ? null : _stmt.getText(_cursorProjectEntitlementToken);
          final float _tmpProjectTitleFontSize = (float) _stmt.getDouble(_cursorProjectTitleFontSize);
          final boolean _tmpProjectOfflineMode = (int) _stmt.getLong(_cursorProjectOfflineMode) != 0;
          final String _tmpProjectPrivacyPolicyButtonTitle = _stmt.isNull(_cursorProjectPrivacyPolicyButtonTitle) ? null : _stmt.getText(_cursorProjectPrivacyPolicyButtonTitle);
          final String _tmpProjectPrivacyPolicyUrl = _stmt.isNull(_cursorProjectPrivacyPolicyUrl) ? null : _stmt.getText(_cursorProjectPrivacyPolicyUrl);
          final boolean _tmpProjectKeepAllDataOffline = (int) _stmt.getLong(_cursorProjectKeepAllDataOffline) != 0;
          final String _tmpProjectEntitlementsLoginDescription = _stmt.isNull(_cursorProjectEntitlementsLoginDescription) ? null : _stmt.getText(_cursorProjectEntitlementsLoginDescription);
          final String _tmpProjectEntitlementsLogoutDescription = _stmt.isNull(_cursorProjectEntitlementsLogoutDescription) ? null : _stmt.getText(_cursorProjectEntitlementsLogoutDescription);
          final String _tmpProjectSearchCellStyleId = _stmt.isNull(_cursorProjectSearchCellStyleId) ? null : _stmt.getText(_cursorProjectSearchCellStyleId);
          final String _tmpProjectSearchCollectionStyleId = _stmt.isNull(_cursorProjectSearchCollectionStyleId) ? null : _stmt.getText(_cursorProjectSearchCollectionStyleId);
          final String _tmpProjectDownloadsCellStyleId = _stmt.isNull(_cursorProjectDownloadsCellStyleId) ? null : _stmt.getText(_cursorProjectDownloadsCellStyleId);
          final String _tmpProjectDownloadsCollectionStyleId = _stmt.isNull(_cursorProjectDownloadsCollectionStyleId) ? null : _stmt.getText(_cursorProjectDownloadsCollectionStyleId);
          final String _tmpProjectLibraryCellStyleId = _stmt.isNull(_cursorProjectLibraryCellStyleId) ? null : _stmt.getText(_cursorProjectLibraryCellStyleId);
          final String _tmpProjectLibraryCollectionStyleId = _stmt.isNull(_cursorProjectLibraryCollectionStyleId) ? null : _stmt.getText(_cursorProjectLibraryCollectionStyleId);
          final boolean _tmpProjectUseHamburgerMenu = (int) _stmt.getLong(_cursorProjectUseHamburgerMenu) != 0;
          final float _tmpProjectHamburgerMenuWidth = (float) _stmt.getDouble(_cursorProjectHamburgerMenuWidth);
          final float _tmpProjectHamburgerMenuHeight = (float) _stmt.getDouble(_cursorProjectHamburgerMenuHeight);
          final String _tmpProjectOwner = _stmt.isNull(_cursorProjectOwner) ? null : _stmt.getText(_cursorProjectOwner);
          final boolean _tmpProjectShowUnpublished = (int) _stmt.getLong(_cursorProjectShowUnpublished) != 0;
          final boolean _tmpProjectBlurWhenInBackground = (int) _stmt.getLong(_cursorProjectBlurWhenInBackground) != 0;
          final boolean _tmpProjectSavePdfReadPosition = (int) _stmt.getLong(_cursorProjectSavePdfReadPosition) != 0;
          final boolean _tmpProjectSendFullPdf = (int) _stmt.getLong(_cursorProjectSendFullPdf) != 0;
          _result = new TWXProject(_tmpProjectId, _tmpProjectTitleFontId, _tmpProjectIsFavourite, _tmpProjectLastVisit, _tmpProjectQrCodeUri, _tmpProjectName, _tmpProjectMode, _tmpProjectJsonEtag, _tmpProjectResourceEtag, _tmpProjectTitle, _tmpProjectSubscriptionType, _tmpProjectSummary, _tmpProjectLogoUrl, _tmpProjectNavBarForegroundColor, _tmpProjectNavBarBackgroundColor, _tmpProjectNavBarTintColor, _tmpProjectAppTintColor, _tmpProjectSupportEmail, _tmpProjectPromptForAppStoreRating, _tmpProjectPromptForAppUpdates, _tmpProjectAllowSocialSharing, _tmpProjectGoogleAnalyticsKey, _tmpProjectNextFullReload, _tmpProjectSupportedOrientations, _tmpProjectEntitlementsUrl, _tmpProjectEntitlementsUrlStyle, _tmpProjectEntitlementsAutoLogout, _tmpProjectEntitlementsLoginTitle, _tmpProjectEntitlementsLogoutTitle, _tmpProjectEntitlementToken, _tmpProjectTitleFontSize, _tmpProjectOfflineMode, _tmpProjectPrivacyPolicyButtonTitle, _tmpProjectPrivacyPolicyUrl, _tmpProjectKeepAllDataOffline, _tmpProjectEntitlementsLoginDescription, _tmpProjectEntitlementsLogoutDescription, _tmpProjectSearchCellStyleId, _tmpProjectSearchCollectionStyleId, _tmpProjectDownloadsCellStyleId, _tmpProjectDownloadsCollectionStyleId, _tmpProjectLibraryCellStyleId, _tmpProjectLibraryCollectionStyleId, _tmpProjectUseHamburgerMenu, _tmpProjectHamburgerMenuWidth, _tmpProjectHamburgerMenuHeight, _tmpProjectOwner, _tmpProjectShowUnpublished, _tmpProjectBlurWhenInBackground, _tmpProjectSavePdfReadPosition, _tmpProjectSendFullPdf);
        } else {
          // An empty table gives null, which the blocking accessor passes on to its caller.
          _result = null;
        }
      } finally {
        // Released in every case before the result is returned.
        _stmt.close();
      }
      return _result;
    } catch (Throwable _error) {
      throw sneakyThrow(_error);
    }
  }

  /**
   * Looks up one project by its id and returns null when nothing matches.
   */
  private static TWXProject readProjectById(final String _sql, final String id, final SQLiteConnection _connection) {
    try {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      final TWXProject _result;
      try {
        // A null id binds NULL, and id=NULL is never true, so the lookup returns null.
        if (id == null) {
          _stmt.bindNull(1);
        } else {
          // The id is bound as text to the single placeholder.
          _stmt.bindText(1, id);
        }
        // Binding comes before the index lookups. Both must be done before step() executes the
        // query.
        final int _cursorProjectId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorProjectTitleFontId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title_font_id");
        final int _cursorProjectIsFavourite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_favourite");
        final int _cursorProjectLastVisit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_visit");
        final int _cursorProjectQrCodeUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "qrCodeUri");
        final int _cursorProjectName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _cursorProjectMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mode");
        final int _cursorProjectJsonEtag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "json_etag");
        final int _cursorProjectResourceEtag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resource_etag");
        final int _cursorProjectTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorProjectSubscriptionType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subscription_type");
        final int _cursorProjectSummary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "summary");
        final int _cursorProjectLogoUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "logo_url");
        final int _cursorProjectNavBarForegroundColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nav_bar_foreground_color");
        final int _cursorProjectNavBarBackgroundColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nav_bar_background_color");
        final int _cursorProjectNavBarTintColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nav_bar_tint_color");
        final int _cursorProjectAppTintColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "app_tint_color");
        final int _cursorProjectSupportEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "support_email");
        final int _cursorProjectPromptForAppStoreRating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prompt_for_app_store_rating");
        final int _cursorProjectPromptForAppUpdates = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prompt_for_app_updates");
        final int _cursorProjectAllowSocialSharing = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "allow_social_sharing");
        final int _cursorProjectGoogleAnalyticsKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "google_analytics_key");
        final int _cursorProjectNextFullReload = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "next_full_reload");
        final int _cursorProjectSupportedOrientations = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "supported_orientations");
        final int _cursorProjectEntitlementsUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements_url");
        final int _cursorProjectEntitlementsUrlStyle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements_url_style");
        final int _cursorProjectEntitlementsAutoLogout = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements_auto_logout");
        final int _cursorProjectEntitlementsLoginTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements_login_title");
        final int _cursorProjectEntitlementsLogoutTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements_logout_title");
        final int _cursorProjectEntitlementToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlement_token");
        final int _cursorProjectTitleFontSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title_font_size");
        final int _cursorProjectOfflineMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "offline_mode");
        final int _cursorProjectPrivacyPolicyButtonTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "privacy_policy_button_title");
        final int _cursorProjectPrivacyPolicyUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "privacy_policy_url");
        final int _cursorProjectKeepAllDataOffline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "keep_all_data_offline");
        final int _cursorProjectEntitlementsLoginDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements_login_description");
        final int _cursorProjectEntitlementsLogoutDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entitlements_logout_description");
        final int _cursorProjectSearchCellStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "search_cell_style_id");
        final int _cursorProjectSearchCollectionStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "search_collection_style_id");
        final int _cursorProjectDownloadsCellStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "downloads_cell_style_id");
        final int _cursorProjectDownloadsCollectionStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "downloads_collection_style_id");
        final int _cursorProjectLibraryCellStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "library_cell_style_id");
        final int _cursorProjectLibraryCollectionStyleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "library_collection_style_id");
        final int _cursorProjectUseHamburgerMenu = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "use_hamburger_menu");
        final int _cursorProjectHamburgerMenuWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hamburger_menu_width");
        final int _cursorProjectHamburgerMenuHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hamburger_menu_height");
        final int _cursorProjectOwner = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "owner");
        final int _cursorProjectShowUnpublished = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_unpublished");
        final int _cursorProjectBlurWhenInBackground = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "blur_when_in_background");
        final int _cursorProjectSavePdfReadPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "save_pdf_read_position");
        final int _cursorProjectSendFullPdf = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "send_full_pdf");
        // At most one step is taken. If several rows shared the id, only the first one SQLite
        // yields would be returned.
        if (_stmt.step()) {
          final String _tmpProjectId = _stmt.getText(_cursorProjectId);
          final String _tmpProjectTitleFontId = _stmt.isNull(_cursorProjectTitleFontId) ? null : _stmt.getText(_cursorProjectTitleFontId);
          final boolean _tmpProjectIsFavourite = (int) _stmt.getLong(_cursorProjectIsFavourite) != 0;
          final Date _tmpProjectLastVisit = DateTypeConverter.toDate(_stmt.isNull(_cursorProjectLastVisit) ? null : Long.valueOf(_stmt.getLong(_cursorProjectLastVisit)));
          final String _tmpProjectQrCodeUri = _stmt.isNull(_cursorProjectQrCodeUri) ? null : _stmt.getText(_cursorProjectQrCodeUri);
          final String _tmpProjectName = _stmt.isNull(_cursorProjectName) ? null : _stmt.getText(_cursorProjectName);
          final String _tmpProjectMode = _stmt.isNull(_cursorProjectMode) ? null : _stmt.getText(_cursorProjectMode);
          final String _tmpProjectJsonEtag = _stmt.isNull(_cursorProjectJsonEtag) ? null : _stmt.getText(_cursorProjectJsonEtag);
          final String _tmpProjectResourceEtag = _stmt.isNull(_cursorProjectResourceEtag) ? null : _stmt.getText(_cursorProjectResourceEtag);
          final String _tmpProjectTitle = _stmt.isNull(_cursorProjectTitle) ? null : _stmt.getText(_cursorProjectTitle);
          final String _tmpProjectSubscriptionType = _stmt.isNull(_cursorProjectSubscriptionType) ? null : _stmt.getText(_cursorProjectSubscriptionType);
          final String _tmpProjectSummary = _stmt.isNull(_cursorProjectSummary) ? null : _stmt.getText(_cursorProjectSummary);
          final String _tmpProjectLogoUrl = _stmt.isNull(_cursorProjectLogoUrl) ? null : _stmt.getText(_cursorProjectLogoUrl);
          final String _tmpProjectNavBarForegroundColor = _stmt.isNull(_cursorProjectNavBarForegroundColor) ? null : _stmt.getText(_cursorProjectNavBarForegroundColor);
          final String _tmpProjectNavBarBackgroundColor = _stmt.isNull(_cursorProjectNavBarBackgroundColor) ? null : _stmt.getText(_cursorProjectNavBarBackgroundColor);
          final String _tmpProjectNavBarTintColor = _stmt.isNull(_cursorProjectNavBarTintColor) ? null : _stmt.getText(_cursorProjectNavBarTintColor);
          final String _tmpProjectAppTintColor = _stmt.isNull(_cursorProjectAppTintColor) ? null : _stmt.getText(_cursorProjectAppTintColor);
          final String _tmpProjectSupportEmail = _stmt.isNull(_cursorProjectSupportEmail) ? null : _stmt.getText(_cursorProjectSupportEmail);
          final boolean _tmpProjectPromptForAppStoreRating = (int) _stmt.getLong(_cursorProjectPromptForAppStoreRating) != 0;
          final boolean _tmpProjectPromptForAppUpdates = (int) _stmt.getLong(_cursorProjectPromptForAppUpdates) != 0;
          final boolean _tmpProjectAllowSocialSharing = (int) _stmt.getLong(_cursorProjectAllowSocialSharing) != 0;
          final String _tmpProjectGoogleAnalyticsKey = _stmt.isNull(_cursorProjectGoogleAnalyticsKey) ? null : _stmt.getText(_cursorProjectGoogleAnalyticsKey);
          final Date _tmpProjectNextFullReload = DateTypeConverter.toDate(_stmt.isNull(_cursorProjectNextFullReload) ? null : Long.valueOf(_stmt.getLong(_cursorProjectNextFullReload)));
          final String _tmpProjectSupportedOrientations = _stmt.isNull(_cursorProjectSupportedOrientations) ? null : _stmt.getText(_cursorProjectSupportedOrientations);
          final String _tmpProjectEntitlementsUrl = _stmt.isNull(_cursorProjectEntitlementsUrl) ? null : _stmt.getText(_cursorProjectEntitlementsUrl);
          final String _tmpProjectEntitlementsUrlStyle = _stmt.isNull(_cursorProjectEntitlementsUrlStyle) ? null : _stmt.getText(_cursorProjectEntitlementsUrlStyle);
          final boolean _tmpProjectEntitlementsAutoLogout = (int) _stmt.getLong(_cursorProjectEntitlementsAutoLogout) != 0;
          final String _tmpProjectEntitlementsLoginTitle = _stmt.isNull(_cursorProjectEntitlementsLoginTitle) ? null : _stmt.getText(_cursorProjectEntitlementsLoginTitle);
          final String _tmpProjectEntitlementsLogoutTitle = _stmt.isNull(_cursorProjectEntitlementsLogoutTitle) ? null : _stmt.getText(_cursorProjectEntitlementsLogoutTitle);
          final String _tmpProjectEntitlementToken = _stmt.isNull(_cursorProjectEntitlementToken) ? null : _stmt.getText(_cursorProjectEntitlementToken);
          final float _tmpProjectTitleFontSize = (float) _stmt.getDouble(_cursorProjectTitleFontSize);
          final boolean _tmpProjectOfflineMode = (int) _stmt.getLong(_cursorProjectOfflineMode) != 0;
          final String _tmpProjectPrivacyPolicyButtonTitle = _stmt.isNull(_cursorProjectPrivacyPolicyButtonTitle) ? null : _stmt.getText(_cursorProjectPrivacyPolicyButtonTitle);
          final String _tmpProjectPrivacyPolicyUrl = _stmt.isNull(_cursorProjectPrivacyPolicyUrl) ? null : _stmt.getText(_cursorProjectPrivacyPolicyUrl);
          final boolean _tmpProjectKeepAllDataOffline = (int) _stmt.getLong(_cursorProjectKeepAllDataOffline) != 0;
          final String _tmpProjectEntitlementsLoginDescription = _stmt.isNull(_cursorProjectEntitlementsLoginDescription) ? null : _stmt.getText(_cursorProjectEntitlementsLoginDescription);
          final String _tmpProjectEntitlementsLogoutDescription = _stmt.isNull(_cursorProjectEntitlementsLogoutDescription) ? null : _stmt.getText(_cursorProjectEntitlementsLogoutDescription);
          final String _tmpProjectSearchCellStyleId = _stmt.isNull(_cursorProjectSearchCellStyleId) ? null : _stmt.getText(_cursorProjectSearchCellStyleId);
          final String _tmpProjectSearchCollectionStyleId = _stmt.isNull(_cursorProjectSearchCollectionStyleId) ? null : _stmt.getText(_cursorProjectSearchCollectionStyleId);
          final String _tmpProjectDownloadsCellStyleId = _stmt.isNull(_cursorProjectDownloadsCellStyleId) ? null : _stmt.getText(_cursorProjectDownloadsCellStyleId);
          final String _tmpProjectDownloadsCollectionStyleId = _stmt.isNull(_cursorProjectDownloadsCollectionStyleId) ? null : _stmt.getText(_cursorProjectDownloadsCollectionStyleId);
          final String _tmpProjectLibraryCellStyleId = _stmt.isNull(_cursorProjectLibraryCellStyleId) ? null : _stmt.getText(_cursorProjectLibraryCellStyleId);
          final String _tmpProjectLibraryCollectionStyleId = _stmt.isNull(_cursorProjectLibraryCollectionStyleId) ? null : _stmt.getText(_cursorProjectLibraryCollectionStyleId);
          final boolean _tmpProjectUseHamburgerMenu = (int) _stmt.getLong(_cursorProjectUseHamburgerMenu) != 0;
          final float _tmpProjectHamburgerMenuWidth = (float) _stmt.getDouble(_cursorProjectHamburgerMenuWidth);
          final float _tmpProjectHamburgerMenuHeight = (float) _stmt.getDouble(_cursorProjectHamburgerMenuHeight);
          final String _tmpProjectOwner = _stmt.isNull(_cursorProjectOwner) ? null : _stmt.getText(_cursorProjectOwner);
          final boolean _tmpProjectShowUnpublished = (int) _stmt.getLong(_cursorProjectShowUnpublished) != 0;
          final boolean _tmpProjectBlurWhenInBackground = (int) _stmt.getLong(_cursorProjectBlurWhenInBackground) != 0;
          final boolean _tmpProjectSavePdfReadPosition = (int) _stmt.getLong(_cursorProjectSavePdfReadPosition) != 0;
          final boolean _tmpProjectSendFullPdf = (int) _stmt.getLong(_cursorProjectSendFullPdf) != 0;
          _result = new TWXProject(_tmpProjectId, _tmpProjectTitleFontId, _tmpProjectIsFavourite, _tmpProjectLastVisit, _tmpProjectQrCodeUri, _tmpProjectName, _tmpProjectMode, _tmpProjectJsonEtag, _tmpProjectResourceEtag, _tmpProjectTitle, _tmpProjectSubscriptionType, _tmpProjectSummary, _tmpProjectLogoUrl, _tmpProjectNavBarForegroundColor, _tmpProjectNavBarBackgroundColor, _tmpProjectNavBarTintColor, _tmpProjectAppTintColor, _tmpProjectSupportEmail, _tmpProjectPromptForAppStoreRating, _tmpProjectPromptForAppUpdates, _tmpProjectAllowSocialSharing, _tmpProjectGoogleAnalyticsKey, _tmpProjectNextFullReload, _tmpProjectSupportedOrientations, _tmpProjectEntitlementsUrl, _tmpProjectEntitlementsUrlStyle, _tmpProjectEntitlementsAutoLogout, _tmpProjectEntitlementsLoginTitle, _tmpProjectEntitlementsLogoutTitle, _tmpProjectEntitlementToken, _tmpProjectTitleFontSize, _tmpProjectOfflineMode, _tmpProjectPrivacyPolicyButtonTitle, _tmpProjectPrivacyPolicyUrl, _tmpProjectKeepAllDataOffline, _tmpProjectEntitlementsLoginDescription, _tmpProjectEntitlementsLogoutDescription, _tmpProjectSearchCellStyleId, _tmpProjectSearchCollectionStyleId, _tmpProjectDownloadsCellStyleId, _tmpProjectDownloadsCollectionStyleId, _tmpProjectLibraryCellStyleId, _tmpProjectLibraryCollectionStyleId, _tmpProjectUseHamburgerMenu, _tmpProjectHamburgerMenuWidth, _tmpProjectHamburgerMenuHeight, _tmpProjectOwner, _tmpProjectShowUnpublished, _tmpProjectBlurWhenInBackground, _tmpProjectSavePdfReadPosition, _tmpProjectSendFullPdf);
        } else {
          // No row with this id gives null, which the javadoc above _privateGetProjectById allows
          // for the cast.
          _result = null;
        }
      } finally {
        _stmt.close();
      }
      // Returned after close, as in the other single-row readers.
      return _result;
    } catch (Throwable _error) {
      throw sneakyThrow(_error);
    }
  }

  /**
   * Hands the whole array to the shared insert adapter on the given connection. Each element is
   * written with the adapter's INSERT OR ABORT SQL.
   */
  private static Unit t_addProjects(final TWXProjectsDao_Impl impl, final TWXProject[] projects,
      final SQLiteConnection _connection) {
    // A constraint violation for any element raises an error out of this call.
    impl.__insertAdapterOfTWXProject.insert(_connection, projects);
    // Unit is returned only so the callback has a value to produce.
    return Unit.INSTANCE;
  }

  /**
   * Deletes the one row whose id equals the project's id, using the shared delete adapter.
   */
  private static Unit t_removeProject(final TWXProjectsDao_Impl impl, final TWXProject project,
      final SQLiteConnection _connection) {
    // A project whose id is not stored makes this a no-op, not an error.
    impl.__deleteAdapterOfTWXProject.handle(_connection, project);
    return Unit.INSTANCE;
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so the same throwable is thrown unchanged. At call
    // sites T is inferred as RuntimeException, so no throws clause is needed. The callers write
    // throw sneakyThrow(...) only so the compiler treats the branch as ending, and the declared
    // return is never reached.
    throw (T) thrown;
  }

  /**
   * Static holder for class-level information, reached through the Companion field.
   */
  public static final class Companion {
    /**
     * Private, so the static initializer's instance is the only one.
     */
    private Companion() {
    }

    /**
     * The list is empty, so no converter instances are declared for this DAO. DateTypeConverter is
     * called through its static methods instead.
     */
    public final List<KClass<?>> getRequiredConverters() {
      // Returns Kotlin's shared empty list on each call.
      return CollectionsKt.emptyList();
    }
  }

  static {
    // Runs once when the class is initialized, before any code outside the class can read
    // Companion.
    Companion = new Companion();
  }
}
