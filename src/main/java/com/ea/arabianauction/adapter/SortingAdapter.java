/*
 * Backs a single-choice list that shows either plain strings or car makes with their counts, with
 * a tick image marking selectedIndex. The constructor decides the source: when itemsArrayList is
 * null, getCount and getView read from makes instead. Make rows are written in English or Arabic
 * order according to the DEFAULT_LANGUAGE shared preference. The tick's side follows
 * Consts.CURRENTLANGUAGE.
 */
package com.ea.arabianauction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.manager.SharedPrefManager;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Make;
import com.ea.arabianauction.modal.Makes;
import com.ea.arabianauction.util.Util;

import java.util.List;

public class SortingAdapter extends BaseAdapter {
    private final Context context;
    private List<String> itemsArrayList = null;
    /**
     * Defaults to 0, so the first row is ticked unless another index is given.
     */
    private int selectedIndex = 0;
    private Makes makes = null;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Makes-only mode: itemsArrayList stays null, which is the value getCount and getView test to
     * choose the makes source.
     */
    public SortingAdapter(Context context, Makes makes) {
        this.context = context;
        this.makes = makes;
    }

    public SortingAdapter(Context context, List<String> items) {
        this.context = context;
        this.itemsArrayList = items;
    }

    public SortingAdapter(Context context, List<String> items,
                          int selectedIndex) {
        this.context = context;
        this.itemsArrayList = items;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        // Counts makes when no string list was given; for example, a Makes holding 12 entries
        // gives 12 rows.
        return itemsArrayList == null ? makes.getMakes().size() : itemsArrayList.size();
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
        View rowView = convertView;
        // reuse views
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.types_item_layout, parent,
                    false);

            viewHolder = new ViewHolder();
            viewHolder.selectedImage = ((ImageView) rowView
                    .findViewById(R.id.tick_select));
            viewHolder.itemName = (TextView) rowView
                    .findViewById(R.id.types_txt);
            viewHolder.layout = (RelativeLayout) rowView.findViewById(R.id.types_layout);
            AbsListView.LayoutParams listViewParams = (AbsListView.LayoutParams) viewHolder.layout.getLayoutParams();
            // Shrinks the row by 20 dp only when it is first inflated, so recycled rows are not
            // shrunk again.
            listViewParams.height -= Util.dipToPixels(context, 20);
            viewHolder.layout.setLayoutParams(listViewParams);
            rowView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) rowView.getTag();

        }
        // Pins the tick to the right edge for language 0 and to the left edge for any other value.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) viewHolder.selectedImage.getLayoutParams();
        if (Consts.CURRENTLANGUAGE == 0) {
            p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            viewHolder.selectedImage.setLayoutParams(p);
        } else {
            p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            viewHolder.selectedImage.setLayoutParams(p);
        }
        if (position == selectedIndex) {
            viewHolder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so unselected rows leave no space for the tick.
            viewHolder.selectedImage.setVisibility(View.GONE);
        }
        if (itemsArrayList != null) {
            viewHolder.itemName.setText(itemsArrayList.get(position));
        } else if(makes != null) {
            // For example, a make with count 4 shows as "Name (4)" in English and as "(4) Name" in
            // Arabic, with the count first.
            if(SharedPrefManager.getInstance().getSharedDataInt("DEFAULT_LANGUAGE") == 0) {
                viewHolder.itemName.setText(((Make) makes.getMakes().get(position)).getMakeEn() + " (" + ((Make) makes.getMakes().get(position)).getCount() +")");
            }else{
                viewHolder.itemName.setText("(" + ((Make) makes.getMakes().get(position)).getCount() + ") " +  ((Make) makes.getMakes().get(position)).getMakeAr() );
            }

        }


        return rowView;
    }

    /**
     * Built once per inflated row and kept in its tag, so recycled rows skip the view lookups.
     */
    static class ViewHolder {
        public TextView itemName;
        public ImageView selectedImage;
        public RelativeLayout layout;
    }
}
