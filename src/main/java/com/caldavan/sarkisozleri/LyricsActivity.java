/*
 * Shows a lyrics screen for one song from values passed as intent extras: a title line, an album
 * line, the lyrics list via LazyAdapterSozler, and an album or artist image loaded through
 * ImageLoader. Buttons share the lyrics as plain text, open Spotify, or search YouTube. The
 * YouTube and Spotify-fallback paths store their launch intent in the shared intent field, so that
 * when an interstitial ad is shown first, its onAdClosed listener can start that intent
 * afterwards. A banner ad is placed in the layout during onCreate and destroyed on back or
 * destroy, while onStart rebuilds the icon context menu that onCreateDialog hands out for
 * CONTEXT_MENU_ID.
 */
package com.caldavan.sarkisozleri;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.tani.app.ui.IconContextMenu;

import java.util.Locale;

public class LyricsActivity extends Activity {

	private AdView adView;

	public LinearLayout ad_layout;
	/**
	 * Built once per activity and reused for the banner load in reklam_yukle.
	 */
	AdRequest adRequest = new AdRequest.Builder().build();
	public String sarki_adi;
	public String sarkici;
	public String sarkici_foto;
	public String sarki_sozu;
	public String spotify_uri;
	
	public String xml_path;
	public String foto_goster;
	public String album_adi;
	public String album_foto;
	/**
	 * Holds the launch intent most recently built by a click handler; onAdClosed starts whatever
	 * it holds, so it must be set before an interstitial is shown.
	 */
	public Intent intent;
	Context context;
	ImageLoader imageLoader;
	
	LazyAdapterSozler adapter;
	private final int CONTEXT_MENU_ID = 1;
	private IconContextMenu iconContextMenu = null;
	public final int MENU_ITEM_1_ACTION = 1;
	public final int MENU_ITEM_2_ACTION = 2;
	public final int MENU_ITEM_3_ACTION = 3;
	ListView list1;
	public String[] hile_basliklari;
	public String[] hile_aciklamalari;
	public String[] hile_images; 
	KanalList kanalList = null;
	/**
	 * Replaced by each interstitial_reklam_yukle call; click handlers test isLoaded on the current
	 * instance.
	 */
	private InterstitialAd interstitial;
	public boolean server_error = false;
	public String language_code = "";
	
