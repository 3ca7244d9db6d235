/*
 * Exercises the app's singleton data managers against Robolectric's SQLite and checks how each
 * handles duplicates, updates and deletes. Tests that count rows clear their manager first, and
 * the folder test works only through the id it created, because the INSTANCE objects may hold rows
 * from earlier tests. The last test runs three Migration objects against hand-made old tables in a
 * bare in-memory database.
 */
package com.telmelix.yyplayer.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telmelix.yyplayer.model.entity.bean.AddWebData;
import com.telmelix.yyplayer.model.entity.bean.CollectData;
import com.telmelix.yyplayer.model.entity.bean.HistoryData;
import com.telmelix.yyplayer.model.entity.bean.LocalVideoData;
import com.telmelix.yyplayer.model.entity.bean.VideoFilesData;
import com.telmelix.yyplayer.model.entity.response.PlayletData;
import com.telmelix.yyplayer.model.entity.response.PlayletEpData;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@RunWith(RobolectricTestRunner.class)
public class DataManagersTest {

    /**
     * The fixed 5000 ms duration lets the folder test confirm that the field survives storage.
     */
    private static LocalVideoData video(String url) {
        LocalVideoData v = new LocalVideoData();
        v.setVideoUrl(url);
        v.setVideoDuration(5000L);
        return v;
    }

    @Test
    public void playletLibraryAndLastEpisode() {
        // A one-element array, because the lambda cannot reassign a captured local.
        int[] changes = {0};
        Function0<Unit> callback = () -> {
            changes[0]++;
            return Unit.INSTANCE;
        };
        PlayletDataManager.INSTANCE.clear();
        PlayletEpDataManager.INSTANCE.clear();
        PlayletDataManager.INSTANCE.registerCallback(callback);
        // Both records carry playlet id 7 in the second argument and differ in one boolean
        // argument. After the second add only one row remains, and it counts as collected, so the
        // later add replaces the earlier one.
        PlayletData watched = new PlayletData(0, 7, "标题", "cover", "简介", 0, 3, 10, false, 2, 702, false, false, true, 1234L);
        PlayletDataManager.INSTANCE.add(watched);
        PlayletData collected = new PlayletData(0, 7, "标题", "cover", "简介", 0, 3, 10, false, 2, 702, false, true, true, 1234L);
        PlayletDataManager.INSTANCE.add(collected);
        assertEquals(1, PlayletDataManager.INSTANCE.getAll().size());
        assertEquals(1, PlayletDataManager.INSTANCE.getAllCollect().size());
        PlayletData stored = PlayletDataManager.INSTANCE.getPlayletIdData(7);
        assertEquals(2, stored.getEpisodeNumb());
        assertEquals(1234L, stored.getLastPlayTime());
        stored.setHistory(false);
        PlayletDataManager.INSTANCE.update(stored);
        assertTrue(PlayletDataManager.INSTANCE.getAllHistory().isEmpty());
        // Four notifications across two adds and one update; a change to when the manager notifies
        // shifts this count.
        assertEquals(4, changes[0]);
        PlayletDataManager.INSTANCE.unregisterCallback(callback);

        // Two episodes of playlet 7: one row is kept, and it is the later one, id 702.
        PlayletEpDataManager.INSTANCE.add(new PlayletEpData(0, 701, "第1集", "v1", 7, false));
        PlayletEpDataManager.INSTANCE.add(new PlayletEpData(0, 702, "第2集", "v2", 7, true));
        assertEquals(1, PlayletEpDataManager.INSTANCE.getAll().size());
        assertEquals(702, PlayletEpDataManager.INSTANCE.getPlayletIdData(7).getId());
    }

    @Test
    public void videoFoldersKeepTheirVideos() {
        VideoFilesDataManager m = VideoFilesDataManager.INSTANCE;
        // add returns the new row's id, and the folder starts with an empty video list.
        long id = m.add(new VideoFilesData(0, "旅行", 1000L, Collections.emptyList()));
        VideoFilesData folder = m.get(id);
        // Adding a batch returns 1; the test expects -1 when the batch holds a URL the folder
        // already has, /b.mp4 here.
        assertEquals(1, m.update(folder, List.of(video("/a.mp4"), video("/b.mp4"))));
        assertEquals(-1, m.update(folder, List.of(video("/c.mp4"), video("/b.mp4"))));
        folder.setTitle("改名");
        // The single-argument update changes the title, and the stored video list is still there
        // afterwards, as the next checks show.
        m.update(folder);
        VideoFilesData stored = m.get(id);
        assertEquals("改名", stored.getTitle());
        assertEquals("/b.mp4", stored.getVideoList().get(1).getVideoUrl());
        assertEquals(5000L, (long) m.get(id).getVideoList().get(0).getVideoDuration());
        m.delete(stored);
        // Checked by id rather than by count, because other folders may exist.
        assertTrue(m.getAll().stream().noneMatch(f -> f.getId() == id));
    }

