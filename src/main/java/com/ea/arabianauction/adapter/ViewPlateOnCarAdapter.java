/*
 * A spinner adapter that shows plain strings in the platform dropdown item layout. The text is
 * left-aligned when CURRENTLANGUAGE is 0 and right-aligned otherwise. Both the closed and open
 * views are built by getCustomView.
 */
package com.ea.arabianauction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ea.arabianauction.modal.Consts;

import java.util.ArrayList;

public class ViewPlateOnCarAdapter extends ArrayAdapter<String> {
    private ArrayList<String> objects;
    private Context context;

    public ViewPlateOnCarAdapter(Context context, int textViewResourceId,
                       ArrayList<String> objects,String defaultCarLabel) {
        super(context, textViewResourceId, objects);
        this.context=context;
        this.objects = objects;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        // Calls notifyDataSetChanged each time the closed spinner view is requested, then builds
        // it like a dropdown row.
        notifyDataSetChanged();
        return getCustomView(pos, cnvtView, prnt);
    }

    /**
     * convertView is not reused; a new row is inflated on every call. An empty string leaves the
     * text view with whatever the layout gives it.
     */
    public View getCustomView(int position, View convertView,
                              ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View mySpinner = inflater.inflate(android.R.layout.simple_spinner_dropdown_item,
                parent, false);

        TextView main_text = (TextView) mySpinner .findViewById(android.R.id.text1);

        if(Consts.CURRENTLANGUAGE==0){
            main_text.setGravity(android.view.Gravity.LEFT | android.view.Gravity.CENTER_VERTICAL);
        }else{
            main_text.setGravity(android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL);
        }

        if(!objects.isEmpty()){
            if(!objects.get(position).isEmpty()){
                main_text.setText(objects.get(position));
            }
        }
        return mySpinner;
    }
}
