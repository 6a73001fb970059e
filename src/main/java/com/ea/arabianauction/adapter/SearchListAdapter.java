/*
 * Feeds a list view with search-filter rows, one per string, and reuses row views through a holder
 * kept in each view's tag. getView compares each row's text with phrases from PhrasesManager to
 * pick an icon. For the models row it greys the text and records that position in disabledPosition
 * unless isMakerSelected is set. isEnabled then reads disabledPosition, so a row only becomes
 * untouchable after getView has drawn the models row. When showTickmark is set, the row at
 * selectedIndex gets a tick, with its side and gravity chosen by Consts.CURRENTLANGUAGE.
 */
package com.ea.arabianauction.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;

import java.util.List;

public class SearchListAdapter extends BaseAdapter {
    private final Context context;
    private List<String> itemsArrayList;
    /**
     * Position of the row that shows the tick; it only has an effect while showTickmark is true.
     */
    private int selectedIndex;
    private boolean showTickmark;
    private boolean isMakerSelected;


    public int getDisabledPosition() {
        return disabledPosition;
    }

    public void setDisabledPosition(int disabledPosition) {
        this.disabledPosition = disabledPosition;
    }

    /**
     * -1 means no row is disabled; getView rewrites this whenever it draws the models row, so a
     * value given to setDisabledPosition can be replaced on the next redraw.
     */
    private int disabledPosition;

    public boolean isMakerSelected() {
        return isMakerSelected;
    }

    /**
     * Only rows drawn afterwards see the change; the caller must refresh the list for the models
     * row and disabledPosition to follow.
     */
    public void setIsMakerSelected(boolean isMakerSelected) {
        this.isMakerSelected = isMakerSelected;
    }

    public SearchListAdapter(Context context, List<String> items,
                             int selectedIndex, boolean showTickmark, boolean isMakerSelected) {
        this.context = context;
        this.itemsArrayList = items;
        this.selectedIndex = selectedIndex;
        this.showTickmark = showTickmark;
        this.isMakerSelected=isMakerSelected;
        disabledPosition=-1;
    }

    /**
     * Leaves showTickmark and isMakerSelected false, so no tick appears and the models row is
     * drawn greyed and disabled.
     */
    public SearchListAdapter(Context context, List<String> items) {
        this.context = context;
        this.itemsArrayList = items;
        selectedIndex = 0;
        disabledPosition=-1;

    }

    /**
     * Swaps the backing list and the tick state but does not call notifyDataSetChanged, so the
     * caller must do that for the list to redraw; isMakerSelected and disabledPosition are left as
     * they are.
     */
    public void updateData(List<String> items, int selectedIndex,
                           boolean showTickmark) {
        // method to reset the array list
        itemsArrayList = items;
        this.selectedIndex = selectedIndex;
        this.showTickmark = showTickmark;
    }

    @Override
    public int getCount() {
        return itemsArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the string, so callers read the text from their own
        // list.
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
        PhrasesManager phrasesManager = PhrasesManager.getInstance();
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.types_item_layout, parent,
                    false);

            viewHolder = new ViewHolder();
            viewHolder.itemName = (TextView) rowView
                    .findViewById(R.id.types_txt);
            viewHolder.layout = (RelativeLayout) rowView.findViewById(R.id.types_layout);
            AbsListView.LayoutParams listViewParams = (AbsListView.LayoutParams) viewHolder.layout.getLayoutParams();
            // Shrinks the inflated row by 20 dp once, at inflation; recycled rows already carry
            // the shorter height, so doing this on reuse would shrink them again.
            listViewParams.height -= Util.dipToPixels(context, 20);
            viewHolder.layout.setLayoutParams(listViewParams);
            rowView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) rowView.getTag();

        }
        // A recycled row may still carry a tick or grey text from its previous position, so both
        // are reset before this row is drawn.
        viewHolder.itemName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        viewHolder.itemName.setTextColor(Color.parseColor("#000000"));
        viewHolder.itemName.setText(itemsArrayList.get(position));
        ((ImageView) rowView.findViewById(R.id.icon)).setVisibility(View.VISIBLE);
        // Labels are compared with the phrases of the current language, so an icon only appears
        // when the list text exactly equals the phrase for that key.
        if (itemsArrayList.get(position).equals(phrasesManager.getPhrase("lblCarType"))) {
            ((ImageView) rowView.findViewById(R.id.icon)).setImageResource(R.drawable.body);

        } else if (itemsArrayList.get(position).equals(phrasesManager.getPhrase("lblMakers"))) {

            ((ImageView) rowView.findViewById(R.id.icon)).setImageResource(R.drawable.make);
        } else if (itemsArrayList.get(position).equals(phrasesManager.getPhrase("lblModels"))) {
            ((ImageView) rowView.findViewById(R.id.icon)).setImageResource(R.drawable.model);

            // For example, with isMakerSelected false and the models label at position 2, the text
            // turns grey and disabledPosition becomes 2, so isEnabled(2) returns false.
            if(isMakerSelected){
                viewHolder.itemName.setTextColor(Color.parseColor("#000000"));
                disabledPosition=-1;
            }
            else{
                viewHolder.itemName.setTextColor(Color.parseColor("#FFA9A9A9"));
                disabledPosition=position;
            }


        } else if (itemsArrayList.get(position).equals(phrasesManager.getPhrase("lblYears"))) {
            ((ImageView) rowView.findViewById(R.id.icon)).setImageResource(R.drawable.year);

        } else if (itemsArrayList.get(position).equals(phrasesManager.getPhrase("lblPrice"))) {
            ((ImageView) rowView.findViewById(R.id.icon)).setImageResource(R.drawable.price);

        } else if (itemsArrayList.get(position).equals(phrasesManager.getPhrase("lblMileage"))) {
            ((ImageView) rowView.findViewById(R.id.icon)).setImageResource(R.drawable.mileage);

        } else {
            ((ImageView) rowView.findViewById(R.id.icon)).setVisibility(View.GONE);

        }
        // Language 0 puts the tick after the text and left-aligns it; any other value puts the
        // tick before the text and right-aligns it.
        if (position == selectedIndex && showTickmark) {
            if (Consts.CURRENTLANGUAGE == 0) {
                viewHolder.itemName.setGravity(Gravity.LEFT);
                viewHolder.itemName.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                        0, R.drawable.tick, 0);
            } else {
                viewHolder.itemName.setGravity(Gravity.RIGHT);
                viewHolder.itemName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.tick, 0, 0, 0);
            }

        }

        return rowView;
    }

    public static class ViewHolder {
        public TextView itemName;
        public RelativeLayout layout;
    }

    @Override
    public boolean isEnabled(int position) {
        if(position==disabledPosition)
        {
            // Disable the row if it's the disabled position
            return false;
        }
        else
        {
            // Otherwise allow the touch events
            return true;
        }
    }
    @Override
    public boolean areAllItemsEnabled()
    {
        // Return false, otherwise the positions in the list will never get disabled even if isEnabled(position) is implemented
        return false;
    }
    /**
     * Only stores the index; the list must be refreshed for the tick to move.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

}
