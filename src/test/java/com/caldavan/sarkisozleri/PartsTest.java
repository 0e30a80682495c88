/*
 * Checks parts on their own rather than through a full walk: the message adapter, ImageLoader's
 * cache, its handling of a superseded request and of failed fetches, and that MyXMLHandler2 keeps
 * its lists the same length when an element is empty or absent.
 */
package com.caldavan.sarkisozleri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PartsTest extends AppTest {

    @Test
    public void messageAdapterShowsOneTextRowPerMessage() {
        // A plain Activity only supplies a context for the list and the adapter.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        list.setAdapter(new LazyAdapter_mesaj(activity, new String[] {"Merhaba", "Hoşça kal"}));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Hoşça kal", ((TextView) row(list, 1).findViewById(R.id.txt_mesaj)).getText().toString());
    }

    @Test
    public void imageLoaderSetsThePictureOffTheMainThreadKeepsItShowsTheLastAskedAndLeavesUnfetchableAlone() throws Exception {
        ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication());
        ImageView first = new ImageView(RuntimeEnvironment.getApplication());
        loader.DisplayImage(FOTO + "ali.png", first);
        // On a cache miss nothing is set at once; the picture arrives later through the main
        // looper.
        assertNull(first.getDrawable());
        assertEquals(0x1565C0, picture(first));

        ImageView recycled = new ImageView(RuntimeEnvironment.getApplication());
        loader.DisplayImage(FOTO + "ece.png", recycled);
        loader.DisplayImage(FOTO + "ali.png", recycled);
        // ali.png is cached from the first request, so the second call sets it at once while the
        // ece.png fetch is still pending.
        assertNotNull(recycled.getDrawable());
        // Gives the ece.png fetch time to finish and post; its posted step finds ali.png recorded
        // for the view and leaves it.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0x1565C0, picture(recycled));

        ColorDrawable placeholder = new ColorDrawable(0);
        // "null" and "" are not valid URLs and yok.png is answered with 404, so each fetch fails
        // and the placeholder must stay.
        for (String url : new String[] {"null", "", FOTO + "yok.png"}) {
            recycled.setImageDrawable(placeholder);
            loader.DisplayImage(url, recycled);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(placeholder, recycled.getDrawable());
        }
    }

    @Test
    public void xmlHandlerKeepsTheListsAlignedWhenAnElementIsEmpty() throws Exception {
        SAXParserFactory.newInstance().newSAXParser().parse(
                new File("stubs/www/android/xml/sarkisozleri/deniz.xml"), new MyXMLHandler2());
        // Read from the static field, which this parse's startDocument has just replaced.
        KanalList songs = MyXMLHandler2.kanalList;
        assertEquals("[Mavi Gece, Sen & Ben, Yaz Yağmuru]", songs.getSarkiAdlari().toString());
        // The second album is expected to be empty and the third null, yet every list still holds
        // three entries, one per song.
        assertEquals("[Kıyıda, , null]", songs.getAlbumAdlari().toString());
        assertEquals(3, songs.getAlbumFotolari().size());
        assertEquals(3, songs.getSpotifyUriler().size());
        assertEquals(3, songs.getSarkiSozleri().size());
    }
}
