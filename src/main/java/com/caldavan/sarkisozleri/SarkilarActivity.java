/*
 * Shows one singer's songs in a searchable list, fetched as XML from a lyrics server, and opens a
 * lyrics screen for the song that is tapped. onCreate reads the singer, XML path and photo from
 * the launching intent, then a worker thread calls dizi_olustur, which parses the feed and copies
 * it into five arrays that share one index per song. Back on the UI thread the list is bound to
 * those arrays, or an error dialog closes the screen. Typing in the search field rebuilds the
 * adapter from a filtered copy. A banner ad and an interstitial ad are also loaded.
 */
package com.caldavan.sarkisozleri;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.tani.app.ui.IconContextMenu;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SarkilarActivity extends Activity 
{	
	LazyAdapterSarkilar adapter;
	private InterstitialAd interstitial;
	public Intent intent;
	private AdView adView;	
	public LinearLayout ad_layout;
	private final int CONTEXT_MENU_ID = 1;
    private IconContextMenu iconContextMenu = null;
    public final int MENU_ITEM_1_ACTION = 1;
    public final int MENU_ITEM_2_ACTION = 2;
    public final int MENU_ITEM_3_ACTION = 3;
    /**
     * Parallel arrays filled by dizi_olustur: entry i of each describes the same song, so any
     * filter or lookup must move all of them by the same index.
     */
    public String[] sarki_adlari,sarki_sozleri,album_adlari,album_fotolari,spotify_uriler; 
    KanalList kanalList=null;
    private EditText edtField;
	ListView list1;
	private String xml_path;
	private String sarkici;
	private String sarkici_foto;
	Context context;
	private String foto_goster="";
	public RelativeLayout search_layout;
	public boolean server_error=false;
	
	/**
	 * One request object built at construction time and reused by reklam_yukle for the banner.
	 */
	AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
	PackageInfo pInfo = null;

	/**
	 * Destroys the banner before finishing instead of calling the default back handling.
	 */
	@Override
	public void onBackPressed() 
	{
		if (adView != null)
			adView.destroy();   			
		finish();
	}
	@Override
	protected void onDestroy() 
	{
		if (adView != null)
			adView.destroy();
		super.onDestroy();
	}
	
	@Override
	protected void onStart() 
	{
	    super.onStart();
	    // Drops any dialog cached under this id so the next showDialog builds it again through
	    // onCreateDialog with the fresh menu created below.
	    removeDialog(CONTEXT_MENU_ID);
	    iconContextMenu = null;
		iconContextMenu = new IconContextMenu(this, CONTEXT_MENU_ID);
	}
	@Override
	protected Dialog onCreateDialog(int id) 
	{
	    if (id == CONTEXT_MENU_ID) 
	    {
	        return iconContextMenu.createMenu(getString(R.string.select_platform));
	    }
	    return super.onCreateDialog(id);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_main);		
		// Lifts all StrictMode thread checks for this thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);		
		interstitial_reklam_yukle();
		context=this;
		reklam_yukle();
		// Reads the four extras without a null check, so the screen needs an intent that carries
		// extras.
		xml_path =  extras.getString("xml_path");
		sarkici =  extras.getString("sarkici");
		sarkici_foto =  extras.getString("sarkici_foto");
		foto_goster =  extras.getString("foto_goster");
		setTitle(sarkici);
		
		search_layout = (RelativeLayout)findViewById(R.id.relativeLayout1);
		Button button1=(Button)findViewById(R.id.button1);
		
		button1.setOnClickListener(
				new Button.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						edtField.setText("");
					}			
				}
				);
		
	    list1 =(ListView)findViewById(R.id.listview1);
		edtField = (EditText) findViewById(R.id.editText1);
		// The list is downloaded and parsed off the UI thread, then shown on it.
		new Thread(new Runnable() { public void run() {
		final boolean yuklendi=dizi_olustur();
		runOnUiThread(new Runnable() { public void run() {
		// The worker may end after the user has left, so nothing is shown on a closing activity.
		if(isFinishing())
			return;
		if(yuklendi==false)
		{
			AlertDialog.Builder adb=new AlertDialog.Builder(SarkilarActivity.this);
			adb.setIcon(R.drawable.ic_launcher);
			adb.setTitle(R.string.sunucu_hata_title);
			adb.setMessage(R.string.sunucu_hata_mesaj);
			adb.setCancelable(false);
			adb.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() 
			{		 	        
		        public void onClick(DialogInterface dialog, int id) 
		        {		        	
		        	finish();
		        }
		    });
			adb.show();
		}
		else
		{
			// Binds the full, unfiltered arrays; listReset rebuilds exactly this adapter.
			adapter=new LazyAdapterSarkilar(SarkilarActivity.this,sarki_adlari,album_fotolari,album_adlari);
			list1.setAdapter(adapter);
	        list1.setTextFilterEnabled(true);
			
			edtField.addTextChangedListener(new TextWatcher() 
	         {
	            public void afterTextChanged(Editable theWatchedText) 
	            { 
	               // Three lists collect the matching songs so names, photos and albums stay
	               // aligned.
	               List<String> type_name_filter = new ArrayList<String>();
	               List<String> type_foto_filter = new ArrayList<String>();
	               List<String> type_album_filter = new ArrayList<String>();
	               String text=theWatchedText.toString();
	               for (int i = 0; i < sarki_adlari.length; i++)
	         	   {
	         			String name = sarki_adlari[i];
	         			// Case-insensitive substring match: typing "ye" keeps a song named "Yeter"
	         			// and drops one named "Aşk".
	         			if (name.toLowerCase().contains(text.toLowerCase()))
	         			{
	         				type_name_filter.add(sarki_adlari[i]);
	         				type_foto_filter.add(album_fotolari[i]);
	         				type_album_filter.add(album_adlari[i]);
	         			}
	         	    }
	               String[] nameArray = new String[type_name_filter.size()];
	               type_name_filter.toArray(nameArray);
	               String[] fotoArray = new String[type_foto_filter.size()];
	         	   type_foto_filter.toArray(fotoArray);
	         	   String[] albumArray = new String[type_album_filter.size()];
	         	   type_album_filter.toArray(albumArray);
	         	   // An empty field restores the full list rather than binding the filtered copy.
	         	   if(text.length()>0)
	         		   listUpdate(nameArray,fotoArray,albumArray);
	         	   else
	         		   listReset();
	            }

	            public void beforeTextChanged(CharSequence s, int start,
	                                               int count, int after) 
	            { }
	            public void onTextChanged(CharSequence s, int start, 
	                                           int before, int count)
	            { } 
	         }); 
			
			list1.setOnItemClickListener(
					new AdapterView.OnItemClickListener()
					{
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position,long id)
						{
							// The tapped row's position refers to the adapter in use, which may be
							// a filtered one, so the song is located again by name in the full
							// array.
							TextView txt_sarki=(TextView)view.findViewById(R.id.txt_sarki);
							String secilen_sarki=txt_sarki.getText().toString();
							int secilen_position=0;
							
							for(int i=0;i<sarki_adlari.length;i++)
							{
								// The first equal name wins; if no name matches, secilen_position
								// stays 0 and the first song is sent.
								if(secilen_sarki.equals(sarki_adlari[i]))
								{
									secilen_position=i;
									break;
								}
							}							

							intent = new Intent("com.caldavan.sarkisozleri.LYRICS");	    								
							intent.putExtra("sarki_adi",sarki_adlari[secilen_position]);
							intent.putExtra("sarkici",sarkici);
							intent.putExtra("sarkici_foto",sarkici_foto);
							// Spotify URIs are optional in the feed; when the list is empty an
							// empty string is sent instead of indexing the empty array.
							if(kanalList.getSpotifyUriler().size()>0)
								intent.putExtra("spotify_uri",spotify_uriler[secilen_position]);
							else
								intent.putExtra("spotify_uri","");
							intent.putExtra("sarki_sozu",sarki_sozleri[secilen_position]);
							intent.putExtra("album_adi",album_adlari[secilen_position]);
							intent.putExtra("album_foto",album_fotolari[secilen_position]);
							intent.putExtra("foto_goster",foto_goster);
							startActivity(intent);
					}
				});
		}		
		}}); }}).start();
	}
	/**
	 * Runs on the worker thread: downloads and parses the XML, then fills the parallel arrays.
	 * Returns true on success and false when any step throws, recording the outcome in
	 * server_error.
	 */
	public boolean dizi_olustur()
	{
        try
		{
        	SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// Do not resolve external entities in the downloaded XML
			try
			{
				// Each feature is set on its own; a reader that rejects a feature throws, and the
				// catch below lets parsing go on without it.
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch(Exception ignored)
			{
			}
			// The file name comes from the xml_path extra and is appended to a fixed directory.
			URL sourceUrl = new URL("http://www.lyrics-server.example/android/xml/sarkisozleri/"+xml_path);
			MyXMLHandler2 myXMLHandler = new MyXMLHandler2();
			xr.setContentHandler(myXMLHandler);		
			InputStream stream = sourceUrl.openStream();
			// The stream is closed even when parsing throws, and the exception still reaches the
			// outer catch.
			try
			{
				xr.parse(new InputSource(stream));
			}
			finally
			{
				stream.close();
			}
			server_error=false;
		}
		catch(Exception e)
		{
			server_error=true;
		}
				
	    if(server_error==false)
		{
			// The parsed result is taken from a static field of the handler, not from the handler
			// instance above.
			kanalList = MyXMLHandler2.kanalList;
			sarki_adlari=new String[kanalList.getSarkiAdlari().size()];
			sarki_sozleri=new String[kanalList.getSarkiSozleri().size()];
			album_adlari=new String[kanalList.getAlbumAdlari().size()];
			album_fotolari=new String[kanalList.getAlbumFotolari().size()];
			spotify_uriler=new String[kanalList.getSpotifyUriler().size()];
			// The loop count is the number of song names, and every other list is read at the same
			// index, so each must hold at least as many entries.
			for(int j=0;j<kanalList.getSarkiAdlari().size();j++)
			{
				sarki_adlari[j]=kanalList.getSarkiAdlari().get(j);
				sarki_sozleri[j]=kanalList.getSarkiSozleri().get(j);
				album_adlari[j]=kanalList.getAlbumAdlari().get(j);
				// An album photo given as the text "null" or as an empty string falls back to the
				// singer's photo.
				if(kanalList.getAlbumFotolari().get(j).equals("null") || kanalList.getAlbumFotolari().get(j).length()==0 || kanalList.getAlbumFotolari().get(j).equals(""))
					album_fotolari[j]=sarkici_foto;
				else
					album_fotolari[j]=kanalList.getAlbumFotolari().get(j);
				
				// URIs are copied only when the feed has some; otherwise the array stays empty.
				if(kanalList.getSpotifyUriler().size()>0)
					spotify_uriler[j]=kanalList.getSpotifyUriler().get(j);
			}
			return true;
		}
		else
			return false;
	}
	/**
	 * Creates and loads the interstitial and registers a listener that reloads it after each
	 * close.
	 */
	public void interstitial_reklam_yukle()
    {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");			
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
		interstitial.loadAd(adRequestBuilder.build());
		interstitial.setAdListener(new AdListener() 
		{
			public void onAdLoaded() 
			{
				
			}
			// After the ad closes, a new interstitial is requested and the activity stored in the
			// intent field is started.
			public void onAdClosed() 
			{					
				interstitial_reklam_yukle();
				startActivity(intent);
			}
			public void onAdFailedToLoad(int errorcode) 
			{
				
			}
			public void onAdOpened() 
			{

			}
		});
    }
	 /**
	  * Places a single banner in the ad container, replacing any view already there.
	  */
	 public void reklam_yukle()
	   {
		// Create an ad
		   adView = new AdView(this);
			adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			
			Display display = getWindowManager().getDefaultDisplay();
			// Portrait (width smaller than height) gets a smart banner; square or landscape gets a
			// full banner.
			if(display.getWidth() < display.getHeight())
			   adView.setAdSize(AdSize.SMART_BANNER);
			else
			   adView.setAdSize(AdSize.FULL_BANNER);

			ad_layout=(LinearLayout)findViewById(R.id.ad_banner);
		    ad_layout.removeAllViews();
		    ad_layout.setVisibility(View.VISIBLE);
		    ad_layout.addView(adView);
		    adView.loadAd(adRequest);
	   }
	   /**
	    * Reads the is_supported_screen string resource as a boolean; a missing resource leaves the
	    * result false.
	    */
	   private boolean isTablet() 
		{
			boolean os_support=false;
			
			context=this;
			try
			{
				// parseBoolean gives true only for "true" in any letter case; any other text gives
				// false.
				os_support=Boolean.parseBoolean(context.getResources().getString(R.string.is_supported_screen));
			}
			catch (Resources.NotFoundException e)
			{
				e.printStackTrace();
			}
			return os_support;
		}
		/**
		 * Binds a new adapter over the filtered arrays passed in by the search watcher.
		 */
		public void listUpdate(String[] list,String[] foto,String[] album)
		{
			adapter=new LazyAdapterSarkilar(this,list,foto,album);
			list1.setAdapter(adapter);
		}
		/**
		 * Binds the full song arrays again, used when the search field is cleared.
		 */
		public void listReset()
		{
			adapter=new LazyAdapterSarkilar(this,sarki_adlari,album_fotolari,album_adlari);
			list1.setAdapter(adapter);
		}
}
