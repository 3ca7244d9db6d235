/*
 * Implements the playlet database over the single playlet_data table. createOpenHelper builds a
 * RoomOpenHelper delegate covering table creation, drop with destructive-migration callbacks, open
 * and schema validation, then gets the platform helper from the configured factory. onOpen records
 * the open database and initialises the invalidation tracker, which watches only playlet_data.
 * clearAllTables empties and compacts the table, and playletDataDao returns a single DAO created
 * on first use.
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
import com.telmelix.yyplayer.model.entity.response.PlayletData;
import com.telmelix.yyplayer.model.entity.response.PlayletData_Dao_Impl;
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
public final class PlayletDatabase_Impl extends PlayletDatabase {
  // Volatile, so the unlocked check in playletDataDao sees a DAO only after its construction is
  // complete.
  private volatile PlayletData.Dao _dao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 1 matches the @Database annotation. The two hash strings at the end let
    // RoomOpenHelper check the identity hash stored in the file against this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // autoId is the primary key, while id is an ordinary NOT NULL column with no unique index.
        // Several rows may therefore share one id value. All fifteen columns are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `playlet_data` (`autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, `cover` TEXT NOT NULL, `introduce` TEXT NOT NULL, `serialize` INTEGER NOT NULL, `num` INTEGER NOT NULL, `hot` INTEGER NOT NULL, `editor` INTEGER NOT NULL, `episodeNumb` INTEGER NOT NULL, `episodeId` INTEGER NOT NULL, `selected` INTEGER NOT NULL, `isCollected` INTEGER NOT NULL, `isHistory` INTEGER NOT NULL, `lastPlayTime` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the same identity hash that RoomOpenHelper is given. INSERT OR REPLACE keeps one
        // master row under this id.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2b650aa720503c3f81eaac9cfccf96b5')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `playlet_data`");
        // Read once into a local. The loop is skipped when no callbacks were registered.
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
        // Assigned before the tracker and user callbacks, so both see the open database.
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
        // The map is sized for the fifteen columns. Only autoId has primary-key position 1. Every
        // entry is marked not-null, matching the NOT NULL constraints in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsPlayletData = new HashMap<String, TableInfo.Column>(15);
        _columnsPlayletData.put("autoId", new TableInfo.Column("autoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayletData.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayletData.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayletData.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayletData.put("introduce", new TableInfo.Column("introduce", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayletData.put("serialize", new TableInfo.Column("serialize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayletData.put("num", new TableInfo.Column("num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayletData.put("hot", new TableInfo.Column("hot", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayletData.put("editor", new TableInfo.Column("editor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayletData.put("episodeNumb", new TableInfo.Column("episodeNumb", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayletData.put("episodeId", new TableInfo.Column("episodeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayletData.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayletData.put("isCollected", new TableInfo.Column("isCollected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayletData.put("isHistory", new TableInfo.Column("isHistory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayletData.put("lastPlayTime", new TableInfo.Column("lastPlayTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty. Validation therefore expects no foreign keys and no indices,
        // including none on id.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayletData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayletData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayletData = new TableInfo("playlet_data", _columnsPlayletData, _foreignKeysPlayletData, _indicesPlayletData);
        final TableInfo _existingPlayletData = TableInfo.read(db, "playlet_data");
        // A difference in any column's type, nullability or key position, or an extra index, fails
        // here. The message shows the expected and found info.
        if (!_infoPlayletData.equals(_existingPlayletData)) {
          return new RoomOpenHelper.ValidationResult(false, "playlet_data(com.telmelix.yyplayer.model.entity.response.PlayletData).\n"
                  + " Expected:\n" + _infoPlayletData + "\n"
                  + " Found:\n" + _existingPlayletData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2b650aa720503c3f81eaac9cfccf96b5", "30eca990c3a9b9088b4a3a19c9f1b8e0");
    // The file name comes from config.name. The callback above handles the create, upgrade and
    // open events raised by the platform helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are notified only for playlet_data. No shadow tables or views are mapped.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "playlet_data");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deletes every row. AUTOINCREMENT means later autoId values still continue past the largest
      // one ever used.
      _db.execSQL("DELETE FROM `playlet_data`");
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction even if the delete failed. It commits only when
      // setTransactionSuccessful was reached.
      super.endTransaction();
      // Checkpoints the WAL into the main file. VACUUM then runs only when no outer transaction is
      // open, since SQLite cannot vacuum inside one.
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
    // Records which converters the DAO implementation needs, keyed by the DAO interface, so Room
    // can check them against those registered on the builder.
    _typeConvertersMap.put(PlayletData.Dao.class, PlayletData_Dao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // Empty, because no auto-migration specs are declared. getAutoMigrations below also returns an
    // empty list.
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
  public PlayletData.Dao playletDataDao() {
    // Double-checked locking: once built, the DAO is returned without locking. The repeated check
    // inside the lock keeps it to one instance.
    if (_dao != null) {
      return _dao;
    } else {
      synchronized(this) {
        if(_dao == null) {
          _dao = new PlayletData_Dao_Impl(this);
        }
        return _dao;
      }
    }
  }
}
