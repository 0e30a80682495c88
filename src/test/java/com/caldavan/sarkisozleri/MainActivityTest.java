/*
 * Checks the singers screen against the served list: row count, names and first photo, the extras
 * a tap hands to the songs screen, the foto_goster switch, and the error dialog when the server is
 * down.
 */
package com.caldavan.sarkisozleri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends AppTest {

    @Test
    public void listsTheSingersWithTheirPhotos() throws Exception {
        MainActivity main = singers();
        // One row is expected per served singer, three in all.
        assertEquals(3, main.list1.getAdapter().getCount());
        View row = row(main.list1, 0);
        assertEquals("Deniz Yıldız", ((TextView) row.findViewById(R.id.txt_sarkici)).getText().toString());
        assertEquals("Ece Ay", ((TextView) row(main.list1, 2).findViewById(R.id.txt_sarkici)).getText().toString());
        // picture waits up to about three seconds for the loader and compares the top-left pixel's
        // RGB.
        assertEquals(0x2E7D32, picture((ImageView) row.findViewById(R.id.image)));
    }

    @Test
    public void tappingASingerOpensTheSongs() {
        MainActivity main = singers();
        Intent intent = tap(main, main.list1, 1);
        assertEquals(SarkilarActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("ali.xml", intent.getStringExtra("xml_path"));
        assertEquals("Ali Kaya", intent.getStringExtra("sarkici"));
        assertEquals(FOTO + "ali.png", intent.getStringExtra("sarkici_foto"));
        // foto_goster travels as the string read from the XML, not as a boolean.
        assertEquals("true", intent.getStringExtra("foto_goster"));
    }

    @Test
    public void fotoGosterFalseHidesThePhotos() {
        MainActivity main = singers();
        SarkilarActivity songs = songs(0);
        assertEquals(View.VISIBLE, row(main.list1, 0).findViewById(R.id.image).getVisibility());
        assertEquals(View.VISIBLE, row(songs.list1, 0).findViewById(R.id.image).getVisibility());
        // Set after both lists are built; rows made afterwards must hide their image, so the
        // adapters are expected to read the static each time a row is made. stopServer resets it
        // to null for the next test.
        MainActivity.foto_goster = "false";
        assertEquals(View.GONE, row(main.list1, 0).findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, row(songs.list1, 0).findViewById(R.id.image).getVisibility());
    }

    @Test
    public void serverDownShowsTheErrorDialogWhoseOkCloses() {
        // With the server stopped, http.proxyPort still points at its closed port, so the download
        // fails.
        server.stop(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        loaded(main.list1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.sunucu_hata_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog button's click reaches its listener through the main looper, so it must idle
        // before finish() takes effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
