/*
 * Concrete Room database for add_web_data rows. createOpenHelper builds a RoomOpenHelper whose
 * delegate creates, drops, opens and validates the one table, and the configured factory turns
 * that into the SQLite helper; the invalidation tracker watches the same table, and addWebDataDao
 * hands out one lazily created AddWebData_Dao_Impl. clearAllTables empties the table and shrinks
 * the file.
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
import com.telmelix.yyplayer.model.entity.bean.AddWebData;
import com.telmelix.yyplayer.model.entity.bean.AddWebData_Dao_Impl;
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
public final class AddWebDatabase_Impl extends AddWebDatabase {
  // volatile so a DAO published under the lock in addWebDataDao is seen fully built by threads
  // that take the unlocked path.
  private volatile AddWebData.Dao _dao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate version 1 matches @Database. After the delegate come two hashes: RoomOpenHelper
    // accepts the file when room_master_table holds either one, and the first is the value
    // createAllTables writes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // id is an auto-incremented primary key, so SQLite assigns it and does not reuse ids of
        // deleted rows; url, title and type must all be non-null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `add_web_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity hash in row 42 for the check on later opens.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3fe8ca461c0ef39573512698cfe826d0')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `add_web_data`");
        // Builder-registered callbacks learn of the destructive migration only after the table is
        // gone.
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
        // The connection is stored and the invalidation tracker initialised before builder onOpen
        // callbacks run, so those callbacks already see a working database.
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
        // Drops any FTS sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Expected columns; the boolean is NOT NULL and the integer the primary-key position, 1
        // only for id.
        final HashMap<String, TableInfo.Column> _columnsAddWebData = new HashMap<String, TableInfo.Column>(4);
        _columnsAddWebData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddWebData.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddWebData.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddWebData.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddWebData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAddWebData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAddWebData = new TableInfo("add_web_data", _columnsAddWebData, _foreignKeysAddWebData, _indicesAddWebData);
        final TableInfo _existingAddWebData = TableInfo.read(db, "add_web_data");
        // A mismatch returns a failed result whose message prints the expected and found table
        // layouts one after the other.
        if (!_infoAddWebData.equals(_existingAddWebData)) {
          return new RoomOpenHelper.ValidationResult(false, "add_web_data(com.telmelix.yyplayer.model.entity.bean.AddWebData).\n"
                  + " Expected:\n" + _infoAddWebData + "\n"
                  + " Found:\n" + _existingAddWebData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3fe8ca461c0ef39573512698cfe826d0", "d4f4db92a21ab6fc570c816e936eb460");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only add_web_data is observed; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "add_web_data");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Every row goes in one committed transaction; the sqlite_sequence counter is not reset, so
      // new ids continue past the old ones.
      _db.execSQL("DELETE FROM `add_web_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Even after a failed delete, finally checkpoints the WAL fully and then runs VACUUM, which
      // SQLite rejects inside a transaction, hence the inTransaction guard.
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
    // Maps the DAO interface to whatever converters AddWebData_Dao_Impl reports needing.
    _typeConvertersMap.put(AddWebData.Dao.class, AddWebData_Dao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations are declared, so both collections are empty.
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
  public AddWebData.Dao addWebDataDao() {
    // Double-checked locking: at most one AddWebData_Dao_Impl is created even when several threads
    // race here.
    if (_dao != null) {
      return _dao;
    } else {
      synchronized(this) {
        if(_dao == null) {
          _dao = new AddWebData_Dao_Impl(this);
        }
        return _dao;
      }
    }
  }
}
