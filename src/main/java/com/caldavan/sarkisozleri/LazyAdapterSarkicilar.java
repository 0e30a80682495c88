/*
 * Supplies list rows for singers, with one row per entry in the names array. Each row shows the
 * name at its position and hands the photo string at the same position to ImageLoader for the
 * row's image view. Whether the image shows depends on the static MainActivity.foto_goster value
 * and on the photo string. Views handed back in convertView are reused, so every row property is
 * set again on each call.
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

public class LazyAdapterSarkicilar extends BaseAdapter {
    private Activity activity;
    private String[] sarkicilar;
    private String[] fotolar;
    public String[] sub_list;
    private String kanal_sirano;
    BitmapFactory.Options options;
    Context context;
    private static LayoutInflater inflater=null;
    public ImageLoader imageLoader;
  
    /**
     * Both arrays are kept by reference and read by the same position, so foto must line up with
     * list entry for entry.
     */
    public LazyAdapterSarkicilar(Activity a, String[] list, String[] foto) {
        activity = a;
        sarkicilar = list;
        fotolar = foto;
      	// The inflater is static, so each new adapter replaces the one that every instance of this
      	// class uses.
      	inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());

    }
  
    public int getCount() {
        // The row count follows the names only. fotolar must be at least as long, or getView
        // throws at that position.
        return sarkicilar.length;
    }
  
    /**
     * Returns the position itself rather than the name, so callers look the name up in their own
     * array.
     */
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
        	vi = inflater.inflate(R.layout.simple_list_item_1, null);
        
        vi.setBackgroundColor(Color.WHITE);
        
        TextView text = (TextView)vi.findViewById(R.id.txt_sarkici);
        ImageView image = (ImageView)vi.findViewById(R.id.image);

        text.setTextColor(Color.DKGRAY);
        
        text.setText(sarkicilar[position]);
        
        // The load starts even for rows whose image is then hidden below.
        imageLoader.DisplayImage(fotolar[position], image);
     
        // When foto_goster is null, visibility is not touched, and a recycled row keeps whatever
        // its earlier use set.
        if (MainActivity.foto_goster!=null) {
            // For example, a photo string of "null" or "" hides the image, and so does foto_goster
            // equal to "false" for every row.
            if (MainActivity.foto_goster.equals("false") || fotolar[position].equals("null") || fotolar[position].equals("") || fotolar[position].length()==0) {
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
