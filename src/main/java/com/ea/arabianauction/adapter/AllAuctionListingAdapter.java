/*
 * Binds a mixed list of auction items to ListView rows and picks one of four row types for each
 * item: car, surplus and property items share one holder, plates and mobile numbers each have
 * their own, and placeholders get a fourth type. For each position, getView asks getItemViewType
 * and getAuctionNode about the item, then inflates or reuses a row and its holder. It then fills
 * in the price, bid count, remaining time, watch icon, won strip and a background that reflects
 * the user's bid state. Flags set from outside steer this binding: edit mode, time-update modes,
 * results lists and won lists. The shared tempPosition field limits how often the timer text is
 * redrawn. In edit mode a delete icon stores a pending position and item and opens a confirm
 * dialog, and only onIQDialogOk removes the entry and sends the watch-remove request through the
 * hosting activity.
 */
package com.ea.arabianauction.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.util.Log;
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
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.WatchingListingActivity;
import com.ea.arabianauction.dialogs.IQTextMessageDialog;
import com.ea.arabianauction.interfaces.IQDialogListener;
import com.ea.arabianauction.listener.OnAuctionPlaceHolderListener;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.AllCategoriyViewHolder;
import com.ea.arabianauction.modal.AuctionBaseVO;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.AuctionPlaceHolder;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Car;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Mobile;
import com.ea.arabianauction.modal.Plate;
import com.ea.arabianauction.modal.Property;
import com.ea.arabianauction.modal.Surplus;
import com.ea.arabianauction.util.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Every element is cast to AuctionBaseVO or one of its subtypes while binding, so an element of
 * another class throws inside getView and becomes a blank row through its outer catch. The adapter
 * implements IQDialogListener so that the delete confirmation dialogs report their result back to
 * it.
 */
public class AllAuctionListingAdapter<T> extends BaseAdapter implements IQDialogListener {


    /**
     * Row type ids returned by getItemViewType. They must stay within 0 to 3, because
     * getViewTypeCount returns 4 and ListView keeps a separate recycle pool for each id.
     */
    private final int VIEW_TYPE_CAR_SURPLUS_PROPERTY = 0;
    private final int VIEW_TYPE_AD_UAQ_PLATES = 1;
    private final int VIEW_TYPE_MOBILE_NUMBERS = 2;
    private final int VIEW_TYPE_PLACE_HOLDER_SHOW_ALL_BUTTON = 3;
    /**
     * Package-private so that ShowAllButtonClickListener can read it at click time. It may be
     * null, and that listener checks for null before calling it.
     */
    OnAuctionPlaceHolderListener onAuctionPlaceHolderListener;
    private final Context context;
    /**
     * Index of the pending delete, set when a delete icon is clicked; -1 means nothing is pending.
     * onIQDialogOk resolves it again against the current list, and cancel or close reset it.
     */
    private int deletePosition = -1;
    /**
     * Item captured together with deletePosition. onIQDialogOk uses it to find the same entry
     * again after the list may have changed between the click and the confirmation.
     */
    private Object deleteItem;
    private boolean isEditMode;
    private LayoutInflater inflater;
    /**
     * When false, every bind writes the remaining time directly. When true, car and mobile rows
     * only rewrite it for a position different from tempPosition, and plate rows skip their direct
     * time write.
     */
    private boolean isToUpdateTime;
    /**
     * Enables the per-second refresh blocks in getView. These recolor and rewrite the remaining
     * time, and they remove ended items from lists that are not results lists.
     */
    private boolean isUpdateForSeconds;
    /**
     * isGrid and isSingleGrid choose among the phone and tablet layouts for car, surplus and
     * property rows. isGrid also makes the taxi label bold and centers the plate price.
     */
    private boolean isGrid;
    private boolean isSingleGrid;
    /**
     * When true, bound rows show a won strip in the item's own color with its own title.
     * setMyWonList toggles it.
     */
    private boolean isWatchWonList;
    /**
     * Results lists keep items whose end date has passed and show their end date string instead.
     * They also skip the bid-state backgrounds.
     */
    private boolean isResults;
    /**
     * Held by reference: getView, removeItemFromWatching and onIQDialogOk all remove entries from
     * this same list object.
     */
    private List<T> itemsArrayList;
    private PhrasesManager phrases;
    /**
     * Last position whose timer was written in an update mode, or -1 when none. All three row
     * types share it.
     */
    private int tempPosition = -1;
    private boolean isSwipeEnabled;
    private String sharingLink;
    private Picasso picasso;

