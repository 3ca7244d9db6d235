/*
 * Implements the play-history database over the single local_video_data table. createOpenHelper
 * wraps a RoomOpenHelper delegate that creates, drops, validates and opens the schema, then asks
 * the configured factory for the platform open helper. onOpen keeps the opened database and starts
 * the invalidation tracker, which watches only local_video_data, so observers of the DAO's queries
 * are told about writes. clearAllTables wipes the table and compacts the file, and
 * playVideoHistoryDao hands out one lazily built DAO.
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
import com.telmelix.yyplayer.model.entity.bean.LocalVideoData;
import com.telmelix.yyplayer.model.entity.bean.LocalVideoData_Dao_Impl;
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
public final class PlayVideoHistoryDatabase_Impl extends PlayVideoHistoryDatabase {
  // Volatile, so the lock-free read in playVideoHistoryDao never sees a partly built DAO.
  private volatile LocalVideoData.Dao _dao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate's version 1 must equal the @Database version. The hashes after the delegate let
    // RoomOpenHelper compare the identity hash stored in the file with this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only id and videoId are NOT NULL. The other eight columns accept null, so a row may lack
        // its URL, size, name, title, MIME type, duration, add time or custom name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `local_video_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videoId` INTEGER NOT NULL, `videoUrl` TEXT, `videoSize` INTEGER, `videoName` TEXT, `videoTitle` TEXT, `videoMimeType` TEXT, `videoDuration` INTEGER, `addTime` INTEGER, `customName` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash written here is the same string passed to RoomOpenHelper. INSERT OR
        // REPLACE keeps a single row under this id even when tables are created again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3ce3316650f503149dd2afeeb2270917')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `local_video_data`");
        // Read once into a local. A null list means nothing was registered, and the
        // destructive-migration notice is skipped.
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
        // Assigned before the tracker starts and before user callbacks run, so both can query the
        // open database.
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
        // The third argument mirrors the CREATE statement. For example, videoId is true (NOT NULL)
        // while videoUrl is false, and a column whose nullability differs in the file fails the
        // comparison. The fourth argument is the primary-key position: 1 for id, 0 elsewhere.
        final HashMap<String, TableInfo.Column> _columnsLocalVideoData = new HashMap<String, TableInfo.Column>(10);
        _columnsLocalVideoData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVideoData.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVideoData.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVideoData.put("videoSize", new TableInfo.Column("videoSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVideoData.put("videoName", new TableInfo.Column("videoName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVideoData.put("videoTitle", new TableInfo.Column("videoTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVideoData.put("videoMimeType", new TableInfo.Column("videoMimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVideoData.put("videoDuration", new TableInfo.Column("videoDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVideoData.put("addTime", new TableInfo.Column("addTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVideoData.put("customName", new TableInfo.Column("customName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected. An index added by hand to the file would
        // therefore fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalVideoData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalVideoData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalVideoData = new TableInfo("local_video_data", _columnsLocalVideoData, _foreignKeysLocalVideoData, _indicesLocalVideoData);
        final TableInfo _existingLocalVideoData = TableInfo.read(db, "local_video_data");
        // On mismatch, RoomOpenHelper gets the message with the expected and found table info, so
        // the differing column can be located.
        if (!_infoLocalVideoData.equals(_existingLocalVideoData)) {
          return new RoomOpenHelper.ValidationResult(false, "local_video_data(com.telmelix.yyplayer.model.entity.bean.LocalVideoData).\n"
                  + " Expected:\n" + _infoLocalVideoData + "\n"
                  + " Found:\n" + _existingLocalVideoData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3ce3316650f503149dd2afeeb2270917", "2c4ed9d11b25bd55275fe6a640c5ce78");
    // The file name is taken from config.name. The callback built above receives the create,
    // upgrade and open events from the platform helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // local_video_data is the only observed table. There are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "local_video_data");
  }

  @Override
  public void clearAllTables() {
    // Blocking work: unless the builder allowed main-thread queries, this throws when called on
    // the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Removes every row. The AUTOINCREMENT counter is left as it is, so new ids continue past
      // the old maximum.
      _db.execSQL("DELETE FROM `local_video_data`");
      super.setTransactionSuccessful();
    } finally {
      // In finally, so the transaction always ends. It commits only if setTransactionSuccessful
      // ran.
      super.endTransaction();
      // The full checkpoint moves WAL content into the main file. VACUUM is attempted only outside
      // any enclosing transaction, since SQLite refuses to vacuum inside one.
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
    // Lists the converters the DAO implementation requires, keyed by the DAO interface, for Room
    // to check against those supplied to the builder.
    _typeConvertersMap.put(LocalVideoData.Dao.class, LocalVideoData_Dao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // Empty, because no auto-migration specs are declared. getAutoMigrations below returns an
    // empty list for the same reason.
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
  public LocalVideoData.Dao playVideoHistoryDao() {
    // Double-checked locking: after the first build, the lock is skipped. The inner null check
    // stops two racing threads from creating two DAOs.
    if (_dao != null) {
      return _dao;
    } else {
      synchronized(this) {
        if(_dao == null) {
          _dao = new LocalVideoData_Dao_Impl(this);
        }
        return _dao;
      }
    }
  }
}