	/**
	 * Releases the banner, then finishes the activity without calling the default back handling.
	 */
	public void onBackPressed() {
		if (adView != null) {
			adView.destroy();
		}
	
		finish();
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Removing the cached dialog for this id makes onCreateDialog run again, so the menu comes
		// from the new IconContextMenu created below rather than from the previous start.
		removeDialog(CONTEXT_MENU_ID);
		iconContextMenu = null;
		iconContextMenu = new IconContextMenu(LyricsActivity.this, CONTEXT_MENU_ID);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		// Only CONTEXT_MENU_ID is served by the icon menu, titled with select_platform; other ids
		// get the default handling.
		if (id == CONTEXT_MENU_ID) 
		{
		    return iconContextMenu.createMenu(getString(R.string.select_platform));
		} else 
		{
		    return super.onCreateDialog(id);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lyrics);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    // permitAll lifts StrictMode's thread checks here, so disk or network work started on this
	    // thread is not flagged.
	    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    StrictMode.setThreadPolicy(policy);
	    
	    context = this;
	    // Must follow setContentView, because reklam_yukle looks up the banner container in the
	    // inflated layout.
	    reklam_yukle();
	    imageLoader = new ImageLoader(getApplicationContext());
	    // Precondition: the launching intent carries extras, and album_adi and album_foto are
	    // non-null, since both are dereferenced below.
	    Bundle extras = getIntent().getExtras();
        foto_goster = extras.getString("foto_goster");
	    sarki_adi = extras.getString("sarki_adi");
	    sarkici = extras.getString("sarkici");
	    sarkici_foto = extras.getString("sarkici_foto");
	    sarki_sozu = extras.getString("sarki_sozu");
	    spotify_uri = extras.getString("spotify_uri");
	    album_adi = extras.getString("album_adi");
	    album_foto = extras.getString("album_foto");
	    
	    // Loads the first interstitial before any click handler can test isLoaded.
	    interstitial_reklam_yukle();  
	   
	    TextView txt_title = (TextView) findViewById(R.id.txt_title);
	    LinearLayout linear_spotify = (LinearLayout) findViewById(R.id.linear_spotify);
	    LinearLayout linear_youtube = (LinearLayout) findViewById(R.id.linear_youtube);
	    LinearLayout linear_share = (LinearLayout) findViewById(R.id.linear_share);
	    ImageView image_share = (ImageView) findViewById(R.id.image_share);
	    
	    ImageView image_spotify = (ImageView) findViewById(R.id.image_spotify);
	    ImageView image_youtube = (ImageView) findViewById(R.id.image_youtube);
	    ImageView image_album = (ImageView) findViewById(R.id.image_album);
	    
	    txt_title.setTextColor(Color.DKGRAY);
	    txt_title.setText(sarkici+" - "+sarki_adi);
	    TextView txt_album = (TextView) findViewById(R.id.txt_album);
	    // The text "null" counts as empty, so album_adi "null" leaves the album line blank instead
	    // of showing the album_text prefix.
	    if(!album_adi.equals("null") && !album_adi.equals("") && album_adi.length() != 0)
		txt_album.setText(getString(R.string.album_text)+album_adi);
	    else
	    	txt_album.setText("");
	   
	     list1 = (ListView)findViewById(R.id.listview1);
         adapter = new LazyAdapterSozler(this, sarki_adi, sarki_sozu);
         list1.setAdapter(adapter);
         list1.setTextFilterEnabled(true);
	    
	    image_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Builds the text "sarkici - sarki_adi", then a blank line, the lyrics with each
            	// ';' turned into a line separator, another blank line, the share_app string and
            	// the store link. For example, lyrics "a;b" are shared as two lines, "a" and "b".
            	// The raw lyric string is passed as the chooser title.
            	invokeShare(sarki_sozu, sarkici+" - "+sarki_adi+System.getProperty("line.separator")+System.getProperty("line.separator")+sarki_sozu.replace(";", System.getProperty("line.separator"))+System.getProperty("line.separator")+System.getProperty("line.separator")+getString(R.string.share_app)+System.getProperty("line.separator")+"https://play.google.com/store/apps/details?id="+"com.caldavan.sarkisozleri", "https://play.google.com/store/apps/details?id="+"com.caldavan.sarkisozleri");
            }
            
        });
	    linear_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Same payload as the share icon, so both share controls send identical text.
            	invokeShare(sarki_sozu, sarkici+" - "+sarki_adi+System.getProperty("line.separator")+System.getProperty("line.separator")+sarki_sozu.replace(";", System.getProperty("line.separator"))+System.getProperty("line.separator")+System.getProperty("line.separator")+getString(R.string.share_app)+System.getProperty("line.separator")+"https://play.google.com/store/apps/details?id="+"com.caldavan.sarkisozleri", "https://play.google.com/store/apps/details?id="+"com.caldavan.sarkisozleri");
            }
            
        });

	    
	    linear_spotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
	            	try
	            	{
			    	  // A stored URI (anything but "" or "null") is played from its data.
			    	  // Otherwise an explicit launcher component receives a query, e.g. artist:"X"
			    	  // track:"Y" for sarkici X and sarki_adi Y.
			    	  if(!spotify_uri.equals("") && !spotify_uri.equals("null"))
			      	{
		            		intent = new Intent(
	                                MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH);
		            		intent.setData(Uri.parse(spotify_uri));
		            		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			      	}
			      	else
			      	{
		            	intent = new Intent(Intent.ACTION_MAIN);
						intent.setAction(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH);
						intent.setComponent(new ComponentName("com.spotify.mobile.android.ui","com.spotify.mobile.android.ui.Launcher"));
		            	intent.putExtra(SearchManager.QUERY, "artist:\""+sarkici+"\" track:\""+sarki_adi+"\"");
		            	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			      	}
	            	 startActivity(intent);
	            	}
			        catch (Exception e)
			        {
			        	// Any exception, such as no activity matching the component, moves on to
			        	// viewOnSpotifyFallback, which uses a different component name.
			        	viewOnSpotifyFallback();
			        }
            }
        });
	    linear_youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	try
            	{
	            	// Built before the ad check so that onAdClosed can start it once an
	            	// interstitial closes.
	            	intent = new Intent(Intent.ACTION_SEARCH);
		            intent.setPackage("com.google.android.youtube");
		            intent.putExtra(SearchManager.QUERY,  sarkici+" "+sarki_adi);
		            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            	// With an ad ready, the search waits for onAdClosed. Otherwise it starts now,
	            	// and a fresh interstitial is requested for the next tap.
	            	if (interstitial.isLoaded()) 
	            	{
	            		interstitial.show();
	            	} 
	            	else 
	            	{
	            		startActivity(intent);
	    	       	    interstitial_reklam_yukle();
	            	}
            	}
            	catch (Exception e)
            	 {
            	 }
            }
        });
	    
	    // Album art is preferred; with no usable album_foto, the artist photo is loaded into the
	    // same view.
	    if(!album_foto.equals("null") && !album_foto.equals("") && album_foto.length() != 0)
	    	 imageLoader.DisplayImage(album_foto, image_album);
	    else
	    	 imageLoader.DisplayImage(sarkici_foto, image_album);
	    if(foto_goster != null)
	    {
	    	// Applies only when foto_goster is given: the image is hidden when that value is
	    	// "false" or when there is no album art. With foto_goster null, the image stays
	    	// visible, even when it shows the artist photo.
	    	if(foto_goster.equals("false") || album_foto.equals("null") || album_foto.equals("") || 	album_foto.length() == 0)
	    	{
	    		image_album.setVisibility(View.GONE);
	    	}
	    }
	     
	    setTitle(R.string.app_name); // this shows in action bar as a title
	     language_code = Locale.getDefault().getLanguage();
	}
	
	/**
	 * Second attempt at opening Spotify, made after the direct launch throws. It makes the same
	 * URI-or-query choice with another launcher component, and, like the YouTube button, goes
	 * through the interstitial. If this also throws, a prompt offers the Spotify page on the Play
	 * Store.
	 */
	private void viewOnSpotifyFallback()
	{
		try
    	{
			if(!spotify_uri.equals("") && !spotify_uri.equals("null"))
	      	{
           		intent = new Intent(
                           MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH);
           		intent.setData(Uri.parse(spotify_uri));
           		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	      	}
	      	else
	      	{
            	intent = new Intent(Intent.ACTION_MAIN);
				intent.setAction(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH);
				intent.setComponent(new ComponentName("com.spotify.music","com.spotify.music.MainActivity"));
            	intent.putExtra(SearchManager.QUERY, "artist:\""+sarkici+"\" track:\""+sarki_adi+"\"");
            	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	      	}
        	
    		if (interstitial.isLoaded()) 
        	{
        		interstitial.show();
        	} 
        	else 
        	{
        		startActivity(intent);
		       	 interstitial_reklam_yukle();
        	}
    	}
        catch (Exception e)
        {
        	e.printStackTrace();
        	// The prompt is non-cancelable, so only its buttons close it; the one labelled
        	// ok_button opens the store page, and the one labelled cancel_button dismisses.
        	AlertDialog.Builder adb = new AlertDialog.Builder(LyricsActivity.this);
            adb.setIcon(R.drawable.ic_launcher);
            adb.setTitle("Spotify Yükle");
           adb.setMessage("Bu şarkıyı ücretsiz dinleyebilmek için Spotify uygulamasını yüklemek istermisiniz?");
           adb.setCancelable(false);
           adb.setNegativeButton(R.string.ok_button, new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
            	   Intent myIntent = new Intent(Intent.ACTION_VIEW, 
                       Uri.parse("https://play.google.com/store/apps/details?id=com.spotify.music"));
            	   LyricsActivity.this.startActivity(myIntent);
               }
           });
           adb.setPositiveButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
                   dialog.dismiss();
               }
           });
           adb.show();
        }
	}
	
	/**
	 * Creates a new interstitial, requests an ad, and attaches the listener whose onAdClosed
	 * starts the pending intent field. It is called during onCreate and after each launch that
	 * went ahead without an ad.
	 */
	public void interstitial_reklam_yukle()
    {
		interstitial = new InterstitialAd(LyricsActivity.this);
    	interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    	AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
    	// Requests from the emulator are marked as test requests.
    	adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
    	interstitial.loadAd(adRequestBuilder.build());

    	interstitial.setAdListener(new AdListener() {
    	    public void onAdLoaded() {
    	    }

    	    // Launch the pending intent once the interstitial is closed
    	    public void onAdClosed() {
    	    	try
    	    	{
    	    		// The intent is whichever launch the last tap prepared, either the YouTube
    	    		// search or the Spotify fallback. A failure shows the same store-page prompt
    	    		// that viewOnSpotifyFallback uses.
    	    		startActivity(intent);
    	    	}
    	    	catch (Exception e)
    	    	{
    	    		e.printStackTrace();
    	    		
    	    		AlertDialog.Builder adb = new AlertDialog.Builder(LyricsActivity.this);
    	            adb.setIcon(R.drawable.ic_launcher);
    	            adb.setTitle("Spotify Yükle");
    	           adb.setMessage("Bu şarkıyı ücretsiz dinleyebilmek için Spotify uygulamasını yüklemek istermisiniz?");
    	           adb.setCancelable(false);
    	           adb.setNegativeButton(R.string.ok_button, new DialogInterface.OnClickListener() {
    	               public void onClick(DialogInterface dialog, int id) {
    	            	   Intent myIntent = new Intent(Intent.ACTION_VIEW, 
    	                       Uri.parse("https://play.google.com/store/apps/details?id=com.spotify.music"));
    	            	   LyricsActivity.this.startActivity(myIntent);
    	               }
    	           });
    	           adb.setPositiveButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
    	               public void onClick(DialogInterface dialog, int id) {
    	                   dialog.dismiss();
    	               }
    	           });
    	           adb.show();
    	    	}
    	   }
	   		    
	        @Override
	        public void onAdFailedToLoad(int errorCode) {
	        }
	       @Override
	        public void onAdOpened() {
	        }
		  });
    }
    
	/**
	 * Builds a smart-banner AdView, makes it the only child of the now visible lyrics_banner
	 * layout, and loads it with adRequest.
	 */
	public void reklam_yukle()
    {
    	adView = new AdView(LyricsActivity.this);
    	adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    	
    	Display display = getWindowManager().getDefaultDisplay();
         
		 if(display.getWidth() < display.getHeight())
		 {
			 adView.setAdSize(AdSize.SMART_BANNER);
		 }
		 else
		 {
			 adView.setAdSize(AdSize.SMART_BANNER);
		 }
        ad_layout = (LinearLayout) findViewById(R.id.lyrics_banner);
        // Clearing first keeps a repeated call from stacking a second banner in the container.
        ad_layout.removeAllViews();
        ad_layout.setVisibility(LinearLayout.VISIBLE);
        ad_layout.addView(adView);
        adView.loadAd(adRequest);
    }
	/**
	 * Reads the is_supported_screen string resource. Boolean.parseBoolean is true only for "true"
	 * in any letter case, so any other text, or a missing resource, yields false.
	 */
	private boolean isTablet() {
	    context = this;
	    
	    try{
	    if (Boolean.parseBoolean(context.getResources().getString(R.string.is_supported_screen)))
	    {
	    	return true;
	    }
	    }
	    catch (Resources.NotFoundException e)
	    {
	    	e.printStackTrace();
	    }
	    
	    return false;
	}

	/**
	 * Sends intent_text as plain-text EXTRA_TEXT and link_address as EXTRA_REFERRER, and lets the
	 * user pick the target app from a chooser titled with title.
	 */
	public void invokeShare(String title, String intent_text, String link_address)
    {
    	Intent sendIntent = new Intent(Intent.ACTION_SEND);
    	sendIntent.setType("text/plain");
    	sendIntent.putExtra(Intent.EXTRA_TEXT, intent_text);
    	sendIntent.putExtra(Intent.EXTRA_REFERRER, link_address);
        startActivity(Intent.createChooser(sendIntent, title));
    }
	
}
