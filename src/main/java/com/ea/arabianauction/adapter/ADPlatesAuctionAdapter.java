/*
 * Binds a list of number-plate auction items to row or grid views for the auction listing, watch
 * list and wish list screens. The constructor fixes the view mode and auction flags from the
 * AuctionNode. getView inflates or reuses a ViewHolder, then fills in the plate image or text,
 * price, countdown, bid-state background and the click handlers for watch, bid, view-on-car and
 * delete. The watch, unwatch and remove actions send requests through the host activity's
 * placeRequest and keep the stored watch count and the in-memory list in step. Fields such as
 * deletePosition, tempPosition and the captured margins carry state from one call to the next, and
 * the hosting Context is cast to specific activity classes, so it must be one of them.
 */
package com.ea.arabianauction.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.AuctionListingActivity;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.MakeBidActivity;
import com.ea.arabianauction.activity.TabletDetailsView;
import com.ea.arabianauction.activity.ViewOnCarActivity;
import com.ea.arabianauction.activity.WatchingListingActivity;
import com.ea.arabianauction.dialogs.IQProgressDialog;
import com.ea.arabianauction.dialogs.IQTextMessageDialog;
import com.ea.arabianauction.interfaces.IQDialogListener;
import com.ea.arabianauction.listener.OnDeleteListener;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.AuctionBaseVO;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Plate;
import com.ea.arabianauction.modal.PlateSerializableObj;
import com.ea.arabianauction.util.Util;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Although it is generic in T, every read casts the items to Plate, so the list has to hold Plate
 * objects. Dialog callbacks come back through the IQDialogListener methods at the end of the
 * class.
 */
public class ADPlatesAuctionAdapter<T> extends EABaseAdapter implements IQDialogListener {

    /**
     * This context is cast to AuctionListingActivity, WatchingListingActivity or
     * BaseSlidingACBActivity in the handlers below, so each of those paths needs the matching
     * activity as host.
     */
    private final Context context;

    /**
     * Held by reference, not copied. Removals in getView, removeItemFromWatching and
     * updateDataObjects therefore change the caller's list as well.
     */
    private List<T> itemsArrayList;


    private PhrasesManager phrases;

    /**
     * Both flags are fixed in the constructor from type_of_view. They decide which layout is
     * inflated, and because views are recycled by tag, changing the mode later would need new
     * views.
     */
    private boolean isLongList;
    private boolean isGrid;

    /**
     * Online auctions show the countdown and bid count and price from the current price. Other
     * auctions hide those and show the start price.
     */
    private boolean isOnline = false;

    /**
     * The plate-family flags choose the layout, the margin tweaks and the auction type codes
     * passed to the detail screens. They are read only when a row is inflated or tapped.
     */
    private boolean isUQPlates = false;

    private IQProgressDialog progressDialog;

    /**
     * Index of the row whose delete was tapped, or -1 when no delete is pending. A delete tap sets
     * it, onIQDialogOk consumes it, and cancel or close clears it.
     */
    private int deletePosition = -1;

    /**
     * sharingLink is filled as a side effect of getObjId. It is the fallback link in the
     * view-on-car data whenever a plate carries no link of its own.
     */
    private String sharingLink, sharingMsg;


    /**
     * Read in the constructor for the online, direct and physical flags. It is also sent whole to
     * MakeBidActivity as AUCTION_NODE.
     */
    AuctionNode auctionNode;

    /**
     * Endpoint path taken from the auction node. It goes to the bid screen and into the
     * comma-joined view-on-car data.
     */
    private String auctionAPIMethod;

    /**
     * Selects the watch endpoint prefix in addToWatchList, unWatch and removeItemFromWatching.
     * Only the values 1, 7, 12, 15 and 21 map to a path, and any other value leaves the path
     * empty.
     */
    private int auctionType;

    /**
     * Last position whose countdown was redrawn in per-second mode. A repeat call for that same
     * position takes the single-item expiry branch instead of redrawing.
     */
    private int tempPosition = -1;

    /**
     * When true, ended items stay in the list instead of being removed by the countdown logic.
     */
    private boolean isResults;
    /**
     * When true, getView skips writing the initial countdown text, leaving it to the per-second
     * path.
     */
    private boolean isToUpdateTime;
    /**
     * Enables the per-second countdown branch and suppresses the watch label refresh, so a timer
     * tick does not reset labels.
     */
    private boolean isUpdateForSeconds;

    /**
     * Gates the share, watch and bid click handlers, which are attached only on phone list rows.
     */
    private boolean isSwipeEnabled = true;

    /**
     * These three mode flags are set by the host after construction. They pick the watch-won
     * layouts, the wish-list icon handling and the edit-mode delete icon.
     */
    private boolean isWishList; // Indicates whether adapter is used for showing wishList data
    private boolean isWatchWonList; // Indicates whether adapter is used for showing watched/won list data
    private boolean isEditMode;//Indicates whether adapter is used for showing watchlist data and is_edit_mode is on..!

    private boolean isFujPlates = false;

    private boolean isRakPlates = false;

    private boolean isShjPlates = false;

    private boolean isDirectAuction = false;

    private boolean isPhysicalAuction = false;

    /**
     * Switched on in getView when the default AD branch inflates a row, and never switched back.
     * Once one AD row exists, later margin capture treats the adapter as AD.
     */
    private boolean isADPlates = false;

    /**
     * Receives the plate id from the tablet delete button and from the delete icon on rows without
     * auction data. If it is null, those taps only record deletePosition.
     */
    private OnDeleteListener deleteListener;

    /**
     * Screen density in dpi, worked out on each inflation as density times 160. For example, a
     * density of 3.5 gives 560, matching DENSITY_560, and 4.0 gives 640, matching DENSITY_XXXHIGH.
     */
    private int densityDpi;

    /**
     * Captured when a row is inflated, together with the layout's original left margins. Later
     * shifts then start from that base instead of adding up on every bind; a left margin of 10
     * plus offset X stays 10 plus X however often the row is rebound.
     */
    private LinearLayout.LayoutParams codeParams;
    private int codeLeftMargin;

    private LinearLayout.LayoutParams numberParams;
    private int numberLeftMargin;

    public boolean isShjPlates() {
        return isShjPlates;
    }

    /**
     * Only the SHJ flag has a setter. It affects rows inflated after the call, since recycled rows
     * keep the layout chosen when they were created.
     */
    public void setIsShjPlates(boolean isShjPlates) {
        this.isShjPlates = isShjPlates;
    }

