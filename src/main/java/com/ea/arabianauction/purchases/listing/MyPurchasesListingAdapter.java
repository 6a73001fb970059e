/*
 * Binds one card per purchase in a PurchasesV0 response for the purchases list. The fragment hands
 * the response over through setMyPurchasesListing, after which getCount and getView read purchases
 * straight from it by position. getView inflates a row and caches its views in a ViewHolder the
 * first time, then on every call fills order number, total, payment date, delivery date and
 * status. It also shows up to two item previews, loading plate images through Util, plus a count
 * of any further items. Captions that are the same for every row are set only once, when the row
 * is inflated.
 */
package com.ea.arabianauction.purchases.listing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Plate;
import com.ea.arabianauction.purchases.details.PurchasesDetails;
import com.ea.arabianauction.util.Util;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyPurchasesListingAdapter extends BaseAdapter {
    /**
     * Context given at construction; getView gets its LayoutInflater from it and loadPlateImage
     * passes it on to Util.
     */
    private Context context;
    private PhrasesManager phrases;
    private PurchasesV0 purchasesV0;
    private MyPurchasesListingFragment myPurchasesListingFragment;
    private boolean manuallyNotifyDataSetChanged = false;
    ArrayList<Plate> totalInvoices = new ArrayList<>();

    public MyPurchasesListingAdapter(Context context) {
        this.context = context;
        phrases = PhrasesManager.getInstance();
    }

    /**
     * Only swaps the references and does not notify the list itself; the fragment calls
     * notifyDataSetChanged right after. Until this is called, getCount returns 0.
     */
    public void setMyPurchasesListing(MyPurchasesListingFragment myPurchasesListingFragment, PurchasesV0 purchasesV0) {
        this.myPurchasesListingFragment = myPurchasesListingFragment;
        this.purchasesV0 = purchasesV0;
        manuallyNotifyDataSetChanged = false;
    }

    @Override
    public int getCount() {
        // Zero before any response has been set, so the list draws nothing before the first load.
        if (purchasesV0 != null)
            return purchasesV0.getPurchases().size();
        else return 0;
    }

    /**
     * Returns the position itself, not the Purchase; the fragment's click handler reads the
     * purchase from PurchasesV0 by the same index instead.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Holds the view references of one inflated row so recycled rows skip findViewById; it is
     * stored in the row's tag and read back in getView.
     */
    public static class ViewHolder {

        public TextView orderNumberTextView;
        public TextView orderNumberValueTextView;

        public TextView totalAmountPaidTextView;
        public TextView totalAmountPaidValueTextView;

        public TextView orderDateTextView;
        public TextView orderDateValueTextView;

        public TextView expectedDeliveryDateTextView;
        public TextView expectedDeliveryDateValueTextView;

        public TextView statusTextView;
        public TextView statusValueTextView;

        public RelativeLayout firstPlateViewRLyt;
        public RelativeLayout secondPlateViewRLyt;
        public LinearLayout morePlatesLLyt;

        public ImageView firstPlateImageView;
        public ImageView firstProgresslayout_frames;
        public ImageView secondPlateImageView;
        public ImageView secondProgresslayout_frames;

        public View stausBorderViewTextView;
        public TextView morePlatesTextView;
        public View deliverySeperatorView;
        public View deliveryLLyt;
        public View statusSeperatorView;
        public View statusLLyt;

        public ImageView firstImgStar;
        public TextView firstTxtNumber;
        public TextView firstTxtStdNumber;

        public ImageView secondImgStar;

        public TextView secondTxtNumber;
        public TextView secondTxtStdNumber;

    }


    @Override
    public View getView(int position, View convertView, final ViewGroup viewGroup) {
        ViewHolder holder = null;
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null convertView means no row is being recycled, so a new one is inflated and its
        // holder built; otherwise the holder saved in the tag is reused and only the per-purchase
        // values below are rebound.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mypurchaseslist_item2, viewGroup, false);

            holder = new ViewHolder();

            holder.orderNumberTextView = (TextView) convertView.findViewById(R.id.orderNumberTextView);
            holder.orderNumberValueTextView = (TextView) convertView.findViewById(R.id.orderNumberValueTextView);

            holder.totalAmountPaidTextView = (TextView) convertView.findViewById(R.id.totalAmountPaidTextView);
            holder.totalAmountPaidValueTextView = (TextView) convertView.findViewById(R.id.totalAmountPaidValueTextView);

            holder.orderDateTextView = (TextView) convertView.findViewById(R.id.orderDateTextView);
            holder.orderDateValueTextView = (TextView) convertView.findViewById(R.id.orderDateValueTextView);

            holder.expectedDeliveryDateTextView = (TextView) convertView.findViewById(R.id.expectedDeliveryDateTextView);
            holder.expectedDeliveryDateValueTextView = (TextView) convertView.findViewById(R.id.expectedDeliveryDateValueTextView);

            holder.statusTextView = (TextView) convertView.findViewById(R.id.statusTextView);
            holder.statusValueTextView = (TextView) convertView.findViewById(R.id.statusValueTextView);

            holder.firstPlateViewRLyt = (RelativeLayout) convertView.findViewById(R.id.firstPlateViewRLyt);
            holder.secondPlateViewRLyt = (RelativeLayout) convertView.findViewById(R.id.secondPlateViewRLyt);
            holder.morePlatesLLyt = (LinearLayout) convertView.findViewById(R.id.morePlatesLLyt);

            holder.firstPlateImageView = (ImageView) convertView.findViewById(R.id.firstPlateImageView);
            holder.firstProgresslayout_frames = (ImageView) convertView.findViewById(R.id.firstProgresslayout_frames);
            holder.secondPlateImageView = (ImageView) convertView.findViewById(R.id.secondPlateImageView);
            holder.secondProgresslayout_frames = (ImageView) convertView.findViewById(R.id.secondProgresslayout_frames);
            holder.stausBorderViewTextView = (View) convertView.findViewById(R.id.stausBorderViewTextView);
            holder.morePlatesTextView = (TextView) convertView.findViewById(R.id.morePlatesTextView);
            holder.deliverySeperatorView = (View) convertView.findViewById(R.id.deliverySeperatorView);
            holder.deliveryLLyt = convertView.findViewById(R.id.deliveryLLyt);
            holder.statusSeperatorView = convertView.findViewById(R.id.statusSeperatorView);
            holder.statusLLyt = convertView.findViewById(R.id.statusLLyt);


            // These captions are the same for every purchase, so they are set once here and
            // survive recycling.
            holder.orderDateTextView.setText(phrases.getPhrase("lblOrderDate"));
            holder.statusTextView.setText(phrases.getPhrase("lblDeliveryStatus"));
            holder.orderNumberTextView.setText(phrases.getPhrase("lblOrderNumber"));
            holder.totalAmountPaidTextView.setText(phrases.getPhrase("lblTotalPaid"));


            // Keeps each value's current typeface and adds bold; any exception is printed and the
            // row is still built.
            try {
                holder.orderNumberValueTextView.setTypeface(holder.orderNumberValueTextView.getTypeface(), Typeface.BOLD);
                holder.totalAmountPaidValueTextView.setTypeface(holder.totalAmountPaidValueTextView.getTypeface(), Typeface.BOLD);
                holder.orderDateValueTextView.setTypeface(holder.orderDateValueTextView.getTypeface(), Typeface.BOLD);
                holder.expectedDeliveryDateValueTextView.setTypeface(holder.expectedDeliveryDateValueTextView.getTypeface(), Typeface.BOLD);
                holder.statusValueTextView.setTypeface(holder.statusValueTextView.getTypeface(), Typeface.BOLD);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With language value 1 the whole row is laid out right-to-left and both plate images
            // are aligned with FIT_START.
            if (Consts.CURRENTLANGUAGE == 1) {
                convertView.findViewById(R.id.itemPurchasesListItem).setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                holder.firstPlateImageView.setScaleType(ImageView.ScaleType.FIT_START);
                holder.secondPlateImageView.setScaleType(ImageView.ScaleType.FIT_START);
            }

            // Saving the holder in the tag is what lets the else branch recover it when this row
            // is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // The position is in range because getCount reports the size of this same list.
        final Purchase purchase = purchasesV0.getPurchases().get(position);


        // The first detail goes in the first preview slot and the second in the second; for
        // example 5 details show two previews plus "3 " and the lblMoreItems phrase. The first
        // slot is made visible for any non-empty list, while an image load is started only for
        // plate-type details.
        List<PurchasesDetails> purchasesDetails = purchase.getPurchasesDetails();
        if (purchasesDetails != null) {


            // Exceptions during the preview work are caught below and printed, so the rest of the
            // row is still bound.
            try {
                if (purchasesDetails.size() > 0) {

                    PurchasesDetails purchasesDetails1 = purchasesDetails.get(0);

                    if (purchasesDetails1.isPlateType()) {
                        holder.firstPlateViewRLyt.setVisibility(View.VISIBLE);
                        loadPlateImage(purchasesDetails1, holder.firstPlateImageView, holder.firstProgresslayout_frames);
                    } else {
                        holder.firstPlateViewRLyt.setVisibility(View.VISIBLE);
                    }

                    // The second slot is hidden when there is just one detail, so a recycled row
                    // that had two does not keep showing it.
                    if (purchasesDetails.size() > 1) {

                        holder.secondPlateViewRLyt.setVisibility(View.VISIBLE);

                        PurchasesDetails purchasesDetails2 = purchasesDetails.get(1);
                        if (purchasesDetails2.isPlateType()) {
                            holder.secondPlateViewRLyt.setVisibility(View.VISIBLE);
                            loadPlateImage(purchasesDetails2, holder.secondPlateImageView, holder.secondProgresslayout_frames);
                        } else {
                            holder.secondPlateViewRLyt.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.secondPlateViewRLyt.setVisibility(View.GONE);
                    }

                    if (!manuallyNotifyDataSetChanged) {
                        manuallyNotifyDataSetChanged = true;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The extra-items count is the detail count minus the two previews; with 2 or fewer
        // details, or a null list, the label is hidden.
        if (purchasesDetails != null && (purchasesDetails.size()) > 2) {
            holder.morePlatesLLyt.setVisibility(View.VISIBLE);
            holder.morePlatesTextView.setText((purchasesDetails.size() - 2) + " " + phrases.getPhrase("lblMoreItems"));
        } else {
            holder.morePlatesLLyt.setVisibility(View.GONE);
        }

        // getStatusColor always returns a string starting with "#", falling back to "#000000",
        // which Color.parseColor converts for the status strip.
        holder.stausBorderViewTextView.setBackgroundColor(Color.parseColor(purchase.getStatusColor()));
        holder.orderDateValueTextView.setText(purchase.getPaymentDate());

        // Both delivery views are made visible first because a recycled row may have hidden them
        // for an earlier purchase with no dates.
        holder.deliverySeperatorView.setVisibility(View.VISIBLE);
        holder.deliveryLLyt.setVisibility(View.VISIBLE);

        // An actual delivery date takes precedence over an expected one and switches the caption
        // to match; with neither date the delivery block and its separator are hidden.
        if (purchase.getDeliveryDate() != null) {
            holder.expectedDeliveryDateValueTextView.setText(purchase.getDeliveryDate());
            holder.expectedDeliveryDateTextView.setText(phrases.getPhrase("lblDeliveredDate"));
        } else if (purchase.getExpectedDeliveryDate() != null) {
            holder.expectedDeliveryDateValueTextView.setText(purchase.getExpectedDeliveryDate());
            holder.expectedDeliveryDateTextView.setText(phrases.getPhrase("lblExpectedDate"));
        } else {
            holder.deliverySeperatorView.setVisibility(View.GONE);
            holder.deliveryLLyt.setVisibility(View.GONE);
        }

        // Status text comes from getStatus, which picks the field by Consts.CURRENTLANGUAGE, and
        // is drawn in the same color as the status strip; a null status hides the status block and
        // its separator.
        if (purchase.getStatus() != null) {

            holder.statusSeperatorView.setVisibility(View.VISIBLE);
            holder.statusLLyt.setVisibility(View.VISIBLE);

            holder.statusValueTextView.setText(purchase.getStatus());
            holder.statusValueTextView.setTextColor(Color.parseColor(purchase.getStatusColor()));
        } else {
            holder.statusSeperatorView.setVisibility(View.GONE);
            holder.statusLLyt.setVisibility(View.GONE);
        }

            // Appending "" turns the int id into text; passing the int straight to setText would
            // make Android treat it as a string resource id.
            holder.orderNumberValueTextView.setText(purchase.getId()+"");
            // Util.getReadablePrice formats the total amount for display.
            holder.totalAmountPaidValueTextView.setText("" + Util.getReadablePrice(purchase.getTotalamount()));


        showDeliveryBar(holder,purchase);

        final Context context = convertView.getContext();

        if (purchase.getStatusType() == 3) {
        }

        return convertView;
    }

    private String getFormattedDate(int date) {
        if (Consts.CURRENTLANGUAGE == 0) {
            return phrases.getPhrase("lblAED") + " " + NumberFormat.getNumberInstance(Locale.US).format(date);
        } else {
            return NumberFormat.getNumberInstance(Locale.US).format(date) + " " + phrases.getPhrase("lblAED");
        }
    }


    private void applyRoundedBackgroundColor(View view, int color) {
        GradientDrawable bgShape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, color});
        bgShape.setCornerRadii(new float[]{1, 1, 1, 1, 15, 15, 15, 15});
        view.setBackground(bgShape);
    }

    /**
     * Passes the detail's long-plate CDN suffix, its plate code and its plate number as a string
     * to Util, together with the two image views to draw into.
     */
    public void loadPlateImage(PurchasesDetails purchasesDetails1, ImageView plateImageView, ImageView plateImageFrame) {

        String url = purchasesDetails1.getCdnSuffixLongPlate();

        Util.loadPlateImageForBuyNow(context, url, purchasesDetails1.getPlateCode(),""+ purchasesDetails1.getPlateNumber(), plateImageView, plateImageFrame);
    }

    private void showWaitingBar(ViewHolder holder) {
    }

    private void showShipmentBar(ViewHolder holder) {
    }

    private void showDeliveryBar(ViewHolder holder) {

    }

    private void showDeliveryBar(ViewHolder holder, Purchase purchase) {
    }


    private void startProgressLoading(ImageView progresslayout_frames) {
        progresslayout_frames.setVisibility(View.VISIBLE);
        final AnimationDrawable frameAnimation =
                (AnimationDrawable) progresslayout_frames.getDrawable();
        frameAnimation.setCallback(progresslayout_frames);
        frameAnimation.setVisible(true, true);

        progresslayout_frames.post(new Runnable() {
            @Override
            public void run() {
                // Start the animation.
                frameAnimation.start();
            }
        });
    }

}
