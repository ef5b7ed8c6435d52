/*
 * Builds string ArrayAdapters over a given array with the platform simple_list_item_1 row layout.
 * The styled overload subclasses the adapter so that every row view gets the chosen typeface, and
 * the chosen size and colour when they are set, each time a row is built.
 */
package androidsimple.datastructures;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class ListManager
{
    /**
     * A fontSize of -1 skips that setting, and any larger value is applied. A fontColor of -1
     * skips the colour, and any other colour is applied.
     */
    public static ArrayAdapter<String> generateArrayAdapter(Activity activity,String[] list,final Typeface font,final float fontSize,final int fontColor)
    {
        // The final parameters are captured by the anonymous subclass and read on every row build,
        // not just once.
        ArrayAdapter<String> spinnerAdapter=new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_1,
                list)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                // The cast to TextView holds because the root of simple_list_item_1 is a TextView.
                View v = super.getView(position, convertView, parent);
                if(fontSize>-1.0f)((TextView) v).setTextSize(fontSize);
                if(fontColor!=-1)((TextView) v).setTextColor(fontColor);
                ((TextView) v).setTypeface(font);
                return v;
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent)
            {
                // Drop-down rows are built with super.getView, so the open list uses the same row
                // layout and styling as the closed view.
                View v = super.getView(position, convertView, parent);
                if(fontSize>-1.0f)((TextView) v).setTextSize(fontSize);
                if(fontColor!=-1)((TextView) v).setTextColor(fontColor);
                ((TextView) v).setTypeface(font);
                return v;
            }
        };
        spinnerAdapter.notifyDataSetChanged();
        return spinnerAdapter;
    }
    public static ArrayAdapter<String> generateArrayAdapter(Activity activity,String[] list)
    {
        ArrayAdapter<String> spinnerAdapter=new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_1,
                list);
        spinnerAdapter.notifyDataSetChanged();
        return spinnerAdapter;
    }
}
