/*
 * Renders surplus auction items as list or grid cells. Each row loads a thumbnail with Picasso and
 * fills the title, price, lot and bid count from the item and its auction info. The isGrid flag,
 * fixed at construction, decides whether the inner CustomLinearLayout switches to grid or list
 * mode on every draw. The title and currency come from the English or Arabic fields according to
 * Consts.CURRENTLANGUAGE, while the lot and bid labels come from PhrasesManager.
 */
package com.ea.arabianauction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Surplus;
import com.ea.arabianauction.view.CustomLinearLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SurplusListingAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Holds the caller's list by reference, so changes the owner makes to it show after the next
     * notifyDataSetChanged.
     */
    private final List<Surplus> itemsArrayList;
    private boolean isGrid = false;

    public SurplusListingAdapter(Context context, List<Surplus> items, boolean gridView) {
        this.context = context;
        this.itemsArrayList = items;
        isGrid = gridView;
    }

    @Override
    public int getCount() {
        return itemsArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        PhrasesManager phrasesManager = PhrasesManager.getInstance();
        Surplus item = itemsArrayList.get(position);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.general_listitem_layout, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.general_listitem_image);
            viewHolder.surplusTitle = (TextView) convertView.findViewById(R.id.general_listitem_title);
            viewHolder.watchIcon = (ImageView) convertView.findViewById(R.id.general_watch_icon);
            viewHolder.lotTxt = ((TextView) convertView.findViewById(R.id.general_lotnumber_txt));
            viewHolder.bidTxt = ((TextView) convertView.findViewById(R.id.general_bidsnumber_txt));
            viewHolder.priceTxt = (TextView) convertView.findViewById(R.id.general_itemprice);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Relies on the inflated root being a RelativeLayout whose second child is the
        // CustomLinearLayout; a change to that layout would break these casts.
        RelativeLayout rl = (RelativeLayout) convertView;
        CustomLinearLayout listItemLayout = (CustomLinearLayout) rl.getChildAt(1);
        // Runs on every draw, new or recycled, so a recycled cell always matches the mode of this
        // adapter.
        if (isGrid) {
            listItemLayout.switchLytToGrid();
        } else {
            listItemLayout.switchLytToList();
        }
        // strip the size placeholders from the image url
        String url = item.getImage();
        // Everything from the "&w=[w]&h=[h]" marker on is dropped. For example,
        // "...?id=5&w=[w]&h=[h]" becomes "...?id=5". A url without the marker is used as it is.
        int sizeMarker = url.indexOf("&w=[w]&h=[h]");
        if (sizeMarker != -1)
            url = url.substring(0, sizeMarker);
        // The thumbnail is resized to the listing dimension resources and centered inside, with an
        // animated placeholder while it loads; the callback takes no action on success or on
        // error.
        Picasso.get().load(url).
                resizeDimen(R.dimen.carlisting_thumbnail_width, R.dimen.carlisting_thumbnail_height).
                centerInside().placeholder(R.drawable.loader_frame_animation_small).
                into(viewHolder.image, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });

        if (Consts.CURRENTLANGUAGE == 0) {
            viewHolder.surplusTitle.setText(item.getTitleEn());
            // For example, currency "X" and current price 1500 show as "X 1500"; the price is
            // joined as returned, with no formatting.
            viewHolder.priceTxt.setText(item.getAuctionInfo().getCurrencyEn() + " " + item.getAuctionInfo().getCurrentPrice());
        } else {
            viewHolder.surplusTitle.setText(item.getTitleAr());
            viewHolder.priceTxt.setText(item.getAuctionInfo().getCurrencyAr() + " " + item.getAuctionInfo().getCurrentPrice());

        }
        // For example, lot 12 shows the lot phrase followed by " # 12", and 3 bids show the bid
        // phrase followed by " : 3".
        viewHolder.lotTxt.setText(phrasesManager.getPhrase("lblLot") + " # " + item.getAuctionInfo().getLot());
        viewHolder.bidTxt.setText(phrasesManager.getPhrase("btnBid") + " : " + item.getAuctionInfo().getBids());
        return convertView;
    }


    static class ViewHolder {
        /**
         * These fields are looked up once when a row is inflated and read from the tag after that.
         */
        public ImageView image, timeIcon, watchIcon;
        public TextView surplusTitle, lotTxt, bidTxt, priceTxt;
    }
}
