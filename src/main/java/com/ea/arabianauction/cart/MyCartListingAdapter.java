/*
 * Turns a cart model into list rows and sends row delete taps back to the owning fragment.
 * setMyCartListing rebuilds the items list from the model's plate list, tags each plate with
 * auction type 1 and keeps the fragment reference. getView inflates a row only when none is
 * recycled and caches its child views in a ViewHolder. It then formats the price with the currency
 * placed by language, starts the row's loading animation and asks Util to load the plate image.
 * Before any model is set, the adapter reports no rows.
 */
package com.ea.arabianauction.cart;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.modal.AuctionBaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Mobile;
import com.ea.arabianauction.modal.MyCartListingModel;
import com.ea.arabianauction.modal.Plate;
import com.ea.arabianauction.util.Util;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class MyCartListingAdapter extends BaseAdapter
{
    private boolean manuallyNotifyDataSetChanged = false;
    private MyCartListingModel myCartListingModel;
    private MyCartListingFragment cartListingFragment;
    /**
     * These are the rows in display order. getView indexes this list by position, so its size has
     * to match what getCount reports.
     */
    ArrayList<AuctionBaseVO> items = new ArrayList<AuctionBaseVO>();
    private Context context;

    /**
     * Holds the child views found once at inflation and stored in the row's tag, so recycled rows
     * skip findViewById.
     */
    public static class ViewHolder
    {
        public TextView priceTextView,txtStdNumber,txtNumber;
        public ImageView plateImageView, deleteImageView,progressImg,imgStar;
        public View plateView;
        public LinearLayout deleteCartLLyt;

    }

    public MyCartListingAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * The list is cleared before adding, so each refresh replaces the rows instead of appending to
     * them. The caller still has to call notifyDataSetChanged, as the fragment does right after
     * this call.
     */
    public void setMyCartListing(MyCartListingModel myCartListing, MyCartListingFragment cartListingFragment)
    {
        this.myCartListingModel = myCartListing;
        this.cartListingFragment = cartListingFragment;
        items.clear();
        manuallyNotifyDataSetChanged = false;

        addPlateList(myCartListing.getBhrPlates(), 1);

    }
    /**
     * Each plate object is changed in place. The auction type set here is later sent as
     * AuctionType in the fragment's remove request.
     */
    private void addPlateList(ArrayList<Plate> plateList, int auctionType)
    {
        for(Plate plate:plateList)
        {
            plate.setAuctionType(auctionType);
            items.add(plate);
        }
    }
    private void addMobileList(ArrayList<Mobile> mobileList, int auctionType)
        {
            for(Mobile mobile:mobileList)
            {
                mobile.setAuctionType(auctionType);
                items.add(mobile);
            }
        }
    @Override
    public int getCount()
    {
        // Until setMyCartListing has run there is no model, so the list shows zero rows and
        // getView is not asked for any.
        if (myCartListingModel == null)
            return 0;

        int count = 0;
        // The count is read from the model's plate list, which is the same list that filled items,
        // so positions stay in range.
        count = myCartListingModel.getBhrPlates().size();

        return count;
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder vh;
        final View view;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (myCartListingModel == null)
            return convertView;

        final AuctionBaseVO auctionBaseVO = items.get(position);

        // A new row is set up once. The delete area is made visible, and for language 1 the row is
        // mirrored right-to-left, the plate image is aligned to its end and the price text is set
        // to 12dip. A recycled row keeps these settings and gets its holder back from the tag.
        if (convertView == null)
        {

                view = inflater.inflate(R.layout.mycartplate_item, parent, false);
                vh = new ViewHolder();
                vh.priceTextView = (TextView) view.findViewById(R.id.priceTextView);
                vh.plateImageView = (ImageView) view.findViewById(R.id.plateImageView);
                vh.deleteImageView = (ImageView) view.findViewById(R.id.deleteImageView);
                vh.deleteCartLLyt = (LinearLayout) view.findViewById(R.id.deleteCartLLyt);
                vh.progressImg = (ImageView) view.findViewById(R.id.progresslayout_frames);
                vh.plateView = view.findViewById(R.id.plateView);
                vh.imgStar = (ImageView) view.findViewById(R.id.imgStar);
                vh.txtStdNumber= (TextView) view.findViewById(R.id.txtStdNumber);
                vh.txtNumber= (TextView) view.findViewById(R.id.txtNumber);
                vh.deleteCartLLyt.setVisibility(View.VISIBLE);
                view.setTag(vh);

                if (Consts.CURRENTLANGUAGE == 1)
                {
                    view.findViewById(R.id.itemPlateCartItem).setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    vh.plateImageView.setScaleType(ImageView.ScaleType.FIT_END);
                    vh.priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                }

        }
        else
        {
            view = convertView;
            vh = (ViewHolder) convertView.getTag();
        }

        // These defaults show for an item that is neither a Plate nor a Mobile. In language 0 that
        // item's price text becomes " 0", because the currency is empty.
        long price = 0;
        String currency = "";

        if(auctionBaseVO instanceof Plate)
        {
            Plate plate = (Plate)auctionBaseVO;
            price = plate.getAuctionInfo().getCurrentPrice();
            if(Consts.CURRENTLANGUAGE == 0) // eng
                currency = plate.getAuctionInfo().getCurrencyEn();
            else
                currency = plate.getAuctionInfo().getCurrencyAr();

            vh.progressImg.setVisibility(View.VISIBLE);
            vh.plateView.setVisibility(View.VISIBLE);
            // The progress image's drawable is cast to AnimationDrawable. start() is posted to the
            // view's queue, so it runs on the UI thread after getView has returned, not while the
            // row is being bound.
            final AnimationDrawable frameAnimation = (AnimationDrawable) vh.progressImg.getDrawable();
            frameAnimation.setCallback(vh.progressImg);
            frameAnimation.setVisible(true, true);
            vh.progressImg.post(new Runnable() {
                public void run() {
                    frameAnimation.start();
                }
            });

            // The plate number goes to the loader as a string, built by concatenating it with an
            // empty string.
            Util.loadPlateImageForBuyNow(context, Util.getPlateCdnSuffix(plate, false), plate.getPlateCode(), plate.getPlateNumber() + "", vh.plateImageView, vh.progressImg);
        }
        else if(auctionBaseVO instanceof Mobile)
        {
            try {
                Mobile mobile = (Mobile) auctionBaseVO;
                price = mobile.getAuctionInfo().getCurrentPrice();
                if (Consts.CURRENTLANGUAGE == 0) // eng
                    currency = mobile.getAuctionInfo().getCurrencyEn();
                else
                    currency = mobile.getAuctionInfo().getCurrencyAr();

                vh.progressImg.setVisibility(View.VISIBLE);
                vh.plateView.setVisibility(View.VISIBLE);
                final AnimationDrawable frameAnimation = (AnimationDrawable) vh.progressImg.getDrawable();
                frameAnimation.setCallback(vh.progressImg);
                frameAnimation.setVisible(true, true);
                vh.progressImg.post(new Runnable() {
                    public void run() {
                        frameAnimation.start();
                    }
                });
            }
            catch (Exception e)
            {e.printStackTrace();
                e.printStackTrace();}
        }

        // Locale.US fixes the grouping separator whatever the device locale is, so 1500000 shows
        // as "1,500,000". Language 0 puts the currency text before the number, and the other
        // language puts it after.
        if (Consts.CURRENTLANGUAGE == 0)
            vh.priceTextView.setText("" + currency + " " + NumberFormat.getNumberInstance(Locale.US).format(price));
        else
            vh.priceTextView.setText(NumberFormat.getNumberInstance(Locale.US).format(price) + " " + currency);


        // The listener is set again on every bind so that a recycled row deletes the item it is
        // showing now. It captures that item through the final auctionBaseVO.
        vh.deleteCartLLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cartListingFragment.deleteCartItem(auctionBaseVO);
            }
        });
        return view;
    }
}
