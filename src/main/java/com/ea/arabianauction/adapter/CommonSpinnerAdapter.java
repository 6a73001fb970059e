/*
 * Spinner adapter over a list of strings that inflates its own row views: getView renders the
 * closed spinner through getCustomView, and getDropDownView renders list entries through
 * getCustomDropDownView. Each string is shown as it is or, when isFromPhrases is set, used as a
 * key for a PhrasesManager lookup. When Consts.CURRENTLANGUAGE is 1, both kinds of row are laid
 * out and drawn right-to-left. The isItemSelected and separator flags are shared state set from
 * outside and read on each render.
 */
package com.ea.arabianauction.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.modal.Consts;

import java.util.ArrayList;

public class CommonSpinnerAdapter extends ArrayAdapter<String> {

	private Context context;
	private ArrayList<String> objects;
	private boolean isFromPhrases;
	String defaultText;
	private boolean lightThemeTextView;

	public CommonSpinnerAdapter(Context context, int textViewResourceId,
			ArrayList<String> objects, String defaultText, boolean isFromPhrases) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.objects = objects;
		this.isFromPhrases = isFromPhrases;
		this.defaultText = defaultText;
	}

	/**
	 * Same as the other constructor, plus lightThemeTextView, which picks the light-theme row
	 * layout for the closed spinner view.
	 */
	public CommonSpinnerAdapter(Context context, int textViewResourceId,
			ArrayList<String> objects, String defaultText, boolean isFromPhrases,
			boolean lightThemeTextView) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.objects = objects;
		this.isFromPhrases = isFromPhrases;
		this.lightThemeTextView = lightThemeTextView;
		this.defaultText = defaultText;
	}

	@Override
	public View getDropDownView(final int position, final View convertView,
			final ViewGroup parent) {
		return getCustomDropDownView(position, convertView, parent);
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}
	
	//Separator
	private boolean isShownSeparator;

	public boolean isShownSeparator() {
		return isShownSeparator;
	}

	public void setShownSeparator(boolean isShownSeparator) {
		this.isShownSeparator = isShownSeparator;
	}

	/**
	 * Starts true. setItemSelected(false) lets the closed view show defaultText in grey, but any
	 * render of an in-range position sets it back to true.
	 */
	boolean isItemSelected = true;
	
	/**
	 * A new row is inflated on every call and convertView is not reused. Trace with three items
	 * after setItemSelected(false): position 1 resets the flag and shows item 1, while position 3
	 * keeps the flag false and shows defaultText in grey. An empty list or an empty string leaves
	 * the layout's own text in place.
	 */
	public View getCustomView(final int position, final View convertView,
			final ViewGroup parent) {
		final View listitemView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(lightThemeTextView ? R.layout.layout_listitem_text_light_theme : R.layout.layout_listitem_text, parent, false);
		final TextView textView = (TextView) listitemView.findViewById(R.id.text1);
		if (Consts.CURRENTLANGUAGE == 1) {
			listitemView.setLayoutDirection(TextView.LAYOUT_DIRECTION_RTL);
		}
		if (position < objects.size()) {
			isItemSelected = true;
		}
		if (!isItemSelected) {
			textView.setText(defaultText);
			textView.setTextColor(Color.GRAY);
		} else {
			// The catch covers a lookup past the end of the list while the flag is true, which
			// leaves the row text unset.
			try {
				if (!objects.isEmpty() && !objects.get(position).isEmpty()) {
					if (isFromPhrases) {
						textView.setText(PhrasesManager.getInstance().getPhrase(
								objects.get(position)));
					} else {
						textView.setText(objects.get(position));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (Consts.CURRENTLANGUAGE == 1) {
			listitemView.setTextDirection(TextView.TEXT_DIRECTION_RTL);
		}
		return listitemView;
	}

	/**
	 * Drop-down rows always use textview_black_item. The separator is made visible only while
	 * isShownSeparator is set; otherwise the layout's default visibility applies.
	 */
	public View getCustomDropDownView(final int position,
			final View convertView, final ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View headerView = inflater.inflate(R.layout.textview_black_item, parent, false);
		if (Consts.CURRENTLANGUAGE == 1) {
			headerView.setLayoutDirection(TextView.LAYOUT_DIRECTION_RTL);
		}
		TextView filter_item_textView = (TextView) headerView
				.findViewById(R.id.item_textView);

		if (isShownSeparator) {
			headerView.findViewById(R.id.separatorView).setVisibility(
					View.VISIBLE);
		}

		if (!objects.isEmpty() && !objects.get(position).isEmpty()) {

			if (isFromPhrases) {
				filter_item_textView.setText(PhrasesManager.getInstance()
						.getPhrase(objects.get(position)));
			} else {
				filter_item_textView.setText(objects.get(position));
			}
		}
		if (Consts.CURRENTLANGUAGE == 1) {
			headerView.setTextDirection(TextView.TEXT_DIRECTION_RTL);
		}
		return headerView;
	}

	public void setItemSelected(boolean isItemSelected) {
		this.isItemSelected = isItemSelected;
	}

}
