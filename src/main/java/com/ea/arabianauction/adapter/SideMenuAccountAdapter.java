/*
 * Lists account menu entries in which each entry string is a phrase key that getView turns into
 * display text through PhrasesManager. The watchlist and bids keys also show a count read from
 * SessionManager for the context, for example the phrase followed by " (3)". Each row's tag is set
 * to its raw key, so a click handler can tell the entries apart in either language.
 */
package com.ea.arabianauction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;

import java.util.ArrayList;

public class SideMenuAccountAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> accItems = null;
    private PhrasesManager phrases;

    public SideMenuAccountAdapter(ArrayList<String> accountChildTitles,
                                  Context context) {
        accItems = accountChildTitles;
        this.context = context;
        phrases = PhrasesManager.getInstance();
    }

    @Override
    public int getCount() {
        return accItems.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = null;

        if (convertView == null) {
            // Inflated with no parent, so the list's layout params are not applied to the new row.
            v = inflater.inflate(R.layout.sidemenu_list_item, null);
        } else {
            v = convertView;
        }
        TextView txtTitle = (TextView) v.findViewById(R.id.sidemenu_listitem_txt);
        if (accItems.get(position).equals("lblWatchlist")) {
            // Counts are read on every getView, so they show the SessionManager values at draw
            // time; the list must be redrawn to show a changed count.
            txtTitle.setText(phrases.getPhrase("lblWatchlist") + " (" + SessionManager.getWatchCount(context) + ")");
        } else if (accItems.get(position).equals("btnMyBids")) {
            txtTitle.setText(phrases.getPhrase("btnMyBids") + " (" + SessionManager.getBidsCount(context) + ")");
        } else {
            txtTitle.setText(phrases.getPhrase(accItems
                    .get(position)));
        }
        v.setTag(accItems
                .get(position));

        return v;
    }

}
