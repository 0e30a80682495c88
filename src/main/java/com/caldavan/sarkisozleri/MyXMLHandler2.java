package com.caldavan.sarkisozleri;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the singers' list and a singer's songs into a new KanalList. Every element's text, an empty
 * one included, is handed on at its end tag, so the lists stay aligned by index.
 */
public class MyXMLHandler2 extends DefaultHandler 
{
	public static KanalList kanalList = null;
	private StringBuilder currentValue = new StringBuilder();

	@Override
	public void startDocument() 
	{
		kanalList = new KanalList();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) 
	{
		currentValue.setLength(0);
	}

	// The text of one element may come in several calls
	@Override
	public void characters(char[] ch, int start, int length) 
	{
		currentValue.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) 
	{
		String value = currentValue.toString().trim();
		if (qName.equals("foto_goster"))
			MainActivity.foto_goster = value;
		else if (qName.equals("sarkici"))
			kanalList.setSarkici(value);
		else if (qName.equals("sarkici_foto"))
			kanalList.setSarkiciFotosu(value);
		else if (qName.equals("xml_path"))
			kanalList.setXmlpath(value);
		else if (qName.equals("sarki_adi"))
			kanalList.setSarkiAdi(value);
		else if (qName.equals("sarki_sozu"))
			kanalList.setSarkiSozu(value);
		else if (qName.equals("album_adi"))
			kanalList.setAlbumAdi(value);
		else if (qName.equals("album_foto"))
			kanalList.setAlbumFotosu(value);
		else if (qName.equals("spotify_uri"))
			kanalList.setSpotifyUri(value);
		currentValue.setLength(0);
	}
}
