/*
 * Shows package benefits as rows built from two parallel lists. Count and items come from the text
 * list only, and each row takes the icon at the same index, so the icon list must hold at least as
 * many entries as the text list.
 */
package com.ea.arabianauction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ea.arabianauction.R;

import java.util.ArrayList;

/**
 * Mobile package benefits: each row pairs a text with the icon at the same position.
 */
public class PackageAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> texts;
    private final ArrayList<Integer> icons;

    public PackageAdapter(Context context, ArrayList<String> texts, ArrayList<Integer> icons) {
        this.context = context;
        this.texts = texts;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return texts.size();
    }

    @Override
    public Object getItem(int position) {
        return texts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Icon and text are set on each bind because convertView may still hold another row's
        // values.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.package_list_item, parent, false);
        ((ImageView) convertView.findViewById(R.id.package_item_icon)).setImageResource(icons.get(position));
        ((TextView) convertView.findViewById(R.id.package_item_txt)).setText(texts.get(position));
        return convertView;
    }
}
