/*
 * Previews fonts in a gallery, where each cell is a TextView showing "Aa" in a typeface loaded
 * from the app assets at a path from the FontFamily string array. The constructor fills the static
 * fontStyle array that getCount and getView read, so an adapter must be built before either runs.
 * getItem and getItemId return null and 0 for every position, so callers work from the position
 * alone.
 */
package com.zennorel.hd.td.photo.effects.frame.pstr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public final class FontStyleGalleryAdapter extends BaseAdapter
{
  Context context ;
  public TextView text;
  public Typeface typeface;
  public FontStyleGalleryAdapter(Context context)
  {
    this.context = context;
    fontStyle = context.getResources().getStringArray(R.array.FontFamily);
  }
  public static String[] fontStyle ;
  
  
  
  
  
 
  

  public final int getCount(){
      return fontStyle.length;
  }

  public final Object getItem(int position) {
      return null;
  }

  public final long getItemId(int position) {
      return 0L;
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
      // convertView is ignored, so every call builds a new TextView and reads the font file again.
      // The text and typeface fields keep only the last cell built.
      this.text = new TextView(this.context);
      
      this.typeface = Typeface.createFromAsset(this.context.getAssets(), fontStyle[position]);
      this.text.setTypeface(this.typeface);
      this.text.setText("Aa");
      this.text.setPadding(6, 6, 6, 6);
      this.text.setTextColor(Color.BLACK);
      this.text.setBackgroundColor(Color.WHITE);
      this.text.setGravity(Gravity.CENTER);
      this.text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
      this.text.setWidth(this.context.getResources().getInteger(R.integer.text_gallery_width));
      this.text.setHeight(this.context.getResources().getInteger(R.integer.text_gallery_height));
      
      
      
      return this.text;
  }
}
