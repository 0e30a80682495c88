/*
 * Supplies list rows for songs, with one row per entry in the song names array. Each row shows the
 * song name, an album line, and the photo at the same position, which ImageLoader loads into the
 * row's image view. The album line and the image are hidden or cleared when their strings are
 * empty or the literal "null". The image also follows the static MainActivity.foto_goster value.
 * Recycled rows get every property set again on each call.
 */
package com.caldavan.sarkisozleri;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class LazyAdapterSarkilar extends BaseAdapter {
    private Activity activity;
    private String[] sarkilar;
    private String[] fotolar;
    private String[] albumler;
    public String[] sub_list;
    BitmapFactory.Options options;
    Context context;
    private static LayoutInflater inflater=null;
    public ImageLoader imageLoader;
  
    /**
     * All three arrays are read by the same position, so foto and album must each be at least as
     * long as list.
     */
    public LazyAdapterSarkilar(Activity a, String[] list, String[] foto, String[] album) {
        activity = a;
        sarkilar = list;
        fotolar = foto;
        albumler = album;
      	inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());

    }
  
    public int getCount() {
        return sarkilar.length;
    }
  
    public Object getItem(int position) {
        return position;
    }
  
    public long getItemId(int position) {
        return position;
    }
  
    public View getView(int position, View convertView, ViewGroup parent) {
    	View vi = convertView;

        // A new row is inflated only when there is no recycled view to reuse.
        if(convertView==null)
        	vi = inflater.inflate(R.layout.simple_list_item_4, null);
        
        vi.setBackgroundColor(Color.WHITE);
        
        TextView text = (TextView)vi.findViewById(R.id.txt_sarki);
        TextView text_album = (TextView)vi.findViewById(R.id.txt_album);
        ImageView image = (ImageView)vi.findViewById(R.id.image);

        text.setTextColor(Color.DKGRAY);
        text_album.setTextColor(Color.LTGRAY);
        
        text.setText(sarkilar[position]);
        
        // For example, the album "X" shows as the album_text string resource followed by X. The
        // album entry must not be null, or equals throws.
        if (albumler[position].equals("null")==false && albumler[position].equals("")==false && albumler[position].length()!=0) {
        	text_album.setText(activity.getString(R.string.album_text) + albumler[position]);
        }
        else {
        	// The text is cleared explicitly, so a recycled row does not keep the album of the
        	// song it showed before.
        	text_album.setText("");
        }
        
        // The load starts even for rows whose image is then hidden below.
        imageLoader.DisplayImage(fotolar[position], image);
     
        // When foto_goster is null, visibility is left as the reused or newly inflated view had
        // it.
        if (MainActivity.foto_goster!=null) {
            if (MainActivity.foto_goster.equals("false") || fotolar[position].equals("null") || fotolar[position].equals("") || fotolar[position].length()==0){
            	image.setVisibility(View.GONE);
            }
            else {
            	// recycled rows may have been hidden before
            	image.setVisibility(View.VISIBLE);
            }
        }
        
        options = new BitmapFactory.Options();
		options.inSampleSize = 2;
        
        return vi;
    }
}
