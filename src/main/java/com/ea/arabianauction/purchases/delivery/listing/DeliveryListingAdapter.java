/*
 * Binds each DeliveryAddress of a DeliveryListingV0 to a list row and routes row taps back to the
 * owning DeliveryListingFragment. In normal mode each row shows a select circle, and a check mark
 * marks the row whose id equals selectAddressId. In edit mode each row shows an edit button and,
 * except for the selected address, a delete button. The caller sets the listing and the edit mode,
 * then calls notifyDataSetChanged to redraw.
 */
package com.ea.arabianauction.purchases.delivery.listing;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ea.arabianauction.R;

public class DeliveryListingAdapter extends BaseAdapter {


    private Context context;
    /**
     * Null until setListing runs; getCount reports 0 meanwhile, so getView is not reached.
     */
    private DeliveryListingV0 deliveryListingV0;
    private DeliveryListingFragment deliveryListingFragment;
    boolean editMode;
    /**
     * Starts as the ADDRESS_ID passed to the fragment and changes when the user picks a row.
     */
    int selectAddressId;

    public DeliveryListingAdapter(Context context) {
        this.context = context;
    }

    public void setListing(DeliveryListingFragment deliveryListingFragment, DeliveryListingV0 deliveryListingV0) {
        this.deliveryListingFragment = deliveryListingFragment;
        this.deliveryListingV0 = deliveryListingV0;
    }

    @Override
    public int getCount() {
        return deliveryListingV0 != null ? deliveryListingV0.getAddresses().size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself; rows read their data straight from deliveryListingV0.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row reuses the holder stored in its tag and skips the findViewById lookups; a
        // new row builds and stores one.
        if (view == null) {
            view = mInflater.inflate(R.layout.selectowner_delivery_list_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.checkedLLyt = (LinearLayout) view.findViewById(R.id.checkedLLyt);
            viewHolder.listItemLLyt = (LinearLayout) view.findViewById(R.id.listItemLLyt);
            viewHolder.editListItemLLyt = (LinearLayout) view.findViewById(R.id.editListItemLLyt);
            viewHolder.selectListItemLLyt = (LinearLayout) view.findViewById(R.id.selectListItemLLyt);
            viewHolder.nameTextView = (TextView) view.findViewById(R.id.nameTextView);
            viewHolder.detailsTextView = (TextView) view.findViewById(R.id.detailsTextView);
            viewHolder.numberTextView = (TextView) view.findViewById(R.id.numberTextView);
            viewHolder.editImageView = (ImageView) view.findViewById(R.id.editImageView);
            viewHolder.selectImageView = (ImageView) view.findViewById(R.id.selectImageView);
            viewHolder.nameTextView.setTypeface(viewHolder.nameTextView.getTypeface(), Typeface.BOLD);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final DeliveryAddress deliveryAddress = deliveryListingV0.getAddresses().get(i);

        viewHolder.nameTextView.setText(deliveryAddress.getTitle());
        viewHolder.detailsTextView.setText(deliveryAddress.getReadableMainAddress());
        viewHolder.numberTextView.setText(deliveryAddress.getPhone());

        // Both branches set visibility and images because a recycled row may still carry the other
        // mode's state.
        if (editMode) {

            viewHolder.editImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.mycart_edit_icon));
            viewHolder.editListItemLLyt.setVisibility(View.VISIBLE);
            viewHolder.checkedLLyt.setVisibility(View.VISIBLE);

            // the currently selected address cannot be deleted
            if (deliveryAddress.getAddressID() != selectAddressId) {
                viewHolder.selectImageView.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.mycart_delete_icon));
                viewHolder.selectListItemLLyt.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectListItemLLyt.setVisibility(View.GONE);

            }
        } else {
            viewHolder.selectListItemLLyt.setVisibility(View.VISIBLE);
            viewHolder.selectImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.select_red_circle));

            viewHolder.checkedLLyt.setVisibility(deliveryAddress.getAddressID() == selectAddressId ? View.VISIBLE : View.GONE);

            viewHolder.editListItemLLyt.setVisibility(View.GONE);
        }


        // Listeners are set on every bind and replace any left on a recycled row, so each tap acts
        // on the address now shown.
        viewHolder.listItemLLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Setting the id before notifyDataSetChanged moves the check mark at once, without
                // waiting for the server reply.
                selectAddressId = deliveryAddress.getAddressID();

                deliveryListingFragment
                        .selectDeliveryAddress(deliveryAddress.getAddressID());

                notifyDataSetChanged();
            }
        });

        viewHolder.editListItemLLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDetails(deliveryAddress);
            }
        });


        viewHolder.selectListItemLLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In edit mode this button leads to the fragment's delete confirmation; otherwise
                // it selects the address, like a tap on the row.
                if (editMode) {
                    deliveryListingFragment.deleteAddressConfirmation(deliveryAddress);
                    notifyDataSetChanged();
                } else {

                    selectAddressId = deliveryAddress.getAddressID();


                    deliveryListingFragment
                            .selectDeliveryAddress(deliveryAddress.getAddressID());
                    notifyDataSetChanged();


                }
            }
        });
        return view;
    }

    private void openDetails(DeliveryAddress deliveryAddress) {
        deliveryListingFragment.updateDeliveryAddress(deliveryAddress);
    }


    public void setSelectAddressId(int selectAddressId) {
        this.selectAddressId = selectAddressId;
    }

    /**
     * Stores the flag only; the fragment calls notifyDataSetChanged afterwards to redraw.
     */
    public void onEditModeChanged(boolean editMode) {
        this.editMode = editMode;
    }

    public static class ViewHolder {
        public LinearLayout checkedLLyt;
        public LinearLayout listItemLLyt, editListItemLLyt, selectListItemLLyt;
        public TextView nameTextView, detailsTextView, numberTextView;
        public ImageView editImageView, selectImageView;

    }
}
