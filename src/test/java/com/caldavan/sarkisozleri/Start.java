package com.caldavan.sarkisozleri;

import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import lyricsserver.LyricsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: the stub lyrics server, then MainActivity, and prints the rows of its list.
 * Run it with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        HttpServer server = LyricsServer.start(new File("stubs/www"));
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ListView list = activity.list1;
            AppTest.loaded(list);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                TextView name = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_sarkici);
                System.out.println(name.getText());
            }
        } finally {
            server.stop(0);
        }
    }
}
