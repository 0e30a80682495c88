/*
 * Supplies list rows that each show one message string in black, taken from the array at the row's
 * position. The row count is the array's length.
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
import android.widget.TextView;

public class LazyAdapter_mesaj extends BaseAdapter {
    private Activity activity;
    public String[] mesajlar;
    BitmapFactory.Options options;
    Context context;
    private static LayoutInflater inflater=null;
    public ImageLoader imageLoader;
    
    /**
     * The array is kept by reference, and it is public, so replacing or editing mesajlar changes
     * what later getCount and getView calls see.
     */
    public LazyAdapter_mesaj(Activity a, String[] msjlar) {
        activity = a;
        mesajlar = msjlar;
      	inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());
    }
  
    public int getCount() {
        return mesajlar.length;
    }
  
    public Object getItem(int position) {
        return position;
    }
  
    public long getItemId(int position) {
        return position;
    }
  
    /**
     * Unlike the other adapters, this one sets no background color, so rows keep the background
     * from the layout.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
    	View vi = convertView;

        // A new row is inflated only when there is no recycled view to reuse.
        if(convertView==null)
        	vi = inflater.inflate(R.layout.simple_list_item_3, null);
        
        TextView text = (TextView)vi.findViewById(R.id.txt_mesaj);

        text.setTextColor(Color.BLACK);
        
        text.setText(mesajlar[position]);
        
        return vi;
    }
}
