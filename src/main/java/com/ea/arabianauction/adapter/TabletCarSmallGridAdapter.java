/*
 * Binds auction items, each read both as an AuctionBaseVO and as a Car, to either a compact grid
 * cell or a fuller list row with name, year, countdown, win banner and delete icon. Each bind
 * loads a sized thumbnail through Picasso behind a spinning frame animation, then fills in price,
 * lot, bid count and a bid-status background. Callers drive countdown refresh through
 * setUpdateTime and setSecondsUpdateTime, which share tempPosition with getView. Items whose time
 * has run out are removed after the bind. In edit mode the delete icon opens a confirmation
 * dialog, and its OK callback drops the item and asks the hosting WatchingListingActivity to send
 * a remove request.
 */
package com.ea.arabianauction.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.WatchingListingActivity;
import com.ea.arabianauction.dialogs.IQTextMessageDialog;
import com.ea.arabianauction.interfaces.IQDialogListener;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.AuctionBaseVO;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Car;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TabletCarSmallGridAdapter<T> extends BaseAdapter implements IQDialogListener {
    private final Context context;
    private List<T> itemsArrayList;
    private boolean isGrid;
    private PhrasesManager phrases;
    private boolean isEditMode;
    /**
     * Position waiting for the user to confirm removal; -1 means nothing is pending, and every
     * dialog outcome resets it.
     */
    private int deletePosition=-1;
    /**
     * When true, a list row's timer is redrawn at most once per position between resets of
     * tempPosition, and an item whose time has run out is removed.
     */
    private boolean isToUpdateTime;
    /**
     * Last position whose timer text was written during an update pass. A later call for that same
     * position skips the timer block until the next per-second pass starts.
     */
    private int tempPosition=-1;
    /**
     * Set through setSecondsUpdateTime. While true, getView makes a second timer pass that also
     * draws for rows the plain branch already drew, but it skips any position already recorded in
     * tempPosition.
     */
    private boolean isUpdateForSeconds;

    /**
     * Leaves isEditMode false, so no delete icons are shown until setEditMode(true) is called.
     */
    public TabletCarSmallGridAdapter(Context context, List<T> itemsArrayList, boolean isGrid) {
        this.context = context;
        this.itemsArrayList = itemsArrayList;
        this.isGrid = isGrid;
        phrases=PhrasesManager.getInstance();
    }
    public TabletCarSmallGridAdapter(Context context, List<T> itemsArrayList, boolean isGrid,boolean isEditMode) {
        this.context = context;
        this.itemsArrayList = itemsArrayList;
        this.isGrid = isGrid;
        this.isEditMode=isEditMode;
        phrases=PhrasesManager.getInstance();
    }

    public boolean isGrid() {
        return isGrid;
    }

    public void setGrid(boolean isGrid) {
        this.isGrid = isGrid;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * An empty list binds a fresh AuctionBaseVO, yet the Car cast further down still reads
     * itemsArrayList.get(position), so every item must be both types.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get view for row item
        AuctionBaseVO auctionBaseVO;
        if(itemsArrayList.size()>0){
            auctionBaseVO=(AuctionBaseVO)itemsArrayList.get(position);
        }else {
            auctionBaseVO=new AuctionBaseVO();
        }
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final ViewHolder holder;

        // A recycled view keeps the holder and layout it was first inflated with. Grid cells look
        // up only bidsBgLayout among the layout-specific views, so the name, year, timer, delete,
        // colorBg and win-banner fields stay null there. Later code relies on !isGrid or null
        // checks for this.
        if (convertView == null) {
            holder = new ViewHolder();
            if(isGrid){
                convertView = mInflater.inflate(R.layout.car_smallgrid_listitem_row, parent, false);
                holder.bidsBgLayout=(RelativeLayout)convertView.findViewById(R.id.bids_colorbg);
            }else{
                convertView = mInflater.inflate(R.layout.car_grid_listitem_row, parent, false);
                holder.carName=(TextView)convertView.findViewById(R.id.carname_txt);
                holder.carYear=(TextView)convertView.findViewById(R.id.caryear_txt);
                holder.timeRemainingTxt = (TextView)convertView.findViewById(R.id.time_txt);
                holder.txtBids = (TextView)convertView.findViewById(R.id.txtBids);
                holder.deleteImg=(ImageView)convertView.findViewById(R.id.deleteImg);
                holder.colorBgLayout=(LinearLayout)convertView.findViewById(R.id.colorBgLayout);
                holder.myWonLayout=(LinearLayout)convertView.findViewById(R.id.mywon_status_layout);
                holder.myWonTxtView=(TextView)convertView.findViewById(R.id.mywon_textview);

            }
            // These views exist in both layouts, so they are looked up whatever the mode.
            holder.image=(ImageView)convertView.findViewById(R.id.image);
            holder.lotTxt=(TextView)convertView.findViewById(R.id.lot_txt);
            holder.priceTxt=(TextView)convertView.findViewById(R.id.price_txt);
            holder.txtBids = (TextView)convertView.findViewById(R.id.txtBids);

            holder.progresImg=(ImageView)convertView.findViewById(R.id.progresslayout_frames);
            convertView.setTag(holder);

        } else {
            holder=(ViewHolder)convertView.getTag();
        }

        String imgUrl=auctionBaseVO.getImage();
        // Shown again on every bind, because a recycled row may have hidden it. The Picasso
        // callback below hides it once loading succeeds or fails.
        holder.progresImg.setVisibility(View.VISIBLE);

        float imgHeight = context.getResources().getDimension(R.dimen.carlisting_thumbnail_height);
        float imgWidth=context.getResources().getDimension(R.dimen.carlisting_thumbnail_width);

        // Thumbnail size put into the image URL placeholders
        int width=300;
        int height=168;
        // Phones use 300x168 and tablets use 534x300. A URL holding "[w]" and "[h]" on a tablet
        // becomes one holding "534" and "300". The brackets are escaped because replaceAll takes a
        // regex.
        if(!Util.isTablet(context)){
            width=300;
            height=168;
        }else{
            width=534;
            height=300;
        }
        String imageUrl=imgUrl.replaceAll("\\[w\\]", ""+width).replaceAll("\\[h\\]",""+height);

        // The spinner image's drawable must be an AnimationDrawable, or this cast throws. Its
        // start is posted to the view's queue, so it runs after this bind returns rather than
        // during layout.
        AnimationDrawable frameAnimation =
                (AnimationDrawable) holder.progresImg.getDrawable();
        frameAnimation.setCallback(holder.progresImg);
        frameAnimation.setVisible(true, true);
        holder.progresImg.post(new Runnable() {
            @Override
            public void run() {
                frameAnimation.start();
            }
        });
        final ViewHolder holder1=holder;
        Picasso.get()
                .load(imageUrl)
                .into(holder.image, new Callback() {
                    @Override public void onSuccess() {
                        holder1.progresImg.setVisibility(View.GONE);

                    }

                    @Override public void onError(Exception e) {
                        holder1.progresImg.setVisibility(View.GONE);

                    }
                });

        // The current price is shown when the server gives one; otherwise the start price is
        // shown. With Locale.US grouping, 15000 prints as "15,000".
        long price;
        if(auctionBaseVO.getAuctionInfo().getCurrentPrice()!=null){
            price=auctionBaseVO.getAuctionInfo().getCurrentPrice();
        }else{
            price=auctionBaseVO.getAuctionInfo().getStartPrice();
        }

        Car objCar=(Car)itemsArrayList.get(position);

        // Language 0 puts the English currency before the amount. Any other language puts the
        // Arabic currency after it. The year appears only when it is positive.
        if(Consts.CURRENTLANGUAGE==0){
            holder.priceTxt.setText(auctionBaseVO.getAuctionInfo().getCurrencyEn()+" "+ NumberFormat.getNumberInstance(Locale.US).format(price));

            if(!isGrid){
                holder.carName.setText(auctionBaseVO.getTitleEn());
                if(objCar.getYear()>0){
                    holder.carYear.setVisibility(View.VISIBLE);
                    holder.carYear.setText(" "+(objCar.getYear()>0?objCar.getYear():""));
                }else{
                    holder.carYear.setVisibility(View.GONE);
                }
            }

        }else{
            holder.priceTxt.setText(NumberFormat.getNumberInstance(Locale.US).format(price)+" "+auctionBaseVO.getAuctionInfo().getCurrencyAr());
            if(!isGrid){
                holder.carName.setText(auctionBaseVO.getTitleAr());
                if(objCar.getYear()>0){
                    holder.carYear.setVisibility(View.VISIBLE);
                    holder.carYear.setText(" "+(objCar.getYear()>0?objCar.getYear():""));
                }else{
                    holder.carYear.setVisibility(View.GONE);
                }
            }
        }


        // The win banner appears on tablets only, in list rows (grid rows have none), and a
        // recycled row without a win color hides it. The server color has no leading '#', so
        // "FF0000" becomes "#FF0000".
        if(auctionBaseVO.getAuctionInfo().getWincolor()!=null && Util.isTablet(context) && holder.myWonLayout!=null){
            holder.myWonLayout.setVisibility(View.VISIBLE);
            holder.myWonLayout.setBackgroundColor(Color.parseColor("#"+auctionBaseVO.getAuctionInfo().getWincolor()));
            holder.myWonTxtView.setText(Consts.CURRENTLANGUAGE==0?auctionBaseVO.getAuctionInfo().getWintitleEn():auctionBaseVO.getAuctionInfo().getWintitleAr());
        }else if(holder.myWonLayout!=null){
            holder.myWonLayout.setVisibility(View.GONE);
        }
        // List rows with a bid count and no win color are tinted: highest_bidder when highest,
        // #80EFD191 when bid on but outbid, white with no bid. When isModified is non-zero the
        // tint is animated in, and the flag is cleared, so the next bind sets the color directly.
        if(auctionBaseVO.getAuctionInfo().getBids()!=null&& !isGrid && auctionBaseVO.getAuctionInfo().getWincolor()==null){
            if(holder.colorBgLayout!=null&&auctionBaseVO.getAuctionInfo().getHasBid()!=null) {
                if (auctionBaseVO.getAuctionInfo().getIsHighest() == 1) {
                    if(auctionBaseVO.getAuctionInfo().getIsModified()==0) {
                        holder.colorBgLayout.setBackgroundColor(context.getResources().getColor(R.color.highest_bidder));
                    }else{
                        changeColorWithAnimation(Color.parseColor("#80FFFFFF"),context.getResources().getColor(R.color.highest_bidder),holder.colorBgLayout);
                        auctionBaseVO.getAuctionInfo().setIsModified(0);
                    }
                } else if (auctionBaseVO.getAuctionInfo().getHasBid() == 1 && auctionBaseVO.getAuctionInfo().getIsHighest() == 0) {

                    if(auctionBaseVO.getAuctionInfo().getIsModified()==0) {
                        holder.colorBgLayout.setBackgroundColor(Color.parseColor("#80EFD191"));
                    }else{
                        changeColorWithAnimation(Color.parseColor("#80FFFFFF"),Color.parseColor("#80EFD191"),holder.colorBgLayout);
                        auctionBaseVO.getAuctionInfo().setIsModified(0);
                    }
                } else if (auctionBaseVO.getAuctionInfo().getHasBid() == 0 && auctionBaseVO.getAuctionInfo().getIsHighest() == 0) {
                    if(auctionBaseVO.getAuctionInfo().getIsModified()==0) {
                        holder.colorBgLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }else{
                        changeColorWithAnimation(Color.parseColor("#D3D3D3"),Color.parseColor("#FFFFFF"),holder.colorBgLayout);
                        auctionBaseVO.getAuctionInfo().setIsModified(0);
                    }
                }
            }

            // A recycled row whose item had no bids or a win had its timer hidden below.
            holder.timeRemainingTxt.setVisibility(View.VISIBLE);
            if(auctionBaseVO.getAuctionInfo().getEndTime()!=null){
                // Outside update mode the timer is just drawn. In update mode, a non-positive time
                // removes the row once this bind is done and reloads the list.
                if(!isToUpdateTime) {
                    // 300 seconds or less draws in #FFE51937, anything more in #FF272727. For
                    // example, 240 gets the first color and 301 gets the second.
                    if (auctionBaseVO.getAuctionInfo().getEndTime() <= 300) {
                        holder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                    } else {
                        holder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                    }

                    holder.timeRemainingTxt.setText(Util.getTimeFromSeconds(auctionBaseVO.getAuctionInfo().getEndTime()));
                }else if(tempPosition!=position) {
                    auctionBaseVO.getAuctionInfo().setEndTime(auctionBaseVO.getAuctionInfo().getEndTime());
                    if(auctionBaseVO.getAuctionInfo().getEndTime()>0){
                        Integer time=auctionBaseVO.getAuctionInfo().getEndTime();
                        if (time <= 300) {
                            holder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                        } else {
                            holder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                        }
                        holder.timeRemainingTxt.setText(Util.getTimeFromSeconds(time));
                        tempPosition=position;
                    }else{
                        removeEnded(auctionBaseVO);
                    }
                }
                // Trace with both flags true for position 3 and tempPosition -1: the block above
                // draws and records 3, so this block skips. With only this flag true, the plain
                // branch draws and this block draws again and records. A non-positive time records
                // nothing, so both blocks post a removal; removeEnded tolerates that.
                if(isUpdateForSeconds) {
                    if(tempPosition!=position){
                        if(auctionBaseVO.getAuctionInfo().getEndTime()>0){
                            Integer time=auctionBaseVO.getAuctionInfo().getEndTime();
                            if (time <= 300) {
                                holder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                            } else {
                                holder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                            }
                            holder.timeRemainingTxt.setText(Util.getTimeFromSeconds(time));
                            tempPosition=position;
                        }else{
                            removeEnded(auctionBaseVO);
                        }

                    }
                }
            }else if(auctionBaseVO.getAuctionInfo().getEndDate()!=null){
                if(!isToUpdateTime) {
                    if (auctionBaseVO.getAuctionInfo().getEndDate() <= 300) {
                        holder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                    } else {
                        holder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                    }

                    holder.timeRemainingTxt.setText(Util.getTimeFromSeconds(auctionBaseVO.getAuctionInfo().getEndDate()));
                }
                if(isUpdateForSeconds) {
                    if(tempPosition!=position){
                        if(auctionBaseVO.getAuctionInfo().getEndDate()>0){
                            Integer time=auctionBaseVO.getAuctionInfo().getEndDate();
                            if (time <= 300) {
                                holder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                            } else {
                                holder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                            }
                            holder.timeRemainingTxt.setText(Util.getTimeFromSeconds(time));
                            tempPosition=position;
                        }else{
                            removeEnded(auctionBaseVO);
                        }
                    }
                }
            }
        }else{
            // bidsBgLayout exists only in grid cells, so list rows reaching this branch (won items
            // or items with no bid count) skip the tint and only hide the timer. In grid cells
            // with no bid, the static color is #80000000, but the animated path ends on #FFFFFF.
            if(holder.bidsBgLayout!=null&&auctionBaseVO.getAuctionInfo().getHasBid()!=null) {
                if (auctionBaseVO.getAuctionInfo().getIsHighest() == 1) {
                    if(auctionBaseVO.getAuctionInfo().getIsModified()==0) {
                        holder.bidsBgLayout.setBackgroundColor(context.getResources().getColor(R.color.highest_bidder));
                    }else{
                        changeColorWithAnimation(Color.parseColor("#80FFFFFF"),context.getResources().getColor(R.color.highest_bidder),holder.bidsBgLayout);
                        auctionBaseVO.getAuctionInfo().setIsModified(0);
                    }
                } else if (auctionBaseVO.getAuctionInfo().getHasBid() == 1 && auctionBaseVO.getAuctionInfo().getIsHighest() == 0) {

                    if(auctionBaseVO.getAuctionInfo().getIsModified()==0) {
                        holder.bidsBgLayout.setBackgroundColor(Color.parseColor("#80EFD191"));
                    }else{
                        changeColorWithAnimation(Color.parseColor("#80FFFFFF"),Color.parseColor("#80EFD191"),holder.bidsBgLayout);
                        auctionBaseVO.getAuctionInfo().setIsModified(0);
                    }
                } else if (auctionBaseVO.getAuctionInfo().getHasBid() == 0 && auctionBaseVO.getAuctionInfo().getIsHighest() == 0) {
                    if(auctionBaseVO.getAuctionInfo().getIsModified()==0) {
                        holder.bidsBgLayout.setBackgroundColor(Color.parseColor("#80000000"));
                    }else{
                        changeColorWithAnimation(Color.parseColor("#D3D3D3"),Color.parseColor("#FFFFFF"),holder.bidsBgLayout);
                        auctionBaseVO.getAuctionInfo().setIsModified(0);
                    }
                }
            }
            // Grid cells never look up the timer view, so the field is null there and this call
            // throws; the empty catch swallows that.
            try {
                holder.timeRemainingTxt.setVisibility(View.GONE);
            }catch (Exception e){

            }
        }


        // Writes the lblLot phrase, then "#", then the lot number.
        holder.lotTxt.setText(phrases.getPhrase("lblLot")+"#"+auctionBaseVO.getAuctionInfo().getLot());

        if(auctionBaseVO.getAuctionInfo().getBids() !=null){
            holder.txtBids.setVisibility(View.VISIBLE);
            // Only grid cells restyle the bid count, with white text and a size from
            // dipToPixels(context, 5).
            if(isGrid){
                holder.txtBids.setTextSize(Util.dipToPixels(context,5));
                holder.txtBids.setTextColor(Color.parseColor("#ffffff"));
            }
            // English shows " : " then the count, e.g. " : 7". Other languages show "7 : ". The
            // tablet and phone branches write the same text.
            if(Consts.CURRENTLANGUAGE == 0){
                holder.txtBids.setText(" : " +auctionBaseVO.getAuctionInfo().getBids());
            }else{
                if(Util.isTablet(context)){
                    holder.txtBids.setText(auctionBaseVO.getAuctionInfo().getBids() + " : ");
                }else{
                    holder.txtBids.setText(auctionBaseVO.getAuctionInfo().getBids() + " : ");
                }
            }

        }else{
            holder.txtBids.setText("");
            holder.txtBids.setVisibility(View.GONE);
        }
        // Only list rows have a delete icon; grid cells leave it null, which the null check in the
        // else branch allows for. Each bind attaches a new listener, so a recycled row confirms
        // removal for its current position and shows the row's own name and lot text.
        if(isEditMode&&!isGrid){
            holder.deleteImg.setVisibility(View.VISIBLE);
            holder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deletePosition=position;
                    showAlertMsg(holder.carName.getText().toString(), holder.lotTxt.getText().toString());
                }
            });
        }else{
            if(holder.deleteImg!=null){
                holder.deleteImg.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
    /**
     * An ended item leaves the list after the bind that found it, so the list does not shrink while
     * it lays out rows; an item already removed is left alone.
     */
    private void removeEnded(final AuctionBaseVO item){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(itemsArrayList.remove(item)){
                    notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * The token and car id are read before the item is removed, because removal shifts later
     * positions. The list is updated and redrawn at once, then the request is sent, which needs
     * context to be a WatchingListingActivity.
     */
    private void removeItemFromWatching(int position){
        HashMap<String, String> getDataMap=new HashMap<>();
        getDataMap.put("authtoken", SessionManager.getSessionToken(context));
        getDataMap.put("itemid",""+((Car)itemsArrayList.get(position)).getCarID());
        itemsArrayList.remove(position);
        notifyDataSetChanged();
        ((WatchingListingActivity)context).placeRequest("carsonline/watch/remove", BaseVO.class, getDataMap, false);
    }

    @Override
    public Object getItem(int position) {
        return itemsArrayList.get(position);
    }

    @Override
    public int getCount() {
        return itemsArrayList.size();
    }
    /**
     * Only swaps the list reference; nothing is redrawn until notifyDataSetChanged is called.
     */
    public void updateData(List<T> itemsArrayList) {
        this.itemsArrayList=itemsArrayList;
    }

    /**
     * Turns the update-mode timer branch in getView on or off; tempPosition is left untouched.
     */
    public void setUpdateTime(boolean isToUpdateTime){
        this.isToUpdateTime=isToUpdateTime;
    }

    // Show a dialog
    private void showAlertMsg(String carTitle,String lotNumber){
        IQTextMessageDialog iqTextMessageDialog=new IQTextMessageDialog();
        iqTextMessageDialog.init(100, phrases.getPhrase("lblunwatchthisitem")+"\n\n"+carTitle+"\n"+lotNumber,false,phrases.getPhrase("btnYesPlease"),
                true, phrases.getPhrase("BtnNo"));
        iqTextMessageDialog.setiQDialogListener(this);
        iqTextMessageDialog.show(((WatchingListingActivity)context).getSupportFragmentManager(), "");
    }

    // IQDialog button events
    @Override
    public void onIQDialogReset(int requestCode, Object obj) {

    }

    /**
     * The request code is ignored, so any OK from a dialog listened to by this adapter removes the
     * pending position. Resetting to -1 keeps a second OK from removing another item.
     */
    @Override
    public void onIQDialogOk(int requestCode, Object obj) {
        if(deletePosition!=-1){
            removeItemFromWatching(deletePosition);
            deletePosition=-1;
        }
    }

    /**
     * Cancelling or closing drops the pending position, so a later OK removes nothing.
     */
    @Override
    public void onIQDialogCancel(int requestCode, boolean isCheckBoxChecked) {
        deletePosition=-1;
    }

    @Override
    public void onIQDialogClose(int requestCode, boolean isCheckBoxChecked) {
        deletePosition=-1;
    }

    @Override
    public void onIQDialogSelection(int requestCode, Object obj) {

    }
    // ViewHolder pattern for the row views
    static class ViewHolder {
        public ImageView image;
        public TextView lotTxt;
        public TextView priceTxt;
        /**
         * carName through myWonTxtView are filled only for list rows, and bidsBgLayout only for
         * grid cells; the unset ones stay null.
         */
        public TextView carName;
        public TextView carYear;
        public ImageView progresImg;
        public TextView timeRemainingTxt;
        public TextView txtBids;
        public ImageView deleteImg;
        public LinearLayout colorBgLayout;
        public RelativeLayout bidsBgLayout;
        public LinearLayout myWonLayout;
        public TextView myWonTxtView;
    }

    // Replaces cars with the same id in place, appends the rest
    public void updateDataObjects(boolean isToUpdateTime,List<Car> itemsArrayList) {
        // Each incoming car is matched by scanning the whole current list. For example, current
        // ids [1, 2] and incoming [2, 3] give [1, new 2, 3]. The isToUpdateTime parameter is not
        // read, and nothing is redrawn until notifyDataSetChanged.
        for(int i=0;i<itemsArrayList.size();i++){
            Car objCarResponse = (Car)itemsArrayList.get(i);
            boolean isDataAdded=false;
            for(int j=0;j<this.itemsArrayList.size();j++){
                Car objCar = (Car) this.itemsArrayList.get(j);
                // Comparing int values makes equal ids match even when they are held in distinct
                // boxed objects.
                if (objCarResponse.getCarID().intValue() == objCar.getCarID().intValue()) {
                    this.itemsArrayList.remove(j);

                    // Inserting at j keeps the replaced car at the same position in the list.
                    this.itemsArrayList.add(j,(T)objCarResponse);

                    isDataAdded=true;
                    j=this.itemsArrayList.size();
                    break;
                }
            }
            if(!isDataAdded){
                this.itemsArrayList.add((T)objCarResponse);
            }
        }
    }
    /**
     * Resetting tempPosition to -1 makes the first bind of the new pass draw its timer, even for
     * the position drawn last.
     */
    public void setSecondsUpdateTime(boolean isToUpdateTime){
        this.isUpdateForSeconds=isToUpdateTime;
        tempPosition=-1;
    }

    public List<T> getItemsArrayList() {
        return this.itemsArrayList;
    }

    /**
     * Builds a new ARGB animator on every call. It runs 500 ms per cycle with 10 repeats, so 11
     * cycles take about 5.5 s, each starting again from startColor. Every frame is written into
     * the view's background, and the view ends on endColor.
     */
    private void changeColorWithAnimation(int startColor,final int endColor,final View view){
        ValueAnimator valueAnimator= ValueAnimator.ofObject(new ArgbEvaluator(),startColor,endColor);
        valueAnimator.setDuration(500);
        valueAnimator.setRepeatCount(10);
        valueAnimator.removeAllUpdateListeners();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setBackgroundColor((int)animation.getAnimatedValue());
            }
        });
        if(valueAnimator.isStarted()||valueAnimator.isRunning()){
            valueAnimator.removeAllUpdateListeners();
        }else {
            valueAnimator.start();
        }
    }
}
