/*
 * Checks the lyrics screen reached from the songs list: its title, album line, album picture and
 * lyrics row, and the intents its share, Spotify and YouTube buttons start. Each test walks
 * singers, songs, then lyrics against the server that AppTest starts, and reads the intent
 * Robolectric records as started. It also checks that back destroys the banner on both screens and
 * that dialog id 1 opens the platform menu on both.
 */
package com.caldavan.sarkisozleri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class LyricsActivityTest extends AppTest {

    /**
     * performClick runs the listener at once, so the next recorded start is the intent that click
     * fired, or null if it fired none.
     */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheSongsTitleAlbumPhotoAndLyrics() throws Exception {
        LyricsActivity lyrics = lyrics(songs(0), 0);
        assertEquals("Deniz Yıldız - Mavi Gece", ((TextView) lyrics.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Albüm: Kıyıda", ((TextView) lyrics.findViewById(R.id.txt_album)).getText().toString());
        // The same colour as the first song's row picture on the songs screen; picture waits for
        // the loader to set it.
        assertEquals(0x00838F, picture((ImageView) lyrics.findViewById(R.id.image_album)));
        View row = row(lyrics.list1, 0);
        assertEquals("Gece mavi, deniz sessiz\nYıldızlar suya düşmüş\nSen yoksun, ben yalnız",
                ((TextView) row.findViewById(R.id.txt_aciklama)).getText().toString());
    }

    @Test
    public void shareOffersTheSongsTextAndTheStoreLink() {
        LyricsActivity lyrics = lyrics(songs(1), 1);
        // The expected text joins title, a blank line, the lyrics, a blank line, the share label
        // and the store link with the platform line separator.
        String nl = System.getProperty("line.separator");
        // The share icon and the row around it must both produce the same chooser.
        for (int id : new int[] {R.id.image_share, R.id.linear_share}) {
            Intent chooser = click(lyrics, id);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("Ali Kaya - Eski Ev" + nl + nl + "Eski evin bahçesinde" + nl + "Bir ağaç hâlâ bekler" + nl + nl
                    + lyrics.getString(R.string.share_app) + nl
                    + "https://play.google.com/store/apps/details?id=com.caldavan.sarkisozleri",
                    send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void spotifyPlaysTheSongsUri() {
        Intent intent = click(lyrics(songs(0), 0), R.id.linear_spotify);
        assertEquals("android.media.action.MEDIA_PLAY_FROM_SEARCH", intent.getAction());
        assertEquals("spotify:track:mavigece0000000000001", intent.getDataString());
    }

    @Test
    public void spotifyWithoutUriSearchesThenFallsBackThenOffersTheInstall() {
        LyricsActivity lyrics = lyrics(songs(0), 1);
        Intent intent = click(lyrics, R.id.linear_spotify);
        // Without a URI the first click is expected to name Spotify's launcher class directly,
        // with an artist and track query.
        assertEquals("com.spotify.mobile.android.ui.Launcher", intent.getComponent().getClassName());
        assertEquals("artist:\"Deniz Yıldız\" track:\"Sen & Ben\"", intent.getStringExtra(SearchManager.QUERY));

        // With checkActivities on, Robolectric rejects a start that no known activity resolves, so
        // the clicks below depend on what is registered.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName spotify = new ComponentName("com.spotify.music", "com.spotify.music.MainActivity");
        shadowOf(lyrics.getPackageManager()).addActivityIfNotPresent(spotify);
        shadowOf(lyrics.getPackageManager()).addIntentFilterForActivity(spotify,
                new IntentFilter("android.media.action.MEDIA_PLAY_FROM_SEARCH"));
        // With an activity in com.spotify.music that answers MEDIA_PLAY_FROM_SEARCH, the click is
        // expected to go there.
        assertEquals("com.spotify.music", click(lyrics, R.id.linear_spotify).getComponent().getPackageName());

        shadowOf(lyrics.getPackageManager()).removeActivity(spotify);
        // Once it is removed nothing resolves, and the screen is expected to fall back to a dialog
        // titled "Spotify Yükle".
        click(lyrics, R.id.linear_spotify);
        assertEquals("Spotify Yükle", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void youtubeSearchesTheSingerAndSong() {
        Intent intent = click(lyrics(songs(2), 0), R.id.linear_youtube);
        assertEquals(Intent.ACTION_SEARCH, intent.getAction());
        assertEquals("com.google.android.youtube", intent.getPackage());
        assertEquals("Ece Ay Ay Işığı", intent.getStringExtra(SearchManager.QUERY));
    }

    @Test
    public void bothScreensHoldABannerThatBackDestroys() {
        SarkilarActivity songs = songs(0);
        LyricsActivity lyrics = lyrics(songs, 0);
        for (Activity screen : new Activity[] {songs, lyrics}) {
            // The songs screen and the lyrics screen keep their banner in differently named
            // containers.
            ViewGroup banner = (ViewGroup) screen.findViewById(screen == songs ? R.id.ad_banner : R.id.lyrics_banner);
            assertEquals(1, banner.getChildCount());
            AdView adView = (AdView) banner.getChildAt(0);
            screen.onBackPressed();
            // The AdView in use hides itself in destroy(), so GONE after back shows that back
            // destroyed the banner.
            assertEquals(View.GONE, adView.getVisibility());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void showDialogOneOpensTheSelectPlatformMenuOnBothScreens() {
        SarkilarActivity songs = songs(0);
        LyricsActivity lyrics = lyrics(songs, 0);
        for (Activity screen : new Activity[] {songs, lyrics}) {
            // showDialog(1) goes through the activity's onCreateDialog; both screens are expected
            // to answer with the menu titled select_platform.
            screen.showDialog(1);
            assertEquals(screen.getString(R.string.select_platform),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        }
    }
}
