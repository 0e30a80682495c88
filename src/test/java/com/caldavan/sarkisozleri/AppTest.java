package com.caldavan.sarkisozleri;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.concurrent.locks.LockSupport;

import lyricsserver.LyricsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs each test against the stub lyrics server, and walks the screens as a user does: the singers,
 * a singer's songs, a song's lyrics.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String FOTO = "http://www.lyrics-server.example/android/xml/sarkisozleri/foto/";
    HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = LyricsServer.start(new File("stubs/www"));
    }

    @After
    public void stopServer() {
        server.stop(0);
        MainActivity.foto_goster = null;
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static Intent tap(Activity activity, ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets the UI thread run until the list that loads in the background is shown, or the error dialog. */
    static void loaded(ListView list) {
        for (int i = 0; i < 500 && list.getAdapter() == null && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            LockSupport.parkNanos(10_000_000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static MainActivity singers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        loaded(main.list1);
        return main;
    }

    static SarkilarActivity songs(int singer) {
        MainActivity main = singers();
        SarkilarActivity songs = Robolectric.buildActivity(SarkilarActivity.class, tap(main, main.list1, singer)).setup().get();
        loaded(songs.list1);
        return songs;
    }

    static LyricsActivity lyrics(SarkilarActivity songs, int song) {
        return Robolectric.buildActivity(LyricsActivity.class, tap(songs, songs.list1, song)).setup().get();
    }

    /** The colour of the picture that the view shows, once the loader has set it. */
    static int picture(ImageView view) throws InterruptedException {
        for (int i = 0; i < 300 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(0, 0) & 0xFFFFFF;
    }
}
