/*
 * Supplies one list row per plate in an order summary. setMyOrderSummaryListing must be called
 * first: it stores the model and click listener, then rebuilds the items list from the model's
 * plate list. getView fills each row from items, showing the plate image with a loading animation
 * and a formatted price. It also passes clicks on plate rows to the listener. Rows are recycled
 * through a ViewHolder kept in each row's tag.
 */
package com.ea.arabianauction.purchases.order.summary;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.interfaces.OnOrderSummaryItemClick;
import com.ea.arabianauction.modal.AuctionBaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Mobile;
import com.ea.arabianauction.modal.MyOrderSummaryListingModel;
import com.ea.arabianauction.modal.Plate;
import com.ea.arabianauction.util.Util;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class MyOrderSummaryListingAdapter extends BaseAdapter {
    private Context context;
    private MyOrderSummaryListingModel myOrderSummaryListingModel;
    private boolean manuallyNotifyDataSetChanged = false;
    boolean hasMobileItems = false;
    private MyOrderSummaryListingFragment orderSummaryListingFragment;
    OnOrderSummaryItemClick onOrderSummaryItemClick;

    public MyOrderSummaryListingAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears items before refilling, so calling this again replaces the rows instead of appending.
     * Every plate is marked with auction type 1 as it is added.
     */
    public void setMyOrderSummaryListing(MyOrderSummaryListingModel myOrderSummaryListingModel, MyOrderSummaryListingFragment fragment, OnOrderSummaryItemClick onMobileBuyNowItemClick) {
        this.myOrderSummaryListingModel = myOrderSummaryListingModel;
        this.orderSummaryListingFragment = fragment;
        this.onOrderSummaryItemClick = onMobileBuyNowItemClick;
        items.clear();
        manuallyNotifyDataSetChanged = false;
        addPlateList(myOrderSummaryListingModel.getBhrPlates(), 1);
    }

    private void addPlateList(ArrayList<Plate> list, int lotType) {
        for (Plate plate : list) {
            plate.setAuctionType(lotType);
            items.add(plate);
        }
    }

    private void addMobileList(ArrayList<Mobile> list, int lotType) {
        for (Mobile mobile : list) {
            mobile.setAuctionType(lotType);
            items.add(mobile);
        }
        // Sets hasMobileItems, which getView uses to choose between an INVISIBLE and a GONE arrow:
        // true for a non-empty list, false otherwise.
        hasMobileItems = list == null || list.size() <= 0 ? false : true;
    }


    ArrayList<AuctionBaseVO> items = new ArrayList<AuctionBaseVO>();

    public ArrayList<AuctionBaseVO> getItems() {
        return items;
    }

    /**
     * Returns 0 until a model is set. After that it returns the size of the model's plate list,
     * the same list that filled items.
     */
    @Override
    public int getCount() {

        if (myOrderSummaryListingModel == null) {
            return 0;
        }
        return myOrderSummaryListingModel.getBhrPlates().size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View rowView = convertView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With no model set there is nothing to draw, so the recycled view, possibly null, is
        // returned as it is.
        if (myOrderSummaryListingModel == null)
            return rowView;


        final AuctionBaseVO auctionBaseVO = items.get(position);

        long currentPrice = 0;

        // The view lookups and the right-to-left setup run only when a row is first inflated. A
        // recycled row keeps the direction and arrow it got then.
        if (rowView == null) {

            rowView = inflater.inflate(R.layout.myorderplate_item, parent, false);


            holder = new ViewHolder();

            holder.plateView = (View) rowView.findViewById(R.id.plateView);
            holder.txtStdNumber = (TextView) rowView.findViewById(R.id.txtStdNumber);
            holder.txtNumber = (TextView) rowView.findViewById(R.id.txtNumber);
            holder.plateImageView = (ImageView) rowView.findViewById(R.id.plateImageView);
            holder.priceTextView = (TextView) rowView.findViewById(R.id.priceTextView);
            holder.rightArrowImageView = (ImageView) rowView.findViewById(R.id.rightArrowImageView);
            holder.progressImg = (ImageView) rowView.findViewById(R.id.progresslayout_frames);
            holder.imgStar = (ImageView) rowView.findViewById(R.id.imgStar);


            if (Consts.CURRENTLANGUAGE == 1) {
                holder.rightArrowImageView.setImageResource(R.drawable.arrow_left_small);
            }

            holder.priceTextView.setTypeface(holder.priceTextView.getTypeface(), Typeface.BOLD);
            rowView.setTag(holder);

            // In Arabic (language 1) the row is laid out right-to-left, and the plate image is
            // aligned to the end so it stays on the leading side.
            if(Consts.CURRENTLANGUAGE == 1) {
                ((View)rowView.findViewById(R.id.itemPlateCartItem)).setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                holder.plateImageView.setScaleType(ImageView.ScaleType.FIT_END);
            }

        } else {
            holder = (ViewHolder) rowView.getTag();

        }

        String currencyText = "";

        // Only Plate items fill in a price and image. Any other item keeps price 0 and an empty
        // currency, so its row would read " 0".
        if (auctionBaseVO instanceof Plate) {
            Plate auctionBaseVoContent = (Plate) auctionBaseVO;
            currentPrice = auctionBaseVoContent.getAuctionInfo().getCurrentPrice();

            currencyText = Consts.CURRENTLANGUAGE == 0 ? auctionBaseVoContent.getAuctionInfo().getCurrencyEn() : auctionBaseVoContent.getAuctionInfo().getCurrencyAr();

            holder.progressImg.setVisibility(View.VISIBLE);
            holder.plateView.setVisibility(View.VISIBLE);
            final AnimationDrawable frameAnimation = (AnimationDrawable) holder.progressImg.getDrawable();
            frameAnimation.setCallback(holder.progressImg);
            frameAnimation.setVisible(true, true);
            // The start call is posted so it runs after the view is attached; started at once, a
            // frame animation may not play.
            holder.progressImg.post(new Runnable() {
                public void run() {
                    // Start the animation
                    frameAnimation.start();
                }
            });


            String starUrl = auctionBaseVoContent.getCdnSuffixLongPlate();
            Util.loadPlateImageForBuyNow(context, starUrl, auctionBaseVoContent.getPlateCode(), "" + auctionBaseVoContent.getPlateNumber(), holder.plateImageView, holder.progressImg);

            // INVISIBLE keeps the arrow's space so plate rows line up with rows that show an
            // arrow. GONE removes it when there are no mobile items.
            holder.rightArrowImageView.setVisibility(hasMobileItems == true ? View.INVISIBLE : View.GONE);
        }
        // Locale.US fixes the digits and comma grouping whatever the device locale. For price
        // 1250000 and currency "X", English shows "X 1,250,000" and Arabic shows "1,250,000 X".
        if (Consts.CURRENTLANGUAGE == 0) {
            holder.priceTextView.setText(currencyText + " " + NumberFormat.getNumberInstance(Locale.US).format(currentPrice));
        } else {
            holder.priceTextView.setText(NumberFormat.getNumberInstance(Locale.US).format(currentPrice) + " " + currencyText );
        }


        // The listener is replaced on every bind, so a recycled row always reports the item now at
        // its position. Clicks do nothing when no listener is set or when the item is not a Plate.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOrderSummaryItemClick != null) {
                    if (auctionBaseVO instanceof Plate) {
                        Plate plate = (Plate) auctionBaseVO;
                        onOrderSummaryItemClick.onClickPlateItemOrderSummary(plate);
                    }
                }
            }
        });

        return rowView;
    }

    /**
     * Holds the row's child views, found once at inflation and stored in the row's tag, so
     * rebinding a recycled row skips findViewById.
     */
    public static class ViewHolder {

        public TextView txtStdNumber;
        public View plateView;
        public TextView txtNumber;
        public TextView priceTextView;
        public ImageView plateImageView;
        public ImageView progressImg;
        public ImageView rightArrowImageView;
        public ImageView imgStar;
    }
}
