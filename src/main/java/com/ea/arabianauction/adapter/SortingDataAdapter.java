/*
 * Shows a list of strings in a dialog list layout, with a marker image on the row at
 * selectedIndex. Row views are recycled through a holder kept in each view's tag. A selection
 * change only shows once the list redraws after setSelectedIndex.
 */
package com.ea.arabianauction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.modal.Makes;

import java.util.List;

public class SortingDataAdapter extends BaseAdapter {
    private final Context context;
    private List<String> itemsArrayList = null;
    /**
     * The makes constructor does not set this, so there it keeps the int default of 0.
     */
    private int selectedIndex;
    private Makes makes = null;

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public SortingDataAdapter(Context context, Makes makes) {
        this.context = context;
        this.makes = makes;
    }

    public SortingDataAdapter(Context context, List<String> items,
                              int selectedIndex) {
        this.context = context;
        this.itemsArrayList = items;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return itemsArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // reuse views
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // Inflated against the parent without attaching it, so the list's layout params apply
            // and the list adds the row itself.
            convertView = inflater.inflate(R.layout.dialoglistitem_layout, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.selectedImage = (ImageView) convertView.findViewById(R.id.dialog_listitem_selectedimg);
            viewHolder.itemName = (TextView) convertView.findViewById(R.id.dialog_listitem_txt);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        // For example, with selectedIndex 2 only the third row shows the marker, and a negative
        // index marks no row.
        if (position == selectedIndex) {
            viewHolder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the marker's space, so the text lines up the same on selected and
            // unselected rows.
            viewHolder.selectedImage.setVisibility(View.INVISIBLE);
        }

        viewHolder.itemName.setText(itemsArrayList.get(position));

        return convertView;
    }

    /**
     * Kept in each row's tag so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        public TextView itemName;
        public ImageView selectedImage;
        public RelativeLayout layout;
    }
}
