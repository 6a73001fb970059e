/*
 * Binds auction items into list or grid rows. The items come from a generic list and are cast to
 * Mobile. The layout for each new row is picked from the grid, tablet, long-item, wishlist and
 * won-list flags, and the views found in it are cached in a ViewHolder. getView formats the price,
 * splits the number into a three-character prefix and the rest, colours the row from the bid and
 * highest-bidder flags, and wires watch and bid actions on phone list rows. Watch, unwatch and
 * remove requests go through the hosting activity, which the code casts to AuctionListingActivity
 * or WatchingListingActivity. Countdown refreshes are driven from outside by setting the time
 * flags and then calling notifyDataSetChanged.
 */
package com.ea.arabianauction.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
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
import com.ea.arabianauction.activity.MakeBidActivity;
import com.ea.arabianauction.activity.WatchingListingActivity;
import com.ea.arabianauction.dialogs.IQProgressDialog;
import com.ea.arabianauction.dialogs.IQTextMessageDialog;
import com.ea.arabianauction.interfaces.IQDialogListener;
import com.ea.arabianauction.listener.OnDeleteListener;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Mobile;
import com.ea.arabianauction.util.Util;
import com.google.gson.Gson;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * T has no bound, yet every read casts elements to Mobile, so a list holding any other type throws
 * ClassCastException when a row is bound or clicked.
 */
public class MobileNumberAuctionAdapter<T> extends BaseAdapter implements IQDialogListener {

    /**
     * Serves as the inflater source, the resource and session context, and the hosting activity
     * that click handlers cast to.
     */
    private final Context context;
    /**
     * Source of the localized strings looked up by key for labels, toasts and dialog text.
     */
    PhrasesManager phrases;
    /**
     * isToUpdateTime skips the normal time-text pass in getView. isUpdateForSeconds switches
     * getView into the per-second tick pass and skips the watch-state refresh.
     */
    private boolean isGrid, isOnline, isEditMode, isLongListItem, isWishList, isMyWonList, isWatchList, isUpdateForSeconds, isToUpdateTime;
    /**
     * Held by reference, not copied. updateDataObjects, removeItemFromWatching and the posted
     * expiry removals change it in place, and getItemsArrayList hands out this same list.
     */
    private List<T> itemsArrayList;
    /**
     * auctionAPIMethod starts as an empty string, so the second constructor, which never sets it,
     * still reaches the equals check in getView with a non-null value.
     */
    private String sharingLink , auctionAPIMethod="";
    private OnDeleteListener deleteListener;
    /**
     * deletePosition is -1 whenever no delete is waiting for confirmation. tempPosition remembers
     * the last row refreshed in tick mode. auctionType is passed on to the bid screen.
     */
    private int deletePosition = -1, tempPosition = -1, auctionType;
    /**
     * Swipe actions are wired by default. getView reads this flag on each bind, when it decides
     * whether to attach the share, watch and bid listeners.
     */
    private boolean isSwipeEnabled=true;
    /**
     * Must be set through setProgressDialog before a removal empties the list, because
     * showProgressDialog dereferences it without a check.
     */
    private IQProgressDialog progressDialog;

    /**
     * Used for live auction listings. It supplies the auction type and API method that the bid
     * intent carries, and it leaves the edit, wishlist and won-list flags false.
     */
    public MobileNumberAuctionAdapter(Context context, List<T> itemsArrayList,
                                      boolean isGrid, boolean isOnline,
                                      int auctionType, String auctionAPIMethod,
                                      boolean isLongListItem) {
        this.context = context;
        this.itemsArrayList = itemsArrayList;
        this.isGrid = isGrid;
        this.isOnline = isOnline;
        this.auctionType = auctionType;
        this.auctionAPIMethod = auctionAPIMethod;
        this.isLongListItem = isLongListItem;
        phrases = PhrasesManager.getInstance();
    }

    /**
     * Used for edit, wishlist and won lists. auctionType stays 0 and auctionAPIMethod keeps its
     * empty-string default.
     */
    public MobileNumberAuctionAdapter(Context context,
                                      List<T> itemsArrayList,
                                      boolean isGrid,
                                      boolean isOnline,
                                      boolean isEditMode,
                                      boolean isLongListItem,
                                      boolean isWishList,
                                      boolean isMyWonList) {
        this.context = context;
        this.itemsArrayList = itemsArrayList;
        this.isGrid = isGrid;
        this.isOnline = isOnline;
        this.isEditMode = isEditMode;
        this.isLongListItem = isLongListItem;
        this.isWishList = isWishList;
        this.isMyWonList = isMyWonList;
        phrases = PhrasesManager.getInstance();
    }

