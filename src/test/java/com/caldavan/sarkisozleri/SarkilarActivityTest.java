/*
 * Checks the songs screen opened for a singer: its title, rows, album line, the fallback to the
 * singer's photo, the search box, the intent a tap sends to the lyrics screen, and the error
 * dialog for a missing or failing list. The last test sets up a socket that takes the request and
 * holds it unanswered, to show the screen is built before the download ends.
 */
package com.caldavan.sarkisozleri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SarkilarActivityTest extends AppTest {

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheSingersSongs() throws Exception {
        SarkilarActivity songs = songs(0);
        assertEquals("Deniz Yıldız", songs.getTitle().toString());
        assertEquals(3, songs.list1.getAdapter().getCount());
        View row = row(songs.list1, 0);
        assertEquals("Mavi Gece", text(row, R.id.txt_sarki));
        assertEquals("Albüm: Kıyıda", text(row, R.id.txt_album));
        assertEquals(0x00838F, picture((ImageView) row.findViewById(R.id.image)));
    }

    @Test
    public void albumLineIsEmptyForAnEmptyOrNullAlbum() {
        SarkilarActivity songs = songs(0);
        assertEquals("Sen & Ben", text(row(songs.list1, 1), R.id.txt_sarki));
        // An empty album and a missing one are both expected to give an empty line, with no
        // "Albüm:" prefix left on its own.
        assertEquals("", text(row(songs.list1, 1), R.id.txt_album));
        assertEquals("Yaz Yağmuru", text(row(songs.list1, 2), R.id.txt_sarki));
        assertEquals("", text(row(songs.list1, 2), R.id.txt_album));
    }

    @Test
    public void aSongWithoutAlbumPhotoShowsTheSingersPhoto() throws Exception {
        SarkilarActivity songs = songs(0);
        // Song 1 has no album photo, and its row is expected to show the same colour as the
        // singer's row on the singers screen.
        assertEquals(0x2E7D32, picture((ImageView) row(songs.list1, 1).findViewById(R.id.image)));
        // The fallback lives in the array itself: the third song's album photo slot holds the
        // singer's photo URL.
        assertEquals(FOTO + "deniz.png", songs.album_fotolari[2]);
    }

    @Test
    public void searchFiltersCaseInsensitivelyAndTheButtonRestores() {
        SarkilarActivity songs = songs(0);
        EditText search = (EditText) songs.findViewById(R.id.editText1);
        // The filter is expected to apply right after setText with no looper idle; "GECE" matching
        // "Mavi Gece" shows the match ignores case.
        search.setText("GECE");
        assertEquals(1, songs.list1.getAdapter().getCount());
        assertEquals("Mavi Gece", text(row(songs.list1, 0), R.id.txt_sarki));
        songs.findViewById(R.id.button1).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(3, songs.list1.getAdapter().getCount());
    }

    @Test
    public void tappingASongOpensItsLyrics() {
        SarkilarActivity songs = songs(0);
        Intent intent = tap(songs, songs.list1, 0);
        // The intent is resolved through the package manager rather than read from a component, so
        // an implicit or an explicit intent both pass.
        assertEquals(LyricsActivity.class.getName(),
                songs.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        assertEquals("Mavi Gece", intent.getStringExtra("sarki_adi"));
        assertEquals("Deniz Yıldız", intent.getStringExtra("sarkici"));
        assertEquals("spotify:track:mavigece0000000000001", intent.getStringExtra("spotify_uri"));
        assertEquals("Kıyıda", intent.getStringExtra("album_adi"));
        assertEquals(FOTO + "kiyida.png", intent.getStringExtra("album_foto"));
    }

    @Test
    public void aListTheServerHasNotShowsTheErrorDialogWhoseOkCloses() {
        // yok.xml isn't under the served folder, so the server answers 404 and the load fails.
        Intent intent = new Intent().putExtra("xml_path", "yok.xml").putExtra("sarkici", "Yok");
        SarkilarActivity songs = Robolectric.buildActivity(SarkilarActivity.class, intent).setup().get();
        loaded(songs.list1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(songs.getString(R.string.sunucu_hata_mesaj), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(songs.isFinishing());
    }

    @Test
    public void aSlowServerDoesNotHoldUpTheScreenAndItsFailureShowsTheErrorDialog() throws Exception {
        // Bound to loopback with a backlog of one: it takes the app's single request and holds it
        // unanswered.
        final ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Replaces the port that startServer set, so the app's request reaches this socket;
        // proxyHost stays 127.0.0.1.
        System.setProperty("http.proxyPort", String.valueOf(slow.getLocalPort()));
        final CountDownLatch shown = new CountDownLatch(1);
        final AtomicBoolean heldUp = new AtomicBoolean();
        Thread answer = new Thread(() -> {
            try (slow; Socket request = slow.accept()) {
                // heldUp becomes true only if setup() has not returned within ten seconds of the
                // request arriving, that is, if building the screen waited on the download.
                heldUp.set(!shown.await(10, TimeUnit.SECONDS));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        answer.start();
        Intent intent = new Intent().putExtra("xml_path", "deniz.xml").putExtra("sarkici", "Deniz Yıldız");
        SarkilarActivity songs = Robolectric.buildActivity(SarkilarActivity.class, intent).setup().get();
        // Reached only once setup() has returned; releasing the answering thread lets it close
        // both sockets, which fails the pending download.
        shown.countDown();
        answer.join();
        assertFalse(heldUp.get());
        // With the connection closed unanswered, the load fails and the error dialog is expected.
        loaded(songs.list1);
        assertEquals(songs.getString(R.string.sunucu_hata_mesaj),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