    /**
     * Sets the context locale from Consts.CURRENTLANGUAGE before any row is built: 1 selects
     * Arabic and any other value English. The phrase manager is the shared instance that supplies
     * every label and dialog text used below.
     */
    public AllAuctionListingAdapter(Context context, List<T> itemsArrayList, boolean isWatchWonList, boolean isResults) {
        this.context = context;
        this.itemsArrayList = itemsArrayList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (Consts.CURRENTLANGUAGE == 1) {
            Util.setLocale(context, "ar");
        } else {
            Util.setLocale(context, "en");
        }
        this.isGrid = isGrid;
        this.isSingleGrid = isSingleGrid;
        this.isWatchWonList = isWatchWonList;
        this.isResults = isResults;
        phrases = PhrasesManager.getInstance();
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    /**
     * Binds one row in three stages: choose the item and its row type, get or build the holder for
     * that type, then fill the holder. A catch around the whole method turns any exception, such
     * as a bad cast, a missing view or an unparsable color, into a blank View, so one bad item
     * does not stop the list from drawing.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            // Clamps an index past the end to the last item. For example, position 5 with 5 items
            // binds item 4. This can happen because getView itself removes ended items while the
            // list is being drawn.
            if (position >= itemsArrayList.size()) {
                position = itemsArrayList.size() - 1;
            }
            // This log and the matching one before the return bracket the bind with the current
            // thread CPU times under a fixed tag.
            Log.v("Alex Test", "Time" + SystemClock.currentThreadTimeMillis());

            AuctionBaseVO baseVO = null;
            // The cast assumes every element is an AuctionBaseVO. Any other element type throws
            // here and ends in the outer catch.
            if (itemsArrayList.size() > 0) {
                baseVO = (AuctionBaseVO) itemsArrayList.get(position);
            } else {
                baseVO = new AuctionBaseVO();
            }

            // Derived from the item's auction type. The car branch later asks it isProperty and
            // isCars to choose the lot text, the title source and the no-reserve rule.
            AuctionNode auctionNode = getAuctionNode(position);

            // If getItemViewType throws, the type stays at the car value, so the car holder path
            // is tried.
            int type = VIEW_TYPE_CAR_SURPLUS_PROPERTY;
            try {
                type = getItemViewType(position);
            } catch (Exception e) {
                e.printStackTrace();
            }

            AllCategoriyViewHolder.CarPropertySurplusViewHolder carViewHolder = null;
            AllCategoriyViewHolder.PlatesViewHolder plateViewHolder = null;
            AllCategoriyViewHolder.MobileNumberViewHolder mobileViewHolder = null;

            // Holder setup: car and mobile rows reuse the holder of a recycled view, while plate
            // rows inflate a new view on every call.
            try {
                if (type == VIEW_TYPE_CAR_SURPLUS_PROPERTY) {
                    // ListView recycles views per getItemViewType, so a recycled view passed back
                    // for this position has the same type and its tag is a car holder.
                    if (convertView != null) {
                        carViewHolder = (AllCategoriyViewHolder.CarPropertySurplusViewHolder) convertView.getTag();
                    } else {
                        carViewHolder = new AllCategoriyViewHolder().new CarPropertySurplusViewHolder();
                        // Layout choice for a new row. A tablet list uses the mixed row, a tablet
                        // grid the large grid item, a phone grid the single or two-column grid
                        // item, and a phone list the plain row. Each layout exposes a different
                        // background view, so at most one of whiteBgLinearLayout and
                        // whiteBgRelativeLayout is filled, and later code checks both for null.
                        if (Util.isTablet(context) && !isGrid) {// mixedview row
                            convertView = inflater.inflate(
                                    R.layout.car_grid_mixedview_row, parent, false);
                            carViewHolder.deleteImg = (ImageView) convertView.findViewById(R.id.deleteImg);
                            carViewHolder.whiteBgLinearLayout = (LinearLayout) convertView.findViewById(R.id.colorBgLayout);
                        } else if (Util.isTablet(context) && isGrid) {
                            convertView = inflater
                                    .inflate(R.layout.car_xlarge_grid_listitem_row,
                                            parent, false);

                            carViewHolder.whiteBgRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.front);
                        } else if (isGrid) {
                            isSwipeEnabled = false;
                            if (isSingleGrid) {
                                convertView = inflater.inflate(R.layout.adapter_car_singlegridrow, parent, false);
                                carViewHolder.subName = (TextView) convertView.findViewById(R.id.sub_name);
                            } else {
                                convertView = inflater.inflate(R.layout.adapter_car_listitem_grid, parent, false);
                            }
                        } else {
                            convertView = inflater.inflate(
                                    R.layout.adapter_car_listitem_row, parent, false);
                            carViewHolder.whiteBgLinearLayout = (LinearLayout) convertView.findViewById(R.id.whitelayout);
                        }

                        // Views shared by the car layouts. findViewById returns null for an id a
                        // layout lacks, which is why later code null-checks fields such as
                        // myWonLayout, deleteImg and subName.
                        carViewHolder.myWonLayout = (LinearLayout) convertView.findViewById(R.id.mywon_status_layout);
                        carViewHolder.myWonTxtView = (TextView) convertView.findViewById(R.id.mywon_textview);
                        carViewHolder.bidFrontTxt = (TextView) convertView.findViewById(R.id.bidtxt);
                        carViewHolder.deleteImg = (ImageView) convertView.findViewById(R.id.deleteImg);
                        carViewHolder.watchImg = (ImageView) convertView.findViewById(R.id.img_watch);
                        carViewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                        carViewHolder.carName = (TextView) convertView.findViewById(R.id.carname_txt);
                        carViewHolder.lotTxt = (TextView) convertView.findViewById(R.id.lot_txt);
                        carViewHolder.timeRemainingTxt = (TextView) convertView.findViewById(R.id.time_txt);
                        carViewHolder.timeRemainingImage = (ImageView) convertView.findViewById(R.id.clock_small_grey);
                        carViewHolder.priceTxt = (TextView) convertView.findViewById(R.id.price_txt);
                        carViewHolder.progresImg = (ImageView) convertView.findViewById(R.id.progresslayout_frames);
                        carViewHolder.bidTxt = (TextView) convertView.findViewById(R.id.bid_txt);
                        carViewHolder.txtBids = (TextView) convertView.findViewById(R.id.txtBids);
                        carViewHolder.suspendedImageView = (ImageView) convertView.findViewById(R.id.suspendedImageView);
                        // Stored on the row so that the next bind of a recycled view gets this
                        // holder back.
                        convertView.setTag(carViewHolder);
                    }

                    // Only some layouts include the suspended badge. Visibility is set in both
                    // directions because a recycled row may still carry the previous item's state.
                    if (carViewHolder.suspendedImageView != null) {

                        if (baseVO.getAuctionInfo().isSuspended()) {
                            carViewHolder.suspendedImageView.setVisibility(View.VISIBLE);
                        } else {
                            carViewHolder.suspendedImageView.setVisibility(View.GONE);
                        }
                    }
                } else if (type == VIEW_TYPE_AD_UAQ_PLATES) {
                    // Plate rows ignore convertView and inflate a new view every time, so their
                    // holder is always freshly built and never taken from a recycled tag.
                    convertView = inflater.inflate(R.layout.ad_plates_listitem_grid_single, parent, false);
                    plateViewHolder = new AllCategoriyViewHolder().new PlatesViewHolder();
                    plateViewHolder.plateCodeTxt = (TextView) convertView.findViewById(R.id.txtPlateCode);
                    plateViewHolder.plateNumberTxt = (TextView) convertView.findViewById(R.id.txtPlateNumber);
                    plateViewHolder.priceTxt = (TextView) convertView.findViewById(R.id.txtPrice);
                    plateViewHolder.timeRemainingTxt = (TextView) convertView.findViewById(R.id.txtTimeRemaining);
                    plateViewHolder.bidsTxt = (TextView) convertView.findViewById(R.id.txtBids);
                    plateViewHolder.deleteImg = (ImageView) convertView.findViewById(R.id.deleteImg);
                    plateViewHolder.watchImg = (ImageView) convertView.findViewById(R.id.img_watch);
                    plateViewHolder.whiteBgLinearLayout = (LinearLayout) convertView.findViewById(R.id.whitelayout);
                    plateViewHolder.whiteBgRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.front);
                    plateViewHolder.myWonLayout = (LinearLayout) convertView
                            .findViewById(R.id.mywon_status_layout);
                    plateViewHolder.myWonTxtView = (TextView) convertView
                            .findViewById(R.id.mywon_textview);
                    convertView.setTag(plateViewHolder);

                    // The CDN and taxi plate views exist only in layouts that contain
                    // plateImageViewRLyt. When that view is absent these holder fields stay null
                    // and the CDN block further down is skipped.
                    if (convertView.findViewById(R.id.plateImageViewRLyt) != null) {
                        plateViewHolder.plateImageViewRLyt = (RelativeLayout) convertView
                                .findViewById(R.id.plateImageViewRLyt);
                        plateViewHolder.plateImageView = (ImageView) convertView.findViewById(R.id.plateImageView);
                        plateViewHolder.progresslayout_frames = (ImageView) convertView.findViewById(R.id.progresslayout_frames);
                        plateViewHolder.plateCdnLyt = convertView.findViewById(R.id.plateCdnLyt);
                        plateViewHolder.plateCdnImageView = (ImageView) convertView
                                .findViewById(R.id.plateCdnImageView);
                        plateViewHolder.plateCdnImageViewProgressAnimation = (ImageView) convertView
                                .findViewById(R.id.plateCdnImageViewProgressAnimation);
                        plateViewHolder.bikeImageView = (ImageView) convertView
                                .findViewById(R.id.bikeImageView);
                        plateViewHolder.bikeViewRLyt = (RelativeLayout) convertView
                                .findViewById(R.id.bikeClassicViewRLyt);
                        // In Arabic the bike and taxi group is laid out right to left, whatever
                        // the device's own direction is.
                        if (Consts.CURRENTLANGUAGE == 1) {
                            if (plateViewHolder.bikeViewRLyt != null) {
                                plateViewHolder.bikeViewRLyt.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                            }
                        }

                    }
                } else if (type == VIEW_TYPE_MOBILE_NUMBERS) {
                    // Same recycling rule as the car rows: a recycled view for a mobile position
                    // carries a mobile holder.
                    if (convertView != null) {
                        mobileViewHolder = (AllCategoriyViewHolder.MobileNumberViewHolder) convertView.getTag();

                    } else {

                        mobileViewHolder = new AllCategoriyViewHolder().new MobileNumberViewHolder();
                        // Tablet and phone layouts put their front background in different holder
                        // fields: frontWholeWhiteLayout on tablets and frontWholeWhiteLayoutMobile
                        // on phones. The bid coloring below depends on this split.
                        if (Util.isTablet(context)) {//tablet mobile
                            convertView = inflater.inflate(R.layout.mobilenumber_mixed_layout,
                                    parent, false);
                            mobileViewHolder.frontWholeWhiteLayout = (RelativeLayout) convertView.findViewById(R.id.front);
                        } else {//phone mobile
                            convertView = inflater.inflate(R.layout.mobilenumber_long_listitem_single,
                                    parent, false);
                            mobileViewHolder.frontWholeWhiteLayoutMobile = (RelativeLayout) convertView.findViewById(R.id.front);
                        }

                        mobileViewHolder.myWonLayout = (LinearLayout) convertView
                                .findViewById(R.id.mywon_status_layout);
                        mobileViewHolder.myWonTxtView = (TextView) convertView
                                .findViewById(R.id.mywon_textview);
                        mobileViewHolder.deleteImg = (ImageView) convertView.findViewById(R.id.deleteImg);
                        mobileViewHolder.bidFrontTxt = (TextView) convertView.findViewById(R.id.bidtxt);

                        mobileViewHolder.mobileStdCode = (TextView) convertView.findViewById(R.id.txtStdNumber);
                        mobileViewHolder.mobileNumberTxt = (TextView) convertView
                                .findViewById(R.id.txtNumber);

                        mobileViewHolder.priceTxt = (TextView) convertView.findViewById(R.id.txtPrice);
                        mobileViewHolder.timeRemainingTxt = (TextView) convertView
                                .findViewById(R.id.txtTimeRemaining);

                        mobileViewHolder.starImg = (ImageView) convertView.findViewById(R.id.imgStar);
                        mobileViewHolder.txtBids = (TextView) convertView.findViewById(R.id.txtBids);
                        mobileViewHolder.watchImg = (ImageView) convertView.findViewById(R.id.img_watch);
                        // priceLyt is the strip that tablets and phone results lists reach in the
                        // coloring branch; only lists that are not results lists actually recolor
                        // it.
                        mobileViewHolder.colorBgLinearLayout = (LinearLayout) convertView.findViewById(R.id.priceLyt);
                        convertView.setTag(mobileViewHolder);
                    }
                }
            } catch (Exception e) {
                // If holder setup failed, the view's existing tag decides the type, so binding
                // continues with whatever holder the row already has. When convertView is still
                // null, the getTag call throws inside the inner try and the type stays as it was.
                e.printStackTrace();
                // fall back to the holder the view already carries
                try {
                    Object viewTag = convertView.getTag();
                    if (viewTag != null) {
                        if (viewTag instanceof AllCategoriyViewHolder.PlatesViewHolder) {
                            plateViewHolder = (AllCategoriyViewHolder.PlatesViewHolder) viewTag;
                            type = VIEW_TYPE_AD_UAQ_PLATES;
                        } else if (viewTag instanceof AllCategoriyViewHolder.MobileNumberViewHolder) {
                            mobileViewHolder = (AllCategoriyViewHolder.MobileNumberViewHolder) viewTag;
                            type = VIEW_TYPE_MOBILE_NUMBERS;
                        } else {
                            // Any other tag is treated as a car holder. A tag of an unrelated
                            // class throws on this cast, and the inner catch swallows it.
                            carViewHolder = (AllCategoriyViewHolder.CarPropertySurplusViewHolder) viewTag;
                            type = VIEW_TYPE_CAR_SURPLUS_PROPERTY;
                        }
                    }
                } catch (Exception tagException) {
                    // no usable holder on the view, keep the current type
                }
            }

            // Car, surplus and property binding. Phones and tablets take separate branches for
            // bids, time and watch state, and shared code then handles the lot, image, price,
            // title, delete icon and won strip.
            if (type == VIEW_TYPE_CAR_SURPLUS_PROPERTY) {
                if (!Util.isTablet(context)) {
                    // Phone only. The bid-state and time block below runs only with a valid user
                    // session and a non-null bid count.
                    carViewHolder.bidFrontTxt.setText(phrases
                            .getPhrase("lblBidShare"));

                    if (SessionManager.isUserSessionValid(context)) {
                        if (baseVO.getAuctionInfo().getBids() != null) {

                            if (carViewHolder.whiteBgLinearLayout != null) {
                                // Backgrounds show bid state only outside results lists. isHighest
                                // 1 gives the highest-bidder color whatever hasBid is. hasBid 1
                                // with isHighest 0 gives a second fixed color, and both 0 give
                                // white. Any other pair leaves the background as the recycled row
                                // had it.
                                if (baseVO.getAuctionInfo().getHasBid() != null && !isResults) {
                                    if (baseVO.getAuctionInfo().getIsHighest() == 1) {
                                        carViewHolder.whiteBgLinearLayout.setBackgroundColor(context.getResources().getColor(R.color.highest_bidder));
                                    } else if ((baseVO.getAuctionInfo().getHasBid() == 1) && (baseVO.getAuctionInfo().getIsHighest() == 0)) {
                                        carViewHolder.whiteBgLinearLayout.setBackgroundColor(Color.parseColor("#80F0D28C"));
                                    } else if ((baseVO.getAuctionInfo().getHasBid() == 0) && (baseVO.getAuctionInfo().getIsHighest() == 0)) {
                                        carViewHolder.whiteBgLinearLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                    }
                                }
                            }

                            // Language 0 writes the bid count after the separator, for example " :
                            // 3" for three bids. Arabic writes it before, as "3 : ".
                            if (Consts.CURRENTLANGUAGE == 0) {

                                carViewHolder.bidTxt.setText(" : "
                                        + baseVO.getAuctionInfo().getBids());

                            } else {
                                carViewHolder.bidTxt.setText(baseVO
                                        .getAuctionInfo().getBids()
                                        + " : ");

                            }
                            // Remaining time comes from endTime when it is set, otherwise from
                            // endDate. Both are seconds passed to Util.getTimeFromSeconds. Values
                            // from 1 to 300 get the first color and larger values the second,
                            // while zero or negative values leave the color unchanged.
                            if (baseVO.getAuctionInfo().getEndTime() != null) {

                                // Outside update mode every bind writes the time. In update mode
                                // only a position different from tempPosition is written and then
                                // recorded, so a second bind of the same position in a row skips
                                // the rewrite.
                                if (!isToUpdateTime) {
                                    if (baseVO.getAuctionInfo().getEndTime() > 0) {
                                        if (baseVO.getAuctionInfo().getEndTime() <= 300) {
                                            carViewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                                        } else {
                                            carViewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                                        }
                                    }
                                    carViewHolder.timeRemainingTxt
                                            .setText(Util.getTimeFromSeconds(baseVO.getAuctionInfo().getEndTime()));

                                } else if (tempPosition != position) {
                                    int endTime = baseVO.getAuctionInfo().getEndTime();
                                    if (endTime > 0) {
                                        if (endTime <= 300) {
                                            carViewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                                        } else {
                                            carViewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                                        }
                                    }
                                    carViewHolder.timeRemainingTxt
                                            .setText(Util.getTimeFromSeconds(endTime));
                                    tempPosition = position;
                                }


                            } else {
                                if (baseVO.getAuctionInfo().getEndDate() != null) {

                                    if (!isToUpdateTime) {
                                        if (baseVO.getAuctionInfo().getEndDate() > 0) {
                                            if (baseVO.getAuctionInfo().getEndDate() <= 300) {
                                                carViewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                                            } else {
                                                carViewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                                            }
                                        }


                                        carViewHolder.timeRemainingTxt
                                                .setText(Util.getTimeFromSeconds(baseVO
                                                        .getAuctionInfo()
                                                        .getEndDate()));
                                    } else if (tempPosition != position) {

                                        int endDate = baseVO.getAuctionInfo().getEndDate();
                                        if (endDate > 0) {
                                            if (endDate <= 300) {
                                                carViewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                                            } else {
                                                carViewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                                            }
                                        }

                                        carViewHolder.timeRemainingTxt
                                                .setText(Util.getTimeFromSeconds(endDate));
                                        tempPosition = position;

                                    }

                                }

                            }

                        } else {
                            // Without a bid count the bid text is cleared, and bidLyt is hidden
                            // when the holder has one.
                            carViewHolder.bidTxt.setText("");
                            if (carViewHolder.bidLyt != null) {
                                carViewHolder.bidLyt.setVisibility(View.GONE);
                            }
                        }

                    }

                    // isWatching 1 shows the eye icon and isWatching 0 clears and hides it. A null
                    // isWatching, or missing auction info, leaves the recycled view's icon as it
                    // was.
                    if (baseVO.getAuctionInfo() != null
                            && baseVO.getAuctionInfo().getIsWatching() != null) {
                        if (baseVO.getAuctionInfo().getIsWatching() == 1) {
                            carViewHolder.watchImg.setVisibility(View.VISIBLE);
                            carViewHolder.watchImg.setImageResource(R.drawable.eye1);
                        } else if (baseVO.getAuctionInfo().getIsWatching() == 0) {
                            carViewHolder.watchImg.setImageResource(0);
                            carViewHolder.watchImg.setVisibility(View.GONE);
                        }
                    }

                    // Per-second refresh. A position different from tempPosition that still has
                    // time left is recolored, rewritten and recorded. With no time left, a list
                    // that is not a results list removes the item and notifies, which starts a new
                    // layout pass. A results list instead shows the end date string when one
                    // exists.
                    if (isUpdateForSeconds) {
                        if (tempPosition != position) {

                            if (baseVO.getAuctionInfo().getEndDate() > 0) {
                                if (baseVO.getAuctionInfo().getEndDate() <= 300) {
                                    carViewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                                } else {
                                    carViewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                                }
                                carViewHolder.timeRemainingTxt
                                        .setText(Util.getTimeFromSeconds(baseVO
                                                .getAuctionInfo().getEndDate()));

                                tempPosition = position;
                            } else if (!isResults) {
                                itemsArrayList.remove(position);
                                notifyDataSetChanged();

                            } else {
                                if (baseVO.getAuctionInfo().getEndDateString() != null
                                        && baseVO.getAuctionInfo().getEndDateString()
                                        .length() > 0) {
                                    carViewHolder.timeRemainingTxt.setText(baseVO
                                            .getAuctionInfo().getEndDateString());
                                }
                            }

                        } else {

                            // With a single row every bind hits the same position, so tempPosition
                            // is reset to -1 here and the following bind updates again. For
                            // example: bind 1 writes and stores 0, bind 2 resets it to -1, and
                            // bind 3 writes again.
                            if (position == 0 && getCount() == 1) {//handle only on last item

                                if (tempPosition == position) {
                                    tempPosition = -1;
                                }
                            }

                        }
                    }

                } else {

                    // Tablet branch. A row with an end date keeps the lot text aligned to the
                    // left. A row without one centers the lot text and hides the clock and time
                    // views.
                    if ((baseVO.getAuctionInfo().getEndDate() != null)) {
                        RelativeLayout.LayoutParams lotTxtParams = (RelativeLayout.LayoutParams) carViewHolder.lotTxt
                                .getLayoutParams();
                        lotTxtParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        carViewHolder.lotTxt.setLayoutParams(lotTxtParams);

                        // An ended item, with an end date of zero or less, is removed at once from
                        // a list that is not a results list. The time text is still written for
                        // this bind from the captured item.
                        if (baseVO.getAuctionInfo().getEndDate() > 0) {
                            if (baseVO.getAuctionInfo().getEndDate() <= 300) {
                                carViewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                            } else {
                                carViewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                            }


                        } else if (!isResults) {

                            itemsArrayList.remove(position);
                            notifyDataSetChanged();

                        }
                        carViewHolder.timeRemainingTxt
                                .setText(Util.getTimeFromSeconds(baseVO
                                        .getAuctionInfo().getEndDate()));

                    } else {
                        RelativeLayout.LayoutParams lotTxtParams = (RelativeLayout.LayoutParams) carViewHolder.lotTxt
                                .getLayoutParams();
                        lotTxtParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        carViewHolder.lotTxt.setLayoutParams(lotTxtParams);

                        try {
                            carViewHolder.timeRemainingTxt.setVisibility(View.GONE);
                            carViewHolder.timeRemainingImage.setVisibility(View.GONE);

                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }

                    // Tablet bid state colors whichever background the layout provides, linear or
                    // relative, using the same highest, bid-only and neither rules as the phone
                    // branch.
                    if (baseVO.getAuctionInfo().getBids() != null) {

                        if (carViewHolder.whiteBgLinearLayout != null) {
                            if (baseVO.getAuctionInfo().getHasBid() != null && !isResults) {
                                if (baseVO.getAuctionInfo().getIsHighest() == 1) {
                                    carViewHolder.whiteBgLinearLayout.setBackgroundColor(context.getResources().getColor(R.color.highest_bidder));
                                } else if ((baseVO.getAuctionInfo().getHasBid() == 1) && (baseVO.getAuctionInfo().getIsHighest() == 0)) {
                                    carViewHolder.whiteBgLinearLayout.setBackgroundColor(Color.parseColor("#80F0D28C"));
                                } else if ((baseVO.getAuctionInfo().getHasBid() == 0) && (baseVO.getAuctionInfo().getIsHighest() == 0)) {
                                    carViewHolder.whiteBgLinearLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                }
                            }
                        }

                        if (carViewHolder.whiteBgRelativeLayout != null) {
                            if (baseVO.getAuctionInfo().getHasBid() != null && !isResults) {
                                if (baseVO.getAuctionInfo().getIsHighest() == 1) {
                                    carViewHolder.whiteBgRelativeLayout.setBackgroundColor(context.getResources().getColor(R.color.highest_bidder));
                                } else if ((baseVO.getAuctionInfo().getHasBid() == 1) && (baseVO.getAuctionInfo().getIsHighest() == 0)) {
                                    carViewHolder.whiteBgRelativeLayout.setBackgroundColor(Color.parseColor("#80F0D28C"));
                                } else if ((baseVO.getAuctionInfo().getHasBid() == 0) && (baseVO.getAuctionInfo().getIsHighest() == 0)) {
                                    carViewHolder.whiteBgRelativeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                }
                            }
                        }

                        if (baseVO.getAuctionInfo().getEndTime() != null) {

                            if (!isToUpdateTime) {
                                // setTextColor applies its own range: seconds from 1 to 359 get
                                // the first color, and everything else gets the second.
                                setTextColor(carViewHolder.timeRemainingTxt, baseVO.getAuctionInfo().getEndTime());

                                carViewHolder.timeRemainingTxt
                                        .setText(Util.getTimeFromSeconds(baseVO.getAuctionInfo().getEndTime()));

                            } else if (tempPosition != position) {
                                int endTime = baseVO.getAuctionInfo().getEndTime();
                                if (endTime > 0) {
                                    if (endTime <= 300) {
                                        carViewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                                    } else {
                                        carViewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                                    }
                                }
                                carViewHolder.timeRemainingTxt
                                        .setText(Util.getTimeFromSeconds(endTime));
                                tempPosition = position;
                            }


                        } else {
                            if (baseVO.getAuctionInfo().getEndDate() != null) {
                                if (!isToUpdateTime) {
                                    if (baseVO.getAuctionInfo().getEndDate() > 0) {
                                        if (baseVO.getAuctionInfo().getEndDate() <= 300) {
                                            carViewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                                        } else {
                                            carViewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                                        }
                                    }
                                    carViewHolder.timeRemainingTxt
                                            .setText(Util.getTimeFromSeconds(baseVO
                                                    .getAuctionInfo()
                                                    .getEndDate()));
                                } else if (tempPosition != position) {

                                    int endDate = baseVO.getAuctionInfo().getEndDate();
                                    if (endDate > 0) {
                                        if (endDate <= 300) {
                                            carViewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                                        } else {
                                            carViewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                                        }
                                    }

                                    carViewHolder.timeRemainingTxt
                                            .setText(Util.getTimeFromSeconds(endDate));
                                    tempPosition = position;

                                }


                            }

                        }

                        // Tablet rows write the count into txtBids instead of bidTxt, with the
                        // separator placed by language in the same way.
                        if (Consts.CURRENTLANGUAGE == 0) {

                            carViewHolder.txtBids.setText(" : "
                                    + baseVO.getAuctionInfo().getBids());

                        } else {

                            carViewHolder.txtBids.setText(baseVO
                                    .getAuctionInfo().getBids()
                                    + " : ");
                        }
                    }

                    // Same watch-icon rule as on phones: 1 shows the eye icon, 0 hides it, and
                    // null leaves it unchanged.
                    if (baseVO.getAuctionInfo() != null
                            && baseVO.getAuctionInfo().getIsWatching() != null) {
                        if (baseVO.getAuctionInfo().getIsWatching() == 1) {
                            carViewHolder.watchImg.setVisibility(View.VISIBLE);
                            carViewHolder.watchImg.setImageResource(R.drawable.eye1);
                        } else if (baseVO.getAuctionInfo().getIsWatching() == 0) {
                            carViewHolder.watchImg.setImageResource(0);
                            carViewHolder.watchImg.setVisibility(View.GONE);
                        }
                    }

                }
                // Property rows show the emirate location instead of the lot number, in English or
                // Arabic. The cast relies on isProperty having come from a Property item.
                if (auctionNode.isProperty()) {

                    carViewHolder.lotTxt
                            .setText(Consts.CURRENTLANGUAGE == 0 ? ((Property) baseVO).getInfo().getEmirateLocationEn() : ((Property) baseVO).getInfo().getEmirateLocationAr());
                } else {
                    carViewHolder.lotTxt
                            .setText(phrases.getPhrase("lblLot")
                                    + " # " + baseVO.getAuctionInfo().getLot());
                }
                String url = baseVO.getImage();
                // The progress image's drawable must be an AnimationDrawable. This cast sits
                // outside the inner try, so any other drawable sends the row to the outer catch.
                carViewHolder.progresImg.setVisibility(View.VISIBLE);
                final AnimationDrawable frameAnimation = (AnimationDrawable) carViewHolder.progresImg.getDrawable();
                frameAnimation.setCallback(carViewHolder.progresImg);
                frameAnimation.setVisible(true, true);
                try {
                    // start is posted to the view's message queue, so it runs after this bind has
                    // finished.
                    carViewHolder.progresImg.post(new Runnable() {
                        public void run() {
                            frameAnimation.start();
                        }
                    });


                    final ImageView progress = carViewHolder.progresImg;
                    // The image URL carries [w] and [h] markers that are replaced with
                    // Util.IMAGE_WIDTH and Util.IMAGE_HEIGHT. For example, "a_[w]x[h].jpg" with
                    // 400 and 300 becomes "a_400x300.jpg". A null URL throws here, and only the
                    // inner catch logs it.
                    url = url.replaceAll("\\[w\\]", "" + Util.IMAGE_WIDTH).replaceAll("\\[h\\]", "" + Util.IMAGE_HEIGHT);
                    // Images load through Picasso.get(), not through the picasso field. Both
                    // callbacks hide the progress frame, so a failed load does not leave the
                    // animation showing.
                    Picasso.get().load(url)
                            .into(carViewHolder.image, new Callback.EmptyCallback() {
                                @Override
                                public void onSuccess() {
                                    if (progress != null)
                                        progress.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError(Exception e) {
                                    if (progress != null)
                                        progress.setVisibility(View.GONE);
                                }

                            });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }


                // Shows the current price, or the start price when the current price is null.
                long currentPrice = baseVO.getAuctionInfo().getCurrentPrice() != null ? baseVO.getAuctionInfo().getCurrentPrice() : baseVO.getAuctionInfo().getStartPrice();


                // English puts the currency before the number and Arabic after it. Both group
                // digits with US separators, so 1250000 appears as 1,250,000.
                if (Consts.CURRENTLANGUAGE == 0) {
                    carViewHolder.priceTxt.setText(baseVO.getAuctionInfo().getCurrencyEn() + " " + NumberFormat.getNumberInstance(Locale.US).format(currentPrice));

                    // Car titles prefer the item's own title. A null or empty title falls back to
                    // make, model and year joined by spaces. Non-car items use the
                    // language-specific title.
                    if (auctionNode.isCars()) {
                        Car obj = (Car) itemsArrayList.get(position);
                        if (baseVO != null
                                && baseVO.getTitle() != null
                                && baseVO.getTitle().length() > 0) {
                            carViewHolder.carName.setText(baseVO.getTitle());
                        } else {
                            String msg = Consts.CURRENTLANGUAGE == 0 ? obj.getMakeEn()
                                    + " " + obj.getModelEn()
                                    : obj.getMakeAr()
                                    + " " + obj.getModelAr();
                            carViewHolder.carName.setText(msg + " "
                                    + obj.getYear());

                        }
                    } else {
                        carViewHolder.carName.setText(baseVO.getTitleEn());
                    }

                } else {

                    if (auctionNode.isCars()) {
                        Car obj = (Car) itemsArrayList.get(position);
                        if (baseVO != null
                                && baseVO.getTitle() != null
                                && baseVO.getTitle().length() > 0) {
                            carViewHolder.carName.setText(baseVO.getTitle());
                        } else {
                            String msg = obj.getMakeAr()
                                    + " " + obj.getModelAr();
                            carViewHolder.carName.setText(msg + " "
                                    + obj.getYear());

                        }
                    } else {
                        carViewHolder.carName.setText(baseVO.getTitleAr());
                    }
                    carViewHolder.priceTxt.setText(NumberFormat.getNumberInstance(Locale.US).format(currentPrice) + " " + baseVO.getAuctionInfo().getCurrencyAr());
                }

                // A property whose current price is 1 or less shows the no-reserve label instead
                // of a price. This test uses the raw current price, not the start-price fallback,
                // so a null current price keeps the formatted start price.
                try {
                    Long actualPrice = baseVO.getAuctionInfo().getCurrentPrice();
                    if (auctionNode.isProperty()) {

                        if (actualPrice != null && actualPrice <= 1) {
                            carViewHolder.priceTxt.setText(phrases
                                    .getPhrase("lblNoReservePrice"));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    e.printStackTrace();
                }

                // subName exists only in the single-grid layout. It is made visible and filled for
                // Property items; for other items it is left as the layout or recycled row had it.
                if (carViewHolder.subName != null) {
                    if (itemsArrayList.get(position) instanceof Property) {
                        carViewHolder.subName.setVisibility(View.VISIBLE);
                        carViewHolder.subName
                                .setText(Consts.CURRENTLANGUAGE == 0 ? ((Property) itemsArrayList
                                        .get(position)).getInfo()
                                        .getSubTitleEn() : ((Property) itemsArrayList
                                        .get(position)).getInfo()
                                        .getSubTitleAr());
                    }
                }
                // Name and lot are read from the views that were just filled, so the dialog shows
                // exactly what the row displays. A new listener is set on each bind because the
                // holder, and so the icon, is reused across positions.
                if (isEditMode) {
                    final String name = carViewHolder.carName.getText()
                            .toString();
                    final String lot = carViewHolder.lotTxt.getText()
                            .toString();
                    carViewHolder.deleteImg.setVisibility(View.VISIBLE);
                    final int tempPos = position;
                    final Object tempItem = baseVO;
                    carViewHolder.deleteImg
                            .setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The position and item are captured at bind time and stored
                                    // as pending. The removal happens only in onIQDialogOk.
                                    deletePosition = tempPos;
                                    deleteItem = tempItem;
                                    showAlertMsg(name, lot);

                                }
                            });
                } else if (carViewHolder.deleteImg != null) {
                    carViewHolder.deleteImg.setVisibility(View.GONE);
                }
                // The strip color is "#" followed by the item's wincolor, so wincolor must be hex
                // digits without the hash. For example, "FF8800" becomes "#FF8800". Any other
                // value makes parseColor throw, and the outer catch returns a blank row.
                if (isWatchWonList && carViewHolder.myWonLayout != null) {
                    carViewHolder.myWonLayout.setVisibility(View.VISIBLE);
                    carViewHolder.myWonLayout.setBackgroundColor(Color.parseColor("#" + baseVO.getAuctionInfo().getWincolor()));
                    carViewHolder.myWonTxtView.setText(Consts.CURRENTLANGUAGE == 0 ? baseVO.getAuctionInfo().getWintitleEn() : baseVO.getAuctionInfo().getWintitleAr());
                }
            } else if (type == VIEW_TYPE_AD_UAQ_PLATES) {
                // Plate rows bind only Plate items. Price, time, bids, watch and delete need
                // auction info, while the CDN block further down runs even without it.
                if (baseVO instanceof Plate) {
                    Plate plate = ((Plate) baseVO);
                    if (plate.getAuctionInfo() != null) {

                        // Plate backgrounds use drawables instead of colors. They follow the same
                        // highest, bid-only and neither rules as car rows, applied to whichever
                        // background view the layout has.
                        if (plateViewHolder.whiteBgRelativeLayout != null) {
                            if (plate.getAuctionInfo().getHasBid() != null && !isResults) {
                                if (plate.getAuctionInfo().getIsHighest() == 1) {
                                    plateViewHolder.whiteBgRelativeLayout.setBackgroundResource(R.drawable.rounded_lightgreen_bg);
                                } else if ((plate.getAuctionInfo().getHasBid() == 1) && (plate.getAuctionInfo().getIsHighest() == 0)) {
                                    plateViewHolder.whiteBgRelativeLayout.setBackgroundResource(R.drawable.rounded_lightorange_bg);
                                } else if ((plate.getAuctionInfo().getHasBid() == 0) && (plate.getAuctionInfo().getIsHighest() == 0)) {
                                    plateViewHolder.whiteBgRelativeLayout.setBackgroundResource(R.drawable.rounded_white_bg);
                                }
                            }
                        }

                        if (plateViewHolder.whiteBgLinearLayout != null) {
                            if (plate.getAuctionInfo().getHasBid() != null && !isResults) {
                                if (plate.getAuctionInfo().getIsHighest() == 1) {
                                    plateViewHolder.whiteBgLinearLayout.setBackgroundResource(R.drawable.rounded_lightgreen_bg);
                                } else if ((plate.getAuctionInfo().getHasBid() == 1) && (plate.getAuctionInfo().getIsHighest() == 0)) {
                                    plateViewHolder.whiteBgLinearLayout.setBackgroundResource(R.drawable.rounded_lightorange_bg);
                                } else if ((plate.getAuctionInfo().getHasBid() == 0) && (plate.getAuctionInfo().getIsHighest() == 0)) {
                                    plateViewHolder.whiteBgLinearLayout.setBackgroundResource(R.drawable.rounded_white_bg);
                                }
                            }
                        }

                        String currencyName = Consts.CURRENTLANGUAGE == 0 ? plate.getAuctionInfo().getCurrencyEn() : plate.getAuctionInfo().getCurrencyAr();

                        plateViewHolder.timeRemainingTxt.setVisibility(View.VISIBLE);
                        // Outside update mode, a running plate shows its time with the 300-second
                        // color split. An ended plate leaves a list that is not a results list at
                        // once, and in a results list it shows its end date string.
                        if (!isToUpdateTime) {
                            if (plate.getAuctionInfo().getEndDate() > 0) {
                                plateViewHolder.timeRemainingTxt
                                        .setText(Util.getTimeFromSeconds(plate
                                                .getAuctionInfo().getEndDate()));

                                if (plate.getAuctionInfo().getEndDate() <= 300) {
                                    plateViewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                                } else {
                                    plateViewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                                }

                            } else if (!isResults) {
                                itemsArrayList.remove(position);
                                notifyDataSetChanged();

                            } else {
                                if (baseVO.getAuctionInfo().getEndDateString() != null
                                        && baseVO.getAuctionInfo().getEndDateString()
                                        .length() > 0) {
                                    plateViewHolder.timeRemainingTxt.setText(baseVO
                                            .getAuctionInfo().getEndDateString());
                                }
                            }
                        }

                        // Per-second refresh for plates, with the same position gating, removal
                        // and single-row reset as the car rows.
                        if (isUpdateForSeconds) {

                            if (tempPosition != position) {

                                if (plate.getAuctionInfo().getEndDate() > 0) {
                                    if (plate.getAuctionInfo().getEndDate() <= 300) {
                                        plateViewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                                    } else {
                                        plateViewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                                    }
                                    plateViewHolder.timeRemainingTxt
                                            .setText(Util.getTimeFromSeconds(plate
                                                    .getAuctionInfo().getEndDate()));

                                    tempPosition = position;

                                } else if (!isResults) {
                                    itemsArrayList.remove(position);
                                    notifyDataSetChanged();

                                } else {
                                    if (baseVO.getAuctionInfo().getEndDateString() != null
                                            && baseVO.getAuctionInfo().getEndDateString()
                                            .length() > 0) {
                                        plateViewHolder.timeRemainingTxt.setText(baseVO
                                                .getAuctionInfo().getEndDateString());
                                    }
                                }


                            } else {
                                if (position == 0 && getCount() == 1) {
                                    if (tempPosition == position) {
                                        tempPosition = -1;
                                    }
                                }
                            }

                        }

                        // As for car rows, the start price is shown when no current price exists.
                        long currentPrice = plate.getAuctionInfo().getCurrentPrice() != null ? plate.getAuctionInfo().getCurrentPrice() : plate.getAuctionInfo().getStartPrice();
                        if (Consts.CURRENTLANGUAGE == 0) {
                            plateViewHolder.bidsTxt.setText(" : "
                                    + plate.getAuctionInfo().getBids());
                        } else {
                            plateViewHolder.bidsTxt.setText(plate
                                    .getAuctionInfo().getBids()
                                    + " : ");
                        }

                        // Price text follows the car rule: the currency comes before the number in
                        // English and after it in Arabic.
                        String msg = "";
                        if (Consts.CURRENTLANGUAGE == 0) {
                            msg += baseVO.getAuctionInfo().getCurrencyEn() + " "
                                    + NumberFormat.getNumberInstance(Locale.US).format(currentPrice) + "";
                            currencyName = plate.getAuctionInfo().getCurrencyEn();
                            plateViewHolder.priceTxt.setText(msg);
                        } else {
                            msg += NumberFormat.getNumberInstance(Locale.US).format(currentPrice) + " " + baseVO.getAuctionInfo().getCurrencyAr() + "";
                            currencyName = plate.getAuctionInfo().getCurrencyEn();
                            plateViewHolder.priceTxt.setText(msg);
                        }

                        if (plate.getAuctionInfo() != null
                                && plate.getAuctionInfo().getIsWatching() != null
                                && plateViewHolder.watchImg != null) {
                            if (plate.getAuctionInfo().getIsWatching() == 1) {
                                plateViewHolder.watchImg.setVisibility(View.VISIBLE);
                                plateViewHolder.watchImg.setImageResource(R.drawable.eye1);
                            } else if (plate.getAuctionInfo().getIsWatching() == 0) {
                                plateViewHolder.watchImg.setImageResource(0);
                                plateViewHolder.watchImg.setVisibility(View.GONE);
                            }
                        }

                        // Ordinary plates write their code and number as text. Normal CDN plates
                        // load a rendered plate image instead. Other CDN plates hide that image
                        // area with INVISIBLE, so it keeps its space in the layout.
                        if (plate != null && !plate.isCdnPlate()) {
                            plateViewHolder.plateCodeTxt.setText(""
                                    + plate.getPlateCode());
                            plateViewHolder.plateNumberTxt.setText(""
                                    + plate.getPlateNumber());
                        } else {
                            if (plate.isNormalCdnPlate()) {

                                // The URL comes from Util.getPlateCdnSuffix. loadPlateImage also
                                // receives the code and number, and it drives the CDN progress
                                // view passed with them.
                                String url = Util.getPlateCdnSuffix(plate, true);

                                Util.loadPlateImage(context, url, plate.getPlateCode(),
                                        plate.getPlateNumber().toString(), plateViewHolder.plateCdnImageView,
                                        plateViewHolder.plateCdnImageViewProgressAnimation);
                                plateViewHolder.plateCdnLyt.setVisibility(View.VISIBLE);
                            } else {
                                plateViewHolder.plateCdnLyt.setVisibility(View.INVISIBLE);
                            }
                        }
                        // The number comes from the plate itself, because CDN plates do not write
                        // it to the number view.
                        final String number = "" + plate.getPlateNumber();

                        // The plate delete confirmation shows only the plate number, through the
                        // one-argument showAlertMsg.
                        if (isEditMode) {
                            plateViewHolder.deleteImg.setVisibility(View.VISIBLE);
                            final int tempPos = position;
                            final Object tempItem = baseVO;
                            plateViewHolder.deleteImg
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            deletePosition = tempPos;
                                            deleteItem = tempItem;
                                            showAlertMsg(number);
                                        }
                                    });
                        } else if (plateViewHolder.deleteImg != null) {
                            plateViewHolder.deleteImg.setVisibility(View.GONE);
                        }
                        // Same won strip as car rows, with the same requirement on the wincolor
                        // format.
                        if (isWatchWonList && plateViewHolder.myWonLayout != null) {
                            plateViewHolder.myWonLayout.setVisibility(View.VISIBLE);
                            plateViewHolder.myWonLayout.setBackgroundColor(Color.parseColor("#" + baseVO.getAuctionInfo().getWincolor()));
                            plateViewHolder.myWonTxtView.setText(Consts.CURRENTLANGUAGE == 0 ? baseVO.getAuctionInfo().getWintitleEn() : baseVO.getAuctionInfo().getWintitleAr());
                        }

                    }

                    // Extra CDN handling runs only when the layout has plateImageViewRLyt and the
                    // plate is a CDN plate. Inside this block isCdnPlate is true, so the three
                    // visibility ternaries below resolve to GONE and the rendered image replaces
                    // the text views.
                    if (plateViewHolder.plateImageViewRLyt != null && plate.isCdnPlate()) {
                        View imgTitleView = convertView.findViewById(R.id.imageView1);
                        View convertViewtxtNumberView = convertView
                                .findViewById(R.id.txtPlateNumber);

                        View convertViewtxtCoderView = convertView
                                .findViewById(R.id.txtPlateCode);

                        imgTitleView
                                .setVisibility((plate.isCdnPlate()) ? View.GONE
                                        : View.VISIBLE);

                        convertViewtxtNumberView
                                .setVisibility((plate.isCdnPlate()) ? View.GONE
                                        : View.VISIBLE);

                        convertViewtxtCoderView
                                .setVisibility((plate.isCdnPlate()) ? View.GONE
                                        : View.VISIBLE);

                        // The taxi label view depends on isHidePlateLogo: bikeTextView when the
                        // logo is hidden, and insideBikeTextView otherwise.
                        plateViewHolder.bikeTextView = (TextView) convertView
                                .findViewById((plate.isHidePlateLogo()) ? R.id.bikeTextView
                                        : R.id.insideBikeTextView);

                        // The logo group is shown only for taxi plates.
                        plateViewHolder.plateImageViewRLyt.setVisibility(plate.isTaxi() ? View.VISIBLE : View.GONE);

                        // A plate with its own logo URL loads that logo from the CDN. Otherwise
                        // the bundled taxi icon for the current language is used.
                        if (plate.hasLogoIconUrl()) {

                            Util.loadCdnImage(context,
                                    plate.getLogoIconURL(),
                                    plateViewHolder.bikeImageView, null, null);

                        } else {

                            plateViewHolder.bikeImageView
                                    .setImageDrawable(context
                                            .getResources()
                                            .getDrawable(
                                                    Consts.CURRENTLANGUAGE == 0 ? R.drawable.taxi_icon
                                                            : R.drawable.taxi_icon_ar));
                        }

                        // The logo shows for taxis unless the logo is hidden, and the text label
                        // shows for taxis without a logo URL. For example, a taxi with a logo URL
                        // and a hidden logo shows neither.
                        if (plateViewHolder.bikeImageView != null) {
                            plateViewHolder.bikeImageView.setVisibility((plate
                                    .isTaxi() && !plate.isHidePlateLogo() ? View.VISIBLE
                                    : View.GONE));
                            plateViewHolder.bikeTextView.setVisibility((plate
                                    .isTaxi() && !plate.hasLogoIconUrl() ? View.VISIBLE
                                    : View.GONE));
                        }

                        if (plateViewHolder.bikeTextView != null) {
                            plateViewHolder.bikeTextView.setText(phrases
                                    .getPhrase("lblForTaxi"));
                            // Grid rows and plates with a hidden logo use a bold label.
                            if (isGrid || plate.isHidePlateLogo()) {
                                plateViewHolder.bikeTextView
                                        .setTypeface(
                                                plateViewHolder.bikeTextView
                                                        .getTypeface(),
                                                Typeface.BOLD);
                            }
                        }

                        // Taxi plates get an image height of 55 dp, converted to pixels by
                        // Util.dipToPixels, and load the short plate image. The requestLayout call
                        // below applies the new height.
                        if (plate.isTaxi()) {
                            plateViewHolder.plateImageView
                                    .getLayoutParams().height = Util.dipToPixels(
                                    context, 55);

                            Util.loadBikePlateImage(
                                    context,
                                    plate.getPlateCode(),
                                    "" + plate.getPlateNumber(),
                                    plate.getCdnSuffixShortPlate(),
                                    plateViewHolder.plateImageView,
                                    plateViewHolder.progresslayout_frames);
                        }
                        plateViewHolder.plateImageView.requestLayout();
                        // In grid mode the price is centered in its RelativeLayout parent. If the
                        // parent is of another type, the cast throws and is only logged.
                        if (isGrid) {
                            try {
                                RelativeLayout.LayoutParams priceParams = (RelativeLayout.LayoutParams) plateViewHolder.priceTxt
                                        .getLayoutParams();
                                priceParams
                                        .addRule(RelativeLayout.CENTER_IN_PARENT);
                                plateViewHolder.priceTxt
                                        .setLayoutParams(priceParams);
                            } catch (Exception d) {
                                d.printStackTrace();
                            }
                        }
                    } else {
                        // Without the CDN group, or for non-CDN plates, the title image and the
                        // number text remain visible.
                        convertView.findViewById(R.id.imageView1)
                                .setVisibility(View.VISIBLE);
                        convertView.findViewById(R.id.txtPlateNumber)
                                .setVisibility(View.VISIBLE);
                    }

                }
            } else if (type == VIEW_TYPE_MOBILE_NUMBERS) {
                // Mobile rows bind only Mobile items and read the element from the list again.
                if (baseVO instanceof Mobile) {
                    Mobile mobileNumber = (Mobile) itemsArrayList.get(position);

                    // First pass over the end date: color it by the 300-second split, remove ended
                    // items from lists that are not results lists, and write the time. The next
                    // block writes the time again according to the update flags, and it hides the
                    // view when there is no end date.
                    if (mobileNumber.getAuctionInfo().getEndDate() != null) {
                        if (mobileNumber.getAuctionInfo().getEndDate() > 0) {
                            if (mobileNumber.getAuctionInfo().getEndDate() <= 300) {
                                mobileViewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                            } else {
                                mobileViewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                            }
                        } else if (!isResults) {
                            itemsArrayList.remove(position);
                            notifyDataSetChanged();
                        }
                        mobileViewHolder.timeRemainingTxt.setText(Util
                                .getTimeFromSeconds(mobileNumber
                                        .getAuctionInfo().getEndDate()));
                    }

                    if (mobileNumber.getAuctionInfo() != null
                            && mobileNumber.getAuctionInfo().getEndDate() != null) {

                        // Same gating as car rows: every bind outside update mode, and only a new
                        // position in update mode.
                        if (!isToUpdateTime) {
                            mobileViewHolder.timeRemainingTxt.setText(Util
                                    .getTimeFromSeconds(mobileNumber
                                            .getAuctionInfo().getEndDate()));
                        } else if (tempPosition != position) {
                            mobileViewHolder.timeRemainingTxt.setText(Util
                                    .getTimeFromSeconds(mobileNumber
                                            .getAuctionInfo().getEndDate()));
                            tempPosition = position;
                        }

                    } else {
                        mobileViewHolder.timeRemainingTxt.setVisibility(View.GONE);
                    }

                    // The price defaults to 0 when there is no current price; mobile rows have no
                    // start-price fallback.
                    long currentPrice = 0;

                    if (mobileNumber.getAuctionInfo() != null && mobileNumber.getAuctionInfo().getCurrentPrice() != null) {
                        currentPrice = mobileNumber.getAuctionInfo().getCurrentPrice();
                    }

                    if (mobileNumber.getAuctionInfo() != null) {
                        if (Consts.CURRENTLANGUAGE == 0) {
                            mobileViewHolder.priceTxt
                                    .setText(mobileNumber.getAuctionInfo()
                                            .getCurrencyEn()
                                            + " "
                                            + NumberFormat
                                            .getNumberInstance(Locale.US)
                                            .format(currentPrice)
                            );
                        } else {
                            mobileViewHolder.priceTxt
                                    .setText(NumberFormat
                                            .getNumberInstance(Locale.US)
                                            .format(currentPrice)
                                            + " "
                                            + mobileNumber.getAuctionInfo()
                                            .getCurrencyAr() + "");
                        }
                    }


                    // The stored number is split after its third character: the first three go to
                    // the code view and the rest to the number view. For example, "1234567"
                    // becomes "123" and "4567". A number shorter than three characters throws
                    // here, and the row comes out blank.
                    mobileViewHolder.mobileNumberTxt.setText(mobileNumber.getMobileNumber().substring(3, mobileNumber.getMobileNumber().length()));
                    mobileViewHolder.mobileStdCode.setText(mobileNumber.getMobileNumber().substring(0, 3));


                    // Bid count separator: English rows and tablets write " : n", while Arabic
                    // phones write "n : ".
                    if (mobileNumber.getAuctionInfo() != null && mobileNumber.getAuctionInfo().getBids() != null) {
                        if (mobileViewHolder.txtBids != null) {
                            mobileViewHolder.txtBids.setVisibility(View.VISIBLE);
                            if (Consts.CURRENTLANGUAGE == 0) {
                                mobileViewHolder.txtBids.setText(" : " + mobileNumber.getAuctionInfo().getBids());
                            } else if (Util.isTablet(context)) {
                                mobileViewHolder.txtBids.setText(" : " + mobileNumber.getAuctionInfo().getBids());
                            } else {
                                mobileViewHolder.txtBids.setText(mobileNumber.getAuctionInfo().getBids() + " : ");
                            }
                        }

                        // Phones outside results color the front layout. Only tablets fill
                        // frontWholeWhiteLayout, so on phones the first test fails and the else-if
                        // branch colors frontWholeWhiteLayoutMobile instead. The checks run in
                        // order: bid and highest give green, bid only gives orange, neither gives
                        // white, and the watching cases catch the remaining pairs. For example,
                        // hasBid 0 with isHighest 1 and isWatching 1 gives green.
                        if (!Util.isTablet(context) && !isResults) {
                            if (mobileViewHolder.frontWholeWhiteLayout != null
                                    && mobileNumber.getAuctionInfo().getHasBid() != null) {
                                if (mobileNumber.getAuctionInfo().getHasBid() == 1 && mobileNumber
                                        .getAuctionInfo().getIsHighest() == 1) {

                                    mobileViewHolder.frontWholeWhiteLayout.setBackgroundResource(R.drawable.rounded_lightgreen_bg);

                                }else if ((mobileNumber.getAuctionInfo().getHasBid() ==1) && (mobileNumber
                                        .getAuctionInfo().getIsHighest() == 0)) {

                                        mobileViewHolder.frontWholeWhiteLayout.setBackgroundResource(R.drawable.rounded_lightorange_bg);

                                }else if ((mobileNumber.getAuctionInfo().getHasBid() ==0) && (mobileNumber
                                        .getAuctionInfo().getIsHighest() == 0)) {

                                        mobileViewHolder.frontWholeWhiteLayout.setBackgroundResource(R.drawable.rounded_white_bg);

                                } else if (mobileNumber.getAuctionInfo().getIsWatching() == 1 && mobileNumber
                                        .getAuctionInfo().getIsHighest() == 1) {
                                    mobileViewHolder.frontWholeWhiteLayout.setBackgroundResource(R.drawable.rounded_lightgreen_bg);
                                } else if (mobileNumber.getAuctionInfo().getIsWatching() == 1 && mobileNumber
                                        .getAuctionInfo().getIsHighest() == 0) {
                                    mobileViewHolder.frontWholeWhiteLayout.setBackgroundResource(R.drawable.rounded_lightorange_bg);
                                }
                            } else if (mobileNumber.getAuctionInfo().getHasBid() != null) {
                                if (mobileNumber.getAuctionInfo().getHasBid()==1 && mobileNumber
                                        .getAuctionInfo().getIsHighest() == 1) {

                                    mobileViewHolder.frontWholeWhiteLayoutMobile.setBackgroundResource(R.drawable.rounded_lightgreen_bg);

                                }else if ((mobileNumber.getAuctionInfo().getHasBid() ==1) && (mobileNumber
                                        .getAuctionInfo().getIsHighest() == 0)) {

                                    mobileViewHolder.frontWholeWhiteLayoutMobile.setBackgroundResource(R.drawable.rounded_lightorange_bg);

                                }else if ((mobileNumber.getAuctionInfo().getHasBid() ==0) && (mobileNumber
                                        .getAuctionInfo().getIsHighest() == 0)) {

                                    mobileViewHolder.frontWholeWhiteLayoutMobile.setBackgroundResource(R.drawable.rounded_white_bg);

                                } else if (mobileNumber.getAuctionInfo().getIsWatching() == 1 && mobileNumber
                                        .getAuctionInfo().getIsHighest() == 1) {
                                    mobileViewHolder.frontWholeWhiteLayoutMobile.setBackgroundResource(R.drawable.rounded_lightgreen_bg);
                                } else if (mobileNumber.getAuctionInfo().getIsWatching() == 1 && mobileNumber
                                        .getAuctionInfo().getIsHighest() == 0) {
                                    mobileViewHolder.frontWholeWhiteLayoutMobile.setBackgroundResource(R.drawable.rounded_lightorange_bg);
                                }
                            }
                        } else {
                            // Tablets, and phone results lists, reach this branch, and only lists
                            // that are not results lists recolor the price strip. Here isHighest 1
                            // alone gives green, followed by the same bid-only, neither and
                            // watching rules. When hasBid is null the same chain runs without the
                            // hasBid guard.
                            if (!isResults) {
                                if (mobileViewHolder.colorBgLinearLayout != null
                                        && mobileNumber.getAuctionInfo().getHasBid() != null) {
                                    if (mobileNumber.getAuctionInfo().getIsHighest() == 1) {
                                        mobileViewHolder.colorBgLinearLayout.setBackgroundResource(R.drawable.bottom_rounded_lightgreen_drawable);

                                    } else if ((mobileNumber.getAuctionInfo().getHasBid() ==1) && (mobileNumber
                                            .getAuctionInfo().getIsHighest() == 0)) {
                                        mobileViewHolder.colorBgLinearLayout.setBackgroundResource(R.drawable.bottom_rounded_lightorange_drawable);
                                    }else if ((mobileNumber.getAuctionInfo().getHasBid() ==0) && (mobileNumber
                                            .getAuctionInfo().getIsHighest() == 0)) {
                                        mobileViewHolder.colorBgLinearLayout.setBackgroundResource(R.drawable.rounded_white_bg);
                                    } else if (mobileNumber.getAuctionInfo().getIsWatching() == 1 && mobileNumber
                                            .getAuctionInfo().getIsHighest() == 1) {
                                        mobileViewHolder.colorBgLinearLayout.setBackgroundResource(R.drawable.bottom_rounded_lightgreen_drawable);
                                    } else if (mobileNumber.getAuctionInfo().getIsWatching() == 1 && mobileNumber
                                            .getAuctionInfo().getIsHighest() == 0) {
                                        mobileViewHolder.colorBgLinearLayout.setBackgroundResource(R.drawable.bottom_rounded_lightorange_drawable);
                                    }
                                } else {
                                    if (mobileNumber.getAuctionInfo().getIsHighest() == 1) {
                                        mobileViewHolder.colorBgLinearLayout.setBackgroundResource(R.drawable.bottom_rounded_lightgreen_drawable);
                                    } else if ((mobileNumber.getAuctionInfo().getHasBid() ==1) && (mobileNumber
                                            .getAuctionInfo().getIsHighest() == 0)) {
                                        mobileViewHolder.colorBgLinearLayout.setBackgroundResource(R.drawable.bottom_rounded_lightorange_drawable);
                                    }
                                     else if ((mobileNumber.getAuctionInfo().getHasBid() ==0) && (mobileNumber
                                                .getAuctionInfo().getIsHighest() == 0)) {
                                            mobileViewHolder.colorBgLinearLayout.setBackgroundResource(R.drawable.rounded_white_bg);
                                    } else if (mobileNumber.getAuctionInfo().getIsWatching() == 1 && mobileNumber
                                                .getAuctionInfo().getIsHighest() == 1) {
                                            mobileViewHolder.colorBgLinearLayout.setBackgroundResource(R.drawable.bottom_rounded_lightgreen_drawable);
                                    } else if (mobileNumber.getAuctionInfo().getIsWatching() == 1 && mobileNumber
                                                .getAuctionInfo().getIsHighest() == 0) {
                                            mobileViewHolder.colorBgLinearLayout.setBackgroundResource(R.drawable.bottom_rounded_lightorange_drawable);
                                    }


                                    }
                            }
                        }
                    } else {
                        // Without a bid count the bid text is cleared and hidden.
                        if (mobileViewHolder.txtBids != null) {
                            mobileViewHolder.txtBids.setText("");
                            mobileViewHolder.txtBids.setVisibility(View.GONE);
                        }
                    }


                    // Watched items show the eye icon. Unwatched items hide the view.
                    if (mobileViewHolder.watchImg != null) {

                        // isWatching 1 shows the eye icon and isWatching 0 hides the view, but the
                        // previous image is kept in it.
                        if (mobileNumber.getAuctionInfo() != null && mobileNumber.getAuctionInfo().getIsWatching() != null) {
                            if (mobileNumber.getAuctionInfo().getIsWatching() == 1) {
                                mobileViewHolder.watchImg.setVisibility(View.VISIBLE);
                                mobileViewHolder.watchImg.setImageResource(R.drawable.eye1);
                            } else if (mobileNumber.getAuctionInfo().getIsWatching() == 0) {
                                mobileViewHolder.watchImg.setVisibility(View.GONE);
                            }
                        }
                    }

                    try {
                        // Per-second refresh with the same rules as car and plate rows. It sits
                        // inside a try whose catch only logs, so a failure from here on still
                        // returns the row.
                        if (isUpdateForSeconds) {

                            if (tempPosition != position) {

                                if (mobileNumber.getAuctionInfo().getEndDate() > 0) {
                                    if (mobileNumber.getAuctionInfo().getEndDate() <= 300) {
                                        mobileViewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                                    } else {
                                        mobileViewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                                    }
                                    mobileViewHolder.timeRemainingTxt
                                            .setText(Util.getTimeFromSeconds(mobileNumber
                                                    .getAuctionInfo().getEndDate()));
                                    tempPosition = position;
                                } else if (!isResults) {
                                    itemsArrayList.remove(position);
                                    notifyDataSetChanged();

                                } else {
                                    if (baseVO.getAuctionInfo().getEndDateString() != null
                                            && baseVO.getAuctionInfo().getEndDateString()
                                            .length() > 0) {
                                        mobileViewHolder.timeRemainingTxt.setText(baseVO
                                                .getAuctionInfo().getEndDateString());
                                    }
                                }

                            } else {
                                if (position == 0 && getCount() == 1) {
                                    if (tempPosition == position) {
                                        tempPosition = -1;
                                    }
                                }
                            }

                        }

                        // Category ids 1 to 5 each select one of five star drawables. Any other
                        // id, or null, leaves the star image as the view already had it.
                        if (mobileNumber.getCategoryId() != null) {
                            if (mobileNumber.getCategoryId() == 1) {
                                mobileViewHolder.starImg.setImageResource(R.drawable.star_yellow_big);
                            } else if (mobileNumber.getCategoryId() == 2) {
                                mobileViewHolder.starImg.setImageResource(R.drawable.star_grey);
                            } else if (mobileNumber.getCategoryId() == 3) {
                                mobileViewHolder.starImg.setImageResource(R.drawable.star_black);
                            } else if (mobileNumber.getCategoryId() == 4) {
                                mobileViewHolder.starImg.setImageResource(R.drawable.star_blue);
                            } else if (mobileNumber.getCategoryId() == 5) {
                                mobileViewHolder.starImg.setImageResource(R.drawable.star_silver);
                            }
                        }
                        // Read after the number view was filled, so the dialog shows the number
                        // without its three-character code.
                        final String number = mobileViewHolder.mobileNumberTxt
                                .getText().toString();
                        if (isEditMode) {
                            mobileViewHolder.deleteImg.setVisibility(View.VISIBLE);
                            final int tempPos = position;
                            final Object tempItem = baseVO;
                            mobileViewHolder.deleteImg
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            deletePosition = tempPos;
                                            deleteItem = tempItem;
                                            showAlertMsg(number);
                                        }
                                    });
                        } else {
                            mobileViewHolder.deleteImg.setVisibility(View.GONE);
                        }


                        // The price is written again here, but only when a current price exists.
                        // When it does not, the earlier text with 0 stays.
                        if (mobileNumber.getAuctionInfo() != null && mobileNumber.getAuctionInfo().getCurrentPrice() != null) {
                            long latestPrice = mobileNumber.getAuctionInfo().getCurrentPrice();
                            if (Consts.CURRENTLANGUAGE == 0) {
                                mobileViewHolder.priceTxt
                                        .setText(mobileNumber.getAuctionInfo()
                                                .getCurrencyEn()
                                                + " "
                                                + NumberFormat
                                                .getNumberInstance(Locale.US)
                                                .format(latestPrice) + ""
                                );
                            } else {
                                mobileViewHolder.priceTxt
                                        .setText(NumberFormat
                                                .getNumberInstance(Locale.US)
                                                .format(latestPrice)
                                                + " "
                                                + mobileNumber.getAuctionInfo()
                                                .getCurrencyAr() + "");
                            }
                        }


                        mobileViewHolder.mobileNumberTxt.setText(mobileNumber.getMobileNumber().substring(3, mobileNumber.getMobileNumber().length()));

                    } catch (Exception d) {
                        d.printStackTrace();
                        d.printStackTrace();
                    }
                    // Same won strip as the other row types.
                    if (isWatchWonList && mobileViewHolder.myWonLayout != null) {
                        mobileViewHolder.myWonLayout.setVisibility(View.VISIBLE);
                        mobileViewHolder.myWonLayout.setBackgroundColor(Color.parseColor("#" + baseVO.getAuctionInfo().getWincolor()));
                        mobileViewHolder.myWonTxtView.setText(Consts.CURRENTLANGUAGE == 0 ? baseVO.getAuctionInfo().getWintitleEn() : baseVO.getAuctionInfo().getWintitleAr());
                    }
                }
            } else if (type == VIEW_TYPE_PLACE_HOLDER_SHOW_ALL_BUTTON) {
                // Placeholder items take the fourth row type and are logged by their string form.
                if (baseVO instanceof AuctionPlaceHolder) {
                    Log.i("SHOW_ALL", "" + baseVO);
                    AuctionButtonViewHolder auctionButtonViewHolder = null;
                    // no holder is created for this row, so this access fails and an empty view is returned
                    Button auctionButton = auctionButtonViewHolder.AuctionButton;
                }
            }

            // In layouts that have whitelayout, a tap opens the item's details through the hosting
            // WatchingListingActivity, using the position captured at bind time. In any other
            // context the tap does nothing.
            if (convertView.findViewById(R.id.whitelayout) != null) {
                final int tempPos = position;
                convertView.findViewById(R.id.whitelayout).setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (context instanceof WatchingListingActivity) {
                                    ((WatchingListingActivity) context)
                                            .openDetailsFromFrontViewByAdapter(tempPos);
                                }
                            }
                        });
            }
            Log.v("Alex Test", "Time" + SystemClock.currentThreadTimeMillis());

            return convertView;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while binding produces an empty View instead of the row.
            return new View(context);
        }
    }

    /**
     * Returns the raw element. An index outside the list throws.
     */
    @Override
    public Object getItem(int position) {
        return itemsArrayList.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Swaps the backing list without notifying observers, so rows change only after
     * notifyDataSetChanged. Any pending delete is kept, and onIQDialogOk finds its item in the new
     * list by equalsObject.
     */
    public void updateData(List<T> itemsArrayList) {
        this.itemsArrayList = itemsArrayList;
    }


    /**
     * Builds and sends the watch-remove request for the item at position. The id is read before
     * the removal, because the same index is used for both. The item leaves the list and the view
     * before the request is placed, whatever the request's outcome. Items that match none of the
     * node kinds get no itemid.
     */
    private void removeItemFromWatching(int position) {
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("authtoken",
                SessionManager.getSessionToken(context));
        AuctionNode auctionNode = getAuctionNode(position);
        // The endpoint is the node's base URL followed by "/watch/remove".
        String url = auctionNode.getEndPointUrl() + "/watch/remove";
        if (auctionNode.isProperty()) {
            parms.put("itemid", "" +
                    ((Property) itemsArrayList.get(position)).getInfo()
                            .getPropertyId());
        } else if (auctionNode.isCars()) {
            parms.put("itemid", "" +
                    ((Car) itemsArrayList.get(position)).getCarID());
        } else if (auctionNode.isSurplus()) {
            parms.put("itemid", "" +
                    ((Surplus) itemsArrayList.get(position)).getSurplusId());
        } else if (auctionNode.isMobile()) {
            parms.put("itemid", "" +
                    ((Mobile) itemsArrayList.get(position)).getMobileId());
        } else if (auctionNode.isPlate()) {
            parms.put("itemid", "" +
                    ((Plate) itemsArrayList.get(position)).getPlateId());
        }

        // The request is placed through the context, which must be a BaseSlidingACBActivity, or
        // the cast throws.
        itemsArrayList.remove(position);
        notifyDataSetChanged();
        ((BaseSlidingACBActivity) context).placeRequest(url, BaseVO.class,
                parms, false);


    }


    /**
     * Reports the suspended flag. An index out of range, or missing auction info, yields false
     * instead of an exception.
     */
    public boolean isSuspended(int position) {
        boolean isSuspended = false;
        try {
            AuctionBaseVO baseVO = (AuctionBaseVO) itemsArrayList.get(position);
            return baseVO.getAuctionInfo().isSuspended();
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
            return isSuspended;
        }
    }

    /**
     * Builds a confirm dialog whose HTML message is the unwatch prompt, followed by the name in
     * bold and the lot in a smaller font. The adapter registers itself as listener so that
     * onIQDialogOk, onIQDialogCancel and onIQDialogClose settle the pending delete. The context
     * must be a WatchingListingActivity to supply the fragment manager, because the cast throws
     * otherwise.
     */
    private void showAlertMsg(String name, String lot) {
        IQTextMessageDialog msgDialog = new IQTextMessageDialog();
        msgDialog.init(
                100,
                phrases.getPhrase("lblunwatchthisitem")
                        + "<br/><br/><b><font size=12 color=#272727>" + name
                        + "</font></b>"
                        + "<br/><br/><font size=10 color=#909090>" + lot
                        + "</font>", true,
                phrases.getPhrase("btnYesPlease"), true,
                phrases.getPhrase("BtnNo"));
        msgDialog.setiQDialogListener(this);
        msgDialog
                .show(((WatchingListingActivity) context)
                                .getSupportFragmentManager(),
                        "");
    }

    /**
     * Same dialog with a single bold line, used for plate and mobile numbers.
     */
    private void showAlertMsg(String number) {
        IQTextMessageDialog msgDialog = new IQTextMessageDialog();
        msgDialog.init(
                100,
                phrases.getPhrase("lblunwatchthisitem")
                        + "<br/><br/><b><font size=12 color=#272727>" + number
                        + "</font></b>", true,
                phrases.getPhrase("btnYesPlease"), true,
                phrases.getPhrase("BtnNo"));
        msgDialog.setiQDialogListener(this);
        msgDialog
                .show(((WatchingListingActivity) context)
                                .getSupportFragmentManager(),
                        "");
    }

    /**
     * Confirms the pending delete. If several entries match the captured item, the loop keeps the
     * last match. If none matches, nothing is removed. Without a captured item, the stored index
     * is used as it is. The pending state is cleared in every case.
     */
    @Override
    public void onIQDialogOk(int eventId, Object forwardedObj) {
        if (deletePosition != -1) {
            if (deleteItem != null) {
                // A refresh may have replaced the items, so the same item is found by its id.
                deletePosition = -1;
                for (int i = 0; i < itemsArrayList.size(); i++) {
                    if (((AuctionBaseVO) itemsArrayList.get(i)).equalsObject((AuctionBaseVO) deleteItem)) {
                        deletePosition = i;
                    }
                }
            }
            if (deletePosition != -1) {
                removeItemFromWatching(deletePosition);
            }
            deletePosition = -1;
            deleteItem = null;
        }
    }

    /**
     * Cancel discards the pending delete, so a later OK cannot act on it.
     */
    @Override
    public void onIQDialogCancel(int eventId, boolean isByBackButton) {
        deletePosition = -1;
        deleteItem = null;
    }

    /**
     * Selection events are not used.
     */
    @Override
    public void onIQDialogSelection(int eventId, Object forwardedObj) {

    }

    /**
     * Closing the dialog also discards the pending delete.
     */
    @Override
    public void onIQDialogClose(int eventId, boolean isByCloseButton) {
        deletePosition = -1;
        deleteItem = null;
    }

    /**
     * Must cover every id that getItemViewType returns, which are 0 to 3.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Reset events are not used.
     */
    @Override
    public void onIQDialogReset(int eventId, Object forwardedObj) {
    }

    /**
     * Without a valid session, a toast asks the user to register or log in and no request is sent.
     * Otherwise it posts the watch-add request with the item's id and switches the button to the
     * unwatch label as soon as the request is placed, without waiting for a reply.
     */
    protected void addToWatchList(int position, TextView bt) {
        if (!SessionManager.isUserSessionValid(context)) {
            Toast.makeText(context,
                    phrases.getPhrase("lblPleaseRegisterOrLogin"),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("authtoken",
                SessionManager.getSessionToken(context));
        AuctionNode auctionNode = getAuctionNode(position);

        String url = auctionNode.getEndPointUrl() + "/watch/add";

        if (auctionNode.isProperty()) {
            parms.put("itemid", "" +
                    ((Property) itemsArrayList.get(position)).getInfo()
                            .getPropertyId());
        } else if (auctionNode.isCars()) {
            parms.put("itemid", "" +
                    ((Car) itemsArrayList.get(position)).getCarID());
        } else if (auctionNode.isSurplus()) {
            parms.put("itemid", "" +
                    ((Surplus) itemsArrayList.get(position)).getSurplusId());
        } else if (auctionNode.isMobile()) {
            parms.put("itemid", "" +
                    ((Mobile) itemsArrayList.get(position)).getMobileId());
        } else if (auctionNode.isPlate()) {
            parms.put("itemid", "" +
                    ((Plate) itemsArrayList.get(position)).getPlateId());
        }

        ((BaseSlidingACBActivity) context).placeRequest(url, BaseVO.class,
                parms, false);
        bt.setText(phrases.getPhrase("btnUnWatch"));
    }

    /**
     * Counterpart of addToWatchList. It posts the watch-remove request and relabels the button to
     * the watch phrase, but leaves the list untouched, unlike removeItemFromWatching. It does not
     * check the session before sending.
     */
    protected void unWatch(int position, TextView bt) {
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("authtoken",
                SessionManager.getSessionToken(context));
        AuctionNode auctionNode = getAuctionNode(position);
        String url = auctionNode.getEndPointUrl() + "/watch/remove";

        if (auctionNode.isProperty()) {
            parms.put("itemid", "" +
                    ((Property) itemsArrayList.get(position)).getInfo()
                            .getPropertyId());
        } else if (auctionNode.isCars()) {
            parms.put("itemid", "" +
                    ((Car) itemsArrayList.get(position)).getCarID());
        } else if (auctionNode.isSurplus()) {
            parms.put("itemid", "" +
                    ((Surplus) itemsArrayList.get(position)).getSurplusId());
        } else if (auctionNode.isMobile()) {
            parms.put("itemid", "" +
                    ((Mobile) itemsArrayList.get(position)).getMobileId());
        } else if (auctionNode.isPlate()) {
            parms.put("itemid", "" +
                    ((Plate) itemsArrayList.get(position)).getPlateId());
        }

        ((BaseSlidingACBActivity) context).placeRequest(url, BaseVO.class,
                parms, false);
        bt.setText(phrases.getPhrase("btnWatch"));
    }


    /**
     * Switches getView between writing the time on every bind and the writes gated by
     * tempPosition.
     */
    public void setUpdateTime(boolean isTime) {
        isToUpdateTime = isTime;

    }


    /**
     * Only stored and returned; getView loads images through Picasso.get().
     */
    public Picasso getPicasso() {
        return picasso;
    }

    public void setPicasso(Picasso picasso) {
        this.picasso = picasso;
    }

    /**
     * Builds an AuctionNode from the auction type of Property, Car, Plate, Mobile and Surplus
     * items. A null list, an index at or past the end, or any other element type gives new
     * AuctionNode(0).
     */
    private AuctionNode getAuctionNode(int position) {
        if (itemsArrayList != null && (position < itemsArrayList.size())) {
            if (itemsArrayList.get(position) instanceof Property) {
                Property property = (Property) itemsArrayList.get(position);
                AuctionNode auctionNode = new AuctionNode(property.getAuctionType());
                return auctionNode;
            } else if (itemsArrayList.get(position) instanceof Car) {
                Car car = (Car) itemsArrayList.get(position);
                AuctionNode auctionNode = new AuctionNode(car.getAuctionType());
                return auctionNode;
            } else if (itemsArrayList.get(position) instanceof Plate) {
                Plate plate = (Plate) itemsArrayList.get(position);
                AuctionNode auctionNode = new AuctionNode(plate.getAuctionType());
                return auctionNode;
            } else if (itemsArrayList.get(position) instanceof Mobile) {
                Mobile mobile = (Mobile) itemsArrayList.get(position);
                AuctionNode auctionNode = new AuctionNode(mobile.getAuctionType());
                return auctionNode;
            } else if (itemsArrayList.get(position) instanceof Surplus) {
                Surplus surplus = (Surplus) itemsArrayList.get(position);
                AuctionNode auctionNode = new AuctionNode(surplus.getAuctionType());
                return auctionNode;
            }
        }
        return new AuctionNode(0);
    }

    /**
     * Tests only the first character, so "9ab" is true and "a9" is false. An empty string throws
     * on the index and null throws on toCharArray.
     */
    public static boolean isNumeric(String str) {
        if (Character.isDigit(str.toCharArray()[0])) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Maps each element's class to a row type: Property, Car and Surplus share type 0, Plate is 1,
     * Mobile is 2, AuctionPlaceHolder is 3, and anything else is 0. For an index past the end, the
     * get call throws and the catch returns 0.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            if (position < itemsArrayList.size()) {
                if ((itemsArrayList.get(position) instanceof Property)
                        || (itemsArrayList.get(position) instanceof Car)
                        || (itemsArrayList.get(position) instanceof Surplus)) {
                    return VIEW_TYPE_CAR_SURPLUS_PROPERTY;
                } else if (itemsArrayList.get(position) instanceof Plate) {
                    return VIEW_TYPE_AD_UAQ_PLATES;
                } else if (itemsArrayList.get(position) instanceof Mobile) {

                    return VIEW_TYPE_MOBILE_NUMBERS;
                } else if (itemsArrayList.get(position) instanceof AuctionPlaceHolder) {

                    return VIEW_TYPE_PLACE_HOLDER_SHOW_ALL_BUTTON;
                }
            } else {
                if (itemsArrayList.get(position) instanceof AuctionPlaceHolder) {

                    return VIEW_TYPE_PLACE_HOLDER_SHOW_ALL_BUTTON;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
            return VIEW_TYPE_CAR_SURPLUS_PROPERTY;
        }
        return VIEW_TYPE_CAR_SURPLUS_PROPERTY;
    }

    @Override
    public int getCount() {
        // Zero when no list is set.
        return (itemsArrayList == null) ? 0 : itemsArrayList.size();
    }

    /**
     * Seconds from 1 to 359 get the first color. Everything else, including 0 and negative values,
     * gets the second, so this method sets a color on every call.
     */
    private void setTextColor(TextView timeRemainingTxt, int endTime) {
        if (endTime > 0 && endTime < 360) {
            timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
        } else {
            timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
        }
    }

    /**
     * Turns the per-second refresh blocks in getView on or off.
     */
    public void setSecondsUpdateTime(boolean isUpdate) {

        isUpdateForSeconds = isUpdate;
    }

    /**
     * Returns the live list itself; changes made through it appear after the next notify.
     */
    public List<T> getItemsArrayList() {
        return itemsArrayList;
    }

    /**
     * Sets isWatchWonList from isEdit. When true, bound rows show the won strip.
     */
    public void setMyWonList(boolean isEdit) {
        this.isWatchWonList = isEdit;
    }


    public OnAuctionPlaceHolderListener getOnAuctionPlaceHolderListener() {
        return onAuctionPlaceHolderListener;
    }

    /**
     * ShowAllButtonClickListener reads this field when its button is clicked.
     */
    public void setOnAuctionPlaceHolderListener(OnAuctionPlaceHolderListener onAuctionPlaceHolderListener) {
        this.onAuctionPlaceHolderListener = onAuctionPlaceHolderListener;
    }

    /**
     * Holds a single button and is used only by the placeholder branch of getView.
     */
    static class AuctionButtonViewHolder {
        public Button AuctionButton;
    }

}