    @Test
    public void playHistoryAndBrowserStores() {
        PlayVideoHistoryManager.INSTANCE.clear();
        PlayVideoHistoryManager.INSTANCE.add(video("/a.mp4"));
        // The same URL added twice keeps one row, and the id returned by the second add still
        // finds it.
        long id = PlayVideoHistoryManager.INSTANCE.add(video("/a.mp4"));
        assertEquals(1, PlayVideoHistoryManager.INSTANCE.getAll().size());
        assertEquals("/a.mp4", PlayVideoHistoryManager.INSTANCE.get(id).getVideoUrl());

        // These stores are keyed by URL; delete returns the number of rows removed, so an unknown
        // URL gives 0.
        AddWebDataManager.INSTANCE.add(new AddWebData(0, "http://a", "A", "book"));
        assertTrue(AddWebDataManager.INSTANCE.find("http://a"));
        assertEquals(1, AddWebDataManager.INSTANCE.getByType("book").size());
        assertEquals(1, AddWebDataManager.INSTANCE.delete("http://a"));
        CollectDataManager.INSTANCE.add(new CollectData(0, "http://c", "C"));
        assertEquals(1, CollectDataManager.INSTANCE.delete("http://c"));
        assertFalse(CollectDataManager.INSTANCE.find("http://c"));
        HistoryDataManager.INSTANCE.clear();
        HistoryDataManager.INSTANCE.add(new HistoryData(0, "http://h", "H", 1L));
        assertEquals("H", HistoryDataManager.INSTANCE.getAll().get(0).getTitle());
        assertEquals(0, HistoryDataManager.INSTANCE.delete("http://x"));
    }

    /**
     * Returns column 0 of the first row. On an empty result getString throws, so callers query
     * only tables they have just given a row.
     */
    private static String first(SupportSQLiteDatabase db, String sql) {
        try (Cursor c = db.query(sql)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void orphanMigrationsUpgradeTheirOldDatabases() {
        // No database name is set, so the helper opens an in-memory database. The empty callbacks
        // leave the schema to the statements below, which build each table in its old shape.
        SupportSQLiteDatabase db = new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration
                .builder(RuntimeEnvironment.getApplication()).callback(new SupportSQLiteOpenHelper.Callback(1) {
                    public void onCreate(SupportSQLiteDatabase d) { }
                    public void onUpgrade(SupportSQLiteDatabase d, int from, int to) { }
                }).build()).getWritableDatabase();
        db.execSQL("CREATE TABLE endGroups (id INTEGER PRIMARY KEY)");
        db.execSQL("INSERT INTO endGroups VALUES (1)");
        EndGroupDatabase_Migration_1_2.INSTANCE.migrate(db);
        // Rows that existed before the migration read the new endGroupId column as an empty
        // string.
        assertEquals("", first(db, "SELECT endGroupId FROM endGroups"));

        db.execSQL("CREATE TABLE endInfos (id INTEGER PRIMARY KEY NOT NULL, app_id TEXT NOT NULL)");
        db.execSQL("INSERT INTO endInfos VALUES (1, 'a')");
        EndInfoDatabase_Migration_1_2.INSTANCE.migrate(db);
        // The old NOT NULL app_id column would reject this insert; after the migration the row is
        // accepted, and row 1 keeps 'a'.
        db.execSQL("INSERT INTO endInfos (id) VALUES (2)");
        assertEquals("a", first(db, "SELECT app_id FROM endInfos WHERE id = 1"));

        db.execSQL("CREATE TABLE proxy_entities (id INTEGER PRIMARY KEY)");
        db.execSQL("INSERT INTO proxy_entities VALUES (1)");
        SagerDatabase_Migration_18_19.INSTANCE.migrate(db);
        // Pre-existing rows get appId filled with defaultValue.
        assertEquals("defaultValue", first(db, "SELECT appId FROM proxy_entities"));
    }
}
