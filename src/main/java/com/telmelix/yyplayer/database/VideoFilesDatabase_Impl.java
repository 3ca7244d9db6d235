/*
 * Implements VideoFilesDatabase for Room, which calls createOpenHelper and
 * createInvalidationTracker while building the database. The helper's delegate creates the
 * video_files_data table in a new file, drops it on a destructive migration and checks its columns
 * against the expected schema. On open it stores the connection and starts invalidation tracking
 * before user callbacks run. No migrations or auto-migrations are declared, so a version change
 * depends on the destructive fallback set in VideoFilesDataManager; videoFilesDataDao creates one
 * DAO lazily and reuses it.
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
import com.telmelix.yyplayer.model.entity.bean.VideoFilesData;
import com.telmelix.yyplayer.model.entity.bean.VideoFilesData_Dao_Impl;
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
public final class VideoFilesDatabase_Impl extends VideoFilesDatabase {
  // Volatile so the unlocked first check in videoFilesDataDao only ever sees a fully constructed
  // DAO.
  private volatile VideoFilesData.Dao _dao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 passed to the delegate is the schema version. RoomOpenHelper compares it and the
    // identity hash below with what the file has stored to decide between creating, migrating or
    // just validating.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Column names, types and NOT NULL flags here must match onValidateSchema, or opening an
        // existing file fails validation; AUTOINCREMENT keeps ids of deleted rows from being
        // handed out again.
        db.execSQL("CREATE TABLE IF NOT EXISTS `video_files_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `videoList` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3b877c037a5e57a1d122b4fd7d1f0721')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Called when the file is rebuilt instead of migrated; callbacks hear
        // onDestructiveMigration only after the table is gone.
        db.execSQL("DROP TABLE IF EXISTS `video_files_data`");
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
        // mDatabase is set and the tracker started before the callbacks' onOpen, so code there
        // already runs against the tracked connection.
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
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Expected schema: each Column gives name, type, not-null and primary-key position, so id
        // is key column 1 and the others 0.
        final HashMap<String, TableInfo.Column> _columnsVideoFilesData = new HashMap<String, TableInfo.Column>(4);
        _columnsVideoFilesData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoFilesData.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoFilesData.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoFilesData.put("videoList", new TableInfo.Column("videoList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoFilesData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoFilesData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoFilesData = new TableInfo("video_files_data", _columnsVideoFilesData, _foreignKeysVideoFilesData, _indicesVideoFilesData);
        final TableInfo _existingVideoFilesData = TableInfo.read(db, "video_files_data");
        // Any difference from the table read from the file, such as a changed type or an extra
        // column, returns a failure whose message holds both descriptions.
        if (!_infoVideoFilesData.equals(_existingVideoFilesData)) {
          return new RoomOpenHelper.ValidationResult(false, "video_files_data(com.telmelix.yyplayer.model.entity.bean.VideoFilesData).\n"
                  + " Expected:\n" + _infoVideoFilesData + "\n"
                  + " Found:\n" + _existingVideoFilesData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3b877c037a5e57a1d122b4fd7d1f0721", "0d631577ea547f861a33ae342e38fcbd");
    // config.name is the file name given to Room.databaseBuilder, and the configured factory picks
    // the SQLite helper implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "video_files_data");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread even though VideoFilesDataManager's builder allows main-thread
    // queries for other calls.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `video_files_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends. A full WAL checkpoint writes the deletion into the main
      // file, then VACUUM shrinks it, but only when no outer transaction is open, because SQLite
      // rejects VACUUM inside one.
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
    // Room checks that every converter listed for the DAO was supplied to the builder before the
    // database is used.
    _typeConvertersMap.put(VideoFilesData.Dao.class, VideoFilesData_Dao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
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
  public VideoFilesData.Dao videoFilesDataDao() {
    // Double-checked locking: once the DAO exists no lock is taken, and the second check inside
    // the lock stops two racing threads from building two DAOs.
    if (_dao != null) {
      return _dao;
    } else {
      synchronized(this) {
        if(_dao == null) {
          _dao = new VideoFilesData_Dao_Impl(this);
        }
        return _dao;
      }
    }
  }
}
