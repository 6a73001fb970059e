/*
 * Backs a list of contacts, each row showing the contact's English or Arabic title as chosen by
 * Consts.CURRENTLANGUAGE. The highlighted position is held here and read in getView, so after
 * setSelectedIndex the list has to redraw, for example through notifyDataSetChanged, before rows
 * already on screen change colour.
 */
package com.ea.arabianauction.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.ContactVO;

import java.util.ArrayList;

/**
 * Office locations of the tablet contact-us screen. The selected row is drawn in red.
 */
public class ContactUsListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<ContactVO> contacts;
    /**
     * Position of the highlighted row; a value outside 0 to count minus 1, such as -1, highlights
     * nothing.
     */
    private int selectedIndex;

    public ContactUsListAdapter(Context context, ArrayList<ContactVO> contacts, int selectedIndex) {
        this.context = context;
        this.contacts = contacts;
        this.selectedIndex = selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the list order rather than the contact.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only its text and colours are set below.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.contactus_list_item, parent, false);
        ContactVO contact = contacts.get(position);
        TextView title = convertView.findViewById(R.id.contactus_item_txt);
        // Language 0 shows the English title; any other value shows the Arabic one.
        title.setText(Consts.CURRENTLANGUAGE == 0 ? contact.getTitleEn() : contact.getTitleAr());
        if (position == selectedIndex) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.ea_red));
            title.setTextColor(Color.WHITE);
        } else {
            // Both branches set background and text colour, so a recycled row that was highlighted
            // is reset.
            convertView.setBackgroundColor(Color.TRANSPARENT);
            title.setTextColor(Color.BLACK);
        }
        return convertView;
    }
}