    public void setProgressDialog(IQProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Takes effect only on the next getView, so the caller has to call notifyDataSetChanged for
     * visible rows to show or hide their delete icons.
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View rowView;

        // The price stays 0 when the item carries no price, so such rows show a formatted zero.
        // currentBidDefault is the fallback CURRENT_BID value that the bid click handler captures.
        long currentPrice = 0, currentBidDefault = 0;
        Mobile mobileObj;
        // When the list is empty, a fresh Mobile is bound so the code below has an object to read
        // from.
        if (itemsArrayList.size() > 0)
            mobileObj = ((Mobile) itemsArrayList.get(position));
        else
            mobileObj = new Mobile();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row keeps the layout chosen when it was first inflated. Changing isGrid or
        // the list flags later does not re-inflate the rows that the ListView hands back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Phone grid rows bind their colour, front, watch and prefix views here. Tablet grid
            // rows bind only the views shared by every layout, further down.
            if (isGrid) {
                rowView = inflater.inflate(R.layout.mobile_number_listitem_grid, parent, false);
                if (!Util.isTablet(context)) {
                    viewHolder.colorBgRelativeLayout = rowView.findViewById(R.id.colorBgLayout);
                    viewHolder.frontWholeLinearLayout = rowView.findViewById(R.id.front);
                    viewHolder.watchImg = rowView.findViewById(R.id.imageView2);
                    viewHolder.mobileStdCode = rowView.findViewById(R.id.txtStdNumber);
                }
            } else {
                if (Util.isTablet(context)) {
                    // The tablet won list uses the mixed layout and takes its price strip as
                    // colorBgLinearLayout. Other tablet lists reuse the grid layout and take its
                    // colour layout as colorBgLinearLayout.
                    if (isMyWonList){
                        rowView = inflater.inflate(R.layout.mobilenumber_mixed_layout, parent, false);
                        viewHolder.myWonLayout = rowView.findViewById(R.id.mywon_status_layout);
                        viewHolder.myWonTxtView = rowView.findViewById(R.id.mywon_textview);
                        viewHolder.colorBgRelativeLayout = rowView.findViewById(R.id.colorBgLayout);
                        viewHolder.frontWholeWhiteLayout = rowView.findViewById(R.id.front);
                        viewHolder.colorBgLinearLayout =(LinearLayout) rowView.findViewById(R.id.priceLyt);

                    }else{
                        rowView = inflater.inflate(R.layout.mobile_number_listitem_grid, parent, false);
                        viewHolder.colorBgLinearLayout =(LinearLayout) rowView.findViewById(R.id.colorBgLayout);
                        viewHolder.frontWholeLinearLayout = rowView.findViewById(R.id.front);
                        viewHolder.deleteBtnLayout = rowView.findViewById(R.id.deleteLayout);
                        viewHolder.wishListDeleteBtn = rowView.findViewById(R.id.wishlistDelete);
                    }
                    viewHolder.deleteImg = rowView.findViewById(R.id.deleteImg);
                    viewHolder.mobileStdCode = rowView.findViewById(R.id.txtStdNumber);
                    viewHolder.watchImg = rowView.findViewById(R.id.imageView2);
                    viewHolder.border2 = rowView.findViewById(R.id.border2);
                    viewHolder.border3 = rowView.findViewById(R.id.border3);
                }else{
                    // The flags are checked in the order long item, wishlist, won list, default,
                    // so the first true flag decides the phone layout.
                    if (isLongListItem) {
                        rowView = inflater.inflate(R.layout.mobilenumber_long_listitem, parent, false);
                    }else if (isWishList){
                        rowView = inflater.inflate(R.layout.mobile_number_wishlist_listitem, parent, false);
                    }else if (isMyWonList) {
                        rowView = inflater.inflate(R.layout.mobilenumber_long_listitem_single, parent, false);
                        viewHolder.myWonLayout = rowView.findViewById(R.id.mywon_status_layout);
                        viewHolder.myWonTxtView = rowView.findViewById(R.id.mywon_textview);
                    }
                    else {
                        rowView = inflater.inflate(R.layout.mobile_number_listitem, parent, false);
                    }
                    // Only phone list rows bind the share, watch and bid swipe views. The phone
                    // list block near the end of getView relies on them being non-null.
                    viewHolder.frontWholeWhiteLayout = rowView.findViewById(R.id.front);
                    viewHolder.deleteImg = rowView.findViewById(R.id.deleteImg);
                    viewHolder.colorBgRelativeLayout = rowView.findViewById(R.id.colorBgLayout);

                    viewHolder.shareLyt = (LinearLayout) rowView.findViewById(R.id.shareLyt);
                    viewHolder.bidNowLyt = (LinearLayout) rowView.findViewById(R.id.bidNowLyt);
                    viewHolder.watchLyt = (LinearLayout) rowView.findViewById(R.id.watchLyt);

                    viewHolder.shareTxt = (TextView) rowView.findViewById(R.id.sharetxt);
                    viewHolder.watchTxt = (TextView) rowView.findViewById(R.id.watchtxt);
                    viewHolder.bidFrontTxt = (TextView) rowView.findViewById(R.id.bidtxt);


                    viewHolder.watchImg = rowView.findViewById(R.id.imageView2);
                    viewHolder.mobileStdCode = rowView.findViewById(R.id.txtStdNumber);
                    viewHolder.watchBackIcon = (ImageView) rowView.findViewById(R.id.ImageView01);
                }
            }
            // These ids are looked up in every layout. findViewById returns null when a layout
            // lacks an id, which is why later code null-checks fields such as txtBids and
            // backLayout.
            viewHolder.bidHammerIcon = rowView.findViewById(R.id.bid_hammer_icon);
            viewHolder.mobileNumberTxt = rowView.findViewById(R.id.txtNumber);
            viewHolder.priceTxt = rowView.findViewById(R.id.txtPrice);
            viewHolder.timeRemainingTxt = rowView.findViewById(R.id.txtTimeRemaining);
            viewHolder.starImg = rowView.findViewById(R.id.imgStar);
            viewHolder.txtBids = (TextView) rowView.findViewById(R.id.txtBids);
            viewHolder.backLayout = (LinearLayout) rowView.findViewById(R.id.back);

            // Storing the holder as the tag lets a recycled row return it without repeating the
            // lookups.
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (ViewHolder) rowView.getTag();
        }
        if (isOnline) {
            // endDate is treated as seconds left and formatted with Util.getTimeFromSeconds.
            // Values of 300 or less get the first colour and larger values get the second, so 300
            // and 301 fall on opposite sides.
            if (mobileObj.getAuctionInfo() != null && mobileObj.getAuctionInfo().getEndDate() != null) {
                if (!isToUpdateTime) {
                    if (mobileObj.getAuctionInfo().getEndDate() > 0) {
                        viewHolder.timeRemainingTxt.setText(Util.getTimeFromSeconds(mobileObj.getAuctionInfo().getEndDate()));
                        if (mobileObj.getAuctionInfo().getEndDate() <= 300) {
                            viewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                        } else {
                            viewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                        }
                    }
                }

                // Tick mode refreshes the time text and colour without touching the watch state.
                // It is turned on through setSecondsUpdateTime.
                if (isUpdateForSeconds) {
                    // A repeat bind of the row refreshed last is skipped. If getView runs for
                    // position 3 twice in a row, the second call leaves the row as it is.
                    if (tempPosition != position) {
                        if (mobileObj.getAuctionInfo().getEndDate() > 0) {
                            if (mobileObj.getAuctionInfo().getEndDate() <= 300) {
                                viewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FFE51937"));
                            } else {
                                viewHolder.timeRemainingTxt.setTextColor(Color.parseColor("#FF272727"));
                            }
                            viewHolder.timeRemainingTxt.setText(Util.getTimeFromSeconds(mobileObj.getAuctionInfo().getEndDate()));
                            tempPosition = position;
                        } else {
                            // An ended item is removed on a later main-thread pass, so the list
                            // does not change while the ListView is still laying out rows.
                            // remove(Object) returns false once the item is gone, so repeated
                            // posts for the same item notify only once.
                            final Mobile removedObj = mobileObj;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (itemsArrayList.remove(removedObj)) {
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }
                }

                // Outside tick mode the watch label and icons follow isWatching. The text label
                // changes only for logged-in users, and the value 0 means the item is not watched.
                if (!isUpdateForSeconds) {
                    if (SessionManager.isUserSessionValid(context) &&
                            mobileObj.getAuctionInfo() != null &&
                            mobileObj.getAuctionInfo().getIsWatching() != null) {
                        if (mobileObj.getAuctionInfo().getIsWatching() == 0) {
                            if (viewHolder.watchTxt != null) {
                                viewHolder.watchTxt.setText(phrases.getPhrase("btnWatch"));
                            }
                            if (viewHolder.watchBackIcon != null) {
                                viewHolder.watchBackIcon.setImageResource(R.drawable.eye2);
                            }
                        } else {
                            if (viewHolder.watchTxt != null) {
                                viewHolder.watchTxt.setText(phrases.getPhrase("btnUnWatch"));
                            }
                            if (viewHolder.watchBackIcon != null) {
                                viewHolder.watchBackIcon.setImageResource(R.drawable.unwatch_white);
                            }
                        }
                    }
                    // isWatching 1 shows the eye indicator. With 0, tablets use INVISIBLE and keep
                    // the space, while phones use GONE and collapse it. Any other value leaves the
                    // recycled state unchanged.
                    if (viewHolder.watchImg != null) {
                        if (mobileObj.getAuctionInfo() != null && mobileObj.getAuctionInfo().getIsWatching() != null) {
                            if (mobileObj.getAuctionInfo().getIsWatching() == 1) {
                                viewHolder.watchImg.setVisibility(View.VISIBLE);
                                viewHolder.watchImg.setImageResource(R.drawable.eye1);
                                if (viewHolder.watchBackIcon != null && SessionManager.isUserSessionValid(context)) {
                                    viewHolder.watchBackIcon.setImageResource(R.drawable.unwatch_white);
                                }
                            } else if (mobileObj.getAuctionInfo().getIsWatching() == 0) {
                                if (Util.isTablet(context))
                                    viewHolder.watchImg.setVisibility(View.INVISIBLE);
                                else
                                    viewHolder.watchImg.setVisibility(View.GONE);
                                if (viewHolder.watchBackIcon != null && SessionManager.isUserSessionValid(context)) {
                                    viewHolder.watchBackIcon.setImageResource(R.drawable.eye2);
                                }
                            }
                        }
                    }
                }
            } else {
                // Rows without an end date hide the countdown entirely.
                viewHolder.timeRemainingTxt.setVisibility(View.GONE);
            }

            // In online rows the displayed price is the current price from the auction info.
            if ((mobileObj.getAuctionInfo() != null && mobileObj.getAuctionInfo().getCurrentPrice() != null))
                currentPrice = mobileObj.getAuctionInfo().getCurrentPrice();
        } else {
            // Offline rows hide the back layout, countdown, hammer icon and separators, and take
            // the start price as the displayed price.
            if (viewHolder.backLayout != null) viewHolder.backLayout.setVisibility(View.GONE);
            viewHolder.timeRemainingTxt.setVisibility(View.GONE);

            if (viewHolder.bidHammerIcon != null)
                viewHolder.bidHammerIcon.setVisibility(View.GONE);

            if (mobileObj.getAuctionInfo() != null && mobileObj.getAuctionInfo().getStartPrice() != null)
                currentPrice = mobileObj.getAuctionInfo().getStartPrice();

            if (viewHolder.border2 != null && viewHolder.border3 != null) {
                viewHolder.border2.setVisibility(View.GONE);
                viewHolder.border3.setVisibility(View.GONE);
            }
        }

        long biddingPrice = isOnline ? currentPrice : currentPrice;
        // The digits are always formatted with Locale.US grouping, so 1500000 becomes "1,500,000".
        // The English-language setting, value 0, puts the currency before the number, and any
        // other value puts it after.
        if (mobileObj.getAuctionInfo() != null) {
            if (Consts.CURRENTLANGUAGE == 0) {
                viewHolder.priceTxt.setText(mobileObj.getAuctionInfo().getCurrencyEn() + " " + NumberFormat.getNumberInstance(Locale.US).format(biddingPrice));
            } else
                viewHolder.priceTxt.setText(NumberFormat.getNumberInstance(Locale.US).format(biddingPrice) + " " + mobileObj.getAuctionInfo().getCurrencyAr());
        }
        // A number such as "1234567890" becomes prefix "123" and body "4567890". Numbers shorter
        // than seven characters leave both views with whatever text they already hold.
        if (mobileObj.getMobileNumber().length() >= 7) {
            // Split the three-digit area code from the rest of the number
            viewHolder.mobileNumberTxt.setText(mobileObj.getMobileNumber().substring(3, mobileObj.getMobileNumber().length()));
            viewHolder.mobileStdCode.setText(mobileObj.getMobileNumber().substring(0, 3));
        }

        if (mobileObj.getAuctionInfo() != null && mobileObj.getAuctionInfo().getBids() != null) {
            // Long list items skip the bid count. The count text is mirrored for Arabic, with the
            // colon after the number instead of before it.
            if (!isLongListItem) {
                if (viewHolder.txtBids != null) {
                    viewHolder.txtBids.setVisibility(View.VISIBLE);
                    if (Consts.CURRENTLANGUAGE == 0) {
                        viewHolder.txtBids.setText(" : " + mobileObj.getAuctionInfo().getBids());
                    } else {
                        viewHolder.txtBids.setText(mobileObj.getAuctionInfo().getBids() + " : ");
                    }
                }
            }
            // colorBgLinearLayout is bound only in tablet list layouts, so phone rows skip this
            // block. Highest bidder maps to lightgreen, bid but not highest to lightorange, and no
            // bid to white. A non-zero isModified plays the matching animation instead, and the
            // animation later resets isModified to 0.
            if (viewHolder.colorBgLinearLayout != null && mobileObj.getAuctionInfo().getHasBid() != null) {
                if (mobileObj.getAuctionInfo().getIsHighest() == 1) {
                    if (mobileObj.getAuctionInfo().getIsModified() == 0) {
                        viewHolder.colorBgLinearLayout.setBackgroundResource(R.drawable.bottom_rounded_lightgreen_drawable);
                    } else {
                        changeColorWithAnimation(R.drawable.white_to_green_animation, viewHolder.colorBgLinearLayout, mobileObj);
                    }
                } else if ((mobileObj.getAuctionInfo().getHasBid() == 1 && mobileObj.getAuctionInfo().getIsHighest() == 0)) {
                    if (mobileObj.getAuctionInfo().getIsModified() == 0) {
                        viewHolder.colorBgLinearLayout.setBackgroundResource(R.drawable.bottom_rounded_lightorange_drawable);
                    } else {
                        changeColorWithAnimation(R.drawable.white_to_orange_animation, viewHolder.colorBgLinearLayout, mobileObj);
                    }
                } else if (mobileObj.getAuctionInfo().getHasBid() == 0 && mobileObj.getAuctionInfo().getIsHighest() == 0) {
                    if (mobileObj.getAuctionInfo().getIsModified() == 0) {
                        viewHolder.colorBgLinearLayout.setBackgroundResource(R.drawable.bottom_rounded_white_drawable);
                    } else {
                        changeColorWithAnimation(R.drawable.grey_to_white_animation, viewHolder.colorBgLinearLayout, mobileObj);
                    }

                } else if (mobileObj.getAuctionInfo().getIsWatching() == 1 && mobileObj.getAuctionInfo().getIsHighest() == 1) {
                    if (mobileObj.getAuctionInfo().getIsModified() == 0) {
                        viewHolder.colorBgLinearLayout.setBackgroundResource(R.drawable.bottom_rounded_lightgreen_drawable);
                    } else {
                        changeColorWithAnimation(R.drawable.white_to_green_animation, viewHolder.colorBgLinearLayout, mobileObj);
                    }
                } else if (mobileObj.getAuctionInfo().getIsWatching() == 1 && mobileObj.getAuctionInfo().getIsHighest() == 0) {
                    if (mobileObj.getAuctionInfo().getIsModified() == 0) {
                        viewHolder.colorBgLinearLayout.setBackgroundResource(R.drawable.bottom_rounded_lightorange_drawable);
                    } else {
                        changeColorWithAnimation(R.drawable.white_to_orange_animation, viewHolder.colorBgLinearLayout, mobileObj);
                    }
                }
            }
            // On phones the whole front layout carries the state colour. The first branch here
            // needs both hasBid and isHighest to be 1, unlike the block above, which checks
            // isHighest alone.
            if (!Util.isTablet(context)) {
                if (viewHolder.frontWholeWhiteLayout != null && mobileObj.getAuctionInfo().getHasBid() != null) {
                    if (mobileObj.getAuctionInfo().getHasBid() == 1 && mobileObj.getAuctionInfo().getIsHighest() == 1) {
                        if (mobileObj.getAuctionInfo().getIsModified() == 0) {
                            viewHolder.frontWholeWhiteLayout.setBackgroundResource(R.drawable.rounded_lightgreen_bg);
                        } else {
                            changeColorWithAnimation(R.drawable.white_to_green_animation, viewHolder.frontWholeWhiteLayout, mobileObj);
                        }
                    } else if (mobileObj.getAuctionInfo().getHasBid() == 1 && mobileObj.getAuctionInfo().getIsHighest() == 0) {
                        if (mobileObj.getAuctionInfo().getIsModified() == 0) {
                            viewHolder.frontWholeWhiteLayout.setBackgroundResource(R.drawable.rounded_lightorange_bg);
                        } else {
                            changeColorWithAnimation(R.drawable.white_to_orange_animation, viewHolder.frontWholeWhiteLayout, mobileObj);
                        }
                    } else if (mobileObj.getAuctionInfo().getHasBid() == 0 && mobileObj.getAuctionInfo().getIsHighest() == 0) {
                        if (mobileObj.getAuctionInfo().getIsModified() == 0) {
                            viewHolder.frontWholeWhiteLayout.setBackgroundResource(R.drawable.rounded_white_bg);
                        } else {
                            changeColorWithAnimation(R.drawable.grey_to_white_animation, viewHolder.frontWholeWhiteLayout, mobileObj);
                        }
                    } else if (mobileObj.getAuctionInfo().getIsWatching() == 1 && mobileObj.getAuctionInfo().getIsHighest() == 1) {
                        if (mobileObj.getAuctionInfo().getIsModified() == 0) {
                            viewHolder.frontWholeWhiteLayout.setBackgroundResource(R.drawable.rounded_lightgreen_bg);
                        } else {
                            changeColorWithAnimation(R.drawable.white_to_green_animation, viewHolder.frontWholeWhiteLayout, mobileObj);
                        }
                    } else if (mobileObj.getAuctionInfo().getIsWatching() == 1 && mobileObj.getAuctionInfo().getIsHighest() == 0) {
                        if (mobileObj.getAuctionInfo().getIsModified() == 0) {
                            viewHolder.frontWholeWhiteLayout.setBackgroundResource(R.drawable.rounded_lightorange_bg);
                        } else {
                            changeColorWithAnimation(R.drawable.white_to_orange_animation, viewHolder.frontWholeWhiteLayout, mobileObj);
                        }
                    }
                }
            } else {
                // On tablets the same state-to-drawable mapping is applied to colorBgLinearLayout,
                // requiring hasBid and isHighest together for the green branch.
                if (viewHolder.colorBgLinearLayout != null && mobileObj.getAuctionInfo().getHasBid() != null) {
                    if (mobileObj.getAuctionInfo().getHasBid() == 1 && mobileObj.getAuctionInfo().getIsHighest() == 1) {
                        if (mobileObj.getAuctionInfo().getIsModified() == 0) {
                            viewHolder.colorBgLinearLayout.setBackgroundResource(R.drawable.bottom_rounded_lightgreen_drawable);
                        } else {
                            changeColorWithAnimation(R.drawable.white_to_green_animation, viewHolder.colorBgLinearLayout, mobileObj);
                        }
                    } else if ((mobileObj.getAuctionInfo().getHasBid() == 1 && mobileObj.getAuctionInfo().getIsHighest() == 0)) {
                        if (mobileObj.getAuctionInfo().getIsModified() == 0) {
                            viewHolder.colorBgLinearLayout.setBackgroundResource(R.drawable.bottom_rounded_lightorange_drawable);
                        } else {
                            changeColorWithAnimation(R.drawable.white_to_orange_animation, viewHolder.colorBgLinearLayout, mobileObj);
                        }
                    } else if (mobileObj.getAuctionInfo().getHasBid() == 0 && mobileObj.getAuctionInfo().getIsHighest() == 0) {
                        if (mobileObj.getAuctionInfo().getIsModified() == 0) {
                            viewHolder.colorBgLinearLayout.setBackgroundResource(R.drawable.bottom_rounded_white_drawable);
                        } else {
                            changeColorWithAnimation(R.drawable.grey_to_white_animation, viewHolder.colorBgLinearLayout, mobileObj);
                        }

                    } else if (mobileObj.getAuctionInfo().getIsWatching() == 1 && mobileObj.getAuctionInfo().getIsHighest() == 1) {
                        if (mobileObj.getAuctionInfo().getIsModified() == 0) {
                            viewHolder.colorBgLinearLayout.setBackgroundResource(R.drawable.bottom_rounded_lightgreen_drawable);
                        } else {
                            changeColorWithAnimation(R.drawable.white_to_green_animation, viewHolder.colorBgLinearLayout, mobileObj);
                        }
                    } else if (mobileObj.getAuctionInfo().getIsWatching() == 1 && mobileObj.getAuctionInfo().getIsHighest() == 0) {
                        if (mobileObj.getAuctionInfo().getIsModified() == 0) {
                            viewHolder.colorBgLinearLayout.setBackgroundResource(R.drawable.bottom_rounded_lightorange_drawable);
                        } else {
                            changeColorWithAnimation(R.drawable.white_to_orange_animation, viewHolder.colorBgLinearLayout, mobileObj);
                        }
                    }
                }
            }

        } else {
            // The bid count is cleared as well as hidden, so a recycled row does not keep showing
            // the previous item's count.
            if (viewHolder.txtBids != null) {
                viewHolder.txtBids.setText("");
                viewHolder.txtBids.setVisibility(View.GONE);
            }

        }

        // For this one API method value the watch indicator is hidden, whatever the watch state
        // set above.
        if (viewHolder.watchImg != null && auctionAPIMethod.equals("etisalatphysical")) {
            viewHolder.watchImg.setVisibility(View.GONE);
        }

        //auction color status for won items
        if (isMyWonList && !isGrid) {
            // wincolor is stored without a leading '#', so "FF0000" is parsed as "#FF0000".
            // Color.parseColor throws IllegalArgumentException for text that is not a valid
            // colour. The countdown view is reused to show the localized end-date text.
            if (viewHolder.myWonLayout != null && mobileObj.getAuctionInfo() != null && mobileObj.getAuctionInfo().getWincolor() != null && !mobileObj.getAuctionInfo().getWincolor().equals("")){
                viewHolder.myWonLayout.setVisibility(View.VISIBLE);
                viewHolder.myWonLayout.setBackgroundColor(Color.parseColor("#" + mobileObj.getAuctionInfo().getWincolor()));
                viewHolder.myWonTxtView.setText( Consts.CURRENTLANGUAGE == 0 ?
                        mobileObj.getAuctionInfo().getWintitleEn() : mobileObj.getAuctionInfo().getWintitleAr());
                viewHolder.timeRemainingTxt.setText( Consts.CURRENTLANGUAGE == 0 ?
                        mobileObj.getAuctionInfo().getEndDateEn() : mobileObj.getAuctionInfo().getEndDateAr());
            }
        }
        if (null != mobileObj && mobileObj.getAuctionInfo() != null && mobileObj.getAuctionInfo().getWincolor() != null && isMyWonList && Util.isTablet(context)){
            if (viewHolder.colorBgLinearLayout != null){
                Drawable box = context.getDrawable( R.drawable.rounded_white_bg);
                box.setColorFilter(Color.parseColor("#" + mobileObj.getAuctionInfo().getWincolor()), PorterDuff.Mode.SRC_ATOP);
                viewHolder.timeRemainingTxt.setText( Consts.CURRENTLANGUAGE == 0 ?
                        mobileObj.getAuctionInfo().getEndDateEn() : mobileObj.getAuctionInfo().getEndDateAr());
            }
        }
        // Category ids 1 to 5 each pick a star drawable. Any other id leaves the star image from
        // the recycled row.
        if (mobileObj.getCategoryId() != null) {
            switch (mobileObj.getCategoryId()) {
                case 1:
                    viewHolder.starImg.setImageResource(R.drawable.star_yellow_big);
                    break;
                case 2:
                    viewHolder.starImg.setImageResource(R.drawable.star_grey);
                    break;
                case 3:
                    viewHolder.starImg.setImageResource(R.drawable.star_black);
                    break;

                case 4:
                    viewHolder.starImg.setImageResource(R.drawable.star_blue);
                    break;

                case 5:
                    viewHolder.starImg.setImageResource(R.drawable.star_silver);
                    break;
            }
        }
        // Unboxes the mobile id into a final local so the delete listener can use it.
        final int id = mobileObj.getMobileId();

        if (!isGrid) {
            // In edit mode, watch-list rows ask for confirmation with the row's number text, and
            // onIQDialogOk then removes the row. Wishlist rows skip the dialog and pass the item
            // id straight to deleteListener. Both paths record the position first.
            if (isEditMode) {
                viewHolder.deleteImg.setVisibility(View.VISIBLE);
                final ViewHolder holder = viewHolder;
                viewHolder.deleteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isWishList) {
                            deletePosition = position;
                            showAlertMsg(holder.mobileNumberTxt.getText().toString());
                        } else {
                            deletePosition = position;
                            if (deleteListener != null) {
                                deleteListener.onDeleteItem(id);
                            }
                        }

                    }

                });
            } else {
                viewHolder.deleteImg.setVisibility(View.GONE);
            }
        }

        // Wishlist and watchlist rows show the full number in the main text, overwriting the split
        // done above, and hide the watch indicator. Wishlist rows also get a fixed prefix label
        // and a visible delete icon.
        if (isWishList || isWatchList) {
            if (!isWatchList) {
                viewHolder.mobileStdCode.setText("05X");
                viewHolder.deleteImg.setVisibility(View.VISIBLE);
            }

            viewHolder.mobileNumberTxt.setText(mobileObj.getMobileNumber());
            if (viewHolder.watchImg != null)
                viewHolder.watchImg.setVisibility(View.GONE);

            // Here the current price overrides the price set earlier, including the start price
            // used for offline rows.
            if ((mobileObj.getAuctionInfo() != null && mobileObj.getAuctionInfo().getCurrentPrice() != null)) {
                currentPrice = mobileObj.getAuctionInfo().getCurrentPrice();
                if(Consts.CURRENTLANGUAGE == 0) {
                    viewHolder.priceTxt.setText(mobileObj.getAuctionInfo().getCurrencyEn() + " " + NumberFormat.getNumberInstance(Locale.US).format(currentPrice));
                } else{
                    viewHolder.priceTxt.setText(NumberFormat.getNumberInstance(Locale.US).format(currentPrice) + " " + mobileObj.getAuctionInfo().getCurrencyAr());
                }
            }
        }

        // An item with no auction info, category or package is shown as a bare wishlist entry: the
        // colour strip is hidden and the delete button is shown. Pressing the button hands the
        // item id to deleteListener.
        if (mobileObj.getAuctionInfo() == null && mobileObj.getCategoryId() == null && mobileObj.getPackageDetail() == null) {
            if (!isEditMode){
                viewHolder.deleteImg.setVisibility(View.GONE);
            }
            if (viewHolder.colorBgLinearLayout != null)
                viewHolder.colorBgLinearLayout.setVisibility(View.GONE);

            if (viewHolder.deleteBtnLayout != null)
                viewHolder.deleteBtnLayout.setVisibility(View.VISIBLE);

            if (viewHolder.wishListDeleteBtn != null) {
                viewHolder.wishListDeleteBtn.setText(phrases.getPhrase("btnDelete"));
                viewHolder.wishListDeleteBtn.setVisibility(View.VISIBLE);
                final Mobile mobileObj1 = mobileObj;
                viewHolder.wishListDeleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deletePosition = position;
                        if (deleteListener != null) {
                            deleteListener.onDeleteItem(mobileObj1.getMobileId());
                        }
                    }
                });
            }


        }


        // Only phone list rows have the swipe views, so this block is limited to non-grid rows on
        // phones.
        if(!isGrid && !Util.isTablet(context)) {

            viewHolder.bidFrontTxt.setText(phrases.getPhrase("lblBidShare"));
            viewHolder.shareTxt.setText(phrases.getPhrase("btnShare"));

            if(isSwipeEnabled()) {

                viewHolder.shareLyt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> options = new ArrayList<String>();
                        options.add(phrases.getPhrase("lblSharevia") + " " + phrases.getPhrase("btnSMS"));
                        options.add(phrases.getPhrase("lblSharevia") + " " + phrases.getPhrase("lblEmail"));
                        options.add(phrases.getPhrase("lblSharevia") + " " + phrases.getPhrase("lblFacebook"));
                        options.add(phrases.getPhrase("lblSharevia") + " " + phrases.getPhrase("lblTwitter"));
                        ((AuctionListingActivity) context).closeAllOpenedSwipes();
                    }
                });
                // Final copies let the anonymous listeners reach the item and holder of this bind.
                final Mobile mobileObj1 = mobileObj;
                final ViewHolder holder = viewHolder;
                viewHolder.watchLyt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // endDate is used when present, otherwise endTime. A value of 0 counts as
                        // ended, and the user gets a toast instead of a watch change.
                        if ((mobileObj1.getAuctionInfo().getEndDate() == null ? mobileObj1.getAuctionInfo().getEndTime() : mobileObj1.getAuctionInfo().getEndDate()) != 0) {
                            // The current watch state is read from the label text, by comparing it
                            // with the localized unwatch phrase. Both branches flip the label
                            // through unWatch or addToWatchList, and they update the model's
                            // isWatching only for logged-in users.
                            if (holder.watchTxt.getText().toString().equals(phrases.getPhrase("btnUnWatch"))) {
                                unWatch(position, holder.watchTxt);
                                if (holder.watchBackIcon != null && SessionManager.isUserSessionValid(context)) {
                                    holder.watchBackIcon.setImageResource(R.drawable.eye2);
                                    mobileObj1.getAuctionInfo().setIsWatching(0);
                                }

                                if (holder.watchImg != null) {
                                    holder.watchImg.setVisibility(View.GONE);
                                }
                                ((AuctionListingActivity) context).closeAllOpenedSwipes();
                            } else {
                                // addToWatchList itself shows the login popup and returns early
                                // when there is no session. The eye indicator below is still shown
                                // in that case.
                                addToWatchList(position, holder.watchTxt);
                                if(holder.watchBackIcon != null && SessionManager.isUserSessionValid(context)) {
                                    holder.watchBackIcon.setImageResource(R.drawable.unwatch_white);
                                    mobileObj1.getAuctionInfo().setIsWatching(1);
                                }

                                if (holder.watchImg != null){
                                    holder.watchImg.setVisibility(View.VISIBLE);
                                    holder.watchImg.setImageResource(R.drawable.eye1);
                                }
                                ((AuctionListingActivity) context).closeAllOpenedSwipes();
                            }
                        } else {
                            Toast.makeText(context, phrases.getPhrase("lblAuctionEnded"), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                // Opening the bid screen requires a valid session. Without one, the hosting
                // AuctionListingActivity shows its login popup instead.
                viewHolder.bidNowLyt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SessionManager.isUserSessionValid(context)) {
                            // The time left uses the same endDate-then-endTime fallback as the
                            // watch handler, and 0 means the auction has ended.
                            long timeremainingLong = (mobileObj1.getAuctionInfo().getEndDate() == null ? mobileObj1.getAuctionInfo().getEndTime() : mobileObj1.getAuctionInfo().getEndDate());

                            if (timeremainingLong != 0) {
                                String currencyLocale_ = "";
                                if (Consts.CURRENTLANGUAGE == 0) {
                                    currencyLocale_ = mobileObj1.getAuctionInfo().getCurrencyEn();
                                } else {
                                    currencyLocale_ = mobileObj1.getAuctionInfo().getCurrencyAr();
                                }
                                ArrayList<String> mImageUrl = new ArrayList<String>();
                                mImageUrl.add(mobileObj1.getImage());
                                Intent i = new Intent(context, MakeBidActivity.class);
                                i.putExtra("AUCTION_TYPE", auctionType);
                                i.putExtra("AUCTION_APIMETHOD", auctionAPIMethod);

                                // CURRENT_BID is the current price plus the minimum increment:
                                // 1000 plus 50 gives 1050. If either value is missing, it falls
                                // back to currentBidDefault, which is 0.
                                i.putExtra("CURRENT_PRICE",
                                        mobileObj1.getAuctionInfo().getCurrentPrice() != null ? mobileObj1.getAuctionInfo().getCurrentPrice().longValue() : 0L);
                                i.putExtra("CURRENT_BID",
                                        (mobileObj1.getAuctionInfo().getCurrentPrice() != null
                                                && mobileObj1.getAuctionInfo().getMinIncrement() != null) ?
                                        (mobileObj1.getAuctionInfo().getCurrentPrice() + mobileObj1.getAuctionInfo().getMinIncrement())
                                        : currentBidDefault);
                                i.putExtra("MIN_INCREMENT",
                                        mobileObj1.getAuctionInfo().getMinIncrement() != null ?
                                                mobileObj1.getAuctionInfo().getMinIncrement() :  0);
                                i.putExtra("CURRENCY_LOCALE",
                                        currencyLocale_);
                                i.putExtra("IMAGE_LIST",
                                        mImageUrl);
                                i.putExtra("AUCTION_NODE", new AuctionNode(auctionType, AuctionNode.AuctionNature.ONLINE));
                                i.putExtra("IS_MAKEBID", true);
                                i.putExtra("TIME_REMAINING", timeremainingLong);
                                // END_TIME is sent as a string, built from endDate when present,
                                // otherwise endTime.
                                i.putExtra("END_TIME", "" + (mobileObj1.getAuctionInfo().getEndDate() != null ? mobileObj1.getAuctionInfo().getEndDate() : mobileObj1.getAuctionInfo().getEndTime()));
                                i.putExtra("NO_OF_BIDS", mobileObj1.getAuctionInfo().getBids());
                                i.putExtra("SOURCE", "list");

                                // The item is read again from the list at the bound position when
                                // the click happens, and the whole object is serialized with Gson
                                // so the bid screen can rebuild it from the "data" extra.
                                Mobile mobileObj = (Mobile) itemsArrayList.get(position);
                                Gson gson = new Gson();
                                String json = gson.toJson(mobileObj);
                                i.putExtra("data", json);

                                ((AuctionListingActivity) context).closeAllOpenedSwipes();
                                context.startActivity(i);
                            } else {
                                Toast.makeText(context, phrases.getPhrase("lblAuctionEnded"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            ((AuctionListingActivity) context).showLoginRegisterPopup();
                        }
                    }
                });
            }
        }
        return rowView;
    }

    public boolean isSwipeEnabled() {
        return isSwipeEnabled;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        isSwipeEnabled = swipeEnabled;
    }

    @Override
    public int getCount() {

        return itemsArrayList.size();
    }

    @Override
    public Object getItem(int position) {

        return itemsArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    /**
     * Replaces the list reference without notifying, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void updateData(List<T> items) {
        itemsArrayList = items;
    }

    /**
     * The row is removed locally and the view refreshed before the remove request is placed, so
     * the list shrinks without waiting for the server. The context must be a
     * WatchingListingActivity, and emptying the list opens the progress dialog with an empty
     * message.
     */
    private void removeItemFromWatching(int position) {
        Mobile mobileObj = (Mobile) itemsArrayList.get(position);

        HashMap<String, String> data = new HashMap<String, String>();
        data.put("authtoken", SessionManager.getSessionToken(context));
        data.put("itemid", "" + mobileObj.getMobileId());
        itemsArrayList.remove(position);
        if(itemsArrayList.size()==0) {
            showProgressDialog("");
        }
        notifyDataSetChanged();

        ((WatchingListingActivity) context).placeRequest("etisalatonline/watch/remove", BaseVO.class, data, false);
    }

    /**
     * Depends on setProgressDialog having been called earlier.
     */
    protected void showProgressDialog(String message) {
        progressDialog.init(context, message);
    }

    /**
     * Caches the row's views. Which fields are filled depends on the layout branch that inflated
     * the row, and the rest stay null.
     */
    static class ViewHolder {

        public TextView mobileNumberTxt, priceTxt, timeRemainingTxt, shareTxt, watchTxt, txtBids, bidFrontTxt, mobileStdCode;
        public ImageView starImg, deleteImg, watchImg, bidHammerIcon, watchBackIcon;
        public LinearLayout backLayout, shareLyt, bidNowLyt, watchLyt;
        public RelativeLayout frontWholeWhiteLayout, colorBgRelativeLayout;
        public LinearLayout deleteBtnLayout, frontWholeLinearLayout, myWonLayout, colorBgLinearLayout;
        public Button wishListDeleteBtn;
        public TextView myWonTxtView;
        // Separators hidden for offline items
        public View border2;
        public View border3;
    }

    /**
     * Request code 100 tags the confirmation dialog. The item name is embedded in an HTML fragment
     * under the localized prompt. Because this adapter is the listener, the answer comes back
     * through the onIQDialog callbacks, and the dialog is shown with the WatchingListingActivity's
     * fragment manager.
     */
    private void showAlertMsg(String itemName) {
        IQTextMessageDialog iqTextMessageDialog = new IQTextMessageDialog();
        iqTextMessageDialog.init(100, phrases.getPhrase("lblunwatchthisitem")
                + "<br/><br/><b><font size=12 color=#272727>"+itemName+"</font></b>", true, phrases.getPhrase("btnYesPlease"), true, phrases.getPhrase("BtnNo"));
        iqTextMessageDialog.setiQDialogListener(this);
        iqTextMessageDialog.show(((WatchingListingActivity) context).getSupportFragmentManager(), "");
    }

    @Override
    public void onIQDialogOk(int requsestCode, Object data) {
        if (deletePosition != -1) {
            removeItemFromWatching(deletePosition);
            deletePosition = -1;
        }

    }

    @Override
    public void onIQDialogCancel(int requsestCode, boolean data) {
        // Cancelling drops the pending delete, so a later OK cannot remove this row.
        deletePosition = -1;
    }

    @Override
    public void onIQDialogReset(int requsestCode, Object data) {

    }

    @Override
    public void onIQDialogSelection(int requestCode, Object data) {

    }

    @Override
    public void onIQDialogClose(int requestCode, boolean data) {
        // Closing the dialog drops the pending delete in the same way as cancelling.
        deletePosition = -1;
    }

    /**
     * Returns the item's mobile id and, as a side effect, stores that item's sharing link in
     * sharingLink.
     */
    private int getObjId(int position){
        Mobile mobileObj = (Mobile) itemsArrayList.get(position);
        int id =  mobileObj.getMobileId();
        sharingLink = mobileObj.getSharingLink();
        return id;
    }

    protected void addToWatchList(int position, TextView txtView){
        // Without a session, the login popup is shown and no request is placed.
        if (!SessionManager.isUserSessionValid(context)) {
            ((AuctionListingActivity) context).showLoginRegisterPopup();
            return;
        }
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("authtoken", SessionManager.getSessionToken(context));
        data.put("itemid", "" + ((Mobile) itemsArrayList.get(position)).getMobileId());

        ((AuctionListingActivity) context).placeRequest("etisalatonline/watch/add", BaseVO.class, data, false);
        // The stored watch count goes up right after the request is placed, without waiting for
        // its response. The bottom bar badge is then refreshed when the host is an
        // AuctionListingActivity.
        SessionManager.setWatchCount(context, SessionManager.getWatchCount(context) + 1);
        if(context instanceof AuctionListingActivity){
            ((AuctionListingActivity) context).setBottomBarMenuItemCount();
        }
        txtView.setText(phrases.getPhrase("btnUnWatch"));
    }

    /**
     * Has no session check of its own. It places the remove request, flips the label to the watch
     * phrase and lowers the stored watch count by one.
     */
    protected void unWatch(int position, TextView txtView) {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("authtoken", SessionManager.getSessionToken(context));
        data.put("itemid", "" + ((Mobile) itemsArrayList.get(position)).getMobileId());

        ((AuctionListingActivity) context).placeRequest("etisalatonline/watch/remove", BaseVO.class, data, false);
        txtView.setText(phrases.getPhrase("btnWatch"));
        SessionManager.setWatchCount(context, SessionManager.getWatchCount(context) - 1);
        if(context instanceof AuctionListingActivity){
            ((AuctionListingActivity) context).setBottomBarMenuItemCount();
        }
    }

    /**
     * When set to true, getView skips the normal time-text pass. This takes effect on the next
     * bind.
     */
    public void setUpdateTime(boolean isToUpdateTime){
        this.isToUpdateTime = isToUpdateTime;
    }

    /**
     * Merges by mobile id and never calls notifyDataSetChanged. A match is replaced at the same
     * index, and an unknown id is appended. Existing ids [5, 7] merged with incoming [7, 9] give
     * [5, new 7, 9]. If an incoming list repeats an id, the first copy is appended and the second
     * replaces it.
     */
    public void updateDataObjects(boolean isForMore, ArrayList<Mobile> moreDataList) {

        for (int i = 0; i < moreDataList.size(); i++) {
            Mobile obj = (Mobile) moreDataList.get(i);
            boolean isFound = false;
            for (int j = 0; j < itemsArrayList.size(); j++) {
                Mobile object = (Mobile) itemsArrayList.get(j);
                if (object.getMobileId().intValue() == obj.getMobileId().intValue()) {
                    itemsArrayList.remove(j);
                    itemsArrayList.add(j,(T) obj);
                    // Setting j to the size ends the inner loop after the first match, so only one
                    // existing entry per id is replaced.
                    j= itemsArrayList.size();
                    isFound = true;
                }
            }
            if (!isFound) {
                itemsArrayList.add((T)obj);
            }
        }
    }

    public OnDeleteListener getDeleteListener() {
        return deleteListener;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Switches getView into tick mode, which refreshes the countdown, removes rows whose time has
     * run out, and skips the watch-state refresh.
     */
    public void setSecondsUpdateTime(boolean isToUpdateTime){
        this.isUpdateForSeconds = isToUpdateTime;
    }

    /**
     * Returns the same list the adapter reads, so changes made through it show on the next
     * notifyDataSetChanged.
     */
    public List<T> getItemsArrayList() {
        return itemsArrayList;
    }

    /**
     * The resource must be an animation-list, because the background is cast to AnimationDrawable.
     * The animation plays once, and the delay is the sum of its frame durations: three frames of
     * 100 ms give a 300 ms delay before the row's isModified flag returns to 0.
     */
    private void changeColorWithAnimation(int animationResId, final View mView, Mobile mobileObj){
        mView.setBackgroundResource(animationResId);
        final AnimationDrawable frameAnimation = (AnimationDrawable) mView.getBackground();
        frameAnimation.setOneShot(true);
        frameAnimation.start();
        long duration = 0;
        for(int i = 0; i < frameAnimation.getNumberOfFrames(); i++){
            duration += frameAnimation.getDuration(i);
        }
        final Mobile mobileObj1 = mobileObj;
        // The task runs on the main thread after the delay. It only stops the animation and
        // changes the model flag; it does not redraw the row.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                frameAnimation.stop();
                mobileObj1.getAuctionInfo().setIsModified(0);
            }
        }, duration);
    }
}
