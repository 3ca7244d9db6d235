/*
 * Implements a separate database over the single playlet_ep_data table. createOpenHelper sets up a
 * RoomOpenHelper delegate for creating, dropping, opening and validating that table, then obtains
 * the platform helper from the configured factory. onOpen keeps the database and starts the
 * invalidation tracker for playlet_ep_data. clearAllTables empties and compacts the table, and
 * playletEpDataDao lazily provides one shared DAO.
 */
package com.telmelix.yyplayer.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.telmelix.yyplayer.model.entity.response.PlayletEpData;
import com.telmelix.yyplayer.model.entity.response.PlayletEpData_Dao_Impl;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlayletEpDatabase_Impl extends PlayletEpDatabase {
  // Volatile, so the unlocked read in playletEpDataDao sees only a fully built DAO.
  private volatile PlayletEpData.Dao _dao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 1 equals the @Database version. The trailing hash strings let RoomOpenHelper check
    // the identity hash stored in the file against this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // playletId is a plain NOT NULL integer with no foreign key. This table lives in its own
        // database, apart from playlet_data, so nothing here enforces that the referenced playlet
        // exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS `playlet_ep_data` (`autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, `video` TEXT NOT NULL, `playletId` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the same identity hash passed to RoomOpenHelper, keeping one master row under
        // this id.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '272d98b48d90ee2307236e4494cbc46d')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `playlet_ep_data`");
        // Read once into a local. The loop is skipped when no callbacks are registered.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stored before the tracker and user callbacks run, so both see the open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Drops any FTS sync triggers before migrations run. This schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Six columns, all not-null. autoId has primary-key position 1, and the rest have 0.
        final HashMap<String, TableInfo.Column> _columnsPlayletEpData = new HashMap<String, TableInfo.Column>(6);
        _columnsPlayletEpData.put("autoId", new TableInfo.Column("autoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayletEpData.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayletEpData.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayletEpData.put("video", new TableInfo.Column("video", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayletEpData.put("playletId", new TableInfo.Column("playletId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayletEpData.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, so validation expects no foreign keys and no indices. This is
        // consistent with playletId carrying no constraint.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayletEpData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayletEpData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayletEpData = new TableInfo("playlet_ep_data", _columnsPlayletEpData, _foreignKeysPlayletEpData, _indicesPlayletEpData);
        final TableInfo _existingPlayletEpData = TableInfo.read(db, "playlet_ep_data");
        // Fails on any difference from the expected table. The message includes the expected and
        // found info, for locating the mismatch.
        if (!_infoPlayletEpData.equals(_existingPlayletEpData)) {
          return new RoomOpenHelper.ValidationResult(false, "playlet_ep_data(com.telmelix.yyplayer.model.entity.response.PlayletEpData).\n"
                  + " Expected:\n" + _infoPlayletEpData + "\n"
                  + " Found:\n" + _existingPlayletEpData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "272d98b48d90ee2307236e4494cbc46d", "46c4b45c9fa4390f35d42d6f9e6a5006");
    // config.name names the file. The callback above receives the helper's create, upgrade and
    // open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only playlet_ep_data is observed. No shadow tables or views exist.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "playlet_ep_data");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, because the work
    // below blocks.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Removes all rows. The AUTOINCREMENT counter is not reset, so new autoId values keep
      // increasing.
      _db.execSQL("DELETE FROM `playlet_ep_data`");
      super.setTransactionSuccessful();
    } finally {
      // Always ends the transaction. It commits only if setTransactionSuccessful was reached.
      super.endTransaction();
      // Checkpoints the WAL into the main file. VACUUM is skipped while an outer transaction
      // remains open, because SQLite rejects it there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keys the DAO's required converters by its interface, so Room can check them against those
    // supplied to the builder.
    _typeConvertersMap.put(PlayletEpData.Dao.class, PlayletEpData_Dao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // Empty, because no auto-migration specs exist. The auto-migration list below is empty too.
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public PlayletEpData.Dao playletEpDataDao() {
    // Double-checked locking: returns the existing DAO without locking. The second check inside
    // the lock keeps it to a single instance.
    if (_dao != null) {
      return _dao;
    } else {
      synchronized(this) {
        if(_dao == null) {
          _dao = new PlayletEpData_Dao_Impl(this);
        }
        return _dao;
      }
    }
  }
}
