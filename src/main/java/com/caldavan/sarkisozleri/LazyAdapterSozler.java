/*
 * Shows a single row holding one block of lyrics text. The text is rendered as HTML after its
 * separators are turned into line breaks, and links in it can be clicked. The title passed in is
 * stored, but only the text reaches the view.
 */
package com.caldavan.sarkisozleri;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class LazyAdapterSozler extends BaseAdapter {
    private Activity activity;
    private String baslik;
    private String aciklama;
    public String[] sub_list;
    private String kanal_sirano;
    BitmapFactory.Options options;
    Context context;
    private static LayoutInflater inflater=null;
    public ImageLoader imageLoader;
  
    /**
     * The text is kept as given. It must not be null, because getView calls replace on it.
     */
    public LazyAdapterSozler(Activity a, String baslk, String aciklma) {
        activity = a;
        baslik = baslk;
        aciklama = aciklma;
      	inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());
       
    }
  
    /**
     * The list always has exactly one row, so getView only ever sees position 0.
     */
    public int getCount() {
        return 1;
    }
  
    public Object getItem(int position) {
        return position;
    }
  
    public long getItemId(int position) {
        return position;
    }
  
    /**
     * Because the text goes through Html.fromHtml, other HTML tags in it are rendered as well. For
     * example, "a;b" becomes "a<br/>b" and shows as two lines.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
    	View vi = convertView;

        // A new row is inflated only when there is no recycled view to reuse.
        if(convertView==null)
        	vi = inflater.inflate(R.layout.simple_list_item_2, null);
      
        vi.setBackgroundColor(Color.WHITE);
        
        TextView text_aciklama = (TextView)vi.findViewById(R.id.txt_aciklama);
        // LinkMovementMethod lets taps on links in the rendered HTML be followed instead of being
        // ignored.
        text_aciklama.setMovementMethod(LinkMovementMethod.getInstance());
        ImageView image = (ImageView)vi.findViewById(R.id.image);

        text_aciklama.setTextColor(Color.DKGRAY);
        
        // ';' separates lines in the lyrics text
        text_aciklama.setText(Html.fromHtml(aciklama.replace(";", "<br/>")));
        
        return vi;
    }
}
