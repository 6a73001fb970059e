/*
 * Binds a list of auction items to ListView or GridView rows. Each row gets a layout chosen by
 * device class (tablet or phone), list or grid mode and single-grid mode, and is filled with
 * title, lot or location, price, bid count, countdown, image and watch state. On phones with the
 * previous-auction option, a cloned copy of the last element is appended as a marker;
 * getItemViewType finds it by identity and shows it as a button that opens
 * PreviousAuctionActivity. Modified items flash their row background through
 * changeColorWithAnimation, whose animator and timers live in each row's ListAnimatorObject and
 * are stopped or restarted when getView rebinds a recycled row. Swipe actions send watch and
 * unwatch requests through the hosting activity's placeRequest and open MakeBidActivity, and edit
 * mode adds a delete icon whose confirmation dialog calls back into onIQDialogOk. The adapter
 * keeps and edits the list object it is given, so callers see its removals, insertions and marker.
 */
package com.ea.arabianauction.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.ea.arabianauction.activity.PreviousAuctionActivity;
import com.ea.arabianauction.activity.WatchingListingActivity;
import com.ea.arabianauction.dialogs.IQProgressDialog;
import com.ea.arabianauction.dialogs.IQTextMessageDialog;
import com.ea.arabianauction.interfaces.IQDialogListener;
import com.ea.arabianauction.listener.MListViewStateListener;
import com.ea.arabianauction.listener.OnAuctionPlaceHolderListener;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.AuctionBaseVO;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Car;
import com.ea.arabianauction.modal.CarsListingVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.MobileListingVO;
import com.ea.arabianauction.modal.PlatesListingVO;
import com.ea.arabianauction.modal.Property;
import com.ea.arabianauction.modal.PropertyListingVO;
import com.ea.arabianauction.modal.SpecialAuction;
import com.ea.arabianauction.modal.SpecialAuctionListingV0;
import com.ea.arabianauction.modal.Surplus;
import com.ea.arabianauction.modal.SurplusListingVO;
import com.ea.arabianauction.util.Util;
import com.google.gson.Gson;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * T is the element type of the backing list. The item methods cast elements to AuctionBaseVO, or
 * to Property, Car, Surplus or SpecialAuction according to the AuctionNode, so the list has to
 * hold the concrete type that matches the node.
 */
public class AuctionListingAdapter<T> extends BaseAdapter implements IQDialogListener {

    /**
     * Text size of the countdown view as inflated, in pixels as TextView.getTextSize reports it.
     * It is rewritten on every inflation and read when the won banner or previous-auction dates
     * shrink the text, so every row uses the value from the last inflated row.
     */
    private float timeTxtSize;
    AuctionNode auctionNode;
    private int auctionType;
    private MListViewStateListener listViewStateListener;
    /**
     * Starts true. getView sets it to false the first time it inflates a phone grid row, and from
     * then on getView attaches no share, watch or bid listeners to any row.
     */
    private boolean isSwipeEnabled = true;

    /**
     * True when the constructor's listType is 2. It only matters when a row is inflated, so after
     * setGrid a recycled row keeps the layout it was built with.
     */
    private boolean isGrid = false;
    /**
     * Only takes effect while isGrid is false; each row then shows a delete icon that opens the
     * removal confirmation.
     */
    private boolean isEditMode = false;

    /**
     * Held for getPicasso and setPicasso; getView loads its images through Picasso.get().
     */
    private Picasso picasso;
    /**
     * Must be set through setProgressDialog before removeItemFromWatching can empty the list,
     * because showProgressDialog calls init on it.
     */
    private IQProgressDialog progressDialog;
    /**
     * Set through setUpdateTime. When true, getView takes the ticking branches, which step
     * daily-auction end dates on phones and remove rows whose time has run out.
     */
    private boolean isToUpdateTime;
    /**
     * Turned on by getView as soon as any bound item has an end time below 3600 (except on the
     * exact dxbpropertyonline/showPrevious endpoint) and by setSecondsUpdateTime; getView itself
     * never turns it off. While it is on, rows are also redrawn from the end date in the seconds
     * branch, and phones stop resetting the swipe labels.
     */
    private boolean isUpdateForSeconds;
    private int secondsGone;
    /**
     * Position of the last row whose countdown a ticking branch drew, or -1 before any. A repeated
     * bind of that same position is skipped, so a daily end date is not stepped twice in a row for
     * one position.
     */
    private int tempPosition = -1;
    /**
     * Boxed flag for the one-column phone grid. That layout adds a subtitle view and loads images
     * at 534 by 300.
     */
    private Boolean isSingleGrid = false;
    /**
     * The node's endpoint URL. It is compared against fixed endpoint names to decide physical,
     * previous-result and no-reserve handling, and it is forwarded to MakeBidActivity and
     * PreviousAuctionActivity.
     */
    private String auctionAPIMethod;
    private boolean isAdditionalItemAdded;
    /**
     * Written by getObjId as a side effect of looking up an item's id.
     */
    private String sharingLink;
    /**
     * Set through setResults. When true, expired rows are kept instead of removed, and rows that
     * have a win colour show the won banner.
     */
    private boolean isResults;
    OnAuctionPlaceHolderListener onAuctionPlaceHolderListener;

