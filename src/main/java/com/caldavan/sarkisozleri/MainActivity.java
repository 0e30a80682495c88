/*
 * Shows the singers downloaded as XML from the lyrics server, and opens a singer's songs on a tap.
 * onCreate sets an empty ListView, then a background thread runs dizi_olustur, which parses the
 * XML through MyXMLHandler2 and copies its parallel lists into arrays. The result goes back to the
 * UI thread, which either shows a non-cancellable error dialog whose button finishes the activity,
 * or fills the list. Parsing also sets the static foto_goster that the other screens read.
 */
package com.caldavan.sarkisozleri;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * The start: lists the singers of sarkicilar.xml; a tap opens that singer's songs.
 */
public class MainActivity extends Activity 
{
	/** "false" in sarkicilar.xml hides the photos on every screen. */
	public static String foto_goster;
	LazyAdapterSarkicilar adapter;
	KanalList kanalList=null;
	ListView list1;
	public String[] sarkicilar,sarkici_fotolari,xml_pathler;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		list1 = new ListView(this);
		setContentView(list1);
		// The list is downloaded and parsed off the UI thread, then shown on it.
		new Thread(new Runnable() { public void run() {
		final boolean yuklendi=dizi_olustur();
		runOnUiThread(new Runnable() { public void run() {
		// The download can outlast the screen, and a finishing activity must not get a dialog or
		// an adapter.
		if(isFinishing())
			return;
		if(yuklendi==false)
		{
			AlertDialog.Builder adb=new AlertDialog.Builder(MainActivity.this);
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
			return;
		}
		adapter=new LazyAdapterSarkicilar(MainActivity.this,sarkicilar,sarkici_fotolari);
		list1.setAdapter(adapter);
		list1.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id)
			{
				Intent intent = new Intent(MainActivity.this, SarkilarActivity.class);
				// The three arrays share indexes, so position picks the matching path, name and
				// photo; foto_goster goes along as the string the XML held.
				intent.putExtra("xml_path",xml_pathler[position]);
				intent.putExtra("sarkici",sarkicilar[position]);
				intent.putExtra("sarkici_foto",sarkici_fotolari[position]);
				intent.putExtra("foto_goster",foto_goster);
				startActivity(intent);
			}
		});
		}}); }}).start();
	}

	public boolean dizi_olustur()
	{
		try
		{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			URL sourceUrl = new URL("http://www.lyrics-server.example/android/xml/sarkisozleri/sarkicilar.xml");
			xr.setContentHandler(new MyXMLHandler2());
			InputStream stream = sourceUrl.openStream();
			try
			{
				xr.parse(new InputSource(stream));
			}
			finally
			{
				stream.close();
			}
		}
		catch(Exception e)
		{
			// Any failure, whether connection, HTTP error or malformed XML, gives false, and the
			// arrays keep their earlier values, null at first.
			return false;
		}
		// The handler hands its result through a static field that each parse replaces at
		// startDocument, so it is read straight after parse on this same thread.
		kanalList = MyXMLHandler2.kanalList;
		sarkicilar = kanalList.getSarkicilar().toArray(new String[0]);
		sarkici_fotolari = kanalList.getSarkiciFotolari().toArray(new String[0]);
		xml_pathler = kanalList.getXmlpath().toArray(new String[0]);
		return true;
	}
}
