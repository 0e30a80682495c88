/*
 * Holds eight parallel lists of strings: singer names and photos, data paths, song names, lyrics,
 * album names and photos, and Spotify URIs. Each set method appends one entry to its list, and
 * each get method returns that whole list. Nothing ties the list lengths together, so callers that
 * read entries across lists by a shared index must add to every list in step.
 */
package com.caldavan.sarkisozleri;

import java.util.ArrayList;

public class KanalList {
	private ArrayList<String> sarkicilar;
	private ArrayList<String> sarki_fotolari;
	private ArrayList<String> xml_pathler;
	private ArrayList<String> sarki_adlari;
	private ArrayList<String> sarki_sozleri;
	private ArrayList<String> album_adlari;
	private ArrayList<String> album_fotolari;
	private ArrayList<String> spotify_uriler;
 
	/**
	 * Every list starts empty and non-null, so the getters never return null.
	 */
	public KanalList(){
		sarkicilar = new ArrayList<String>();
		sarki_fotolari = new ArrayList<String>();
		xml_pathler = new ArrayList<String>();
		sarki_adlari = new ArrayList<String>();
		sarki_sozleri = new ArrayList<String>();
		album_adlari = new ArrayList<String>();
		album_fotolari = new ArrayList<String>();
		spotify_uriler = new ArrayList<String>();
	}
 
	/**
	 * Returns the live list rather than a copy, so a caller's changes to it are seen by every
	 * later reader.
	 */
	public ArrayList<String> getSarkicilar() {
		return this.sarkicilar;
	}
 
	/**
	 * Despite the name, this appends rather than replaces, so calling it twice with the same name
	 * stores two entries.
	 */
	public void setSarkici(String sarkici) {
		this.sarkicilar.add(sarkici);
	}
 
	public ArrayList<String> getSarkiciFotolari() {
		return this.sarki_fotolari;
	}
 
	public void setSarkiciFotosu(String foto) {
		this.sarki_fotolari.add(foto);
	}

	/**
	 * Appends like the other setters, so the path lands at the next index of xml_pathler.
	 */
	public void setXmlpath(String path) {
		this.xml_pathler.add(path);
	}
 
	/**
	 * Unlike the other pairs, this getter follows its setter in the class but behaves the same
	 * way.
	 */
	public ArrayList<String> getXmlpath() {
		return this.xml_pathler;
	}	
	
	public ArrayList<String> getSarkiAdlari() {
		return this.sarki_adlari;
	}
 
	public void setSarkiAdi(String name) {
		this.sarki_adlari.add(name);
	}	
	
	public ArrayList<String> getSarkiSozleri() {
		return this.sarki_sozleri;
	}
 
	public void setSarkiSozu(String metin) {
		this.sarki_sozleri.add(metin);
	}
	
	public ArrayList<String> getAlbumAdlari() {
		return this.album_adlari;
	}
 
	public void setAlbumAdi(String album) {
		this.album_adlari.add(album);
	}
	
	public ArrayList<String> getAlbumFotolari() {
		return this.album_fotolari;
	}
 
	public void setAlbumFotosu(String albumfoto) {
		this.album_fotolari.add(albumfoto);
	}	
	
	public ArrayList<String> getSpotifyUriler(){
		return this.spotify_uriler;
	}
	
	public void setSpotifyUri(String uri){
		spotify_uriler.add(uri);
	}
 
}
