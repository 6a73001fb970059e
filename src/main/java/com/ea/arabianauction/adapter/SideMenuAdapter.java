/*
 * Fills the side menu with auction sections, showing each phrase key's translated text and tagging
 * each row with a fixed section id chosen by position. setInflater must be called before the list
 * is drawn, because getView uses both the inflater and the activity set there. A row whose tag
 * equals Consts.CURRENT_SELECTED_AUCTION is drawn with a red background and white text, and the
 * other rows get a transparent background and black text.
 */
package com.ea.arabianauction.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.modal.Consts;

import java.util.ArrayList;

public class SideMenuAdapter extends BaseAdapter {
    private ArrayList<String> childtems = null;
    private LayoutInflater inflater = null;
    private PhrasesManager phrases;

    private Activity activity;

    public SideMenuAdapter(
                ArrayList<String> childitems) {
        this.childtems = childitems;
        phrases = PhrasesManager.getInstance();
    }

    /**
     * Must run before the first getView, because the constructor leaves both of these fields null.
     */
    public void setInflater(LayoutInflater inflater, Activity activity) {
        this.inflater = inflater;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return childtems.size();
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
         View v = null;

		if (convertView == null) {
			v = inflater.inflate(R.layout.sidemenu_list_item, null);
		} else {
			v = convertView;
		}
		TextView txtTitle = (TextView) v.findViewById(R.id.sidemenu_listitem_txt);
        txtTitle.setText(phrases.getPhrase(childtems.get(position)));
        // map the row position to its auction section id
        if(position==0){
            // The ids are not in sequence: position 2 maps to 7 and position 7 maps to 19.
            v.setTag(1);
        } else if(position==1){
            v.setTag(3);
        } else if(position==2){
            v.setTag(7);
        } else if(position==3){
            v.setTag(4);
        } else if(position==4){
            v.setTag(5);
        }  else if(position==5){
            v.setTag(8);
        } else if(position==6){
            v.setTag(9);
        } else if(position==7){
            v.setTag(19);
        }


        // For example, with CURRENT_SELECTED_AUCTION equal to 7, only the row at position 2 is
        // highlighted; both branches set the background and the text color because a recycled row
        // may carry the other state.
        if (Consts.CURRENT_SELECTED_AUCTION == (int)v.getTag()) {
            v.setSelected(true);
            v.setBackgroundDrawable(this.activity.getResources().getDrawable(R.color.ea_red));
                txtTitle.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            v.setBackgroundDrawable(this.activity.getResources().getDrawable(R.color.transparent));
            txtTitle.setTextColor(activity.getResources().getColor(R.color.black));
        }


        return v;
    }

}
