/*
 * Shows the owners of an OwnersListingV0 as list rows. One owner is marked as selected by id, and
 * rows switch between select and delete markers. Tapping a row stores its id in selectOwnerId,
 * reports it to the fragment and redraws. In edit mode, tapping a row's marker asks the fragment
 * to confirm deletion instead. Row views are reused through a ViewHolder stored as the view's tag.
 */
package com.ea.arabianauction.purchases.owner.listing;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.modal.OwnersListingV0;
import com.ea.arabianauction.modal.Plate;
import com.ea.arabianauction.modal.owners;

import java.util.ArrayList;

public class SelectOwnerListingAdapter extends BaseAdapter {

	ArrayList<Plate>			totalInvoices	= new ArrayList<Plate>();
	private Context				context;
	/**
	 * Id of the selected owner, compared with each row's owner id. It starts at 0 until it is set
	 * or a row is tapped.
	 */
	int							selectOwnerId;
	private OwnersListingV0		ownersListingV0;
	private SelectOwnerListingFragment	selectOwnerListingFragment;
	boolean						editMode;

	public SelectOwnerListingAdapter(Context context) {
		this.context = context;
	}

	public void setListing(SelectOwnerListingFragment selectOwnerListingFragment, OwnersListingV0 ownersListingV0) {
		this.selectOwnerListingFragment = selectOwnerListingFragment;
		this.ownersListingV0 = ownersListingV0;
	}

	@Override
	public int getCount() {
		// The list is empty until setListing supplies a non-null listing.
		return ownersListingV0 != null ? ownersListingV0.getOwners().size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the owner object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		// The bold name, label text and visibility do not depend on the row, so they are set once
		// per inflated view.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.selectowner_owner_list_item, parent, false);
			holder = new ViewHolder();
			holder.checkedLLyt = (LinearLayout) convertView.findViewById(R.id.checkedLLyt);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
			holder.detailsTextView = (TextView) convertView.findViewById(R.id.detailsTextView);
			holder.detailsTextViewValue = (TextView) convertView.findViewById(R.id.detailsTextViewValue);
			holder.listItemLLyt = (LinearLayout) convertView.findViewById(R.id.listItemLLyt);
			holder.checkImageView = (ImageView) convertView.findViewById(R.id.checkImageView);

			holder.detailsTextView.setVisibility(View.VISIBLE);
			holder.detailsTextViewValue.setVisibility(View.VISIBLE);

			holder.nameTextView.setTypeface(holder.nameTextView.getTypeface(), Typeface.BOLD);
			holder.detailsTextView.setText(PhrasesManager.getInstance().getPhrase("lblTrafficFileNumber"));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final owners owner = (owners) ownersListingV0.getOwners().get(position);
		Log.i("EDITMODE", editMode + "");

		// In edit mode, every row except the selected owner shows the delete icon, and the
		// selected row shows no marker. Outside edit mode, only the selected row shows the red
		// circle. For example, with selectOwnerId 5 and rows with ids 3 and 5, edit mode gives row
		// 3 a delete icon and row 5 nothing, while normal mode marks only row 5.
		if (editMode) {

			if (owner.getId() != selectOwnerId) {
				holder.checkImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.mycart_delete_icon));
				holder.checkedLLyt.setVisibility(View.VISIBLE);
			} else {
				holder.checkedLLyt.setVisibility(View.GONE);
			}
		} else {
			holder.checkImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.select_red_circle));
			holder.checkedLLyt.setVisibility(owner.getId() == selectOwnerId ? View.VISIBLE : View.GONE);
		}
		holder.nameTextView.setText(owner.getName());

		holder.detailsTextViewValue.setText(owner.getTrafficno());
		// Listeners are set again on every bind because a reused view must act on the owner at its
		// current position.
		holder.listItemLLyt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectItem(holder, position, owner);

			}

		});
		final ViewHolder h = holder;
		holder.checkedLLyt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (editMode) {
					selectOwnerListingFragment.deleteAddressConfirmation(owner);
					notifyDataSetChanged();
				} else {
					selectItem(h, position, owner);
				}

			}

		});

		return convertView;
	}

	/**
	 * The id is stored before notifying, so the redraw moves the marker to the tapped row.
	 */
	private void selectItem(ViewHolder holder, int position, owners owner) {
		selectOwnerId = owner.getId();
		selectOwnerListingFragment.selectOwner(owner.getId());
		notifyDataSetChanged();
	}

	public static class ViewHolder {
		public TextView	nameTextView;
		public TextView	detailsTextView;
		public LinearLayout listItemLLyt;
		public TextView	detailsTextViewValue;
		public ImageView	checkImageView;
		public LinearLayout checkedLLyt;
	}

	public int getSelectOwnerId() {
		return selectOwnerId;
	}

	public void setSelectOwnerId(int selectOwnerId) {
		this.selectOwnerId = selectOwnerId;
	}

	/**
	 * This only stores the flag. It does not call notifyDataSetChanged, so rows change on the next
	 * redraw.
	 */
	public void onEditModeChanged(boolean editMode) {
		this.editMode = editMode;
	}

}