    /**
     * Must be set before removeItemFromWatching can empty the list, because showProgressDialog
     * calls init on this object directly.
     */
    public void setProgressDialog(IQProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    /**
     * type_of_view 2 means grid, 3 means long list and any other value the standard list.
     * auctionNode must not be null, since it is read right away.
     */
    public ADPlatesAuctionAdapter(Context context,
            AuctionNode auctionNode,
            List<T> data,
            int type_of_view) {
        super(context);
        this.context = context;
        this.itemsArrayList = data;

        this.auctionNode = auctionNode;
        this.isGrid = type_of_view == 2;
        this.isLongList = type_of_view == 3;


        // Every visible label comes from this singleton by phrase key, so row text follows
        // whatever phrases it holds.
        this.phrases = PhrasesManager.getInstance();

        // Online, direct and physical are copied once. Later changes to the node do not reach
        // these fields, although some code below asks auctionNode.isDirect() again.
        this.isOnline = auctionNode.isOnline();
        this.isDirectAuction = auctionNode.isDirect();
        this.isPhysicalAuction = auctionNode.isPhysical();

        this.auctionAPIMethod = auctionNode.getEndPointUrl();
        this.auctionType = auctionNode.getAuctionType();

        // All family flags start false; only setIsShjPlates can change one from outside.
        isUQPlates = false;
        isFujPlates = false;
        isRakPlates = false;
        isShjPlates = false;
    }

    /**
     * vo must be a Plate, or the cast throws. The message is chosen by Consts.CURRENTLANGUAGE (0
     * for English, anything else Arabic) and handed with the plate's link to
     * Util.shareAuctionItem.
     */
    @Override
    public void share(final int position, AuctionBaseVO vo) {
        Plate plateObj = (Plate) vo;
        // Closing open swipe rows needs an AuctionListingActivity host. On any other host the cast
        // fails, is caught and logged, and sharing still goes ahead.
        try {
            ((AuctionListingActivity) context).closeAllOpenedSwipes();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The English message set here is replaced by the language check below, so this line only
        // seeds the local.
        String sharingMsg = plateObj.getSharingMsgEn();

        if (Consts.CURRENTLANGUAGE == 0) {
            sharingMsg = plateObj.getSharingMsgEn();
        } else {
            sharingMsg = plateObj.getSharingMsgAr();
        }

        Util.shareAuctionItem(context, sharingMsg, plateObj.getSharingLink());
    }

    /**
     * Opens ViewOnCarActivity with three forms of the same plate: a comma-joined summary, a
     * serializable copy and a Gson JSON string.
     */
    @Override
    public void viewOnCar(Plate plateObj) {
        Intent intent = new Intent(ADPlatesAuctionAdapter.this.context, ViewOnCarActivity.class);
        int auctionType = auctionNode.getAuctionType();
        // An empty or null plate code becomes "?", so the summary always has a first field.
        String plateCode = "?";
        if (plateObj.getPlateCode() != null && plateObj.getPlateCode().length() != 0) {
            plateCode = plateObj.getPlateCode();
        }
        // The fields are, in order: code, number, link, auction type, endpoint, plate id and
        // sharing message. For example, code "A" and number 123 start the string as "A,123,"; the
        // link falls back to sharingLink when the plate has none.
        intent.putExtra("data", plateCode + "," +
                plateObj.getPlateNumber() + "," +
                (plateObj.getSharingLink() == null ? sharingLink : plateObj.getSharingLink()) + "," +
                auctionType + "," + auctionNode.getEndPointUrl() + "," + plateObj.getPlateId()
                + "," + (Consts.CURRENTLANGUAGE == 0 ? plateObj.getSharingMsgEn() : plateObj.getSharingMsgAr()));
        // The same plate also travels under the keys PLATE_Serializable_OBJ and objectdata, so the
        // receiver can read either form.
        PlateSerializableObj plateSerializableObj = new PlateSerializableObj(plateObj);
        intent.putExtra("PLATE_Serializable_OBJ", plateSerializableObj);
        String data = new Gson().toJson(plateObj);
        intent.putExtra("objectdata", data);
        ADPlatesAuctionAdapter.this.context.startActivity(intent);
    }

    public boolean isWatchWonList() {
        return isWatchWonList;
    }

    public void setWatchWonList(boolean watchWonList) {
        this.isWatchWonList = watchWonList;
    }

    /**
     * isResults keeps ended items listed, because the countdown removal checks !isResults before
     * it deletes anything.
     */
    public boolean isResults() {
        return isResults;
    }

    public void setResults(boolean results) {
        this.isResults = results;
    }

    public boolean isWishList() {
        return isWishList;
    }

    public void setWishList(boolean wishList) {
        this.isWishList = wishList;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean editMode) {
        this.isEditMode = editMode;
    }

    /**
     * The whole bind runs inside one try. Any exception is logged and the view built so far is
     * returned, so one bad row shows partly filled instead of ending the list.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        try {
            final Plate plateObj;
            final ViewHolder holder;
            // With a null or empty list, a blank Plate stands in so the binding below still has an
            // object to read.
            if (itemsArrayList != null && itemsArrayList.size() > 0) {
                plateObj = (Plate) itemsArrayList.get(position);
            } else {
                plateObj = new Plate();
            }

            // The app locale is set on every bind from Consts.CURRENTLANGUAGE: 1 selects Arabic,
            // and any other value selects English.
            if (Consts.CURRENTLANGUAGE == 1) {
                Util.setLocale(context, "ar");
            } else {
                Util.setLocale(context, "en");
            }

            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            // A layout is chosen and its views looked up only when no recycled view arrives.
            // Recycled views come back with their holder from the tag.
            if (view == null) {

                holder = new ViewHolder();

                // Grid layouts are tested in a fixed order: RAK first, then SHJ, then UQ only,
                // then FUJ only, with AD as the default. SHJ shares the AD grid layout.
                if (isGrid) {

                    if (isRakPlates) {

                        view = mInflater.inflate(R.layout.rak_plates_grid_item, parent, false);
                    } else if (isShjPlates) {
                        view = mInflater.inflate(R.layout.ad_plates_listitem_grid, parent, false);
                    } else if (isUQPlates && !isFujPlates) {
                        view = mInflater.inflate(R.layout.uq_plates_grid_item, parent, false);
                    } else if (!isUQPlates && isFujPlates) {
                        view = mInflater.inflate(R.layout.fuj_plates_grid_item, parent, false);
                    } else {
                        view = mInflater.inflate(R.layout.ad_plates_listitem_grid, parent, false);
                    }

                    // Every grid branch binds the same three views: the front background holder
                    // and the won badge with its text.
                    if (isRakPlates) {
                        holder.whiteBgRelativeLayout = (RelativeLayout) view.findViewById(R.id.front);
                        holder.myWonLayout = (LinearLayout) view.findViewById(R.id.mywon_status_layout);
                        holder.myWonTxtView = (TextView) view.findViewById(R.id.mywon_textview);
                    } else if (isShjPlates) {
                        holder.whiteBgRelativeLayout = (RelativeLayout) view.findViewById(R.id.front);
                        holder.myWonLayout = (LinearLayout) view.findViewById(R.id.mywon_status_layout);
                        holder.myWonTxtView = (TextView) view.findViewById(R.id.mywon_textview);
                    } else if (isUQPlates && !isFujPlates) {
                        holder.whiteBgRelativeLayout = (RelativeLayout) view.findViewById(R.id.front);
                        holder.myWonLayout = (LinearLayout) view.findViewById(R.id.mywon_status_layout);
                        holder.myWonTxtView = (TextView) view.findViewById(R.id.mywon_textview);
                    } else if (!isUQPlates && isFujPlates) {
                        holder.whiteBgRelativeLayout = (RelativeLayout) view.findViewById(R.id.front);

                        holder.myWonLayout = (LinearLayout) view.findViewById(R.id.mywon_status_layout);
                        holder.myWonTxtView = (TextView) view.findViewById(R.id.mywon_textview);

                    } else {
                        holder.whiteBgRelativeLayout = (RelativeLayout) view.findViewById(R.id.front);
                        holder.myWonLayout = (LinearLayout) view.findViewById(R.id.mywon_status_layout);
                        holder.myWonTxtView = (TextView) view.findViewById(R.id.mywon_textview);
                        // Inflating through the default AD grid branch marks the adapter as AD,
                        // which affects the later margin capture.
                        isADPlates = true;
                    }

                } else {
                    // In list mode each plate family picks its long, watch-won or standard layout.
                    // Watch-won rows use the whitelayout view as the coloured background holder
                    // instead of front.
                    if (isUQPlates && !isFujPlates) {

                        if (isLongList) {
                            view = mInflater.inflate(R.layout.uq_plates_lengthy_listitem, parent, false);
                        } else if (isWatchWonList) {
                            view = mInflater.inflate(R.layout.uq_plates_listitem_grid_single, parent, false);
                            holder.myWonLayout = (LinearLayout) view.findViewById(R.id.mywon_status_layout);
                            holder.myWonTxtView = (TextView) view.findViewById(R.id.mywon_textview);
                        } else {
                            view = mInflater.inflate(R.layout.uq_plates_listitem, parent, false);
                        }

                        if (!isWatchWonList) {
                            holder.whiteBgLinearLayout = (LinearLayout) view.findViewById(R.id.front);
                        } else {
                            holder.whiteBgLinearLayout = (LinearLayout) view.findViewById(R.id.whitelayout);
                        }
                        holder.shareLyt = (LinearLayout) view.findViewById(R.id.shareLyt);
                        holder.bidNowLyt = (LinearLayout) view.findViewById(R.id.bidNowLyt);

                        holder.watchLyt = (LinearLayout) view.findViewById(R.id.watchLyt);

                        holder.shareTxt = (TextView) view.findViewById(R.id.sharetxt);
                        holder.watchTxt = (TextView) view.findViewById(R.id.watchtxt);
                        holder.bidFrontTxt = (TextView) view.findViewById(R.id.bidtxt);

                        holder.watchBackIcon = (ImageView) view.findViewById(R.id.ImageView01);

                        holder.wishListIcon = (ImageView) view.findViewById(R.id.eaLogoForWishList);

                        // The minimum increment text, the view-on-car button and the delete button
                        // exist only in tablet layouts. On phones these holder fields stay null.
                        if (Util.isTablet(context)) {

                            holder.minIncrementTxt = (TextView) view.findViewById(R.id.minIncrementTxt);
                            holder.viewOnCarBtn = (Button) view.findViewById(R.id.viewoncar_btn);
                            holder.deleteBtn = (Button) view.findViewById(R.id.delete_btn);
                        }

                    } else if (!isUQPlates && isFujPlates) {
                        // The FUJ, RAK and SHJ branches follow the same pattern as UQ, each with
                        // its own layouts; SHJ reuses the AD layouts.
                        if (isLongList) {
                            view = mInflater.inflate(R.layout.fuj_plates_lengthy_listitem, parent, false);
                        } else if (isWatchWonList) {
                            view = mInflater.inflate(R.layout.fuj_plates_listitem_grid_single, parent, false);
                            holder.myWonLayout = (LinearLayout) view.findViewById(R.id.mywon_status_layout);
                            holder.myWonTxtView = (TextView) view.findViewById(R.id.mywon_textview);
                        } else {
                            view = mInflater.inflate(R.layout.fuj_plates_listitem, parent, false);
                        }

                        if (!isWatchWonList) {
                            holder.whiteBgLinearLayout = (LinearLayout) view.findViewById(R.id.front);
                        } else {
                            holder.whiteBgLinearLayout = (LinearLayout) view.findViewById(R.id.whitelayout);
                        }
                        holder.shareLyt = (LinearLayout) view.findViewById(R.id.shareLyt);
                        holder.bidNowLyt = (LinearLayout) view.findViewById(R.id.bidNowLyt);

                        holder.watchLyt = (LinearLayout) view.findViewById(R.id.watchLyt);

                        holder.shareTxt = (TextView) view.findViewById(R.id.sharetxt);
                        holder.watchTxt = (TextView) view.findViewById(R.id.watchtxt);
                        holder.bidFrontTxt = (TextView) view.findViewById(R.id.bidtxt);

                        holder.watchBackIcon = (ImageView) view.findViewById(R.id.ImageView01);

                        holder.wishListIcon = (ImageView) view.findViewById(R.id.eaLogoForWishList);

                        if (Util.isTablet(context)) {

                            holder.minIncrementTxt = (TextView) view.findViewById(R.id.minIncrementTxt);
                            holder.viewOnCarBtn = (Button) view.findViewById(R.id.viewoncar_btn);
                            holder.deleteBtn = (Button) view.findViewById(R.id.delete_btn);
                        }

                    } else if (isRakPlates) {
                        if (isLongList) {
                            view = mInflater.inflate(R.layout.rak_plates_lengthy_listitem, parent, false);
                        } else if (isWatchWonList) {
                            view = mInflater.inflate(R.layout.rak_plates_listitem_grid_single, parent, false);
                            holder.myWonLayout = (LinearLayout) view.findViewById(R.id.mywon_status_layout);
                            holder.myWonTxtView = (TextView) view.findViewById(R.id.mywon_textview);
                        } else {
                            view = mInflater.inflate(R.layout.rak_plates_listitem, parent, false);
                        }

                        if (!isWatchWonList) {
                            holder.whiteBgLinearLayout = (LinearLayout) view.findViewById(R.id.front);
                        } else {
                            holder.whiteBgLinearLayout = (LinearLayout) view.findViewById(R.id.whitelayout);
                        }
                        holder.shareLyt = (LinearLayout) view.findViewById(R.id.shareLyt);
                        holder.bidNowLyt = (LinearLayout) view.findViewById(R.id.bidNowLyt);

                        holder.watchLyt = (LinearLayout) view.findViewById(R.id.watchLyt);

                        holder.shareTxt = (TextView) view.findViewById(R.id.sharetxt);
                        holder.watchTxt = (TextView) view.findViewById(R.id.watchtxt);
                        holder.bidFrontTxt = (TextView) view.findViewById(R.id.bidtxt);

                        holder.watchBackIcon = (ImageView) view.findViewById(R.id.ImageView01);

                        holder.wishListIcon = (ImageView) view.findViewById(R.id.eaLogoForWishList);

                        if (Util.isTablet(context)) {

                            holder.minIncrementTxt = (TextView) view.findViewById(R.id.minIncrementTxt);
                            holder.viewOnCarBtn = (Button) view.findViewById(R.id.viewoncar_btn);
                            holder.deleteBtn = (Button) view.findViewById(R.id.delete_btn);
                        }

                    } else if (isShjPlates) {
                        if (isLongList) {
                            view = mInflater.inflate(R.layout.ad_plates_lengthy_listitem, parent, false);
                        } else if (isWatchWonList) {
                            view = mInflater.inflate(R.layout.ad_plates_listitem_grid_single, parent, false);
                            holder.myWonLayout = (LinearLayout) view.findViewById(R.id.mywon_status_layout);
                            holder.myWonTxtView = (TextView) view.findViewById(R.id.mywon_textview);
                        } else {
                            view = mInflater.inflate(R.layout.ad_plates_listitem, parent, false);
                        }

                        if (!isWatchWonList) {
                            holder.whiteBgLinearLayout = (LinearLayout) view.findViewById(R.id.front);
                        } else {
                            holder.whiteBgLinearLayout = (LinearLayout) view.findViewById(R.id.whitelayout);
                        }
                        holder.shareLyt = (LinearLayout) view.findViewById(R.id.shareLyt);
                        holder.bidNowLyt = (LinearLayout) view.findViewById(R.id.bidNowLyt);

                        holder.watchLyt = (LinearLayout) view.findViewById(R.id.watchLyt);

                        holder.shareTxt = (TextView) view.findViewById(R.id.sharetxt);
                        holder.watchTxt = (TextView) view.findViewById(R.id.watchtxt);
                        holder.bidFrontTxt = (TextView) view.findViewById(R.id.bidtxt);

                        holder.watchBackIcon = (ImageView) view.findViewById(R.id.ImageView01);

                        holder.wishListIcon = (ImageView) view.findViewById(R.id.eaLogoForWishList);

                        if (Util.isTablet(context)) {

                            holder.minIncrementTxt = (TextView) view.findViewById(R.id.minIncrementTxt);
                            holder.viewOnCarBtn = (Button) view.findViewById(R.id.viewoncar_btn);
                            holder.deleteBtn = (Button) view.findViewById(R.id.delete_btn);
                        }

                    } else {
                        // The default AD branch marks the adapter as AD, just as the grid path
                        // does.
                        isADPlates = true;
                        if (isLongList) {
                            view = mInflater.inflate(R.layout.ad_plates_lengthy_listitem, parent, false);

                        } else if (isWatchWonList) {
                            // AD watch-won rows set whiteBgLinearLayout here, and the
                            // !isWatchWonList test below also sets whiteBgRelativeLayout, so both
                            // may be filled.
                            view = mInflater.inflate(R.layout.ad_plates_listitem_grid_single, parent, false);
                            holder.myWonLayout = (LinearLayout) view.findViewById(R.id.mywon_status_layout);
                            holder.myWonTxtView = (TextView) view.findViewById(R.id.mywon_textview);

                            holder.whiteBgLinearLayout = (LinearLayout) view.findViewById(R.id.whitelayout);
                        } else {
                            view = mInflater.inflate(R.layout.ad_plates_listitem, parent, false);
                        }

                        if (Util.isTablet(context)) {

                            holder.minIncrementTxt = (TextView) view.findViewById(R.id.minIncrementTxt);
                            holder.viewOnCarBtn = (Button) view.findViewById(R.id.viewoncar_btn);
                            holder.deleteBtn = (Button) view.findViewById(R.id.delete_btn);
                        }

                        // Unlike the other families, AD looks up the wish-list icon before
                        // choosing the background holder.
                        holder.wishListIcon = (ImageView) view.findViewById(R.id.eaLogoForWishList);
                        // Non-watch-won AD rows raise plateLyt above its siblings so the plate
                        // drawing is not covered. Watch-won AD rows use the RelativeLayout front
                        // as the background holder.
                        if (!isWatchWonList) {
                            holder.whiteBgLinearLayout = (LinearLayout) view.findViewById(R.id.front);
                            holder.plateLyt = (RelativeLayout) view.findViewById(R.id.plateLyt);
                            holder.plateLyt.bringToFront();
                        } else {
                            holder.whiteBgRelativeLayout = (RelativeLayout) view.findViewById(R.id.front);
                        }
                        holder.shareLyt = (LinearLayout) view.findViewById(R.id.shareLyt);
                        holder.bidNowLyt = (LinearLayout) view.findViewById(R.id.bidNowLyt);

                        holder.watchLyt = (LinearLayout) view.findViewById(R.id.watchLyt);

                        holder.shareTxt = (TextView) view.findViewById(R.id.sharetxt);

                        holder.watchTxt = (TextView) view.findViewById(R.id.watchtxt);
                        holder.bidFrontTxt = (TextView) view.findViewById(R.id.bidtxt);

                        holder.watchBackIcon = (ImageView) view.findViewById(R.id.ImageView01);
                    }

                    // All list layouts look up the delete icon; grid rows skip it, which is why
                    // later delete code checks !isGrid first.
                    holder.deleteImg = (ImageView) view.findViewById(R.id.deleteImg);
                }

                // These ids are looked up for every layout. findViewById gives null when a layout
                // lacks an id, so the optional ones are checked for null before use.
                holder.plateCodeTxt = (TextView) view.findViewById(R.id.txtPlateCode);
                holder.plateNumberTxt = (TextView) view.findViewById(R.id.txtPlateNumber);
                holder.timeRemainingTxt = (TextView) view.findViewById(R.id.txtTimeRemaining);
                holder.bidsTxt = (TextView) view.findViewById(R.id.txtBids);
                holder.viewOnCarTxt = (TextView) view.findViewById(R.id.txtViewOnCar);

                // The hammer and front eye icons are optional; each later use checks for null
                // first.
                holder.bidHammerIcon = (ImageView) view.findViewById(R.id.bid_hammer_icon);
                holder.watchFrontIcon = (ImageView) view.findViewById(R.id.img_watch);

                holder.plateImgLyt = (LinearLayout) view.findViewById(R.id.plateImgLyt);

                // The CDN plate container and its progress animation exist only in some layouts
                // and are tied to the loadPlatesListingFromCdn decision below.
                holder.plateCdnLyt = view.findViewById(R.id.plateCdnLyt);
                holder.plateCdnImageView = (ImageView) view.findViewById(R.id.plateCdnImageView);
                holder.plateCdnImageViewProgressAnimation = (ImageView) view.findViewById(R.id.plateCdnImageViewProgressAnimation);

                // The taxi or bike block exists only in some layouts, and the presence of
                // plateImageViewRLyt decides whether it is bound at all.
                if (view.findViewById(R.id.plateImageViewRLyt) != null) {
                    holder.plateImageViewRLyt = (RelativeLayout) view.findViewById(R.id.plateImageViewRLyt);
                    holder.vehiclePlateRLyt = (RelativeLayout) view.findViewById(R.id.vehiclePlateRLyt);
                    holder.bikeViewRLyt = (RelativeLayout) view.findViewById(R.id.bikeClassicViewRLyt);
                    holder.bikeImageView = (ImageView) view.findViewById(R.id.bikeImageView);
                    // In Arabic the bike block is laid out right to left.
                    if (Consts.CURRENTLANGUAGE == 1 && holder.bikeViewRLyt != null) {
                        holder.bikeViewRLyt.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    }

                    // The text view is picked from the first plate bound into this row. Rebinding
                    // picks it again at 634, because a recycled row may hold a plate with a
                    // different logo flag.
                    holder.bikeTextView = (TextView) view.findViewById((isWatchWonList && plateObj.isHidePlateLogo()) ? R.id.bikeTextView : R.id.insideBikeTextView);
                    if (holder.bikeTextView != null) {
                        // Grid rows use 11dp text and list rows 12dp.
                        holder.bikeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isGrid ? 11
                                : 12);
                        holder.bikeTextView.setText(phrases.getPhrase("lblForTaxi"));
                        holder.bikeTextView.setTypeface(holder.bikeTextView.getTypeface(), Typeface.BOLD);
                    }
                }

                // These views are not always checked for null later, so the CDN taxi branch
                // expects layouts that have plateImageViewRLyt to also have plateLinearLayout and
                // plateImageView.
                holder.plateView = view.findViewById(R.id.plateLinearLayout);
                holder.plateImageView = (ImageView) view.findViewById(R.id.plateImageView);
                holder.progresslayout_frames = (ImageView) view.findViewById(R.id.progresslayout_frames);

                // Hands the view mode and the direct-auction flag to the base holder, which fills
                // the cart and direct-menu fields used further down.
                holder.initCartViewWidgets(view, isLongList, isGrid, true, auctionNode.isDirect());

                // Storing the holder on the view lets recycled rows skip the lookups above.
                view.setTag(holder);

                // Recomputed on each inflation. For example, density 3.0 gives 480, 3.5 gives 560
                // and 4.0 gives 640, and these values are compared with DensityMetrics constants
                // below.
                densityDpi = (int) (context.getResources().getDisplayMetrics().density * 160f);
                // Margins are captured only for the mode and family combinations that shift them
                // later. Each capture overwrites the shared fields with this new row's values.
                if (!isLongList && !isGrid && !Util.isTablet(context) && isUQPlates && !isWatchWonList) {
                    codeParams = (LinearLayout.LayoutParams) holder.plateCodeTxt.getLayoutParams();
                    codeLeftMargin = codeParams.leftMargin;

                    numberParams = (LinearLayout.LayoutParams) holder.plateNumberTxt.getLayoutParams();
                    numberLeftMargin = numberParams.leftMargin;
                }

                // The AD flag excludes this capture. Once an AD row has been inflated, later
                // non-UQ phone rows no longer refresh the captured margins.
                if (!isLongList && !isGrid && !Util.isTablet(context) && !isUQPlates && !isWatchWonList
                        && !isADPlates) {
                    codeParams = (LinearLayout.LayoutParams) holder.plateCodeTxt.getLayoutParams();
                    codeLeftMargin = codeParams.leftMargin;
                    numberParams = (LinearLayout.LayoutParams) holder.plateNumberTxt.getLayoutParams();
                    numberLeftMargin = numberParams.leftMargin;
                }

                // The tablet captures cover FUJ, RAK and SHJ standard lists. They feed the
                // wide-screen shifts that add 12dp and 45dp.
                if (!isLongList && !isGrid && Util.isTablet(context) && isFujPlates && !isWatchWonList) {
                    codeParams = (LinearLayout.LayoutParams) holder.plateCodeTxt.getLayoutParams();
                    codeLeftMargin = codeParams.leftMargin;

                    numberParams = (LinearLayout.LayoutParams) holder.plateNumberTxt.getLayoutParams();
                    numberLeftMargin = numberParams.leftMargin;
                }

                if (!isLongList && !isGrid && Util.isTablet(context) && isRakPlates && !isWatchWonList) {
                    codeParams = (LinearLayout.LayoutParams) holder.plateCodeTxt.getLayoutParams();
                    codeLeftMargin = codeParams.leftMargin;

                    numberParams = (LinearLayout.LayoutParams) holder.plateNumberTxt.getLayoutParams();
                    numberLeftMargin = numberParams.leftMargin;
                }


                if (!isLongList && !isGrid && Util.isTablet(context) && isShjPlates && !isWatchWonList) {
                    codeParams = (LinearLayout.LayoutParams) holder.plateCodeTxt.getLayoutParams();
                    codeLeftMargin = codeParams.leftMargin;

                    numberParams = (LinearLayout.LayoutParams) holder.plateNumberTxt.getLayoutParams();
                    numberLeftMargin = numberParams.leftMargin;
                }
            } else {
                // A recycled view reuses the holder built when it was inflated, and the mode flags
                // from that time still decide its layout.
                holder = (ViewHolder) view.getTag();
            }

            // Loading from the CDN is on by default. The phrase loadPlatesListingFromCdn set to
            // "0" turns it off, and the plate itself must also report isCdnPlate. For example,
            // phrase absent and isCdnPlate true gives true, while phrase "0" gives false.
            boolean loadPlatesListingFromCdn = true;

            if (phrases.contains("loadPlatesListingFromCdn")) {
                loadPlatesListingFromCdn = !phrases.getPhrase("loadPlatesListingFromCdn").equalsIgnoreCase("0");
            }

            if (loadPlatesListingFromCdn && plateObj.isCdnPlate()) {
                loadPlatesListingFromCdn = plateObj.isCdnPlate();
            } else {
                loadPlatesListingFromCdn = false;
            }

            // The CDN image asks for a suffix that depends on whether the layout is grid or
            // watch-won. When the CDN is not used, the container is hidden so the text-drawn plate
            // shows instead.
            if (holder.plateCdnImageView != null && loadPlatesListingFromCdn) {

                Util.loadPlateImage(context, Util.getPlateCdnSuffix(plateObj, isGrid || isWatchWonList)
                        , plateObj.getPlateCode(), "" + plateObj.getPlateNumber(), holder.plateCdnImageView
                        , holder.plateCdnImageViewProgressAnimation);

                if (holder.plateCdnLyt != null) {
                    holder.plateCdnLyt.setVisibility(View.VISIBLE);
                }
            } else {
                // A recycled row that last showed a CDN plate has its container hidden here, so no
                // stale image remains.
                if (holder.plateCdnLyt != null) {
                    holder.plateCdnLyt.setVisibility(View.GONE);
                }
            }

            // The taxi and bike branch runs only when the layout has the block and the CDN is in
            // use.
            if (holder.plateImageViewRLyt != null && loadPlatesListingFromCdn) {

                // Grid and watch-won rows hide the text-drawn plate: its background image, number
                // and code.
                if (isGrid || isWatchWonList) { // Grid View
                    view.findViewById(R.id.imageView1).setVisibility(View.GONE);
                    view.findViewById(R.id.txtPlateNumber).setVisibility(View.GONE);
                    view.findViewById(R.id.txtPlateCode).setVisibility(View.GONE);
                } else if (isLongList) {
                    // Long-list rows hide the plate strip for taxis and show the static plate only
                    // for normal CDN plates.
                    holder.plateView.setVisibility(plateObj.isTaxi() ? View.GONE : View.VISIBLE);
                    holder.plateView.setBackground(null);

                    holder.plateView.findViewById(R.id.staticPlateLLyt)
                            .setVisibility(plateObj.isNormalCdnPlate() ? View.VISIBLE : View.GONE);

                } else if (!isGrid && !isLongList) { // List View
                    // Standard list rows hide the local plate image layout, because the CDN image
                    // replaces it.
                    holder.plateImgLyt.setVisibility(View.GONE);
                }

                if (isLongList) {
                    holder.plateImageViewRLyt.setVisibility(loadPlatesListingFromCdn
                            ? View.VISIBLE : View.GONE);
                } else {
                    holder.plateImageViewRLyt.setVisibility(plateObj.isTaxi() ? View.VISIBLE
                            : View.GONE);
                }

                // The same condition as the enclosing branch, so this block always runs here and
                // the else branch below is not reached from this path.
                if (holder.plateImageViewRLyt != null && loadPlatesListingFromCdn) {

                    view.findViewById(R.id.imageView1).setVisibility(View.GONE);
                    view.findViewById(R.id.txtPlateNumber).setVisibility(View.GONE);
                    view.findViewById(R.id.txtPlateCode).setVisibility(View.GONE);

                    // The text view is picked again for this plate: bikeTextView when the logo is
                    // hidden, otherwise insideBikeTextView.
                    holder.bikeTextView = (TextView) view.findViewById(plateObj.isHidePlateLogo() ? R.id.bikeTextView : R.id.insideBikeTextView);
                    // This call decides the final visibility for every mode: the area shows only
                    // for taxi plates.
                    holder.plateImageViewRLyt.setVisibility(plateObj.isTaxi() ? View.VISIBLE : View.GONE);
                    if (holder.bikeImageView != null) {
                        // The logo image shows only for taxi plates whose logo is not hidden. The
                        // text label shows only for taxi plates without a logo URL.
                        holder.bikeImageView.setVisibility(plateObj.isTaxi() && !plateObj.isHidePlateLogo() ? View.VISIBLE : View.GONE);
                        holder.bikeTextView.setVisibility(plateObj.isTaxi() && !plateObj.hasLogoIconUrl() ? View.VISIBLE : View.GONE);
                    }
                    // The label is reset on each bind, and bold is added in grid mode or when the
                    // logo is hidden.
                    if (holder.bikeTextView != null) {
                        holder.bikeTextView.setText(phrases.getPhrase("lblForTaxi"));

                        if (isGrid || plateObj.isHidePlateLogo()) {
                            holder.bikeTextView.setTypeface(holder.bikeTextView.getTypeface(), Typeface.BOLD);
                        }
                    }

                    // Taxi plates get a 55dp image height before the short-plate image loads with
                    // its progress frames.
                    if (plateObj.isTaxi()) {
                        holder.plateImageView.getLayoutParams().height = Util.dipToPixels(context, 55);
                        Util.loadBikePlateImage(context, plateObj.getPlateCode(), plateObj.getPlateNumber() + "", plateObj.getCdnSuffixShortPlate(), holder.plateImageView, holder.progresslayout_frames);
                    }

                    // A new layout pass is requested so the height change takes effect.
                    holder.plateImageView.requestLayout();

                    // In grid mode the price is centred. The cast needs RelativeLayout params; any
                    // failure is caught and logged.
                    if (isGrid) {

                        try {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.priceTxt.getLayoutParams();
                            params.addRule(RelativeLayout.CENTER_IN_PARENT);
                            holder.priceTxt.setLayoutParams(params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // This else branch restores the text plate's image and number, but not the
                    // code.
                    view.findViewById(R.id.imageView1).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.txtPlateNumber).setVisibility(View.VISIBLE);
                }

                // The CDN taxi details are applied again. The logo image becomes visible, and the
                // text label follows the taxi and logo URL rule.
                if (loadPlatesListingFromCdn) {

                    if (holder.bikeTextView != null) {
                        holder.bikeTextView.setVisibility(plateObj.isTaxi() && !plateObj.hasLogoIconUrl() ? View.VISIBLE : View.GONE);
                    }

                    if (holder.bikeImageView != null) {
                        // Within this branch the flag is always true, so this always shows the
                        // logo image; watch-won rows are narrowed again at 698.
                        holder.bikeImageView.setVisibility(loadPlatesListingFromCdn ? View.VISIBLE : View.GONE);
                    }

                    if (holder.bikeImageView != null) {

                        // A logo URL is loaded from the CDN. Without one, the built-in taxi icon
                        // is used, in Arabic when the language is not 0.
                        if (plateObj.hasLogoIconUrl()) {
                            Util.loadCdnImage(ADPlatesAuctionAdapter.this.context, plateObj.getLogoIconURL(), holder.bikeImageView, null, null);

                        } else {
                            holder.bikeImageView.setImageDrawable(context.getResources().getDrawable(Consts.CURRENTLANGUAGE == 0 ? R.drawable.taxi_icon : R.drawable.taxi_icon_ar));
                        }

                        // Taxi heights are 60dp for the plate and 40dp for the logo in grid or
                        // wish-list mode, otherwise 55dp and 50dp.
                        if (plateObj.isTaxi()) {
                            holder.plateImageView.getLayoutParams().height = Util.dipToPixels(context, isGrid || isWishList ? 60 : 55);
                            holder.bikeImageView.getLayoutParams().height = Util.dipToPixels(context, isGrid || isWishList ? 40 : 50);
                        }

                        holder.plateImageView.requestLayout();

                    }

                    // Watch-won rows hide the logo again unless the plate is a taxi with its logo
                    // shown.
                    if (holder.bikeImageView != null && isWatchWonList) {
                        holder.bikeImageView.setVisibility(plateObj.isTaxi() && !plateObj.isHidePlateLogo()
                                ? View.VISIBLE : View.GONE);
                    }

                    // Taxi plates load the short-plate image a second time here, after the height
                    // change above.
                    if (plateObj.isTaxi()) {
                        Util.loadBikePlateImage(context, plateObj.getPlateCode(), plateObj.getPlateNumber() + "", plateObj.getCdnSuffixShortPlate(), holder.plateImageView, holder.progresslayout_frames);
                    }

                }

                // Grid price placement adds CENTER_HORIZONTAL; a failed cast is swallowed without
                // logging.
                if (isGrid) {

                    try {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.priceTxt.getLayoutParams();
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        holder.priceTxt.setLayoutParams(params);
                    } catch (Exception e) {
                    }
                }
            }


            // Direct auctions restyle the price. Where a separate cart currency text exists, the
            // currency is plain, the price bold in the ea_red colour, and the txtPrice label
            // hidden.
            if (auctionNode.isDirect()) {
                try {
                    // txtPriceCartCurrency comes from the base holder's init and exists only in
                    // cart-style layouts, hence the null check.
                    if (holder.txtPriceCartCurrency != null) {
                        holder.txtPriceCartCurrency.setTypeface(holder.txtPriceCartCurrency.getTypeface(), Typeface.NORMAL);
                        holder.priceTxt.setTypeface(holder.priceTxt.getTypeface(), Typeface.BOLD);
                        holder.priceTxt.setTextColor(context.getResources().getColor(R.color.ea_red));
                        view.findViewById(R.id.txtPrice).setVisibility(View.GONE);
                    }

                    // In long-list rows with a direct menu, the menu is shown, and in English the
                    // price and time block moves to sit left of directSideOptionLLyt with its
                    // margins cleared.
                    if (isLongList && holder.directMoreLLyt != null) {
                        holder.directMoreLLyt.setVisibility(View.VISIBLE);

                        holder.priceTxt.setTextColor(context.getResources().getColor(R.color.ea_red));

                        if (Consts.CURRENTLANGUAGE == 0) {
                            RelativeLayout.LayoutParams directSideOptionParams = (RelativeLayout.LayoutParams) holder.priceTimeLLyt.getLayoutParams();
                            directSideOptionParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            directSideOptionParams.addRule(RelativeLayout.LEFT_OF, R.id.directSideOptionLLyt);

                            RelativeLayout.LayoutParams paramsForTxt = (RelativeLayout.LayoutParams) holder.priceTimeLLyt.getLayoutParams();
                            paramsForTxt.setMargins(0, 0, 0, 0);
                            holder.priceTimeLLyt.setLayoutParams(paramsForTxt);
                        }


                    } else if (isLongList || isGrid) {

                        // Direct grid rows centre the price and set it to 18dp, first removing the
                        // left and right alignments it may carry from its layout.
                        if (isGrid) {

                            try {
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.priceTxt.getLayoutParams();
                                params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                                holder.priceTxt.setLayoutParams(params);
                                holder.priceTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isGrid ? 18 : 22);
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        // Direct standard list rows hide the txtPrice label.
                        view.findViewById(R.id.txtPrice).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The in-cart icon normally follows the plate. If the base adapter's recent cart
            // object has the same id and number and the listing's expiry time is positive, that
            // object's in-cart flag is used instead.
            try {
                if (recentCartActionAuctionBaseObj != null &&
                        (plateObj.getPlateIdInt() == ((Plate) recentCartActionAuctionBaseObj).getPlateIdInt() &&
                                plateObj.getPlateNumber().equalsIgnoreCase(((Plate) recentCartActionAuctionBaseObj).getPlateNumber()))) {
                    try {
                        // Needs an AuctionListingActivity host. On other hosts the cast fails, is
                        // caught and logged, and this row's cart images are not updated.
                        if (((AuctionListingActivity) context).getExpiryTime() > 0) {
                            holder.updateCartImages(recentCartActionAuctionBaseObj.isInCart());
                        } else {
                            holder.updateCartImages(plateObj.isInCart());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Rows that do not match the recent cart object show the plate's own in-cart
                    // flag.
                    holder.updateCartImages(plateObj.isInCart());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // In direct auctions a plate held in another bidder's cart is shown as unavailable.
            if (auctionNode.isDirect()) {
                holder.setAvailable(!plateObj.isInCartOtherBidder());
            }

            // On phone lists that are not watch-won, the swipe labels are set; both share
            // assignments write the same phrase.
            if (!isGrid && !Util.isTablet(context) && !isWatchWonList) {
                holder.bidFrontTxt.setText(phrases.getPhrase("lblBidShare"));
                holder.shareTxt.setText(phrases.getPhrase("btnShare"));

                // Logged-in users with auction info get the same share label written again.
                if (SessionManager.isUserSessionValid(context) && plateObj.getAuctionInfo() != null) {
                    holder.shareTxt.setText(phrases.getPhrase("btnShare"));
                }

                // On 560 dpi phones, UQ standard rows shift the code 6dp and the number 20dp right
                // of the margins captured at inflation.
                if (!isLongList && densityDpi == DisplayMetrics.DENSITY_560 && !isGrid && !Util.isTablet(context) && isUQPlates) {
                    codeParams.setMargins(codeLeftMargin + Util.dipToPixels(context, 6), codeParams.topMargin, codeParams.rightMargin, codeParams.bottomMargin);
                    holder.plateCodeTxt.setLayoutParams(codeParams);

                    numberParams.setMargins(numberLeftMargin + Util.dipToPixels(context, 20), numberParams.topMargin, numberParams.rightMargin, numberParams.bottomMargin);
                    holder.plateNumberTxt.setLayoutParams(numberParams);
                }

                if (!isLongList && densityDpi == DisplayMetrics.DENSITY_XXXHIGH && !isGrid && !Util.isTablet(context) && !isUQPlates && isADPlates) {
                }


                // On 640 dpi phones, RAK standard rows shift the code 6dp and the number 18dp left
                // of the captured margins.
                if (!isLongList && densityDpi == DisplayMetrics.DENSITY_XXXHIGH && !isGrid && !Util.isTablet(context) && isRakPlates) {
                    codeParams.setMargins(codeLeftMargin - Util.dipToPixels(context, 6), codeParams.topMargin, codeParams.rightMargin, codeParams.bottomMargin);
                    holder.plateCodeTxt.setLayoutParams(codeParams);

                    numberParams.setMargins(numberLeftMargin - Util.dipToPixels(context, isRakPlates ? 18 : 14), numberParams.topMargin, numberParams.rightMargin, numberParams.bottomMargin);
                    holder.plateNumberTxt.setLayoutParams(numberParams);
                }
            }

            // Watch-won phone rows hide the front eye and, when the win colour is non-empty, show
            // the won badge tinted with it and the end date.
            if (isWatchWonList && !isGrid && !Util.isTablet(context)) {

                if (holder.watchFrontIcon != null) {
                    holder.watchFrontIcon.setVisibility(View.GONE);
                }

                // getAuctionInfo() is called without a null check here; a null throws, and the
                // outer catch leaves the row partly bound.
                if (holder.myWonLayout != null && plateObj.getAuctionInfo().getWincolor() != null) {
                    if (!plateObj.getAuctionInfo().getWincolor().equals("")) {
                        holder.myWonLayout.setVisibility(View.VISIBLE);
                        // The rounded background is drawn in the win colour with SRC_ATOP. For
                        // example, "00AA00" becomes "#00AA00" for Color.parseColor, and a
                        // malformed value throws into the outer catch.
                        Drawable wraperDrawable = context.getDrawable(R.drawable.rounded_white_bg);
                        wraperDrawable.setColorFilter(Color.parseColor("#" + plateObj.getAuctionInfo().getWincolor()), PorterDuff.Mode.SRC_ATOP);
                        holder.myWonLayout.setBackground(wraperDrawable);
                        holder.myWonTxtView.setText(Consts.CURRENTLANGUAGE == 0 ? plateObj.getAuctionInfo().getWintitleEn() : plateObj.getAuctionInfo().getWintitleAr());
                        holder.timeRemainingTxt.setText(Consts.CURRENTLANGUAGE == 0 ? plateObj.getAuctionInfo().getEndDateEn() : plateObj.getAuctionInfo().getEndDateAr());

                    }
                }
            }

            // The price stays 0 unless auction info supplies one, and a price of 0 or less hides
            // the text below.
            long cuurentprice = 0;
            String currency;
            String symbol;

            // Rows without auction info skip straight to the no-auction branch at the end.
            if (plateObj.getAuctionInfo() != null) {

                // The bid-state background applies only when hasBid is known and no win colour is
                // set, since won rows get the badge instead.
                if (holder.whiteBgLinearLayout != null && plateObj.getAuctionInfo().getHasBid() != null && plateObj.getAuctionInfo().getWincolor() == null) {

                    // isHighest 1 gives green. hasBid 1 without being highest gives orange. hasBid
                    // 0 and not highest gives white. A non-zero isModified plays the matching
                    // transition instead of setting the static colour, so a row that just changed
                    // state animates once.
                    if (plateObj.getAuctionInfo().getIsHighest() == 1) {

                        if (plateObj.getAuctionInfo().getIsModified() == 0) {
                            holder.whiteBgLinearLayout.setBackgroundResource(R.drawable.rounded_lightgreen_bg);
                        } else {
                            changeColorWithAnimation(R.drawable.white_to_green_animation, holder.whiteBgLinearLayout, plateObj);
                        }

                    } else {
                        // A case the branches above do not cover, such as hasBid 0 with isHighest
                        // 1, never reaches here, because isHighest 1 is handled first; any other
                        // pair leaves the background unchanged.
                        if (plateObj.getAuctionInfo().getHasBid() == 1 && plateObj.getAuctionInfo().getIsHighest() == 0) {
                            if (plateObj.getAuctionInfo().getIsModified() == 0) {
                                holder.whiteBgLinearLayout.setBackgroundResource(R.drawable.rounded_lightorange_bg);
                            } else {
                                changeColorWithAnimation(R.drawable.white_to_orange_animation, holder.whiteBgLinearLayout, plateObj);
                            }
                        } else if (plateObj.getAuctionInfo().getHasBid() == 0 && plateObj.getAuctionInfo().getIsHighest() == 0) {
                            if (plateObj.getAuctionInfo().getIsModified() == 0) {
                                holder.whiteBgLinearLayout.setBackgroundResource(R.drawable.rounded_white_bg);
                            } else {
                                changeColorWithAnimation(R.drawable.grey_to_white_animation, holder.whiteBgLinearLayout, plateObj);
                            }
                        }
                    }
                }

                // The same state colours apply to layouts whose background holder is a
                // RelativeLayout. A row with both holders gets both painted.
                if (holder.whiteBgRelativeLayout != null && plateObj.getAuctionInfo().getHasBid() != null && plateObj.getAuctionInfo().getWincolor() == null) {

                    if (plateObj.getAuctionInfo().getIsHighest() == 1) {

                        if (plateObj.getAuctionInfo().getIsModified() == 0) {
                            holder.whiteBgRelativeLayout.setBackgroundResource(R.drawable.rounded_lightgreen_bg);
                        } else {
                            changeColorWithAnimation(R.drawable.white_to_green_animation, holder.whiteBgRelativeLayout, plateObj);
                        }
                    } else {
                        if (plateObj.getAuctionInfo().getHasBid() == 1 && plateObj.getAuctionInfo().getIsHighest() == 0) {
                            if (plateObj.getAuctionInfo().getIsModified() == 0) {
                                holder.whiteBgRelativeLayout.setBackgroundResource(R.drawable.rounded_lightorange_bg);
                            } else {
                                changeColorWithAnimation(R.drawable.white_to_orange_animation, holder.whiteBgRelativeLayout, plateObj);
                            }
                        } else if (plateObj.getAuctionInfo().getHasBid() == 0 && plateObj.getAuctionInfo().getIsHighest() == 0) {
                            if (plateObj.getAuctionInfo().getIsModified() == 0) {
                                holder.whiteBgRelativeLayout.setBackgroundResource(R.drawable.rounded_white_bg);
                            } else {
                                changeColorWithAnimation(R.drawable.grey_to_white_animation, holder.whiteBgRelativeLayout, plateObj);
                            }
                        }
                    }

                }

                // Tablets show the won badge with a flat colour instead of the tinted rounded
                // drawable, and also replace the time text with the end date.
                if (plateObj.getAuctionInfo().getWincolor() != null) {
                    if (Util.isTablet(context)) {

                        holder.myWonLayout.setVisibility(View.VISIBLE);
                        // The tablet path expects myWonLayout to exist whenever a win colour is
                        // present; if it is null, the outer catch stops the bind.
                        holder.myWonLayout.setBackgroundColor(Color.parseColor("#" + plateObj.getAuctionInfo().getWincolor()));
                        holder.myWonTxtView.setText(Consts.CURRENTLANGUAGE == 0 ? plateObj.getAuctionInfo().getWintitleEn() : plateObj.getAuctionInfo().getWintitleAr());
                        holder.timeRemainingTxt.setText(Consts.CURRENTLANGUAGE == 0 ? plateObj.getAuctionInfo().getEndDateEn() : plateObj.getAuctionInfo().getEndDateAr());
                    }
                }

                // The currency follows the language flag: 0 uses the English currency, anything
                // else the Arabic one.
                currency = Consts.CURRENTLANGUAGE == 0 ?
                        plateObj.getAuctionInfo().getCurrencyEn() :
                        plateObj.getAuctionInfo().getCurrencyAr();

                // Online rows show the countdown, bids and current price. Non-online rows hide
                // them further down.
                if (isOnline) {

                    holder.timeRemainingTxt.setVisibility(View.VISIBLE);

                    // The first countdown text is written only outside update-time mode and for a
                    // positive end date. The end date is used as remaining seconds, so 300 or less
                    // switches to the warning colour: 299 warns and 301 does not.
                    if (!isToUpdateTime && plateObj.getAuctionInfo().getEndDate() > 0) {
                        holder.timeRemainingTxt.setText(Util.getTimeFromSeconds(plateObj.getAuctionInfo().getEndDate()));
                        if (plateObj.getAuctionInfo().getEndDate() <= 300) {
                            holder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                        } else {
                            holder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                        }
                    }

                    // Per-second mode redraws each position once per pass. tempPosition makes the
                    // next call for the same position take the single-item branch below.
                    if (isUpdateForSeconds) {

                        if (tempPosition != position) {

                            // A null or non-positive end date means the auction has ended. Outside
                            // direct auctions and results, the plate is removed.
                            if (plateObj.getAuctionInfo().getEndDate() != null && plateObj.getAuctionInfo().getEndDate() > 0) {

                                if (plateObj.getAuctionInfo().getEndDate() <= 300) {
                                    holder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                                } else {
                                    holder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                                }

                                holder.timeRemainingTxt.setText(Util.getTimeFromSeconds(plateObj.getAuctionInfo().getEndDate()));

                                tempPosition = position;
                            } else if (!isDirectAuction && !isResults) {
                                // Removal is posted to the main looper so the list does not change
                                // during this layout pass. remove(Object) reports false if the
                                // plate is already gone, which avoids a second refresh.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (itemsArrayList.remove(plateObj)) {
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
                            }

                        } else {
                            // With a one-item list, an ended item is removed at once unless
                            // results are shown.
                            try {
                                if (itemsArrayList.size() == 1) {
                                    if (plateObj.getAuctionInfo().getEndDate() != null) {
                                        if (plateObj.getAuctionInfo().getEndDate() <= 0 && !isResults) {
                                            itemsArrayList.remove(position);
                                            notifyDataSetChanged();
                                        }

                                        // An end date of exactly 1 schedules a refresh of the
                                        // listing 1000 ms later, just as the last item reaches
                                        // zero. It needs an AuctionListingActivity host, and
                                        // failures are swallowed.
                                        if (plateObj.getAuctionInfo().getEndDate() == 1) {
                                            Handler refreshHandler = new Handler();
                                            refreshHandler.postDelayed(
                                                    new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            ((AuctionListingActivity) ADPlatesAuctionAdapter.this.context)
                                                                    .onRefresh();
                                                        }
                                                    }, 1000);
                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    }

                    // Watch labels and icons are refreshed only for logged-in users, outside
                    // per-second mode and outside grid mode.
                    if (!isUpdateForSeconds && SessionManager.isUserSessionValid(context) && plateObj.getAuctionInfo() != null) {
                        if (plateObj.getAuctionInfo().getIsWatching() != null && !isGrid) {
                            // isWatching 0 offers Watch with the eye icons; any other value offers
                            // UnWatch. The watch tap handler reads this label text to decide which
                            // action to take.
                            if (plateObj.getAuctionInfo().getIsWatching() == 0) {
                                if (holder.watchTxt != null) {
                                    holder.watchTxt.setText(phrases.getPhrase("btnWatch"));
                                }

                                if (holder.watchBackIcon != null) {
                                    holder.watchBackIcon.setImageResource(R.drawable.eye2);
                                }

                                if (holder.watchFrontIcon != null && !isWatchWonList) {
                                    holder.watchFrontIcon.setVisibility(View.VISIBLE);
                                    holder.watchFrontIcon.setImageResource(R.drawable.eye_red);
                                }

                            } else {
                                if (holder.watchTxt != null) {
                                    holder.watchTxt.setText(phrases.getPhrase("btnUnWatch"));
                                }

                                if (holder.watchBackIcon != null) {
                                    holder.watchBackIcon.setImageResource(R.drawable.unwatch_white);
                                }
                            }
                        }
                    }

                    // A null current price leaves the price at 0, which hides it.
                    if (plateObj.getAuctionInfo().getCurrentPrice() != null)
                        cuurentprice = plateObj.getAuctionInfo().getCurrentPrice();

                    // Tablet list rows also show the minimum increment. The field order flips with
                    // the language: in English, 5 bids read " : 5", and in Arabic "5 : ".
                    if (Util.isTablet(context) && !isGrid) {

                        if (Consts.CURRENTLANGUAGE == 0) {
                            holder.bidsTxt.setText(" : " + plateObj.getAuctionInfo().getBids());

                            if (holder.minIncrementTxt != null) {
                                holder.minIncrementTxt.setText(phrases.getPhrase("lblMinIncrement") + " " + currency + " "
                                        + plateObj.getAuctionInfo().getMinIncrement());
                            }

                        } else {
                            holder.bidsTxt.setText(plateObj.getAuctionInfo().getBids() + " : ");

                            if (holder.minIncrementTxt != null) {
                                holder.minIncrementTxt.setText(phrases.getPhrase("lblMinIncrement") + " " + plateObj.getAuctionInfo().getMinIncrement()
                                        + " " + currency);
                            }

                        }

                        // On tablets at least 2500 px wide, the code and number margins are reset.
                        // These local params shadow the fields, but the captured left-margin
                        // fields still give the base for RAK and FUJ.
                        Display display = ((BaseSlidingACBActivity) context).getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        // UQ gets fixed margins, with the code 20dp in and the number 140dp in,
                        // both pulled up. RAK and FUJ add 12dp and 45dp to the margins captured at
                        // inflation.
                        if (size.x >= 2500) {
                            LinearLayout.LayoutParams codeParams = ((LinearLayout.LayoutParams) holder.plateCodeTxt.getLayoutParams());
                            LinearLayout.LayoutParams numberParams = ((LinearLayout.LayoutParams) holder.plateNumberTxt.getLayoutParams());
                            if (isUQPlates) {
                                codeParams.setMargins(Util.dipToPixels(context, 20), Util.dipToPixels(context, -45), Util.dipToPixels(context, 20), 0);
                                holder.plateCodeTxt.setLayoutParams(codeParams);

                                numberParams.setMargins(Util.dipToPixels(context, 140), Util.dipToPixels(context, -43), Util.dipToPixels(context, 0), 0);
                                holder.plateNumberTxt.setLayoutParams(numberParams);
                            } else if (isRakPlates) {
                                codeParams.setMargins(codeLeftMargin + Util.dipToPixels(context, 12), codeParams.topMargin, codeParams.rightMargin, codeParams.bottomMargin);
                                holder.plateCodeTxt.setLayoutParams(codeParams);

                                numberParams.setMargins(numberLeftMargin + Util.dipToPixels(context, 45), numberParams.topMargin, numberParams.rightMargin, numberParams.bottomMargin);
                                holder.plateNumberTxt.setLayoutParams(numberParams);
                            } else if (isFujPlates) {
                                codeParams.setMargins(codeLeftMargin + Util.dipToPixels(context, 12), codeParams.topMargin, codeParams.rightMargin, codeParams.bottomMargin);
                                holder.plateCodeTxt.setLayoutParams(codeParams);

                                numberParams.setMargins(numberLeftMargin + Util.dipToPixels(context, 45), numberParams.topMargin, numberParams.rightMargin, numberParams.bottomMargin);
                                holder.plateNumberTxt.setLayoutParams(numberParams);
                            }

                        }

                    } else {
                        if (Consts.CURRENTLANGUAGE == 0) {
                            holder.bidsTxt.setText(" : " + plateObj.getAuctionInfo().getBids());
                        } else {
                            holder.bidsTxt.setText(plateObj.getAuctionInfo().getBids() + " : ");
                        }
                    }
                } else {
                    // Non-online rows hide the countdown, bids, minimum increment and hammer, and
                    // show the start price when there is one.
                    holder.bidsTxt.setVisibility(View.GONE);
                    holder.timeRemainingTxt.setVisibility(View.GONE);
                    if (Util.isTablet(context) && !isGrid && holder.minIncrementTxt != null) {
                        holder.minIncrementTxt.setVisibility(View.GONE);
                    }
                    if (holder.bidHammerIcon != null) {
                        holder.bidHammerIcon.setVisibility(View.GONE);
                    }
                    if (plateObj.getAuctionInfo().getStartPrice() != null) {
                        cuurentprice = plateObj.getAuctionInfo().getStartPrice();
                    }
                }
                // Direct auctions always prefer the current price when present, overriding the
                // start price used for non-online rows.
                if (auctionNode.isDirect() && plateObj.getAuctionInfo().getCurrentPrice() != null) {
                    cuurentprice = plateObj.getAuctionInfo().getCurrentPrice();
                }
                // Cart-style layouts keep the currency in its own text view. Otherwise it is
                // joined to the price, before it in English and after it in Arabic. The number
                // always uses US grouping, so 1234567 shows as "1,234,567".
                if (holder.txtPriceCartCurrency != null) {

                    holder.txtPriceCartCurrency.setVisibility(View.VISIBLE);
                    if (Consts.CURRENTLANGUAGE == 0) {

                        holder.priceTxt.setText(NumberFormat.getNumberInstance(Locale.US).format(
                                cuurentprice));
                        holder.txtPriceCartCurrency.setText(plateObj.getAuctionInfo().getCurrencyEn());
                        symbol = plateObj.getAuctionInfo().getCurrencyEn();
                    } else {
                        holder.priceTxt.setText(NumberFormat.getNumberInstance(Locale.US).format(
                                cuurentprice));
                        holder.txtPriceCartCurrency.setText(plateObj.getAuctionInfo().getCurrencyAr());
                        symbol = plateObj.getAuctionInfo().getCurrencyEn();
                    }
                } else {
                    if (Consts.CURRENTLANGUAGE == 0) {
                        holder.priceTxt.setText(plateObj.getAuctionInfo().getCurrencyEn() + " "
                                + NumberFormat.getNumberInstance(Locale.US).format(
                                cuurentprice));
                        symbol = plateObj.getAuctionInfo().getCurrencyEn();
                    } else {
                        holder.priceTxt.setText(NumberFormat.getNumberInstance(Locale.US).format(
                                cuurentprice) + " "
                                + plateObj.getAuctionInfo().getCurrencyAr());

                        symbol = plateObj.getAuctionInfo().getCurrencyEn();
                    }
                }

                // INVISIBLE, not GONE, so the hidden price still keeps its space and the row
                // layout does not shift.
                if (cuurentprice <= 0) {
                    holder.priceTxt.setVisibility(View.INVISIBLE);
                } else {
                    holder.priceTxt.setVisibility(View.VISIBLE);
                }

                // String concatenation turns a null code or number into the text "null".
                holder.plateCodeTxt.setText("" + plateObj.getPlateCode());
                holder.plateNumberTxt.setText("" + plateObj.getPlateNumber());

                // In edit mode, list rows show the delete icon. A tap stores the position and asks
                // for confirmation, and only a confirm in onIQDialogOk sends the removal.
                if (!isGrid) {
                    if (isEditMode) {
                        // A recycled row leaving edit mode gets its icon hidden in the else
                        // branch, but its old click listener stays attached.
                        holder.deleteImg.setVisibility(View.VISIBLE);
                        holder.deleteImg.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                deletePosition = position;
                                showAlertMsg(holder.plateNumberTxt.getText().toString());
                            }
                        });
                    } else {
                        holder.deleteImg.setVisibility(View.GONE);
                    }

                    // Wide tablets apply the UQ margins a second time, with slightly different top
                    // offsets that overwrite those set at 1041.
                    if (Util.isTablet(context)) {
                        Display display = ((BaseSlidingACBActivity) context).getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        if (size.x >= 2500) {
                            LinearLayout.LayoutParams codeParams = ((LinearLayout.LayoutParams) holder.plateCodeTxt.getLayoutParams());
                            LinearLayout.LayoutParams numberParams = ((LinearLayout.LayoutParams) holder.plateNumberTxt.getLayoutParams());
                            if (isUQPlates) {
                                codeParams.setMargins(Util.dipToPixels(context, 20), Util.dipToPixels(context, -42), Util.dipToPixels(context, 20), 0);
                                holder.plateCodeTxt.setLayoutParams(codeParams);

                                numberParams.setMargins(Util.dipToPixels(context, 140), Util.dipToPixels(context, -37), Util.dipToPixels(context, 0), 0);
                                holder.plateNumberTxt.setLayoutParams(numberParams);
                            }
                        }
                    }
                }

            } else if (plateObj.getPlateNumber() != null) {

                // Rows with a plate number but no auction info are plain saved plates. Tablets
                // show a white background with view-on-car and delete buttons; phones show a
                // view-on-car link and a delete icon.
                if (Util.isTablet(context)) {
                    if (holder.whiteBgRelativeLayout != null) {
                        holder.whiteBgRelativeLayout.setBackgroundResource(R.drawable.rounded_white_bg);
                    }
                    if (holder.whiteBgLinearLayout != null) {
                        holder.whiteBgLinearLayout.setBackgroundResource(R.drawable.rounded_white_bg);
                    }

                    // This branch expects the tablet layout to provide viewOnCarBtn, deleteBtn and
                    // deleteImg.
                    holder.viewOnCarBtn.setVisibility(View.VISIBLE);
                    holder.viewOnCarBtn.setText("" + phrases.getPhrase("btnViewonCar"));
                    holder.viewOnCarBtn.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(ADPlatesAuctionAdapter.this.context, TabletDetailsView.class);
                            // The tap replaces the plate's code with "?" on the shared object
                            // itself before sending it, so later binds of this plate show "?".
                            plateObj.setPlateCode("?");
                            String data = new Gson().toJson(plateObj);
                            i.putExtra("data", data);
                            // FUJ maps to 12. Otherwise UQ maps to 7, RAK to 15, SHJ to 21 and
                            // anything else to 1, the same codes removeItemFromWatching turns into
                            // endpoint prefixes.
                            int auctionType = !isFujPlates ? (isUQPlates ? 7
                                    : isRakPlates ? 15 : isShjPlates ? 21 : 1)
                                    : 12;
                            i.putExtra("AUCTION_TYPE", auctionType);
                            // Saved plates always open the details screen with the fixed method
                            // path "cars/".
                            i.putExtra("AUCTION_APIMETHOD", "cars/");
                            context.startActivity(i);
                        }
                    });

                    // The delete button hands the plate id to deleteListener and records the
                    // position; no dialog is shown on this path.
                    holder.deleteBtn.setVisibility(View.VISIBLE);
                    holder.deleteBtn.setText(phrases.getPhrase("btnDelete"));
                    holder.deleteBtn.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            deletePosition = position;
                            if (deleteListener != null) {
                                deleteListener.onDeleteItem(plateObj.getPlateId());
                            }
                        }
                    });
                    // The tablet hides the delete icon, since the delete button takes its place.
                    holder.deleteImg.setVisibility(View.GONE);
                    holder.plateNumberTxt.setText("" + plateObj.getPlateNumber());
                    holder.plateCodeTxt.setVisibility(View.GONE);

                    if (holder.bidHammerIcon != null) {
                        holder.bidHammerIcon.setVisibility(View.GONE);
                    }

                    if (holder.wishListIcon != null && isWishList) {
                        holder.wishListIcon.setVisibility(View.GONE);
                        holder.plateCodeTxt.setVisibility(View.INVISIBLE);
                    }
                    holder.timeRemainingTxt.setVisibility(View.GONE);
                } else {

                    // Phone rows for saved plates show a view-on-car link instead of auction
                    // details.
                    if (holder.bidHammerIcon != null) {
                        holder.bidHammerIcon.setVisibility(View.GONE);
                    }
                    // On phones the link opens ViewOnCarActivity directly, not the tablet details
                    // screen.
                    holder.viewOnCarTxt.setVisibility(View.VISIBLE);
                    holder.viewOnCarTxt.setText(phrases.getPhrase("btnViewonCar"));
                    holder.viewOnCarTxt.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, ViewOnCarActivity.class);
                            // This uses the same auction type mapping as the tablet button.
                            int auctionType = !isFujPlates ? (isUQPlates ? 7 : isRakPlates ? 15 : isShjPlates ? 21 : 1)
                                    : 12;
                            // This is the same comma-joined format as viewOnCar, but the code
                            // field is always "?" and the endpoint comes from auctionAPIMethod.
                            intent.putExtra("data", "?" + "," +
                                    plateObj.getPlateNumber() + "," +
                                    (plateObj.getSharingLink() == null ? sharingLink : plateObj.getSharingLink()) + "," +
                                    auctionType + "," + auctionAPIMethod + "," + plateObj.getPlateId()
                                    + "," + (Consts.CURRENTLANGUAGE == 0 ? plateObj.getSharingMsgEn() : plateObj.getSharingMsgAr()));
                            // The plate also travels as JSON under objectdata, with no
                            // serializable copy on this path.
                            String data = new Gson().toJson(plateObj);
                            intent.putExtra("objectdata", data);
                            context.startActivity(intent);
                        }
                    });

                    holder.plateNumberTxt.setText("" + plateObj.getPlateNumber());
                    holder.plateCodeTxt.setVisibility(View.INVISIBLE);


                    if (holder.bidHammerIcon != null) {
                        holder.bidHammerIcon.setVisibility(View.GONE);
                    }

                    if (holder.wishListIcon != null && isWishList) {
                        holder.wishListIcon.setVisibility(View.GONE);
                        holder.plateCodeTxt.setVisibility(View.INVISIBLE);
                    }
                    holder.timeRemainingTxt.setVisibility(View.GONE);

                    // On phones the delete icon shows on every saved plate, whether or not edit
                    // mode is on, and reports the plate id to deleteListener.
                    holder.deleteImg.setVisibility(View.VISIBLE);
                    holder.deleteImg.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            deletePosition = position;
                            if (deleteListener != null) {
                                deleteListener.onDeleteItem(plateObj.getPlateId());
                            }
                        }
                    });
                }
            }

            // The swipe actions are wired only on phone list rows while swiping is on.
            if (!isGrid && !Util.isTablet(context) && isSwipeEnabled) {
                if (holder.shareLyt != null) {
                    // Tapping share closes any open swipe rows on the listing host.
                    holder.shareLyt.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            ArrayList<String> choices = new ArrayList<String>();
                            choices.add(phrases.getPhrase("lblSharevia") + " " + phrases.getPhrase("btnSMS"));
                            choices.add(phrases.getPhrase("lblSharevia") + " " + phrases.getPhrase("lblEmail"));
                            choices.add(phrases.getPhrase("lblSharevia") + " " + phrases.getPhrase("lblFacebook"));
                            choices.add(phrases.getPhrase("lblSharevia") + " " + phrases.getPhrase("lblTwitter"));

                            ((AuctionListingActivity) context).closeAllOpenedSwipes();
                        }
                    });
                }

                if (holder.watchLyt != null) {
                    // The watch tap reads the end date, falling back to the end time, and an end
                    // value of 0 shows the auction-ended toast instead.
                    holder.watchLyt.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            int endTime;
                            if (plateObj.getAuctionInfo().getEndDate() != null) {
                                endTime = plateObj.getAuctionInfo().getEndDate();
                            } else {
                                endTime = plateObj.getAuctionInfo().getEndTime();
                            }

                            if (endTime != 0) {

                                // The current state is read from the label text, so it must match
                                // the phrase set by getView, addToWatchList or unWatch.
                                if (holder.watchTxt.getText().toString().equals(phrases.getPhrase("btnUnWatch"))) {
                                    unWatch(position, holder.watchTxt);
                                    if (SessionManager.isUserSessionValid(context)) {
                                        holder.watchBackIcon.setImageResource(R.drawable.eye2);
                                        plateObj.getAuctionInfo().setIsWatching
                                                (0);
                                    }
                                    ((AuctionListingActivity) context).closeAllOpenedSwipes();
                                } else {
                                    // For logged-in users, the swipe icon and isWatching are
                                    // updated locally so a rebind shows the new state before any
                                    // reply arrives. addToWatchList itself shows the login popup
                                    // for guests.
                                    addToWatchList(position, holder.watchTxt);
                                    if (SessionManager.isUserSessionValid(context)) {
                                        holder.watchBackIcon
                                                .setImageResource(R.drawable.unwatch_white);
                                        plateObj.getAuctionInfo().setIsWatching
                                                (1);
                                    }
                                    ((AuctionListingActivity) context).closeAllOpenedSwipes();
                                }

                            } else {
                                // An end value of 0 is treated as ended, and nothing is sent.
                                Toast.makeText(
                                        context,
                                        phrases.getPhrase("lblAuctionEnded"),
                                        Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }

                if (holder.bidNowLyt != null) {
                    // The bid tap needs a valid session, otherwise it shows the login popup. Ended
                    // items, with an end value of 0, show a toast instead of opening the bid
                    // screen.
                    holder.bidNowLyt.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {


                            // The time sent is the end date when present, otherwise the end time,
                            // as in the watch handler.
                            if (SessionManager.isUserSessionValid(context)) {

                                long endTime;

                                if (plateObj.getAuctionInfo().getEndDate() != null) {
                                    endTime = plateObj.getAuctionInfo().getEndDate();
                                } else {
                                    endTime = plateObj.getAuctionInfo().getEndTime();
                                }

                                if (endTime != 0) {

                                    // The currency label follows the language flag, as in the row
                                    // text.
                                    String localeLabel = Consts.CURRENTLANGUAGE == 0 ?
                                            plateObj.getAuctionInfo().getCurrencyEn() :
                                            plateObj.getAuctionInfo().getCurrencyAr();

                                    List<String> selectedImages = new ArrayList<String>();
                                    selectedImages.add(plateObj.getImage());

                                    Intent intent = new Intent(ADPlatesAuctionAdapter.this.context, MakeBidActivity.class);
                                    intent.putExtra("AUCTION_TYPE", auctionType);
                                    intent.putExtra("AUCTION_APIMETHOD", auctionAPIMethod);
                                    // Missing prices fall back to 0 rather than being left out.
                                    intent.putExtra("CURRENT_PRICE", plateObj.getAuctionInfo().getCurrentPrice() != null ?
                                            plateObj
                                                    .getAuctionInfo().getCurrentPrice() : 0);
                                    // The suggested next bid is the current price plus the minimum
                                    // increment: 10000 plus 500 sends 10500. If either value is
                                    // null, it sends 0.
                                    intent.putExtra("CURRENT_BID", plateObj.getAuctionInfo().getCurrentPrice() != null
                                            && plateObj.getAuctionInfo().getMinIncrement() != null ?
                                            plateObj.getAuctionInfo().getCurrentPrice()
                                                    + plateObj.getAuctionInfo()
                                                    .getMinIncrement() : 0);

                                    // A missing minimum increment is sent as 0.
                                    intent.putExtra("MIN_INCREMENT", plateObj.getAuctionInfo().getMinIncrement() != null ?
                                            plateObj.getAuctionInfo()
                                                    .getMinIncrement() : 0);

                                    intent.putExtra("CURRENCY_LOCALE", localeLabel);
                                    intent.putExtra("IMAGE_LIST", (Serializable) selectedImages);
                                    intent.putExtra("AUCTION_NODE", auctionNode);
                                    intent.putExtra("IS_MAKEBID", true);
                                    // The remaining time is sent twice: as a long under
                                    // TIME_REMAINING and as a string under END_TIME.
                                    intent.putExtra("TIME_REMAINING", endTime);
                                    intent.putExtra("NO_OF_BIDS", plateObj.getAuctionInfo().getBids());
                                    intent.putExtra("SOURCE", "list");

                                    String endTimeStr;

                                    if (plateObj.getAuctionInfo().getEndDate() != null) {
                                        endTimeStr = plateObj.getAuctionInfo().getEndDate() + "";
                                    } else {
                                        endTimeStr = plateObj.getAuctionInfo().getEndTime() + "";
                                    }

                                    intent.putExtra("END_TIME", endTimeStr);

                                    // The JSON sent comes from the list entry at the bound
                                    // position at tap time, not from the object captured when the
                                    // row was bound.
                                    Plate plateObj = (Plate) itemsArrayList.get(position);

                                    String data = new Gson().toJson(plateObj);
                                    intent.putExtra("data", data);
                                    ((AuctionListingActivity) context).closeAllOpenedSwipes();

                                    ADPlatesAuctionAdapter.this.context.startActivity(intent);
                                    ((AuctionListingActivity) context).closeAllOpenedSwipes();
                                } else {
                                    Toast.makeText(
                                            context,
                                            phrases.getPhrase("lblAuctionEnded"),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                ((AuctionListingActivity) context).showLoginRegisterPopup();
                            }
                        }
                    });
                }
            }

            // Direct auctions hide the watch and bid swipe actions, whether the flag comes from
            // the constructor copy or the live node below.
            if (isDirectAuction) {
                if (holder.watchLyt != null) {
                    holder.watchLyt.setVisibility(View.GONE);
                }
                if (holder.bidNowLyt != null) {
                    holder.bidNowLyt.setVisibility(View.GONE);
                }
            }

            // Direct rows that have a direct menu get the plate id in the holder, and the base
            // adapter's handleDirectMenu wires the menu.
            if (auctionNode.isDirect()) {

                if (holder.watchLyt != null) {
                    holder.watchLyt.setVisibility(View.GONE);
                }

                if (holder.bidNowLyt != null) {
                    holder.bidNowLyt.setVisibility(View.GONE);
                }

                // Only layouts whose holder init found directListMenuLLyt get the menu.
                if (holder.directListMenuLLyt != null) {
                    holder.itemId = plateObj.getPlateId();
                    handleDirectMenu(holder, auctionNode, isLongList, isGrid, position, plateObj);
                }
            }

            // Non-direct grid cells open the details on tap through the host. A
            // WatchingListingActivity host is used when present, otherwise the context must be an
            // AuctionListingActivity.
            if (!auctionNode.isDirect() && isGrid && view.findViewById(R.id.front) != null) {
                view.findViewById(R.id.front).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (context instanceof WatchingListingActivity) {
                            ((WatchingListingActivity) context).openDetailsFromFrontViewByAdapter(position);
                        } else {
                            ((AuctionListingActivity) context).openDetailsFromFrontViewByAdapter(position);
                        }

                    }
                });
            }
            // Wish-list and watch-won rows open the details only when the host is a
            // WatchingListingActivity; other hosts ignore the tap.
            if (!auctionNode.isDirect() && (isWishList || isWatchWonList) && view.findViewById(R.id.whitelayout) != null) {
                view.findViewById(R.id.whitelayout).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (context instanceof WatchingListingActivity) {
                            ((WatchingListingActivity) context).openDetailsFromFrontViewByAdapter(position);
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * requestID is not checked, so any OK on a dialog that uses this listener carries out a
     * pending delete. The position is reset afterwards so a second OK does nothing.
     */
    @Override
    public void onIQDialogOk(int requestID, Object data) {
        if (deletePosition != -1) {
            removeItemFromWatching(deletePosition);
            deletePosition = -1;
        }
    }

    /**
     * Cancelling drops the pending delete, so the row stays and no request is sent.
     */
    @Override
    public void onIQDialogCancel(int requestID, boolean flag) {
        deletePosition = -1;
    }

    /**
     * Closing the dialog any other way also drops the pending delete.
     */
    @Override
    public void onIQDialogClose(int requestID, boolean flag) {
        deletePosition = -1;
    }

    @Override
    public void onIQDialogReset(int requestID, Object data) {

    }

    @Override
    public void onIQDialogSelection(int requestID, Object data) {

    }

    /**
     * Besides returning the plate id, it stores that plate's sharing link in sharingLink, the
     * fallback used by the view-on-car data.
     */
    private int getObjId(int position) {
        Plate plate = (Plate) itemsArrayList.get(position);
        int objId = plate.getPlateId();
        sharingLink = plate.getSharingLink();
        return objId;
    }

    /**
     * The list must not be null here, even though getView allows for a null list.
     */
    @Override
    public int getCount() {
        return itemsArrayList.size();
    }

    @Override
    public Object getItem(int index) {
        return itemsArrayList.get(index);
    }

    @Override
    public long getItemId(int index) {
        return 0;
    }

    /**
     * Only swaps the list reference; the caller must call notifyDataSetChanged for the rows to
     * change.
     */
    public void updateData(List<T> mItemsArrayList) {
        this.itemsArrayList = mItemsArrayList;
    }

    /**
     * The endpoint comes from auctionType unless the plate has a non-empty API tag: a tag "xyz"
     * gives "xyz/watch/remove". The item is removed locally before the request, so the row
     * vanishes without waiting for a reply.
     */
    private void removeItemFromWatching(int position) {
        Plate plate = (Plate) itemsArrayList.get(position);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("authtoken", SessionManager.getSessionToken(context));
        params.put("itemid", plate.getPlateId() + "");

        String APIURL = "";
        // Only these five auction types have a default path, and other types depend on the plate's
        // API tag.
        if (auctionType == 1) {
            APIURL = "adonline/watch/remove";
        } else if (auctionType == 7) {
            APIURL = "uqonline/watch/remove";
        } else if (auctionType == 12) {
            APIURL = "fujonline/watch/remove";
        } else if (auctionType == 15) {
            APIURL = "rakonline/watch/remove";
        } else if (auctionType == 21) {
            APIURL = "shjonline/watch/remove";
        }

        AuctionBaseVO obj;

        // The bounds check guards the second read, but the first read at the start of the method
        // already needs a valid position.
        if (itemsArrayList.size() > 0 && position >= 0 && position < itemsArrayList.size()) {
            obj = (AuctionBaseVO) itemsArrayList.get(position);
        } else {
            obj = new AuctionBaseVO();
        }

        // A plate's own API tag replaces the default path built above.
        if (obj instanceof Plate) {
            if (((Plate) obj).getAPITag() != null && ((Plate) obj).getAPITag().length() > 0) {
                APIURL = ((Plate) obj).getAPITag() + "/watch/remove";
            }
        }

        itemsArrayList.remove(position);
        // When the last item goes, the progress dialog is shown while the request runs, and
        // progressDialog must have been set by then.
        if(itemsArrayList.size()==0){
            showProgressDialog("");
        }
        notifyDataSetChanged();
        ((BaseSlidingACBActivity) context).placeRequest(APIURL, BaseVO.class, params, false);
    }

    /**
     * init is called on the stored dialog, with no null check.
     */
    protected void showProgressDialog(String message) {
        progressDialog.init(context, message);
    }

    /**
     * Confirmation dialog with request id 100. It joins the unwatch phrase with the plate number
     * in HTML markup. The host must be a WatchingListingActivity to supply the fragment manager.
     */
    private void showAlertMsg(String plateNumber) {

        IQTextMessageDialog mdialog = new IQTextMessageDialog();
        // The plate number comes from the row's text, so it matches what the user sees, including
        // "null" for a missing number.
        mdialog.init(100, phrases.getPhrase("lblunwatchthisitem") + "<br/><br/><b><font size=12 color=#272727>" + plateNumber + "</font></b>"
                , true, phrases.getPhrase("btnYesPlease"), true, phrases.getPhrase("BtnNo"));
        mdialog.setiQDialogListener(this);
        mdialog.show(((WatchingListingActivity) context).getSupportFragmentManager(), "");

    }


    /**
     * Ordinary refreshes clear the base adapter's scrollListManually flag before redrawing.
     */
    @Override
    public void notifyDataSetChanged() {
        scrollListManually = false;
        super.notifyDataSetChanged();
    }

    /**
     * Refreshes with the base adapter's scrollListManually flag set to the caller's value, instead
     * of clearing it.
     */
    public void notifyDataSetChangedManually(boolean isNotifyForListChanging) {
        scrollListManually = isNotifyForListChanging;
        super.notifyDataSetChanged();
    }

    /**
     * Guests get the login popup and nothing is sent. Logged-in users have the request sent, the
     * stored watch count raised by one at once, and the label switched to UnWatch, all without
     * waiting for the reply.
     */
    protected void addToWatchList(int position, final TextView watch) {

        if (!SessionManager.isUserSessionValid(context)) {
            ((AuctionListingActivity) context).showLoginRegisterPopup();
            return;
        }

        Plate plate = (Plate) itemsArrayList.get(position);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("authtoken", SessionManager.getSessionToken(context));

        // For an auction type outside the five known values, the path stays empty.
        String APIURL = "";
        String itemID = String.valueOf( plate.getPlateId() );
        params.put("itemid", "" + itemID);

        if (auctionType == 1) {
            APIURL = "adonline/watch/add";
        } else if (auctionType == 7) {
            APIURL = "uqonline/watch/add";
        } else if (auctionType == 12) {
            APIURL = "fujonline/watch/add";
        } else if (auctionType == 15) {
            APIURL = "rakonline/watch/add";
        } else if (auctionType == 21) {
            APIURL = "shjonline/watch/add";
        }

        ((BaseSlidingACBActivity) context).placeRequest(APIURL, BaseVO.class, params, false);

        // The count is kept locally: for example, 4 becomes 5 as soon as the tap is handled, and
        // the bottom bar updates only on an AuctionListingActivity host.
        SessionManager.setWatchCount(context, SessionManager.getWatchCount(context) + 1);
        if (context instanceof AuctionListingActivity) {
            ((AuctionListingActivity) context).setBottomBarMenuItemCount();
        }

        // The new label is what the watch tap reads next time to pick unWatch.
        watch.setText(phrases.getPhrase("btnUnWatch"));

    }

    /**
     * Mirrors addToWatchList with the remove paths, but has no session check. It lowers the stored
     * count by one and switches the label back to Watch.
     */
    protected void unWatch(int position, final TextView watch) {
        Plate plate = (Plate) itemsArrayList.get(position);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("authtoken", SessionManager.getSessionToken(context));

        String APIURL = "";
        String itemID = String.valueOf( plate.getPlateId() );
        params.put("itemid", "" + itemID);

        if (auctionType == 1) {
            APIURL = "adonline/watch/remove";
        } else if (auctionType == 7) {
            APIURL = "uqonline/watch/remove";
        } else if (auctionType == 12) {
            APIURL = "fujonline/watch/remove";
        } else if (auctionType == 15) {
            APIURL = "rakonline/watch/remove";
        } else if (auctionType == 21) {
            APIURL = "shjonline/watch/remove";
        }

        ((BaseSlidingACBActivity) context).placeRequest(APIURL, BaseVO.class, params, false);
        // For example, a stored count of 5 becomes 4 at once, whatever the request's outcome.
        SessionManager.setWatchCount(context, SessionManager.getWatchCount(context) - 1);
        if (context instanceof AuctionListingActivity) {
            ((AuctionListingActivity) context).setBottomBarMenuItemCount();
        }

        watch.setText(phrases.getPhrase("btnWatch"));
    }

    /**
     * When set, getView skips the initial countdown text.
     */
    public void setUpdateTime(boolean isToUpdateTime) {

        this.isToUpdateTime = isToUpdateTime;
    }

    /**
     * Merges fresh plates into the list by id. A match is replaced at the same index and anything
     * new is appended. For example, [1, 2] merged with [2', 3] gives [1, 2', 3]. One refresh
     * follows the whole merge.
     */
    public void updateDataObjects(boolean isMore, ArrayList<Plate> listobjs) {

        for (int i = 0; i < listobjs.size(); i++) {
            Plate object = listobjs.get(i);
            boolean isContains = false;
            for (int j = 0; j <itemsArrayList.size(); j++) {

                // Ids are compared through intValue(), so a null id on either side throws.
                if (((Plate) itemsArrayList.get(j)).getPlateId().intValue() == object.getPlateId().intValue()) {

                    itemsArrayList.remove(j);
                    itemsArrayList.add(j, (T) object);
                    // Setting j to the size ends the inner loop after the first match, so only one
                    // entry per id is replaced.
                    j = itemsArrayList.size();
                    isContains = true;
                }

            }
            // Unmatched plates go to the end, keeping the existing order of current rows.
            if (!isContains) {
                itemsArrayList.add((T) object);
            }

        }

        notifyDataSetChanged();
    }

    public boolean isSwipeEnabled() {
        return isSwipeEnabled;
    }

    /**
     * Read during getView, so a change takes effect for rows as they are bound next.
     */
    public void setSwipeEnabled(boolean isSwipeEnabled) {
        this.isSwipeEnabled = isSwipeEnabled;
    }

    public OnDeleteListener getDeleteListener() {
        return deleteListener;
    }

    /**
     * Without a listener, the delete button and the saved-plate delete icon only record
     * deletePosition.
     */
    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Turns on the per-second countdown branch in getView, which can remove ended items.
     */
    public void setSecondsUpdateTime(boolean second) {
        this.isUpdateForSeconds = second;
    }

    /**
     * Returns the live list, not a copy, so changes by the caller show up in the adapter.
     */
    public List<T> getItemsArrayList() {
        return itemsArrayList;
    }

    /**
     * Plays a background transition once, then marks the plate as no longer modified, so later
     * binds show the static colour instead of replaying the animation.
     */
    private void changeColorWithAnimation(int animationDrawable, View v, Plate
            object) {

        // The resource must be an AnimationDrawable, because the background is cast to one right
        // after.
        v.setBackgroundResource(animationDrawable);
        final AnimationDrawable frameAnimation =
                (AnimationDrawable) v.getBackground();
        frameAnimation.setOneShot(true);
        frameAnimation.start();

        // The delay is the sum of all frame durations: three frames of 100 ms give 300 ms.
        long duration = 0;
        for (int i = 0; i
                < frameAnimation.getNumberOfFrames(); i++) {
            duration +=
                    frameAnimation.getDuration(i);
        }

        // A final copy lets the delayed task reach the plate after this method returns.
        final Plate object1 = object;
        // The task runs on the main thread after the delay.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stopping the animation and then clearing isModified means the next bind of this
                // plate uses the static background for its state.
                frameAnimation.stop();
                object1.getAuctionInfo().setIsModified(0);
            }
        }, duration);
    }

    /**
     * Holds the view lookups for one row. Which fields are filled depends on the layout picked at
     * inflation, so many stay null in a given row.
     */
    static class ViewHolder extends BaseListingViewHolder {

        /**
         * These swipe-action views exist only in phone list layouts; in grid rows they stay null.
         */
        public TextView bidFrontTxt;

        public LinearLayout shareLyt;
        public LinearLayout bidNowLyt;
        public LinearLayout watchLyt;
        public LinearLayout plateImgLyt;

        public ImageView deleteImg;
        public ImageView plateImageView;
        public ImageView bidHammerIcon;
        public ImageView watchFrontIcon;
        public ImageView wishListIcon;

        public TextView timeRemainingTxt;
        public TextView bidsTxt;
        public TextView watchTxt;
        public TextView plateNumberTxt;
        public TextView plateCodeTxt;
        public TextView shareTxt;
        public TextView viewOnCarTxt;
        public TextView minIncrementTxt;
        /**
         * Background holder for layouts whose front or whitelayout view is a LinearLayout, painted
         * with the bid-state colours.
         */
        public LinearLayout whiteBgLinearLayout;
        /**
         * Background holder for layouts whose front view is a RelativeLayout, painted the same
         * way.
         */
        public RelativeLayout whiteBgRelativeLayout;
        public Button viewOnCarBtn;
        public Button deleteBtn;

        public ImageView watchBackIcon;
        public ImageView progresslayout_frames;

        public View plateView;
        public LinearLayout plateLinearLayout;

        /**
         * The won badge is found only in grid and watch-won layouts.
         */
        public LinearLayout myWonLayout;
        public TextView myWonTxtView;
        public RelativeLayout plateLyt;

        //CDN
        public RelativeLayout bikeViewRLyt;
        /**
         * These fields are filled only when the layout contains plateImageViewRLyt.
         */
        public RelativeLayout vehiclePlateRLyt;
        public RelativeLayout plateImageViewRLyt;
        public ImageView plateCdnImageView;
        public ImageView plateCdnImageViewProgressAnimation;
        public View plateCdnLyt;
        public View webPlateView;

        //Bike
        public ImageView bikeImageView;
        /**
         * Chosen at inflation and again on each CDN bind, between bikeTextView and
         * insideBikeTextView by the plate's logo flag.
         */
        public TextView bikeTextView;
    }

}
