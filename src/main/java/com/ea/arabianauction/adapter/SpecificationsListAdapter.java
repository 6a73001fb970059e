/*
 * Shows specification rows that pair each label from itemsArrayList with the value at the same
 * index in namesList, which is rendered as HTML. getCount uses only the size of itemsArrayList, so
 * namesList must be at least as long. Each getView also sets the context locale from
 * Consts.CURRENTLANGUAGE and right-aligns the text for Arabic.
 */
package com.ea.arabianauction.adapter;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;

import java.util.List;

public class SpecificationsListAdapter extends BaseAdapter {
    private final Context context;
    private List<String> itemsArrayList;
    private List<String> namesList;

    public SpecificationsListAdapter(Context context, List<String> items, List<String> namesList) {
        this.context = context;
        this.itemsArrayList = items;
        this.namesList = namesList;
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
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Language 1 selects the Arabic locale and any other value selects English; this runs on
        // every row draw, before inflation.
        if (Consts.CURRENTLANGUAGE == 1) {
            Util.setLocale(context, "ar");
        } else {
            Util.setLocale(context, "en");
        }

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_specification_row, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.specsName = (TextView) convertView.findViewById(R.id.specification_titlename);
            viewHolder.specsTitle = (TextView) convertView.findViewById(R.id.specification_itemname);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        if (Consts.CURRENTLANGUAGE == 1) {
            viewHolder.specsName.setGravity(Gravity.RIGHT);
            viewHolder.specsTitle.setGravity(Gravity.RIGHT);
        } else {
            // Only specsName is set back to left; specsTitle keeps the gravity it got from the
            // layout or from an earlier draw.
            viewHolder.specsName.setGravity(Gravity.LEFT);
        }
        viewHolder.specsName.setText(itemsArrayList.get(position));
        // Html.fromHtml turns markup in the value into styled text; for example, "<b>4</b>" shows
        // a bold 4.
        viewHolder.specsTitle.setText(Html.fromHtml(namesList.get(position)));
        return convertView;
    }

    static class ViewHolder {
        public TextView specsName;
        public TextView specsTitle;
    }
}
