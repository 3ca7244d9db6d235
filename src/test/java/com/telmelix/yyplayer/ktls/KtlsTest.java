/*
 * Exercises the ktls package's top-level helpers under Robolectric: the APK download reporting
 * through DownloadCallback, the app-folder media functions in MediaStoreKt, and the Parcel byte
 * round trip. Download results arrive asynchronously. waitFor keeps running the main looper until
 * the Recorder holds an outcome or 15 seconds pass, then asserts that outcome.
 */
package com.telmelix.yyplayer.ktls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.telmelix.yyplayer.model.api.ApiFactory;
import com.telmelix.yyplayer.model.entity.bean.LocalVideoData;
import com.telmelix.yyplayer.model.entity.local.PrivacyMediaData;
import com.telmelix.yyplayer.model.entity.response.VersionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import backend.TestBackend;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class KtlsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * When the deadline passes with the condition still false, the final assertTrue fails the test
     * without a message.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Keeps start, success and failure events in arrival order and every progress percent in its
     * own list, so the test can check both sequences.
     */
    private static class Recorder implements DownloadCallback {
        final List<String> events = new ArrayList<>();
        final List<Integer> percents = new ArrayList<>();
        File file;
        String failure;

        public void onStart() { events.add("start"); }
        public void onProgress(int percent) { percents.add(percent); }
        public void onSuccess(File f) { events.add("success"); file = f; }
        public void onFailure(String msg) { events.add("failure"); failure = msg; }
    }

    @Test
    public void updateDownloadWritesVersionApkWithProgress() {
        TestBackend.get();
        Recorder ui = new Recorder();
        UpDateAppKtlsKt.downLoadApk(context, new VersionData("2.0.1", ApiFactory.getBaseUrl() + "download/app.apk"), ui);
        waitFor(() -> ui.file != null || ui.failure != null);
        assertEquals(List.of("start", "success"), ui.events);
        // The file name comes from the version string: version 2.0.1 is written as 2.0.1.apk in
        // the app's external Downloads directory.
        assertEquals(new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "2.0.1.apk"), ui.file);
        assertEquals(256 * 1024, ui.file.length());
        assertEquals(100, (int) ui.percents.get(ui.percents.size() - 1));
        // A TreeSet both sorts and drops repeats, so this equality holds only if each reported
        // percent is strictly larger than the one before.
        assertEquals(new ArrayList<>(new TreeSet<>(ui.percents)), ui.percents);

        Recorder down = new Recorder();
        // Nothing listens on loopback port 1, so the connection fails, and only a failure event is
        // recorded, with no start.
        UpDateAppKtlsKt.downLoadApk(context, new VersionData("2.0.2", "http://127.0.0.1:1/app.apk"), down);
        waitFor(() -> !down.events.isEmpty());
        assertEquals(List.of("failure"), down.events);
        assertNotNull(down.failure);
    }

    @Test
    public void vaultFilesMoveListRenameAndExport() throws Exception {
        File source = new File(context.getCacheDir(), "photo.jpg");
        Files.write(source.toPath(), new byte[]{1, 2, 3});
        boolean[] called = {false};
        MediaStoreKt.saveImageToAppDir(context, source.getPath(), () -> {
            called[0] = true;
            return Unit.INSTANCE;
        });
        // Checked right after the call without waiting, so the callback has run before
        // saveImageToAppDir returns, and the source file has been moved.
        assertTrue(called[0]);
        assertFalse(source.exists());
        List<PrivacyMediaData> images = MediaStoreKt.listImages(context);
        assertEquals(1, images.size());
        assertTrue(images.get(0).getName().startsWith("Image_"));
        // The extension is kept on rename: the new name becomes 假期.jpg. A path that does not exist
        // returns false.
        assertTrue(MediaStoreKt.renameImage(context, images.get(0).getPath(), "假期"));
        assertEquals("假期.jpg", MediaStoreKt.listImages(context).get(0).getName());
        assertFalse(MediaStoreKt.renameImage(context, "/missing.jpg", "x"));

        File movies = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // A non-video file in the Movies folder must not appear in listVideos, which still returns
        // only the saved clip.
        Files.write(new File(movies, "note.txt").toPath(), new byte[]{1});
        File clip = new File(context.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[2048]);
        MediaStoreKt.saveVideoToAppDir(context, clip.getPath(), () -> Unit.INSTANCE);
        List<PrivacyMediaData> videos = MediaStoreKt.listVideos(context);
        assertEquals(1, videos.size());
        assertTrue(MediaStoreKt.renameVideo(context, videos.get(0).getPath(), "片段"));
        File renamed = new File(movies, "片段.mp4");

        boolean[] exported = {false};
        // Exporting moves the file into the public Pictures directory with its 2048 bytes intact
        // and reports true.
        MediaStoreKt.saveVideoToPictures(context, renamed.getPath(), ok -> {
            exported[0] = ok;
            return Unit.INSTANCE;
        });
        assertTrue(exported[0]);
        assertFalse(renamed.exists());
        assertEquals(2048, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "片段.mp4").length());

        // Below 1024 bytes the count is printed as is. Above that it is scaled with two decimals:
        // 1536/1024 gives 1.50 KB, and 1048576 is 1024² and gives 1.00 MB.
        assertEquals("1023 B", MediaStoreKt.formatFileSize(1023));
        assertEquals("1.50 KB", MediaStoreKt.formatFileSize(1536));
        assertEquals("1.00 MB", MediaStoreKt.formatFileSize(1048576));
    }

    @Test
    public void parcelBytesRoundTrip() {
        LocalVideoData video = new LocalVideoData();
        video.setVideoUrl("/v.mp4");
        video.setVideoSize(99L);
        video.setCustomName("名字");
        byte[] bytes = ParcelKt.parcelToBytes(video);
        LocalVideoData back = (LocalVideoData) ParcelKt.bytesToParcel(bytes, LocalVideoData.CREATOR::createFromParcel);
        assertEquals("/v.mp4", back.getVideoUrl());
        assertEquals(99L, (long) back.getVideoSize());
        assertEquals("名字", back.getCustomName());
        // A field never set stays null through the byte round trip.
        assertEquals(null, back.getAddTime());
    }
}