    /**
     * Reads the auction type and endpoint from the node, maps listType 2 to grid mode, and sets
     * the context locale from Consts.CURRENTLANGUAGE (1 selects Arabic, any other value English).
     * The given list is stored as is, not copied, and no marker is built here.
     */
    public AuctionListingAdapter(Context context, AuctionNode auctionNode, List<T> itemsArrayList,
                                 int listType, MListViewStateListener listener) {

        this.context = context;
        this.itemsArrayList = itemsArrayList;
        this.auctionNode = auctionNode;
        this.auctionType = auctionNode.getAuctionType();
        isGrid = (listType == 2);
        // The inflater is taken once and reused for every row and marker layout that getView
        // creates.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (Consts.CURRENTLANGUAGE == 1) {
            Util.setLocale(context, "ar");
        } else {
            Util.setLocale(context, "en");
        }
        this.auctionAPIMethod = auctionNode.getEndPointUrl();
        this.listViewStateListener = listener;
        phrases = PhrasesManager.getInstance();
    }

    public void setProgressDialog(IQProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public boolean isSwipeEnabled() {
        return isSwipeEnabled;
    }

    public void setSwipeEnabled(boolean isSwipeEnabled) {
        this.isSwipeEnabled = isSwipeEnabled;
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

    public boolean isUpdateForSeconds() {
        return isUpdateForSeconds;
    }

    public boolean isResults() {
        return isResults;
    }

    /**
     * Adds the previous-auction option on top of the basic constructor. On phones it immediately
     * strips stale markers, sorts through the hosting listing and appends a new marker, so the
     * context then has to be an AuctionListingActivity. Tablets never get a marker.
     */
    public AuctionListingAdapter(Context context, AuctionNode auctionNode, List<T> itemsArrayList,
                                 int listType, MListViewStateListener listener, boolean isShowPrevious) {

        this(context, auctionNode, itemsArrayList, listType, listener);
        this.isShowPrevious = isShowPrevious;
        if (isShowPrevious && !Util.isTablet(context)) {
            updateListForPreviousResults();
        }
    }

    /**
     * Returns the item's suspended flag. It returns false when the position is out of range, the
     * element is not an AuctionBaseVO or its auction info is missing, since every such exception
     * is swallowed.
     */
    public boolean isSuspended(int selectedPos) {
        try {
            return ((AuctionBaseVO) itemsArrayList.get(selectedPos)).getAuctionInfo().isSuspended();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Rebuilds the trailing marker. It drops elements flagged as previous results, passes the list
     * to the sorter of the listing data held by the hosting AuctionListingActivity, then appends a
     * flagged clone of the last element. For [A, B, C] the result is [A, B, C, C'], where C' is a
     * separate object with isPreviousResults true; an empty list gets no marker. Any exception,
     * such as a context of another activity type, is logged and leaves the list as far as the
     * steps had got.
     */
    private void updateListForPreviousResults() {
        try {
            for (int i = 0; i < itemsArrayList.size(); i++) {
                if (((AuctionBaseVO) itemsArrayList.get(i)).isPreviousResults()) {
                    itemsArrayList.remove(i);
                }
            }

            // The property check and the plate check below stand apart from the if-else chain
            // between them, so more than one sorter can run for one node. getSortedData's return
            // value is ignored, so only changes it makes to the passed list take effect.
            if (auctionNode.isProperty()) {
                PropertyListingVO propertyList = (PropertyListingVO) ((AuctionListingActivity)
                        context).getListData();
                propertyList.getSortedData((List) itemsArrayList);
            }

            if (auctionType == 19) {

                SpecialAuctionListingV0 propertyList = (SpecialAuctionListingV0) ((AuctionListingActivity) context)
                        .getListData();
                propertyList.getSortedData((List) itemsArrayList);
            } else if (auctionNode.isCars()) {

                CarsListingVO carsList = (CarsListingVO) ((AuctionListingActivity)
                        context).getListData();
                carsList.getSortedData((List) itemsArrayList);
            } else if (auctionType == 3) {

                MobileListingVO mobileList = (MobileListingVO) ((AuctionListingActivity)
                        context).getListData();
                mobileList.getSortedData((List) itemsArrayList);
            } else if (auctionNode.isSurplus()) {

                SurplusListingVO surplusList = (SurplusListingVO) ((AuctionListingActivity)
                        context).getListData();
                surplusList.getSortedData((List) itemsArrayList);
            }
            if (auctionNode.isPlate()) {
                PlatesListingVO carsList = (PlatesListingVO) ((AuctionListingActivity)
                        context).getListData();
                carsList.getSortedData((List) itemsArrayList);
            }

            // The clone has the last item's content but is a new object. getItemViewType matches
            // it with ==, so only this clone, not the real last item, is drawn as the button.
            int index = itemsArrayList.size() - 1;
            if (index >= 0) {
                previousResults = (AuctionBaseVO) ((AuctionBaseVO) itemsArrayList.get(itemsArrayList.size() - 1)).clone();
                previousResults.setIsPreviousResults(true);
                itemsArrayList.add(itemsArrayList.size(), (T) previousResults);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds or rebinds one row. A marker row gets a freshly inflated previous-auction button. An
     * item row reuses the holder of a recycled view and then sets the background by bid state, bid
     * count, countdown, watch mark, lot, image, price and title, with separate branches for phones
     * and tablets. An exception that no inner block catches stops the binding and returns
     * convertView as far as it was filled.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {

            final AuctionBaseVO auctionObj = itemsArrayList.size() < 0 ? new AuctionBaseVO()
                    : (AuctionBaseVO) itemsArrayList.get(position);
            // One item with an end time below 3600 turns seconds mode on for the whole adapter,
            // and the flag stays on after that item scrolls away.
            if (auctionObj.getAuctionInfo().getEndTime() < 3600) {
                if (!auctionAPIMethod.equals("dxbpropertyonline/showPrevious"))
                    isUpdateForSeconds = true;
            }
            // The locale is reapplied on each bind, so resources loaded below follow the current
            // Consts.CURRENTLANGUAGE even if it changed after construction.
            if (Consts.CURRENTLANGUAGE == 1) {
                Util.setLocale(context, "ar");
            } else {
                Util.setLocale(context, "en");
            }

            final int viewType = getItemViewType(position);
            switch (viewType) {
                case VIEW_TYPE_ALL_ITEMS:
                    // A recycled item row keeps its holder and layout. A null view, or one built
                    // for the marker button, is replaced by a new inflation, because the two view
                    // types carry different holders.
                    if (convertView != null && !(convertView.getTag() instanceof BtnViewHolder)) {
                        holder = (ViewHolder) convertView.getTag();
                    } else {
                        holder = new ViewHolder();
                        // Tablet list rows use car_grid_listitem_row with its own background
                        // layout id, and they have no swipe-action views.
                        if (Util.isTablet(context) && !isGrid) {
                            convertView = inflater.inflate(R.layout.car_grid_listitem_row, parent, false);

                            holder.deleteImg = ((ImageView) convertView.findViewById(R.id.deleteImg));
                            holder.whiteBgLinearLayout = ((LinearLayout) convertView.findViewById(R.id.colorBgLayout));
                            holder.myWonLayout = ((LinearLayout) convertView.findViewById(R.id.mywon_status_layout));
                            holder.myWonTxtView = ((TextView) convertView.findViewById(R.id.mywon_textview));
                        } else if (Util.isTablet(context) && isGrid) {
                            // The tablet grid layout is picked from the item that triggers the
                            // inflation: an item with an end date gets
                            // car_xlarge_grid_listitem_row, any other gets car_xlarge_ar_tab, and
                            // recycled views keep that choice.
                            if (auctionObj.getAuctionInfo().getEndDate() != null) {
                                convertView = inflater.inflate(R.layout.car_xlarge_grid_listitem_row, parent, false);
                            } else {
                                convertView = inflater.inflate(R.layout.car_xlarge_ar_tab, parent, false);
                            }

                            // Only this layout fills whiteBgRelativeLayout, so the
                            // relative-background colouring below applies to tablet grid rows
                            // alone.
                            holder.whiteBgRelativeLayout = ((RelativeLayout) convertView.findViewById(R.id.front));
                        } else {
                            // The first phone grid inflation switches swipe actions off for the
                            // whole adapter.
                            if (isGrid) {
                                isSwipeEnabled = false;
                                if (isSingleGrid) {
                                    convertView = inflater.inflate(R.layout.adapter_car_singlegridrow, parent, false);

                                    holder.subName = ((TextView) convertView.findViewById(R.id.sub_name));
                                } else {
                                    convertView = inflater.inflate(R.layout.adapter_car_listitem_grid, parent, false);
                                }
                            } else {
                                convertView = inflater.inflate(R.layout.adapter_car_listitem_row, parent, false);

                                holder.myWonLayout = ((LinearLayout) convertView.findViewById(R.id.mywon_status_layout));
                                holder.myWonTxtView = ((TextView) convertView.findViewById(R.id.mywon_textview));
                            }

                            // Only phone layouts carry the swipe-action views; on tablets these
                            // holder fields stay null.
                            holder.bidTxt = ((TextView) convertView.findViewById(R.id.bid_txt));
                            holder.shareTxt = ((TextView) convertView.findViewById(R.id.sharetxt));
                            holder.watchTxt = ((TextView) convertView.findViewById(R.id.watchtxt));
                            holder.bidFrontTxt = ((TextView) convertView.findViewById(R.id.bidtxt));
                            holder.watchLyt = ((LinearLayout) convertView.findViewById(R.id.watchLyt));
                            holder.deleteImg = ((ImageView) convertView.findViewById(R.id.deleteImg));
                            holder.whiteBgLinearLayout = ((LinearLayout) convertView.findViewById(R.id.whitelayout));
                            holder.shareLyt = ((LinearLayout) convertView.findViewById(R.id.shareLyt));
                            holder.bidNowLyt = ((LinearLayout) convertView.findViewById(R.id.bidNowLyt));
                            holder.watchImg = ((ImageView) convertView.findViewById(R.id.img_watch));
                            holder.backWatchIcon = ((ImageView) convertView.findViewById(R.id.ImageView01));
                            holder.bidHammerIcon = ((ImageView) convertView.findViewById(R.id.bid_hammer_icon));
                        }

                        holder.image = ((ImageView) convertView.findViewById(R.id.image));
                        holder.carName = ((TextView) convertView.findViewById(R.id.carname_txt));
                        holder.carYear = ((TextView) convertView.findViewById(R.id.caryear_txt));
                        holder.lotTxt = ((TextView) convertView.findViewById(R.id.lot_txt));
                        holder.timeRemainingTxt = ((TextView) convertView.findViewById(R.id.time_txt));
                        holder.priceTxt = ((TextView) convertView.findViewById(R.id.price_txt));
                        holder.bidLyt = ((RelativeLayout) convertView.findViewById(R.id.bidLyt));
                        holder.progresImg = ((ImageView) convertView.findViewById(R.id.progresslayout_frames));
                        holder.bidsLayout = ((RelativeLayout) convertView.findViewById(R.id.bids_layout));
                        holder.timeRemainingImage = ((ImageView) convertView.findViewById(R.id.clock_small_grey));
                // Each new holder gets its own flash state, starting at six repeats, and keeps it
                // through recycling.
                holder.listAnimatorObject = new ListAnimatorObject();
                holder.suspendedImageView = (ImageView)convertView.findViewById(R.id.suspendedImageView);

                // Captured before any resizing, so later size changes subtract from the size as
                // inflated.
                timeTxtSize = holder.timeRemainingTxt.getTextSize();

                // Tablet rows with a bid layout show the count in txtBids. All other rows use
                // bid_txt, which is the same view a phone inflation has already looked up.
                if (holder.bidLyt != null && Util.isTablet(context)) {
                    holder.bidTxt = ((TextView) convertView.findViewById(R.id.txtBids));
                } else {
                    holder.bidTxt = ((TextView) convertView.findViewById(R.id.bid_txt));
                }

                convertView.setTag(holder);
            }

            // Visibility is set on every bind because a recycled row may have shown a suspended
            // item before.
            if (holder.suspendedImageView != null) {
                if (auctionObj.getAuctionInfo().isSuspended()) {
                    holder.suspendedImageView.setVisibility(View.VISIBLE);
                } else {
                    holder.suspendedImageView.setVisibility(View.GONE);
                }
            }
            // If the row's previous item was still flashing, its animator is ended and its stop
            // timer cancelled, but the remaining repeat count is kept, so a new flash on this row
            // goes on from there. An idle row gets a fresh count of six.
            if(holder.listAnimatorObject != null) {
                if (holder.listAnimatorObject.isRunning()) {
                    holder.listAnimatorObject.resetTimers();
                } else holder.listAnimatorObject.init();
            }
                    break;
                // The marker row is inflated anew on every bind, so a recycled convertView is
                // never reused for it.
                case VIEW_TYPE_PREVIOUS_AUCTION:
                    Log.d("Inside last position", "last position");
                    BtnViewHolder btnHolder;
                    btnHolder = new BtnViewHolder();
                    convertView = inflater.inflate(R.layout.previous_auction_btnlayout, parent, false);
                    btnHolder.previousAuctionBtn = ((Button) convertView.findViewById(R.id.previousAuctionBtn));
                    btnHolder.previousAuctionBtn.setText(phrases.getPhrase("lblPreviousAuction"));
                    // Opens PreviousAuctionActivity with the auction type, the endpoint, the node
                    // and IS_SHOWPREVIOUS set to true.
                    btnHolder.previousAuctionBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, PreviousAuctionActivity.class);
                            intent.putExtra("data", auctionType);
                            intent.putExtra("apimethod", auctionAPIMethod);
                            intent.putExtra("AUCTION_NODE", auctionNode);
                            intent.putExtra("IS_SHOWPREVIOUS", true);
                            context.startActivity(intent);
                        }
                    });
                    // In Arabic (language 1) the button gets a left arrow at its start.
                    if (Consts.CURRENTLANGUAGE == 1) {
                        btnHolder.previousAuctionBtn.
                                setCompoundDrawablesWithIntrinsicBounds(R.drawable.left_arrow_forbtn, 0, 0, 0);
                    }
                    convertView.setTag(btnHolder);
                    break;
                default:
                    break;
            }

            if (viewType == VIEW_TYPE_ALL_ITEMS) {
                // Phone branch; the tablet branch is the matching else further down.
                if (!Util.isTablet(context)) {
                    // Swipe labels are set only while seconds mode is off, so once it is on they
                    // keep whatever text the row last had.
                    if (!isUpdateForSeconds) {
                        holder.bidFrontTxt.setText(phrases.getPhrase("lblBidShare"));
                        holder.shareTxt.setText(phrases.getPhrase("btnShare"));
                    }
                    // Watch labels change only for a logged-in user with a known watch state;
                    // otherwise the row keeps its earlier label.
                    if (SessionManager.isUserSessionValid(context)
                            && auctionObj.getAuctionInfo() != null &&
                            auctionObj.getAuctionInfo().getIsWatching() != null) {

                        if (auctionObj.getAuctionInfo().getIsWatching() == 0) {
                            holder.watchTxt.setText(phrases.getPhrase("btnWatch"));
                            holder.backWatchIcon.setImageResource(R.drawable.eye2);
                        } else {
                            holder.watchTxt.setText(phrases.getPhrase("btnUnWatch"));
                            holder.backWatchIcon.setImageResource(R.drawable.unwatch_white);
                        }
                    }
                    if (auctionObj.getAuctionInfo().getBids() != null) { //Auction started
                        // The background follows bid state only when hasBid is known and there is
                        // no win colour. A row whose item fits none of the three cases keeps its
                        // previous background. With isModified 0 the colour is painted at once;
                        // any other value flashes from a start colour to it.
                        if (holder.whiteBgLinearLayout != null &&
                                auctionObj.getAuctionInfo().getHasBid() != null &&
                                (auctionObj.getAuctionInfo().getWincolor() == null)) {
                            if (auctionObj.getAuctionInfo().getIsHighest() == 1) {//Highest bidder
                                if (auctionObj.getAuctionInfo().getIsModified() == 0) {
                                    holder.whiteBgLinearLayout.setBackgroundColor(context.getResources().
                                            getColor(R.color.highest_bidder));
                                } else {
                                    changeColorWithAnimation(holder, Color.parseColor("#80FFFFFF"),
                                            context.getResources().getColor(R.color.highest_bidder),
                                            holder.whiteBgLinearLayout, auctionObj);
                                }
                            } else if (auctionObj.getAuctionInfo().getHasBid() == 1 &&
                                    auctionObj.getAuctionInfo().getIsHighest() == 0) {//Out bidded
                                if (auctionObj.getAuctionInfo().getIsModified() == 0) {
                                    holder.whiteBgLinearLayout.setBackgroundColor(Color.parseColor("#80F0D28C"));
                                } else {
                                    changeColorWithAnimation(holder, Color.parseColor("#80FFFFFF"),
                                            Color.parseColor("#80F0D28C"),
                                            holder.whiteBgLinearLayout, auctionObj);
                                }
                            } else if (auctionObj.getAuctionInfo().getHasBid() == 0 &&
                                    auctionObj.getAuctionInfo().getIsHighest() == 0) {//Not Bidded
                                if (auctionObj.getAuctionInfo().getIsModified() == 0) {
                                    holder.whiteBgLinearLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                } else {
                                    changeColorWithAnimation(holder, Color.parseColor("#D3D3D3"),
                                            Color.parseColor("#80FFFFFF"), holder.whiteBgLinearLayout, auctionObj);
                                }
                            }
                        }
                        // The same mapping for holders that have a relative background layout.
                        if (holder.whiteBgRelativeLayout != null &&
                                auctionObj.getAuctionInfo().getHasBid() != null
                                && (auctionObj.getAuctionInfo().getWincolor() == null)) {
                            if (auctionObj.getAuctionInfo().getIsHighest() == 1) {//Highest bidder
                                if (auctionObj.getAuctionInfo().getIsModified() == 0) {
                                    holder.whiteBgRelativeLayout.setBackgroundColor(context.getResources().
                                            getColor(R.color.highest_bidder));
                                } else {
                                    changeColorWithAnimation(holder, Color.parseColor("#80FFFFFF"),
                                            context.getResources().getColor(R.color.highest_bidder),
                                            holder.whiteBgRelativeLayout, auctionObj);
                                }
                            } else if (auctionObj.getAuctionInfo().getHasBid() == 1 &&
                                    auctionObj.getAuctionInfo().getIsHighest() == 0) {//Out bidded
                                if (auctionObj.getAuctionInfo().getIsModified() == 0) {
                                    holder.whiteBgRelativeLayout.setBackgroundColor(Color.parseColor("#80F0D28C"));
                                } else {
                                    changeColorWithAnimation(holder, Color.parseColor("#80FFFFFF"),
                                            Color.parseColor("#80F0D28C"),
                                            holder.whiteBgRelativeLayout, auctionObj);
                                }
                            } else if (auctionObj.getAuctionInfo().getHasBid() == 0 &&
                                    auctionObj.getAuctionInfo().getIsHighest() == 0) {//Not Bidded
                                if (auctionObj.getAuctionInfo().getIsModified() == 0) {
                                    holder.whiteBgRelativeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                } else {
                                    changeColorWithAnimation(holder, Color.parseColor("#D3D3D3"),
                                            Color.parseColor("#80FFFFF"), holder.whiteBgRelativeLayout, auctionObj);
                                }
                            }
                        }

                        if (holder.bidLyt != null) {
                            holder.bidLyt.setVisibility(View.VISIBLE);
                        }
                        // For 12 bids, English (language 0) shows " : 12" and Arabic shows ": 12".
                        if (Consts.CURRENTLANGUAGE == 0) {
                            holder.bidTxt.setText(" : " + auctionObj.getAuctionInfo().getBids());
                        } else {
                            holder.bidTxt.setText(": " + auctionObj.getAuctionInfo().getBids());
                        }

                        if (auctionObj.getAuctionInfo().getEndTime() != null) {//Constant Auction
                            // Static mode: an end time above 0 is shown, in the alert colour at
                            // 300 or less. At 0 or below the text is left as the row had it.
                            if (!isToUpdateTime) {
                                if (auctionObj.getAuctionInfo().getEndTime() > 0) {
                                    if (auctionObj.getAuctionInfo().getEndTime() <= 300) {
                                        holder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                                    } else {
                                        holder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                                    }
                                    holder.timeRemainingTxt.setText(Util.getTimeFromSeconds(auctionObj.getAuctionInfo().getEndTime()));
                                }

                            } else {
                                // Ticking mode draws this position only when it differs from the
                                // last one drawn, then records it. A value at or below 0 queues
                                // removal of the item, except for results, physical or direct
                                // nodes and previous-result endpoints.
                                if (tempPosition != position) {
                                    int i = auctionObj.getAuctionInfo().getEndTime();
                                    auctionObj.getAuctionInfo().setEndTime(i);

                                    if (auctionObj.getAuctionInfo().getEndTime() > 0) {
                                        int seconds = auctionObj.getAuctionInfo().getEndTime();
                                        if (seconds <= 300) {
                                            holder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                                        } else {
                                            holder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                                        }
                                        holder.timeRemainingTxt.setText(Util.getTimeFromSeconds(seconds));
                                        tempPosition = position;
                                    } else if (!isResults && !auctionNode.isPhysicalOrDirect() && !isPreviousResults()) {
                                        // The removal is posted instead of done at once, so the
                                        // list does not change while the ListView is still asking
                                        // for rows. remove returns false when an earlier post
                                        // already took the item, so notifyDataSetChanged runs only
                                        // once per item.
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (itemsArrayList.remove(auctionObj)) {
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                            // Seconds mode redraws from the end date, using the same position
                            // guard and removal rules.
                            if (isUpdateForSeconds) {
                                if (tempPosition != position) {
                                    int i2 = auctionObj.getAuctionInfo().getEndDate();
                                    if (i2 > 0) {
                                        int seconds = auctionObj.getAuctionInfo().getEndDate();
                                        if (seconds <= 300) {
                                            holder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                                        } else {
                                            holder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                                        }
                                        holder.timeRemainingTxt.setText(Util.getTimeFromSeconds(seconds));
                                        tempPosition = position;
                                    } else if (!isResults && !auctionNode.isPhysicalOrDirect() && !isPreviousResults()) {
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (itemsArrayList.remove(auctionObj)) {
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        } else if (auctionObj.getAuctionInfo().getEndDate() != null) {//Daily Auction
                            // Daily auction in static mode: the same display rules as the constant
                            // case, read from the end date.
                            if (!isToUpdateTime) {
                                if (auctionObj.getAuctionInfo().getEndDate() > 0) {
                                    if (auctionObj.getAuctionInfo().getEndDate() <= 300) {
                                        holder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                                    } else {
                                        holder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                                    }
                                    holder.timeRemainingTxt.setText(Util.getTimeFromSeconds(auctionObj.getAuctionInfo().getEndDate()));
                                }
                            } else {
                                // Each ticking bind of a new position steps the end date down by
                                // 60 before drawing. From 400 it becomes 340 and is drawn plainly;
                                // the next such bind gives 280, drawn in the alert colour; from 40
                                // it gives -20 and the item is queued for removal.
                                if (tempPosition != position) {
                                    int i = auctionObj.getAuctionInfo().getEndDate();
                                    auctionObj.getAuctionInfo().setEndDate(i - 60);

                                    if (auctionObj.getAuctionInfo().getEndDate() > 0) {
                                        int seconds = auctionObj.getAuctionInfo().getEndDate();
                                        if (seconds <= 300) {
                                            holder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                                        } else {
                                            holder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                                        }
                                        holder.timeRemainingTxt.setText(Util.getTimeFromSeconds(seconds));
                                        tempPosition = position;
                                    } else if (!isResults && !auctionNode.isPhysicalOrDirect() && !isPreviousResults()) {
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (itemsArrayList.remove(auctionObj)) {
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                            if (isUpdateForSeconds) {
                                if (tempPosition != position) {
                                    int i1 = auctionObj.getAuctionInfo().getEndDate();
                                    if (i1 > 0) {
                                        int seconds = auctionObj.getAuctionInfo().getEndDate();
                                        if (seconds <= 300) {
                                            holder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                                        } else {
                                            holder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                                        }
                                        holder.timeRemainingTxt.setText(Util.getTimeFromSeconds(seconds));
                                        tempPosition = position;
                                    } else if (!isResults && !auctionNode.isPhysicalOrDirect() && !isPreviousResults()) {
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (itemsArrayList.remove(auctionObj)) {
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    } else {//Auction not started
                        // No bid count means the auction has not started, so the bids block is
                        // hidden.
                        if (holder.bidsLayout != null) {
                            holder.bidsLayout.setVisibility(View.GONE);
                        }
                    }

                    try {
                        if (isSwipeEnabled()) {
                            holder.shareLyt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Previous-result lists and suspended items ignore the share
                                    // action, and a suspended item also closes the open swipes. An
                                    // exception in these checks is swallowed and the action
                                    // continues.
                                    try {
                                        if(isPreviousResults()){
                                            return;
                                        }
                                        if (auctionObj.getAuctionInfo().isSuspended()) {
                                            Log.i("suspended", "suspended----");
                                            ((AuctionListingActivity) context).closeAllOpenedSwipes();
                                            return;
                                        }
                                    } catch (Exception e) {}
                                    ArrayList<String> stringArrayList = new ArrayList<>();
                                    stringArrayList.add(phrases.getPhrase("lblSharevia") + " " + phrases.getPhrase("btnSMS"));
                                    stringArrayList.add(phrases.getPhrase("lblSharevia") + " " + phrases.getPhrase("lblEmail"));
                                    stringArrayList.add(phrases.getPhrase("lblSharevia") + " " + phrases.getPhrase("lblFacebook"));
                                    stringArrayList.add(phrases.getPhrase("lblSharevia") + " " + phrases.getPhrase("lblTwitter"));
                                }
                            });

                            // The click needs this row's holder, while the holder field moves on
                            // with each bind.
                            final ViewHolder watchHolder = holder;
                            holder.watchLyt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        if(isPreviousResults()){
                                            return;
                                        }
                                        if (auctionObj.getAuctionInfo().isSuspended()) {
                                            Log.i("suspended", "suspended----");
                                            ((AuctionListingActivity) context).closeAllOpenedSwipes();
                                            return;
                                        }
                                    } catch (Exception e) {}
                                    // Remaining time is the end date when present, otherwise the
                                    // end time. A value of 0 means the auction has ended and only
                                    // a toast is shown.
                                    long endTime = auctionObj.getAuctionInfo().getEndDate() != null ? auctionObj.getAuctionInfo().getEndDate() : auctionObj.getAuctionInfo().getEndTime();
                                    if (endTime != 0) {
                                        watchHolder.watchTxt.getText().toString();
                                        // The request is sent first, with position as the item's
                                        // list index. The label, icon and watch flag flip only
                                        // when there is a valid session, because addToWatchList
                                        // shows the login popup instead when there is none.
                                        if (auctionObj.getAuctionInfo().getIsWatching() == 1) {
                                            unWatch(position, watchHolder.watchTxt);
                                            if (SessionManager.isUserSessionValid(context)) {
                                                watchHolder.backWatchIcon.setImageResource(R.drawable.eye2);
                                                watchHolder.watchImg.setVisibility(View.GONE);
                                                auctionObj.getAuctionInfo().setIsWatching(0);
                                                watchHolder.watchTxt.setText(phrases.getPhrase("btnWatch"));
                                                ((AuctionListingActivity) context).closeAllOpenedSwipes();
                                            }
                                        } else {
                                            addToWatchList(position, watchHolder.watchTxt);
                                            if (SessionManager.isUserSessionValid(context)) {
                                                watchHolder.backWatchIcon.setImageResource(R.drawable.unwatch_white);
                                                watchHolder.watchImg.setVisibility(View.VISIBLE);
                                                auctionObj.getAuctionInfo().setIsWatching(1);
                                                watchHolder.watchTxt.setText(phrases.getPhrase("btnUnWatch"));
                                                ((AuctionListingActivity) context).closeAllOpenedSwipes();
                                            }
                                        }
                                    } else {
                                        Toast.makeText(context, phrases.getPhrase("lblAuctionEnded"),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            holder.bidNowLyt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    try{
                                        if(isPreviousResults()){
                                            return;
                                        }
                                        if (auctionObj.getAuctionInfo().isSuspended()) {
                                            Log.i("suspended", "suspended----");
                                            ((AuctionListingActivity) context).closeAllOpenedSwipes();
                                            return;
                                        }
                                    }catch (Exception e){
                                    }

                                    // Without a session the login popup is shown and no bid screen
                                    // opens.
                                    if (SessionManager.isUserSessionValid(context)) {

                                        long remainingTime = auctionObj.getAuctionInfo().getEndDate() != null ? auctionObj.getAuctionInfo().getEndDate() : auctionObj.getAuctionInfo().getEndTime();
                                        if (remainingTime != 0) {

                                            // A missing minimum increment counts as 0. The
                                            // suggested bid is price plus increment only when both
                                            // are known, otherwise 0. Price 10000 with increment
                                            // 500 gives CURRENT_BID 10500; price 10000 with no
                                            // increment gives CURRENT_PRICE 10000 and CURRENT_BID
                                            // 0.
                                            int minIncrement = 0;
                                            long currentBid = 0;
                                            if (auctionObj.getAuctionInfo().getMinIncrement() != null) {
                                                minIncrement = auctionObj.getAuctionInfo().getMinIncrement();
                                            }
                                            if (auctionObj.getAuctionInfo().getCurrentPrice() != null
                                                    && auctionObj.getAuctionInfo().getMinIncrement() != null) {
                                                currentBid = auctionObj.getAuctionInfo().getCurrentPrice() +
                                                        auctionObj.getAuctionInfo().getMinIncrement();
                                            }
                                            long currentPrice = 0;
                                            if (auctionObj.getAuctionInfo().getCurrentPrice() != null) {
                                                currentPrice = auctionObj.getAuctionInfo().getCurrentPrice();
                                            }
                                            // The currency label follows the UI language: the
                                            // English name for language 0, the Arabic one
                                            // otherwise.
                                            String currencyLocale = "";
                                            if (Consts.CURRENTLANGUAGE == 0) {
                                                currencyLocale = auctionObj.getAuctionInfo().getCurrencyEn();
                                            } else {
                                                currencyLocale = auctionObj.getAuctionInfo().getCurrencyAr();
                                            }
                                            // Only the row's one list image is passed to the bid
                                            // screen.
                                            ArrayList<String> imageList = new ArrayList<>();
                                            imageList.add(auctionObj.getImage());
                                            Intent intent = new Intent(context, MakeBidActivity.class);
                                            intent.putExtra("AUCTION_TYPE",
                                                    auctionType);
                                            intent.putExtra("AUCTION_APIMETHOD",
                                                    auctionAPIMethod);
                                            intent.putExtra("CURRENT_PRICE", currentPrice);
                                            intent.putExtra("CURRENT_BID", currentBid);
                                            intent.putExtra("MIN_INCREMENT", minIncrement);
                                            intent.putExtra("CURRENCY_LOCALE",
                                                    currencyLocale);
                                            intent.putExtra("IMAGE_LIST", imageList);
                                            intent.putExtra("AUCTION_NODE", auctionNode);
                                            intent.putExtra("IS_MAKEBID", true);
                                            intent.putExtra("TIME_REMAINING", remainingTime);
                                            // END_TIME makes the same end-date-or-end-time choice
                                            // as remainingTime, but as a string.
                                            intent.putExtra("END_TIME", auctionObj.getAuctionInfo().getEndDate() != null ? "" + auctionObj.getAuctionInfo().getEndDate() : "" + auctionObj.getAuctionInfo().getEndTime());
                                            intent.putExtra("NO_OF_BIDS", auctionObj.getAuctionInfo().getBids());
                                            intent.putExtra("SOURCE", "list");
                                            // The item is sent as Gson JSON by node kind. The
                                            // property check comes first, and a node matched by
                                            // none of the four checks sends no data extra.
                                            if (auctionNode.isProperty()) {
                                                Property property = (Property) itemsArrayList.get(position);
                                                intent.putExtra("data",
                                                        new Gson().toJson(property));
                                            } else if (auctionNode.isCars()) {
                                                Car car = (Car) itemsArrayList.get(position);
                                                intent.putExtra("data",
                                                        new Gson().toJson(car));
                                            } else if (auctionNode.isSurplus()) {
                                                Surplus surplus = (Surplus) itemsArrayList.get(position);
                                                intent.putExtra("data",
                                                        new Gson().toJson(surplus));
                                            }else if (auctionType == 19) {
                                                SpecialAuction car = (SpecialAuction) itemsArrayList.get(position);
                                                intent.putExtra("data",
                                                        new Gson().toJson(car));
                                            }
                                            ((AuctionListingActivity) context).closeAllOpenedSwipes();
                                            // Swipes are closed before the bid screen opens, so
                                            // the list is back at rest on return.
                                            context.startActivity(intent);
                                        } else {
                                            Toast.makeText(context, phrases.getPhrase("lblAuctionEnded"), Toast.LENGTH_SHORT).show();
                                            ((AuctionListingActivity) context).closeAllOpenedSwipes();
                                        }
                                    } else {
                                        ((AuctionListingActivity) context).showLoginRegisterPopup();
                                    }
                                }
                            });

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The small eye marks watched items; a watch value other than 0 or 1 leaves it
                    // unchanged.
                    if (auctionObj.getAuctionInfo() != null && auctionObj.getAuctionInfo().getIsWatching() != null) {
                        if (auctionObj.getAuctionInfo().getIsWatching() == 1) {
                            holder.watchImg.setVisibility(View.VISIBLE);
                            holder.watchImg.setImageResource(R.drawable.eye1);
                        } else if (auctionObj.getAuctionInfo().getIsWatching() == 0) {
                            holder.watchImg.setImageResource(0);
                            holder.watchImg.setVisibility(View.GONE);
                        }
                    }
                    // Physical auctions show the lot but no watch mark and no countdown. The inner
                    // try lets the rest of the row bind if the countdown view is missing.
                    if (auctionNode.isPhysical()) {
                        holder.watchImg.setVisibility(View.GONE);
                        try {
                            holder.timeRemainingTxt.setVisibility(View.GONE);
                            if (holder.timeRemainingImage != null) {
                                holder.timeRemainingImage.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }
                        holder.lotTxt.setVisibility(View.VISIBLE);
                    }

                    // Phone won banner: results rows with a non-empty win colour colour the banner
                    // with that value after a '#', show the win title in the current language, and
                    // replace the countdown with the localised end date at a smaller size.
                    if (isResults && !Util.isTablet(context) && holder.myWonLayout != null &&
                            auctionObj.getAuctionInfo().getWincolor() != null &&
                            !auctionObj.getAuctionInfo().getWincolor().equals("")) {
                        holder.myWonLayout.setVisibility(View.VISIBLE);
                        holder.myWonLayout.setBackgroundColor(Color.parseColor("#" + auctionObj.getAuctionInfo().getWincolor()));

                        holder.myWonTxtView.setText(Consts.CURRENTLANGUAGE == 0 ?
                                auctionObj.getAuctionInfo().getWintitleEn() : auctionObj.getAuctionInfo().getWintitleAr());
                        final DisplayMetrics metrics = context.getResources()
                                .getDisplayMetrics();
                        // At DENSITY_XXXHIGH both sizes become the inflated size minus 46 in
                        // English or minus 42 in Arabic. At DENSITY_560 they are left alone. At
                        // any other density they come from Util.dipToPixels with 6 or 5.
                        if(metrics.densityDpi == DisplayMetrics.DENSITY_560
                                || metrics.densityDpi == DisplayMetrics.DENSITY_XXXHIGH){
                            if(metrics.densityDpi == DisplayMetrics.DENSITY_XXXHIGH) {
                                if (Consts.CURRENTLANGUAGE == 0) {
                                    holder.timeRemainingTxt.setTextSize(timeTxtSize - 46);
                                    holder.bidTxt.setTextSize(timeTxtSize - 46);
                                } else {
                                    holder.timeRemainingTxt.setTextSize(timeTxtSize - 42);
                                    holder.bidTxt.setTextSize(timeTxtSize - 42);
                                }
                            }
                        }else{
                            if (Consts.CURRENTLANGUAGE == 0) {
                                holder.timeRemainingTxt.setTextSize(Util.dipToPixels(context, 6));
                                holder.bidTxt.setTextSize(Util.dipToPixels(context, 6));
                            } else {
                                holder.timeRemainingTxt.setTextSize(Util.dipToPixels(context, 5));
                                holder.bidTxt.setTextSize(Util.dipToPixels(context, 5));
                            }
                        }
                        holder.timeRemainingTxt.setText(Consts.CURRENTLANGUAGE == 0 ?
                                auctionObj.getAuctionInfo().getEndDateEn() : auctionObj.getAuctionInfo().getEndDateAr());
                    }

                    // Phone rows on any endpoint containing showPrevious that have both localised
                    // end dates get the same sizing and show that date instead of the countdown.
                    if (!Util.isTablet(context) && auctionObj.getAuctionInfo().getEndDateEn() != null
                            && auctionObj.getAuctionInfo().getEndDateAr() != null && auctionAPIMethod.contains("showPrevious")) {

                        final DisplayMetrics metrics = context.getResources()
                                .getDisplayMetrics();

                        if(metrics.densityDpi == DisplayMetrics.DENSITY_560
                                || metrics.densityDpi == DisplayMetrics.DENSITY_XXXHIGH){
                            if(metrics.densityDpi == DisplayMetrics.DENSITY_XXXHIGH) {
                                if (Consts.CURRENTLANGUAGE == 0) {
                                    holder.timeRemainingTxt.setTextSize(timeTxtSize - 46);
                                    holder.bidTxt.setTextSize(timeTxtSize - 46);
                                } else {
                                    holder.timeRemainingTxt.setTextSize(timeTxtSize - 42);
                                    holder.bidTxt.setTextSize(timeTxtSize - 42);
                                }
                            }
                        }else{
                            if (Consts.CURRENTLANGUAGE == 0) {
                                holder.timeRemainingTxt.setTextSize(Util.dipToPixels(context, 6));
                                holder.bidTxt.setTextSize(Util.dipToPixels(context, 6));
                            } else {
                                holder.timeRemainingTxt.setTextSize(Util.dipToPixels(context, 5));
                                holder.bidTxt.setTextSize(Util.dipToPixels(context, 5));
                            }
                        }
                        holder.timeRemainingTxt.setText(Consts.CURRENTLANGUAGE == 0 ?
                                auctionObj.getAuctionInfo().getEndDateEn() : auctionObj.getAuctionInfo().getEndDateAr());
                    }
                } else {
                    // Tablet grid price placement: items with an end date, and English rows
                    // without one, move the price from vertically centred to the bottom. Arabic
                    // rows without an end date keep it centred.
                    if (Util.isTablet(context) && isGrid) {
                        {
                            RelativeLayout.LayoutParams Txtparams =
                                    (RelativeLayout.LayoutParams) holder.priceTxt.getLayoutParams();
                            if (auctionObj.getAuctionInfo().getEndDate() != null) {
                                Txtparams.removeRule(RelativeLayout.CENTER_VERTICAL);
                                Txtparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            } else {
                                if (Consts.CURRENTLANGUAGE == 0) {
                                    Txtparams.removeRule(RelativeLayout.CENTER_VERTICAL);
                                    Txtparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                }
                            }
                            holder.priceTxt.setLayoutParams(Txtparams);
                        }
                        // The title aligns to the right in Arabic and to the left otherwise.
                        if (Consts.CURRENTLANGUAGE == 1) {
                            holder.carName.setGravity(Gravity.RIGHT);
                        } else {
                            holder.carName.setGravity(Gravity.LEFT);
                        }
                    }

                    // Tablet rows on non-physical endpoints that have an end date but no localised
                    // date strings show the end date as a countdown with the lot at the left. At 0
                    // or below they queue the same removal as the phone branch.
                    if (!auctionAPIMethod.equals("xphysical") && !auctionAPIMethod.equals("adpropertyphysical") && !auctionAPIMethod.equals("dxbpropertyphysical") && auctionObj.getAuctionInfo().getEndDate() != null) {
                        if (auctionObj.getAuctionInfo().getEndDateEn() == null && auctionObj.getAuctionInfo().getEndDateAr() == null) {

                            RelativeLayout.LayoutParams Txtparams =
                                    (RelativeLayout.LayoutParams) holder.lotTxt.getLayoutParams();
                            Txtparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            holder.lotTxt.setLayoutParams(Txtparams);

                            if (auctionObj.getAuctionInfo().getEndDate() > 0) {
                                if (auctionObj.getAuctionInfo().getEndDate() <= 300) {
                                    holder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                                } else {
                                    holder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                                }
                                holder.timeRemainingTxt.setText(Util.getTimeFromSeconds
                                        (auctionObj.getAuctionInfo().getEndDate()));
                            } else if (!isResults && !auctionNode.isPhysicalOrDirect() && !isPreviousResults()) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (itemsArrayList.remove(auctionObj)) {
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        }
                    } else if (auctionObj.getAuctionInfo().getEndDateEn() == null && auctionObj.getAuctionInfo().getEndDateAr() == null) {
                        RelativeLayout.LayoutParams Txtparams =
                                (RelativeLayout.LayoutParams) holder.lotTxt.getLayoutParams();

                        Txtparams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        holder.lotTxt.setLayoutParams(Txtparams);
                        try {
                            holder.timeRemainingTxt.setVisibility(View.GONE);
                            holder.timeRemainingImage.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }

                    // The same bid-state backgrounds as on phones, with the same hasBid and
                    // win-colour conditions.
                    if (auctionObj.getAuctionInfo().getBids() != null) {
                        if (holder.whiteBgLinearLayout != null &&
                                auctionObj.getAuctionInfo().getHasBid() != null &&
                                (auctionObj.getAuctionInfo().getWincolor() == null)) {
                            if (auctionObj.getAuctionInfo().getIsHighest() == 1) {//Highest bidder
                                if (auctionObj.getAuctionInfo().getIsModified() == 0) {
                                    holder.whiteBgLinearLayout.setBackgroundColor(context.getResources()
                                            .getColor(R.color.highest_bidder));
                                } else {
                                    changeColorWithAnimation(holder, Color.parseColor("#80FFFFFF"),
                                            context.getResources().getColor(R.color.highest_bidder),
                                            holder.whiteBgLinearLayout, auctionObj);
                                }
                            } else if (auctionObj.getAuctionInfo().getHasBid() == 1 &&
                                    auctionObj.getAuctionInfo().getIsHighest() == 0) {//Out bidded
                                if (auctionObj.getAuctionInfo().getIsModified() == 0) {
                                    holder.whiteBgLinearLayout.setBackgroundColor(Color.parseColor("#80F0D28C"));
                                } else {
                                    changeColorWithAnimation(holder, Color.parseColor("#80FFFFFF"),
                                            Color.parseColor("#80F0D28C"),
                                            holder.whiteBgLinearLayout, auctionObj);
                                }
                            } else if (auctionObj.getAuctionInfo().getHasBid() == 0 &&
                                    auctionObj.getAuctionInfo().getIsHighest() == 0) {//Not Bidded
                                if (auctionObj.getAuctionInfo().getIsModified() == 0) {
                                    holder.whiteBgLinearLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                } else {
                                    changeColorWithAnimation(holder, Color.parseColor("#D3D3D3"),
                                            Color.parseColor("#FFFFFFFF"),
                                            holder.whiteBgLinearLayout, auctionObj);
                                }
                            }
                        }
                        if (holder.whiteBgRelativeLayout != null &&
                                auctionObj.getAuctionInfo().getHasBid() != null
                                && (auctionObj.getAuctionInfo().getWincolor() == null)) {
                            if (auctionObj.getAuctionInfo().getIsHighest() == 1) {//Highest bidder
                                if (auctionObj.getAuctionInfo().getIsModified() == 0) {
                                    holder.whiteBgRelativeLayout.setBackgroundColor(context.getResources()
                                            .getColor(R.color.highest_bidder));
                                } else {
                                    changeColorWithAnimation(holder, Color.parseColor("#80FFFFFF"),
                                            context.getResources().getColor(R.color.highest_bidder),
                                            holder.whiteBgRelativeLayout, auctionObj);
                                }
                            } else if (auctionObj.getAuctionInfo().getHasBid() == 1 &&
                                    auctionObj.getAuctionInfo().getIsHighest() == 0) {//Out bidded
                                if (auctionObj.getAuctionInfo().getIsModified() == 0) {
                                    holder.whiteBgRelativeLayout.setBackgroundColor(Color.parseColor("#80F0D28C"));
                                } else {
                                    changeColorWithAnimation(holder, Color.parseColor("#80FFFFFF"),
                                            Color.parseColor("#80F0D28C"),
                                            holder.whiteBgRelativeLayout, auctionObj);
                                }
                            } else if (auctionObj.getAuctionInfo().getHasBid() == 0 &&
                                    auctionObj.getAuctionInfo().getIsHighest() == 0) {//Not Bidded
                                if (auctionObj.getAuctionInfo().getIsModified() == 0) {
                                    holder.whiteBgRelativeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                } else {
                                    changeColorWithAnimation(holder, Color.parseColor("#D3D3D3"),
                                            Color.parseColor("#FFFFFF"),
                                            holder.whiteBgRelativeLayout, auctionObj);
                                }
                            }
                        }

                        // Arabic puts the count first here, "12 : ", unlike the phone row.
                        holder.bidLyt.setVisibility(View.VISIBLE);
                        if (Consts.CURRENTLANGUAGE == 0) {
                            holder.bidTxt.setText(" : " + auctionObj.getAuctionInfo().getBids());
                        } else {
                            holder.bidTxt.setText(auctionObj.getAuctionInfo().getBids() + " : ");
                        }

                        // On tablets a constant auction counts only when no localised date strings
                        // are present. In static mode a positive end time is shown and 0 or below
                        // queues removal; ticking mode draws nothing in this branch.
                        if (auctionObj.getAuctionInfo().getEndTime() != null
                                && auctionObj.getAuctionInfo().getEndDateEn() == null && auctionObj.getAuctionInfo().getEndDateAr() == null) {//Constant Auction
                            if (!isToUpdateTime) {
                                if (auctionObj.getAuctionInfo().getEndTime() > 0) {
                                    int seconds = auctionObj.getAuctionInfo().getEndTime();
                                    holder.timeRemainingTxt.setText(Util.getTimeFromSeconds(seconds));
                                    if (auctionObj.getAuctionInfo().getEndDate() <= 300) {
                                        holder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                                    } else {
                                        holder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                                    }
                                } else if (!isResults && !auctionNode.isPhysicalOrDirect() && !isPreviousResults()) {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (itemsArrayList.remove(auctionObj)) {
                                                notifyDataSetChanged();
                                            }
                                        }
                                    });
                                }
                            }
                        } else if (auctionObj.getAuctionInfo().getEndDate() != null) {//Daily Auction
                            if (!isToUpdateTime) {
                                if (auctionObj.getAuctionInfo().getEndDate() > 0) {
                                    if (auctionObj.getAuctionInfo().getEndDate() <= 300) {
                                        holder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                                    } else {
                                        holder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                                    }
                                    holder.timeRemainingTxt.setText(Util.getTimeFromSeconds(auctionObj.getAuctionInfo().getEndDate()));
                                }
                            }

                            if (isUpdateForSeconds) {
                                if (tempPosition != position) {
                                    int i1 = auctionObj.getAuctionInfo().getEndDate();
                                    if (i1 > 0) {
                                        int seconds = auctionObj.getAuctionInfo().getEndDate();
                                        if (seconds <= 300) {
                                            holder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                                        } else {
                                            holder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                                        }
                                        holder.timeRemainingTxt.setText(Util.getTimeFromSeconds(seconds));
                                        tempPosition = position;
                                    } else if (!isResults && !auctionNode.isPhysicalOrDirect() && !isPreviousResults()) {
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (itemsArrayList.remove(auctionObj)) {
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    } else {
                        // Not started: the bids block is hidden and the count cleared, so a
                        // recycled row does not show an old number.
                        if (holder.bidsLayout != null) {
                            holder.bidsLayout.setVisibility(View.GONE);
                        }
                        holder.bidTxt.setText("");
                    }

                    // Previous-auction rows with both localised end dates show that date. At
                    // DENSITY_XXXHIGH the text shrinks to the inflated size minus 30; the other
                    // three listed densities keep their size.
                    if (auctionObj.getAuctionInfo().getEndDateEn() != null && auctionObj.getAuctionInfo().getEndDateAr() != null && auctionAPIMethod.contains("showPrevious")) {

                        final DisplayMetrics metrics = context.getResources()
                                .getDisplayMetrics();
                        if(metrics.densityDpi == DisplayMetrics.DENSITY_600
                                || metrics.densityDpi == DisplayMetrics.DENSITY_560
                                || metrics.densityDpi == DisplayMetrics.DENSITY_XXXHIGH
                                || metrics.densityDpi == DisplayMetrics.DENSITY_400){
                            if(metrics.densityDpi == DisplayMetrics.DENSITY_XXXHIGH) {
                                holder.timeRemainingTxt.setTextSize(timeTxtSize - 30);
                            }
                        }
                        holder.timeRemainingTxt.setText(Consts.CURRENTLANGUAGE == 0 ?
                                auctionObj.getAuctionInfo().getEndDateEn() : auctionObj.getAuctionInfo().getEndDateAr());
                    }

                    if (auctionObj.getAuctionInfo().getWincolor() != null && !auctionObj.getAuctionInfo().getWincolor().equals("")) {

                    }
                    // Tablet won banner, using the same colour and title rules as on phones.
                    if (isResults && Util.isTablet(context) && holder.myWonLayout != null &&
                            auctionObj.getAuctionInfo().getWincolor() != null &&
                            !auctionObj.getAuctionInfo().getWincolor().equals("")) {
                        holder.myWonLayout.setVisibility(View.VISIBLE);
                        holder.myWonLayout.setBackgroundColor(Color.parseColor("#" +
                                auctionObj.getAuctionInfo().getWincolor()));

                        holder.myWonTxtView.setText(Consts.CURRENTLANGUAGE == 0 ?
                                auctionObj.getAuctionInfo().getWintitleEn() : auctionObj.getAuctionInfo().getWintitleAr());

                        final DisplayMetrics metrics = context.getResources()
                                .getDisplayMetrics();
                        if(metrics.densityDpi == DisplayMetrics.DENSITY_600
                                || metrics.densityDpi == DisplayMetrics.DENSITY_560
                                || metrics.densityDpi == DisplayMetrics.DENSITY_XXXHIGH
                                || metrics.densityDpi == DisplayMetrics.DENSITY_400){
                            if(metrics.densityDpi == DisplayMetrics.DENSITY_XXXHIGH) {
                                holder.timeRemainingTxt.setTextSize(timeTxtSize - 30);
                            }
                        }
                        holder.timeRemainingTxt.setText(Consts.CURRENTLANGUAGE == 0 ?
                                auctionObj.getAuctionInfo().getEndDateEn() : auctionObj.getAuctionInfo().getEndDateAr());
                    }
                }

                // Non-physical property rows show the emirate location instead of the lot. All
                // other rows show the Lot phrase, a # and the lot number, and physical rows also
                // hide the hammer icon.
                if (auctionNode.isProperty() && !auctionNode.isPhysical()) {
                    holder.lotTxt.setText(Consts.CURRENTLANGUAGE == 0 ?
                            ((Property) (auctionObj)).getInfo().getEmirateLocationEn() :
                            ((Property) (auctionObj)).getInfo().getEmirateLocationAr());
                } else {
                    holder.lotTxt.setText(phrases.getPhrase("lblLot") + "#" + auctionObj.getAuctionInfo().getLot());

                    if (auctionNode.isPhysical() && holder.bidHammerIcon != null) {
                        holder.bidHammerIcon.setVisibility(View.GONE);
                    }
                }
                String urlStr = auctionObj.getImage();

                float imagesize = context.getResources()
                        .getDimension(R.dimen.carlisting_thumbnail_height);
                float imageWidth = context.getResources()
                        .getDimension(R.dimen.carlisting_thumbnail_width);

                // The spinner frames are started from a post on the view, so the animation begins
                // once the view is attached. The image callbacks hide the spinner again.
                holder.progresImg.setVisibility(View.VISIBLE);
                final AnimationDrawable frameAnimation = (AnimationDrawable) holder.progresImg.getDrawable();
                frameAnimation.setCallback(holder.progresImg);
                frameAnimation.setVisible(true, true);

                holder.progresImg.post(new Runnable() {
                    public void run() {
                        frameAnimation.start();
                    }
                });

                // The callbacks run later, when the holder field may belong to another row.
                final ViewHolder imgHolder = holder;
                // The image URL carries [w] and [h] placeholders. Tablet grid and single-grid rows
                // ask for 534 by 300, other rows for 300 by 168. Loads are tagged imageLoad so
                // they can be paused or cancelled by tag, and both success and error hide the
                // spinner.
                if (Util.isTablet(context) && isGrid) {
                    urlStr = urlStr.replaceAll("\\[w\\]", "534");
                    urlStr = urlStr.replaceAll("\\[h\\]", "300");
                    Log.d("Image URL :", urlStr);
                    Picasso.get()
                            .load(urlStr).tag("imageLoad").into(holder.image, new Callback() {
                        @Override
                        public void onSuccess() {
                            imgHolder.progresImg.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            imgHolder.progresImg.setVisibility(View.GONE);
                        }
                    });
                } else {
                    int imageDim;
                    if (isSingleGrid) {
                        urlStr = urlStr.replaceAll("\\[w\\]", "534");
                        urlStr = urlStr.replaceAll("\\[h\\]", "300");
                        Log.d("Image URL :", urlStr);
                        imageDim = (int) Math.ceil(Math.sqrt(300 * 534));
                        Picasso.get()
                                .load(urlStr).tag("imageLoad").into(holder.image, new Callback() {
                            @Override
                            public void onSuccess() {
                                imgHolder.progresImg.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {
                                imgHolder.progresImg.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        urlStr = urlStr.replaceAll("\\[w\\]", "300");
                        urlStr = urlStr.replaceAll("\\[h\\]", "168");
                        imageDim = (int) Math.ceil(Math.sqrt(300 * 168));
                        Picasso.get()
                                .load(urlStr).tag("imageLoad").into(holder.image, new Callback() {
                            @Override
                            public void onSuccess() {
                                imgHolder.progresImg.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {
                                imgHolder.progresImg.setVisibility(View.GONE);
                            }
                        });
                    }
                }

                // The shown price is the current price, or the start price when there is no
                // current price.
                long salePrice = auctionObj.getAuctionInfo().getCurrentPrice() != null ?
                        auctionObj.getAuctionInfo().getCurrentPrice() :
                        auctionObj.getAuctionInfo().getStartPrice();

                if (Consts.CURRENTLANGUAGE == 0) {
                    // A price of exactly 1 on type 8 with the sppropertybhronline endpoint shows
                    // the no-reserve phrase instead of an amount. Otherwise amounts use US digit
                    // grouping in both languages: 1250000 shows as the English currency, a space
                    // and 1,250,000, while Arabic puts the amount first and the Arabic currency
                    // after it.
                    if (salePrice == 1 && auctionType == 8 && auctionAPIMethod.equals("sppropertybhronline")) {
                        holder.priceTxt.setText(phrases.getPhrase("lblNoReservPrice"));
                    } else {
                        String currencyValue = NumberFormat.getNumberInstance(Locale.US).
                                format(salePrice);
                        holder.priceTxt.setText(auctionObj.getAuctionInfo().getCurrencyEn()
                                + " " + currencyValue);
                    }

                    // English car titles are make, model and year, with the year left blank when
                    // it is 0 or less.
                    if (auctionNode.isCars() && itemsArrayList.size() > 0) {
                        Car car = ((Car) itemsArrayList.get(position));
                        String name = car.getMakeEn() + " " + car.getModelEn();
                        holder.carName.setText(name + " " + (car.getYear() > 0 ? car.getYear() : ""));
                    } else {
                        holder.carName.setText(auctionObj.getTitleEn());
                    }
                } else {
                    // Arabic car titles carry make and model only; the year goes into the separate
                    // year view when the layout has one.
                    if (auctionNode.isCars()) {
                        Car car = ((Car) itemsArrayList.get(position));
                        String name = car.getMakeAr() + " " + car.getModelAr();
                        holder.carName.setText(name);

                        if (holder.carYear != null) {
                            holder.carYear.setVisibility(View.VISIBLE);
                            holder.carYear.setText(" " + (car.getYear() > 0 ? car.getYear() : ""));
                        }
                    } else {
                        holder.carName.setText(auctionObj.getTitleAr());
                    }

                    if (salePrice == 1 && auctionType == 8 && auctionAPIMethod.equals("sppropertybhronline")) {
                        holder.priceTxt.setText(phrases.getPhrase("lblNoReservPrice"));
                    } else {
                        holder.priceTxt.setText(NumberFormat.getNumberInstance(Locale.US).
                                format(salePrice) + " " + auctionObj.getAuctionInfo().getCurrencyAr());
                    }
                }

                // Only the single-grid layout has a subtitle view, and it is filled only for
                // property items.
                if (holder.subName != null && itemsArrayList.get(position) instanceof Property) {
                    holder.subName.setVisibility(View.VISIBLE);
                    holder.subName.setText(Consts.CURRENTLANGUAGE == 0 ? ((Property) (itemsArrayList.get(position))).
                            getInfo().getSubTitleEn() : ((Property) (itemsArrayList.get(position))).
                            getInfo().getSubTitleAr());
                }

                // The click stores the position and asks for confirmation with the name and lot
                // text the row shows at that moment. onIQDialogOk then removes that item.
                if (isEditMode && !isGrid) {
                    holder.deleteImg.setVisibility(View.VISIBLE);
                    final ViewHolder delHolder = holder;
                    holder.deleteImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deletePosition = position;
                            showAlertMsg(delHolder.carName.getText().toString(),
                                    delHolder.lotTxt.getText().toString());
                        }
                    });
                } else {
                    if (holder.deleteImg != null) {
                        holder.deleteImg.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }


    /**
     * The marker counts as a row when one has been appended.
     */
    @Override
    public int getCount() {
        return itemsArrayList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return itemsArrayList.get(position);
    }

    /**
     * Cached child views of one item row. Which fields are filled depends on the inflated layout:
     * swipe-action views only on phones, whiteBgRelativeLayout only in the tablet grid, the won
     * views on phone and tablet lists, and subName only in single grid.
     */
    static class ViewHolder {
        public ImageView image;
        public TextView carName;
        public TextView carYear;
        public TextView lotTxt;
        public TextView priceTxt;
        public TextView shareTxt;
        public TextView bidTxt;
        public TextView bidFrontTxt;
        public TextView subName;
        public TextView timeRemainingTxt;
        public RelativeLayout bidLyt;
        public ImageView progresImg;
        public RelativeLayout bidsLayout;
        public LinearLayout watchLyt;
        public LinearLayout shareLyt;
        public LinearLayout myWonLayout;
        public TextView myWonTxtView;
        public ImageView deleteImg;
        public ImageView watchImg, bidHammerIcon;
        public ImageView backWatchIcon;
        public ImageView timeRemainingImage;

        public LinearLayout whiteBgLinearLayout;
        public RelativeLayout whiteBgRelativeLayout;

        public TextView watchTxt;
        public LinearLayout bidNowLyt;

        /**
         * Flash state owned by this holder; it carries over to whatever item the row shows next.
         */
        public ListAnimatorObject listAnimatorObject;
        public ImageView suspendedImageView;
    }

    static class BtnViewHolder {
        public Button previousAuctionBtn;
    }

    private final Context context;
    private List<T> itemsArrayList;
    private LayoutInflater inflater;
    /**
     * The marker appended by updateListForPreviousResults; it stays null while none has been made.
     */
    AuctionBaseVO previousResults;
    private boolean isShowPrevious;
    /**
     * Holder of the row most recently bound by getView; it changes on every call.
     */
    ViewHolder holder = null;
    private PhrasesManager phrases;
    /**
     * Position waiting for delete confirmation, or -1 when none. Every dialog outcome clears it.
     */
    private int deletePosition = -1;
    private static final int VIEW_TYPE_ALL_ITEMS = 0;
    private static final int VIEW_TYPE_PREVIOUS_AUCTION = 1;
    private boolean showPrevious;

    /**
     * Reports two view types only when showPrevious is true on a phone, and one otherwise. Whether
     * a row is the marker is decided in getItemViewType from isShowPrevious.
     */
    @Override
    public int getViewTypeCount() {
        return showPrevious && !Util.isTablet(context) ? 2 : 1;
    }

    /**
     * A row is the marker only when its element is the marker object itself; an item with equal
     * content does not match.
     */
    @Override
    public int getItemViewType(int position) {
        if (isShowPrevious && !Util.isTablet(context) && itemsArrayList.get(position) == previousResults) {
            return VIEW_TYPE_PREVIOUS_AUCTION;
        } else {
            return VIEW_TYPE_ALL_ITEMS;
        }
    }

    /**
     * Adopts the new list without copying it and, on phones with the previous option, rebuilds its
     * marker. It does not notify the view.
     */
    public void updateData(List<T> itemsArrayList) {
        if (isShowPrevious && !Util.isTablet(context)) {
            this.itemsArrayList = itemsArrayList;
            updateListForPreviousResults();
        } else {
            this.itemsArrayList = itemsArrayList;
        }
    }


    /**
     * Reads the item id for the watch/remove request, then removes the item locally and refreshes
     * the list, so the row disappears before the request is placed. If the list is now empty, the
     * progress dialog opens with an empty message. Item kinds other than property, car and surplus
     * send no itemid.
     */
    private void removeItemFromWatching(int position) {
        Class claz = BaseVO.class;
        HashMap<String, String> args = new HashMap<>();
        args.put("authtoken", SessionManager.getSessionToken(context));
        String endPoint = auctionNode.getEndPointUrl() + "/watch/remove";

        if (auctionNode.isProperty()) {
            args.put("itemid", "" + ((Property) itemsArrayList.get(position)).getInfo().getPropertyId());
        } else if (auctionNode.isCars()) {
            args.put("itemid", "" + ((Car) itemsArrayList.get(position)).getCarID());
        } else if (auctionNode.isSurplus()) {
            args.put("itemid", "" + ((Surplus) itemsArrayList.get(position)).getSurplusId());
        }

        itemsArrayList.remove(position);
        if (itemsArrayList.size() == 0) {
            showProgressDialog("");
        }
        notifyDataSetChanged();
        ((BaseSlidingACBActivity) context).placeRequest(endPoint, claz, args, false);
    }

    protected void showProgressDialog(String msg) {
        progressDialog.init(context, msg);
    }

    /**
     * Confirmation dialog with request code 100. Its message embeds the name and lot in HTML-style
     * markup, its Yes and No buttons come from phrases, and this adapter is its listener. Showing
     * it needs the context to be a WatchingListingActivity for its fragment manager.
     */
    private void showAlertMsg(String name, String lot) {
        IQTextMessageDialog removeWatchDialog = new IQTextMessageDialog();
        removeWatchDialog.init(100,
                phrases.getPhrase("lblunwatchthisitem") + "<br/><br/><b>" + "<font size=12 color=#272727>"
                        + name + "</font>" + "</b>" + "<br/><br/>" + "<font size=10 color=#909090>" + lot + "</font>",
                true,
                phrases.getPhrase("btnYesPlease"), true,
                phrases.getPhrase("BtnNo"));
        removeWatchDialog.setiQDialogListener(this);
        removeWatchDialog.show(((WatchingListingActivity) context).getSupportFragmentManager(), "");
    }

    @Override
    public void onIQDialogSelection(int requestCode, Object tag) {
    }

    /**
     * Any request code is accepted. Only a pending deletePosition starts the removal, and it is
     * then cleared so a second confirmation does nothing.
     */
    @Override
    public void onIQDialogOk(int requestCode, Object tag) {
        if (deletePosition != -1) {
            removeItemFromWatching(deletePosition);
            deletePosition = -1;
        }
    }

    /**
     * Cancelling drops the pending deletion.
     */
    @Override
    public void onIQDialogCancel(int requestCode, boolean cancelledByBackpressed) {
        deletePosition = -1;
    }

    @Override
    public void onIQDialogReset(int requestCode, Object tag) {

    }

    /**
     * Closing also drops the pending deletion.
     */
    @Override
    public void onIQDialogClose(int requestCode, boolean cancelledByBackpressed) {
        deletePosition = -1;
    }

    /**
     * Returns the item's id and stores its sharing link in sharingLink. With a node, property, car
     * and surplus are checked in that order; without one, types 4, 5, 8 and 9 select car, surplus
     * or property. Any other kind returns 0 and leaves sharingLink as it was.
     */
    private int getObjId(int position) {
        int objId = 0;
        if (auctionNode != null) {
            if (auctionNode.isProperty()) {
                Property car = (Property) itemsArrayList.get(position);
                objId = car.getInfo().getPropertyId();
                sharingLink = car.getInfo().getSharingLink();
            } else if (auctionNode.isCars()) {
                Car car = (Car) itemsArrayList.get(position);
                objId = car.getCarID();
                sharingLink = car.getSharingLink();
            } else if (auctionNode.isSurplus()) {
                Surplus car = (Surplus) itemsArrayList.get(position);
                objId = car.getSurplusId();
                sharingLink = car.getSharingLink();
            }
        } else {
            switch (auctionType) {
                case 4:
                    Car car = (Car) itemsArrayList.get(position);
                    objId = car.getCarID();
                    sharingLink = car.getSharingLink();
                    break;
                case 5:
                    Surplus surplus = (Surplus) itemsArrayList.get(position);
                    objId = surplus.getSurplusId();
                    sharingLink = surplus.getSharingLink();
                    break;
                case 8:
                case 9:
                    Property property = (Property) itemsArrayList.get(position);
                    objId = property.getInfo().getPropertyId();
                    sharingLink = property.getInfo().getSharingLink();
                    break;
            }
        }
        return objId;
    }

    /**
     * objId is used as a list index. Without a session this only shows the login popup. With one
     * it sends watch/add, raises the stored watch count by one without waiting for the reply,
     * refreshes the bottom bar count when hosted by AuctionListingActivity, and refreshes the
     * list.
     */
    protected void addToWatchList(int objId, TextView watchTxt) {
        if (!SessionManager.isUserSessionValid(context)) {

            ((AuctionListingActivity) context).showLoginRegisterPopup();
        } else {

            Class claz = BaseVO.class;
            HashMap<String, String> args = new HashMap<>();
            args.put("authtoken", SessionManager.getSessionToken(context));
            String endPoint = auctionNode.getEndPointUrl() + "/watch/add";

            if (auctionNode.isProperty()) {
                args.put("itemid", "" + ((Property) itemsArrayList.get(objId)).getInfo().getPropertyId());
            } else if (auctionNode.isCars()) {
                args.put("itemid", "" + ((Car) itemsArrayList.get(objId)).getCarID());
            } else if (auctionNode.isSurplus()) {
                args.put("itemid", "" + ((Surplus) itemsArrayList.get(objId)).getSurplusId());
            }

            ((BaseSlidingACBActivity) context).placeRequest(endPoint, claz, args, false);
            SessionManager.setWatchCount(context, SessionManager.getWatchCount(context) + 1);

            if (context instanceof AuctionListingActivity) {

                ((AuctionListingActivity) context).setBottomBarMenuItemCount();
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Counterpart of addToWatchList, with objId again used as a list index. It sends watch/remove
     * and lowers the stored watch count by one, with no session check and no list refresh, so the
     * caller updates the row itself.
     */
    protected void unWatch(int objId, TextView watchTxt) {
        Class claz = BaseVO.class;
        HashMap<String, String> args = new HashMap<>();
        args.put("authtoken", SessionManager.getSessionToken(context));
        String endPoint = auctionNode.getEndPointUrl() + "/watch/remove";

        if (auctionNode.isProperty()) {
            args.put("itemid", "" + ((Property) itemsArrayList.get(objId)).getInfo().getPropertyId());
        } else if (auctionNode.isCars()) {
            args.put("itemid", "" + ((Car) itemsArrayList.get(objId)).getCarID());
        } else if (auctionNode.isSurplus()) {
            args.put("itemid", "" + ((Surplus) itemsArrayList.get(objId)).getSurplusId());
        }

        ((BaseSlidingACBActivity) context).placeRequest(endPoint, claz, args, false);
        SessionManager.setWatchCount(context, SessionManager.getWatchCount(context) - 1);
        if (context instanceof AuctionListingActivity) {

            ((AuctionListingActivity) context).setBottomBarMenuItemCount();
        }
    }

    /**
     * A true value selects the ticking branches in getView.
     */
    public void setUpdateTime(boolean toStop) {

        this.isToUpdateTime = toStop;
    }

    /**
     * Merges fresh items into the current list by id. A match replaces the old item at its index,
     * anything new is appended at the end, and items absent from the update stay. Current ids 7
     * and 9 with update 9 and 12 give 7, the new 9, then 12. Property lists on phones with the
     * previous option are instead replaced whole and get a new marker. Other node kinds are left
     * unchanged, and the view is not notified.
     */
    public void updateDataObjects(boolean isUpdateTime, List<T> objects) {
        if (auctionNode.isProperty()) {
            if (isShowPrevious && !Util.isTablet(context)) {
                this.itemsArrayList = objects;
                updateListForPreviousResults();
            } else {
                for (int j = 0; j < objects.size(); j++) {
                    Property tempProperty = (Property) objects.get(j);
                    boolean isAdded = false;

                    for (int i = 0; i < itemsArrayList.size(); i++) {
                        Property lastProperty = (Property) itemsArrayList.get(i);

                        if (tempProperty.getInfo().getPropertyId().intValue() ==
                                lastProperty.getInfo().getPropertyId().intValue()) {
                            //Replace the matching item with the updated one
                            itemsArrayList.remove(i);
                            itemsArrayList.add(i, (T) tempProperty);
                            isAdded = true;
                            // Setting i to the size ends the inner loop after the first match, so
                            // each incoming item replaces at most one entry.
                            i = itemsArrayList.size();
                        }
                    }
                    if (!isAdded) {
                        itemsArrayList.add((T) tempProperty);
                    }
                }
            }
        } else if (auctionNode.isCars()) {
            for (int j = 0; j < objects.size(); j++) {
                Car tempCar = (Car) objects.get(j);
                boolean isAdded = false;

                for (int i = 0; i < itemsArrayList.size(); i++) {
                    Car lastCar = (Car) itemsArrayList.get(i);

                    if (tempCar.getCarID().intValue() == lastCar.getCarID().intValue()) {
                        //Replace the matching item with the updated one
                        itemsArrayList.remove(i);
                        itemsArrayList.add(i, (T) tempCar);
                        isAdded = true;
                        i = itemsArrayList.size();
                    }
                }
                if (!isAdded) {
                    itemsArrayList.add((T) tempCar);
                }
            }
        } else if (auctionNode.isSurplus()) {
            for (int j = 0; j < objects.size(); j++) {
                Surplus tempSurplus = (Surplus) objects.get(j);
                boolean isAdded = false;

                for (int i = 0; i < itemsArrayList.size(); i++) {
                    Surplus lastSurplus = (Surplus) itemsArrayList.get(i);

                    if (tempSurplus.getSurplusId().intValue() == lastSurplus.getSurplusId().intValue()) {
                        //Replace the matching item with the updated one
                        itemsArrayList.remove(i);
                        itemsArrayList.add(i, (T) tempSurplus);
                        isAdded = true;
                        i = itemsArrayList.size();
                    }
                }
                if (!isAdded) {
                    itemsArrayList.add((T) tempSurplus);
                }
            }
        }
    }


    public Picasso getPicasso() {
        return picasso;
    }

    public void setPicasso(Picasso pic) {
        this.picasso = pic;
    }

    public void setIsSingleGrid(boolean isSingleGrid) {
        this.isSingleGrid = isSingleGrid;
    }

    public void setSecondsUpdateTime(boolean isToUpdateSeconds) {
        isUpdateForSeconds = isToUpdateSeconds;
    }

    public void updateSecondsData(int seconds) {
        secondsGone = seconds;
    }

    /**
     * With the previous option on, returns a copy without the marker so callers see only real
     * items. Otherwise it returns the live list itself, and changes to it affect the adapter.
     */
    public List<T> getItemsArrayList() {
        if (isShowPrevious) {

            List<T> tempList = new ArrayList<>(itemsArrayList);
            tempList.remove(previousResults);
            return tempList;
        } else {
            return itemsArrayList;
        }
    }

    /**
     * Flashes view from fromColor to toColor, restarting every flashInterval for as many repeats
     * as the holder has left. The animator and its stop timer are stored in the holder so a later
     * bind can stop them. The timer tasks run on Timer threads and post their work to the main
     * looper, where views and holder state are touched.
     */
    private void changeColorWithAnimation(ViewHolder viewHolder, int fromColor, int toColor,
                                          View view, AuctionBaseVO auctionBaseVO) {
        final ValueAnimator colorAnimation = ValueAnimator.ofObject(
                new ArgbEvaluator(),
                fromColor,
                toColor);
        colorAnimation.setDuration(ListAnimatorObject.flashInterval);
        colorAnimation.setRepeatCount(viewHolder.listAnimatorObject.repeatCount);
        colorAnimation.removeAllUpdateListeners();
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                view.setBackgroundColor((int) valueAnimator.getAnimatedValue());
            }
        });

        if (!colorAnimation.isStarted() && !colorAnimation.isRunning()) {
            colorAnimation.start();
        }

        // After repeat count times duration (6 × 500 = 3000 ms for a fresh flash), clears
        // isModified so the next bind paints the still colour, and resets the holder's count to 6.
        Timer timer1 = new Timer();
        timer1.schedule(new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        auctionBaseVO.getAuctionInfo().setIsModified(0);
                        viewHolder.listAnimatorObject.init();
                    }
                });
                // Cancelling from inside its own task lets this Timer's thread end after the
                // single run.
                timer1.cancel();
            }
        }, colorAnimation.getRepeatCount() * colorAnimation.getDuration());

        // Each holder has at most one counting timer. Every 500 ms it lowers the remaining count
        // while a flash runs, so a rebind mid-flash starts the next animation with fewer repeats;
        // when the flash is over or the count reaches 0 it cancels and clears itself. Rebinding
        // after two ticks gives a count of 4 and a stop after 2000 ms.
        if (viewHolder.listAnimatorObject.countTimer == null) {
            Log.i("Vehicles", "Counter starts : " + viewHolder.listAnimatorObject.repeatCount);
            Timer timer2 = new Timer();
            timer2.schedule(new TimerTask() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // A tick from a timer the holder no longer owns does nothing.
                            if (viewHolder.listAnimatorObject.countTimer != timer2) {
                                return;
                            }
                            if (viewHolder.listAnimatorObject.isRunning() && viewHolder.listAnimatorObject.repeatCount > 0) {
                                viewHolder.listAnimatorObject.repeatCount--;
                            } else {
                                cancel();
                                viewHolder.listAnimatorObject.countTimer.cancel();
                                viewHolder.listAnimatorObject.countTimer.purge();
                                viewHolder.listAnimatorObject.countTimer = null;
                                Log.i("Vehicles", "Counter Ends : " + viewHolder.listAnimatorObject.repeatCount);
                            }
                        }
                    });
                }
            }, ListAnimatorObject.flashInterval, ListAnimatorObject.flashInterval);
            // Stored so later calls on this holder see a counter already running and do not start
            // a second one.
            viewHolder.listAnimatorObject.countTimer = timer2;
        }

        viewHolder.listAnimatorObject.colorAnimation = colorAnimation;
        viewHolder.listAnimatorObject.timer = timer1;
    }

    /**
     * Per-row flash state: the current animator, its stop timer, the counting timer and the
     * repeats left.
     */
    static class ListAnimatorObject {
        ValueAnimator colorAnimation;
        Timer timer;
        int repeatCount;
        /**
         * Milliseconds per flash pass and per counting tick; static, so the same value times every
         * row.
         */
        static int flashInterval = 500;
        Timer countTimer;

        ListAnimatorObject() {
            init();
        }

        void init() {
            repeatCount = 6;
        }

        /**
         * end() moves the animator to its final colour before cancel, so the row is left on the
         * target colour. The counting timer and the repeat count are left as they are.
         */
        void resetTimers() {
            if (colorAnimation != null) {
                colorAnimation.end();
                colorAnimation.cancel();
            }
            if (timer != null) {
                timer.cancel();
            }
        }

        boolean isRunning() {
            // A started but delayed animator also counts as running.
            return colorAnimation != null && (colorAnimation.isRunning() || colorAnimation.isStarted());
        }
    }

    protected boolean isShowBids = true;
    protected boolean isShowEndTime = true;

    public void setIsShowBids(boolean showBids) {
        isShowBids = showBids;
    }

    public void setIsShowEndTime(boolean showEndTime) {
        isShowEndTime = showEndTime;
    }

    public boolean isShowPrevious() {
        return isShowPrevious;
    }

    public void setShowPrevious(boolean showPrevious) {
        this.isShowPrevious = showPrevious;
    }

    /**
     * True when the endpoint contains /showPrevious; a null endpoint gives false through the
     * catch.
     */
    private boolean isPreviousResults() {
        try {
            return auctionAPIMethod.contains("/showPrevious");
        } catch (Exception e) {
            return false;
        }
    }

    private boolean isWatchWonList;

    public OnAuctionPlaceHolderListener getOnAuctionPlaceHolderListener() {
        return onAuctionPlaceHolderListener;
    }

    public void setOnAuctionPlaceHolderListener(OnAuctionPlaceHolderListener onAuctionPlaceHolderListener) {
        this.onAuctionPlaceHolderListener = onAuctionPlaceHolderListener;
    }

    public boolean isWatchWonList() {
        return isWatchWonList;
    }

    public void setWatchWonList(boolean watchWonList) {
        isWatchWonList = watchWonList;
    }

    /**
     * Affects rows bound after the call: expired items are kept and the won banner can show.
     */
    public void setResults(boolean results) {
        isResults = results;
    }
}
