package com.telmelix.yyplayer.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrphanMigrationsTest {

    private static SupportSQLiteDatabase oldDatabase(int version, String... sql) {
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(version) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                for (String s : sql) {
                    db.execSQL(s);
                }
            }

            @Override
            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration
                .builder(RuntimeEnvironment.getApplication()).name("old_" + version + "_" + sql.length + ".db")
                .callback(callback).build()).getWritableDatabase();
    }

    private static String one(SupportSQLiteDatabase db, String sql) {
        try (Cursor c = db.query(sql)) {
            assertTrue(c.moveToFirst());
            return c.isNull(0) ? null : c.getString(0);
        }
    }

    private static void migrate(Migration m, int from, int to, SupportSQLiteDatabase db) {
        assertEquals(from, m.startVersion);
        assertEquals(to, m.endVersion);
        m.migrate(db);
    }

    @Test
    public void eachMigrationUpgradesADatabaseOfItsOldVersion() {
        SupportSQLiteDatabase groups = oldDatabase(1,
                "CREATE TABLE endGroups (id INTEGER PRIMARY KEY NOT NULL, name TEXT)",
                "INSERT INTO endGroups VALUES (1, 'g')");
        migrate(EndGroupDatabase_Migration_1_2.INSTANCE, 1, 2, groups);
        assertEquals("", one(groups, "SELECT endGroupId FROM endGroups WHERE id = 1"));

        SupportSQLiteDatabase infos = oldDatabase(1,
                "CREATE TABLE endInfos (id INTEGER PRIMARY KEY NOT NULL, app_id TEXT NOT NULL)",
                "INSERT INTO endInfos VALUES (5, 'app')");
        migrate(EndInfoDatabase_Migration_1_2.INSTANCE, 1, 2, infos);
        infos.execSQL("INSERT INTO endInfos (id) VALUES (6)");
        assertEquals("app", one(infos, "SELECT app_id FROM endInfos WHERE id = 5"));
        assertEquals(null, one(infos, "SELECT app_id FROM endInfos WHERE id = 6"));

        SupportSQLiteDatabase sager = oldDatabase(18,
                "CREATE TABLE proxy_entities (id INTEGER PRIMARY KEY NOT NULL, name TEXT)",
                "INSERT INTO proxy_entities VALUES (1, 'p')");
        migrate(SagerDatabase_Migration_18_19.INSTANCE, 18, 19, sager);
        assertEquals("defaultValue", one(sager, "SELECT appId FROM proxy_entities WHERE id = 1"));
    }
}
