/*
 * Renders a mixed list of auction items (cars, surplus lots, properties, number plates and mobile
 * numbers) as list or grid rows, and lets the user remove entries from their watch list. getView
 * asks getItemViewType for one of three row kinds, based on each item's runtime class. It then
 * inflates a layout that depends on tablet, grid and single-grid flags, and fills in price, bid
 * count, end date, watch icon and won-status band in the language set by Consts.CURRENTLANGUAGE (0
 * for English, 1 for Arabic). In edit mode, a row's delete icon stores its position in
 * deletePosition and opens a confirmation dialog whose listener is this adapter. onIQDialogOk then
 * removes that item from the shared list, refreshes the rows and sends the matching watch/remove
 * request through the host activity. The context must be an activity castable to
 * BaseSlidingACBActivity for requests and to WatchingListingActivity for showing dialogs.
 */
package com.ea.arabianauction.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.AllCategoriyViewHolder;
import com.ea.arabianauction.modal.AuctionBaseVO;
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
 * Items are held as T but are cast to AuctionBaseVO and to its subclasses Car, Property, Surplus,
 * Plate and Mobile wherever rows are bound or requests are built, so the list must contain those
 * types.
 */
public class MyWonAllAuctionAdapter<T> extends BaseAdapter implements IQDialogListener{

    /**
     * The three row kinds below must stay within 0 to getViewTypeCount() - 1, because the list
     * view uses them as indexes into its recycling pools. getItemViewType returns the same literal
     * values 0, 1 and 2.
     */
    private final int VIEW_TYPE_CAR_SURPLUS_PROPERTY = 0;
    private final int VIEW_TYPE_AD_UAQ_PLATES = 1;
    private final int VIEW_TYPE_MOBILE_NUMBERS = 2;

    /**
     * Cast to BaseSlidingACBActivity to place network requests and to WatchingListingActivity to
     * get the fragment manager for dialogs. A plain Context therefore fails as soon as either path
     * runs.
     */
    private final Context context;
    /**
     * Read by getView on every bind, so a change shows only after rows are rebound, for example
     * after notifyDataSetChanged.
     */
    private boolean isEditMode;
    /**
     * Holds the row whose delete confirmation is pending, with -1 meaning none. A delete-icon
     * click sets it, onIQDialogOk consumes it, and the cancel and close callbacks clear it.
     */
    private int deletePosition = -1;
    private int tempPosition = -1;
    private LayoutInflater inflater;
    /**
     * Both grid flags are read only when a car/property/surplus row is first inflated, and they
     * pick which layout that row gets.
     */
    private boolean isGrid;
    private boolean isSingleGrid;
    private List<T> itemsArrayList;
    private PhrasesManager phrases;
    private boolean isSwipeEnabled;
    /**
     * Text size in pixels, as getTextSize reports it, of the end-time view in the most recently
     * inflated plate row. It is the base for the shrink applied on extra-extra-extra-high-density
     * phones.
     */
    private float timeTxtSize;
    private boolean isUpdateForSeconds;
    /**
     * Written by getObjId as a side effect of looking up an item's id.
     */
    private String sharingLink;
    /**
     * Exposed through getPicasso and setPicasso. getView itself loads images through
     * Picasso.get().
     */
    private Picasso picasso;
    private boolean isToUpdateTime;
    /**
     * When true, every bound row shows the won-status band, tinted from the item's wincolor and
     * titled with its win title.
     */
    private final boolean isMyWonList;

    /**
     * The list reference is stored as given, so removeItemFromWatching removes entries from the
     * caller's own list object.
     */
    public MyWonAllAuctionAdapter(final Context context, List<T> itemsArrayList, final boolean isMyWonList) {
        this.context = context;
        this.itemsArrayList = itemsArrayList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Language code 1 selects the Arabic locale; every other value falls back to English. The
        // check runs once, at construction.
        if (Consts.CURRENTLANGUAGE == 1) {

            Util.setLocale(context, "ar");
        } else {

            Util.setLocale(context, "en");

        }
        this.isGrid = isGrid;
        this.isSingleGrid = isSingleGrid;
      this.isMyWonList = isMyWonList;
        // Shared phrase lookup; every user-visible label in this adapter comes from here by key.
        phrases = PhrasesManager.getInstance();
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean value) {
        isEditMode = value;
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Returns the position itself, boxed, rather than the list element: getItem(3) yields 3.
     * Callers that need the item must index their own list.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged for the list to redraw
     * with the new data.
     */
    public void updateData(List<T> itemsArrayList) {
        this.itemsArrayList = itemsArrayList;

    }

    /**
     * Chooses the endpoint and the "itemid" parameter from the item's auction type, then removes
     * the row locally before the request goes out. For example, a Plate whose auctionType is 12
     * sends its plate id to "fujonline/watch/remove". For a type not listed, apiMethod stays empty
     * and no itemid is added, yet the row is still removed and the request still placed.
     */
    private void removeItemFromWatching(final int position) {
        String apiMethod = "";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("authtoken", SessionManager.getSessionToken(context));
        // The type and id must be read here, before remove(position) shifts the following items
        // down by one index.
        switch (getAuctionType(position)) {
            case 1:
                params.put("itemid", "" + ((Plate) itemsArrayList.get(position)).getPlateId());
                apiMethod = "adonline/watch/remove";
                break;

            case 12:

                params.put("itemid", "" + ((Plate) itemsArrayList.get(position)).getPlateId());
                apiMethod = "fujonline/watch/remove";
                break;

            case 15:

                params.put("itemid", "" + ((Plate) itemsArrayList.get(position)).getPlateId());
                apiMethod = "rakonline/watch/remove";
                break;

            case 21:
                params.put("itemid", "" + ((Plate) itemsArrayList.get(position)).getPlateId());
                apiMethod = "shjonline/watch/remove";
                break;

            // getAuctionType returns 500 for every Property, so property rows reach this case and
            // use the property id from getInfo().
            case 500:
            case 9:
                params.put("itemid", "" + ((Property) itemsArrayList.get(position)).getInfo().getPropertyId());
                apiMethod = "dxbpropertyonline/watch/remove";
                break;

            case 3:
                params.put("itemid", "" + ((Mobile) itemsArrayList.get(position)).getMobileId());
                apiMethod = "etisalatonline/watch/remove";
                break;

            case 4:
                params.put("itemid", "" + ((Car) itemsArrayList.get(position)).getCarID());
                apiMethod = "carsonline/watch/remove";
                break;

            case 5:

                params.put("itemid", "" + ((Surplus) itemsArrayList.get(position)).getSurplusId());
                apiMethod = "surplusonline/watch/remove";
                break;

            case 7:

                params.put("itemid", "" + ((Plate) itemsArrayList.get(position)).getPlateId());
                apiMethod = "uqonline/watch/remove";
                break;

            case 8:
                params.put("itemid", "" + ((Property) itemsArrayList.get(position)).getInfo().getPropertyId());
                apiMethod = "sppropertybhronline/watch/remove";
                break;

            default:
                break;
        }

        // Later rows move up one index. notifyDataSetChanged rebinds them so their delete
        // listeners capture the new positions. The list changes before the server replies, and
        // nothing here restores the item if the request fails.
        itemsArrayList.remove(position);
        notifyDataSetChanged();
        ((BaseSlidingACBActivity) context).placeRequest(apiMethod, BaseVO.class, params, false);

    }

    /**
     * Builds an HTML message with the localized question, the item name in bold dark text and a
     * second line in grey. It shows the dialog with id 100 and this adapter as listener, so the
     * user's choice returns to onIQDialogOk, onIQDialogCancel or onIQDialogClose.
     */
    private void showAlertMsg(String plateValue, String plateNumber) {

        IQTextMessageDialog dialog = new IQTextMessageDialog();
        dialog.init(100, phrases.getPhrase("lblunwatchthisitem") + "<br/><br/><b><font size=12 color=#272727>"
                + plateValue + "</font></b>" + "<br/><br/>" + "<font size=10 color=#909090>" + plateNumber + "</font>",
                true, phrases.getPhrase("btnYesPlease"), true, phrases.getPhrase("BtnNo"));
        dialog.setiQDialogListener(this);
        dialog.show(((WatchingListingActivity) context).getSupportFragmentManager(), "");
    }

    /**
     * One-line variant used by plate and mobile rows: the question followed by the bold
     * identifier, with the same id, buttons and listener as the two-line version.
     */
    private void showAlertMsg(String lotNo) {

        IQTextMessageDialog dialog = new IQTextMessageDialog();
        dialog.init(100,
                phrases.getPhrase("lblunwatchthisitem") + "<br/><br/><b><font size=12 color=#272727>" + lotNo
                        + "</font></b>",

                true, phrases.getPhrase("btnYesPlease"), true, phrases.getPhrase("BtnNo"));
        dialog.setiQDialogListener(this);
        dialog.show(((WatchingListingActivity) context).getSupportFragmentManager(), "");
    }

    /**
     * Ignores dialogId and acts on whatever deletion is pending. Resetting to -1 afterwards means
     * a second OK with nothing pending removes nothing.
     */
    public void onIQDialogOk(int dialogId, Object data) {

        if (deletePosition != -1) {
            removeItemFromWatching(deletePosition);
            deletePosition = -1;
        }
    }

    /**
     * Dismissing by No clears the pending row, so a later OK cannot remove it.
     */
    public void onIQDialogCancel(int dialogId, boolean isOptional) {

        deletePosition = -1;
    }

    /**
     * Closing the dialog any other way is treated like No.
     */
    public void onIQDialogClose(int dialogId, boolean isOptional) {

        deletePosition = -1;
    }

    public void onIQDialogReset(int dialogId, Object data) {

    }

    public void onIQDialogSelection(int dialogId, Object data) {

    }

    /**
     * Binds one row in three phases: pick the item and its view type, get or build a row view with
     * its holder, then fill every field from the item's auction info in the current language. The
     * returned view is whatever was inflated or recycled for that kind.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView = convertView;

        AllCategoriyViewHolder.CarPropertySurplusViewHolder holder = null;
        AllCategoriyViewHolder.MobileNumberViewHolder holderMobile = null;
        AllCategoriyViewHolder.PlatesViewHolder holderPlate = null;

        AuctionBaseVO auctionBaseVO;
        // When the list is empty, a fresh AuctionBaseVO is used so that the field lookups below
        // have an object to work on.
        if (itemsArrayList.size() > 0) {
            auctionBaseVO = (AuctionBaseVO) itemsArrayList.get(position);
        } else {
            auctionBaseVO = new AuctionBaseVO();
        }
        // The list view hands back a convertView only from the pool of the same type, which is why
        // each branch can cast getTag() to its own holder class.
        int rowType = getItemViewType(position);
        Log.i("WON: " , "type: "+rowType);
        switch (rowType) {
            case VIEW_TYPE_CAR_SURPLUS_PROPERTY:

                // A recycled row keeps the layout it was inflated with; the tablet, grid and
                // single-grid flags matter only when convertView is null. Layout choice: tablet
                // list gives the mixed view, tablet grid the extra-large grid, phone grid either
                // the single or the multi grid, and phone list the won-list row.
                if (convertView == null) {
                    holder = new AllCategoriyViewHolder().new CarPropertySurplusViewHolder();
                    if (Util.isTablet(context) && !isGrid) {
                        rowView = inflater.inflate(R.layout.car_grid_mixedview_row, parent, false);
                        holder.deleteImg = (ImageView) rowView.findViewById(R.id.deleteImg);
                        holder.whiteBgLinearLayout = (LinearLayout) rowView.findViewById(R.id.colorBgLayout);
                        holder.myWonLayout = (LinearLayout) rowView.findViewById(R.id.mywon_status_layout);
                        holder.myWonTxtView = (TextView) rowView.findViewById(R.id.mywon_textview);

                    } else {
                        if (Util.isTablet(context) && isGrid) {
                            rowView = inflater.inflate(R.layout.car_xlarge_grid_listitem_row, parent, false);
                            holder.whiteBgRelativeLayout = (RelativeLayout) rowView.findViewById(R.id.front);

                        } else {
                            if (isGrid) {

                                isSwipeEnabled = false;
                                if (isSingleGrid) {

                                    rowView = inflater.inflate(R.layout.adapter_car_singlegridrow, parent, false);
                                    holder.subName = (TextView) rowView.findViewById(R.id.sub_name);

                                } else {
                                    rowView = inflater.inflate(R.layout.adapter_car_listitem_grid, parent, false);

                                }

                            } else {

                                rowView = inflater.inflate(R.layout.adapter_mywon_listitem_row, parent, false);
                                holder.whiteBgLinearLayout = (LinearLayout) rowView.findViewById(R.id.whitelayout);
                                holder.myWonLayout = (LinearLayout) rowView.findViewById(R.id.mywon_status_layout);
                                holder.myWonTxtView = (TextView) rowView.findViewById(R.id.mywon_textview);
                            }
                        }
                    }
                    // findViewById returns null for ids absent from the chosen layout, so holder
                    // fields can be null depending on which layout was inflated. Some later steps
                    // check for null, and others assume the view exists.
                    holder.bidFrontTxt = (TextView) rowView.findViewById(R.id.bidtxt);
                    holder.deleteImg = (ImageView) rowView.findViewById(R.id.deleteImg);
                    holder.watchImg = (ImageView) rowView.findViewById(R.id.img_watch);
                    holder.image = (ImageView) rowView.findViewById(R.id.image);
                    holder.carName = (TextView) rowView.findViewById(R.id.carname_txt);
                    holder.lotTxt = (TextView) rowView.findViewById(R.id.lot_txt);
                    holder.timeRemainingTxt = (TextView) rowView.findViewById(R.id.time_txt);
                    holder.priceTxt = (TextView) rowView.findViewById(R.id.price_txt);
                    holder.progresImg = (ImageView) rowView.findViewById(R.id.progresslayout_frames);
                    holder.bidTxt = (TextView) rowView.findViewById(R.id.bid_txt);
                    holder.txtBids = (TextView) rowView.findViewById(R.id.txtBids);

                    // Storing the holder on the view lets the next bind of a recycled row skip all
                    // the lookups.
                    rowView.setTag(holder);
                } else {
                    holder = (AllCategoriyViewHolder.CarPropertySurplusViewHolder) convertView.getTag();
                }

                // Phones tint the row background by bid status, and only for a valid session with
                // non-null bids. Tablets skip the tint and show the bid count in txtBids instead
                // of bidTxt.
                if (!Util.isTablet(context)) {
                    if (holder != null) {
                        if (holder.bidFrontTxt != null) {
                            holder.bidFrontTxt.setText(phrases.getPhrase("lblBidShare"));
                        }
                    }
                    if (SessionManager.isUserSessionValid(context)) {
                        if (null != auctionBaseVO.getAuctionInfo().getBids()) {
                            if (holder.whiteBgLinearLayout != null) {
                                if (auctionBaseVO.getAuctionInfo().getHasBid() != null) {
                                    // Highest bidder gets the highest_bidder color. A bid without
                                    // the lead gets "#80F0D28C", whose leading 80 is about half
                                    // alpha. No bid gets white. Any other combination leaves the
                                    // background as it was, which on a recycled row is the
                                    // previous item's tint.
                                    if (auctionBaseVO.getAuctionInfo().getIsHighest() == 1) {
                                        holder.whiteBgLinearLayout.setBackgroundColor(
                                                context.getResources().getColor(R.color.highest_bidder));
                                    } else {
                                        if (auctionBaseVO.getAuctionInfo().getHasBid() == 1
                                                && auctionBaseVO.getAuctionInfo().getIsHighest() == 0) {
                                            String redColor = "#80F0D28C";
                                            holder.whiteBgLinearLayout.setBackgroundColor(Color.parseColor(redColor));
                                        } else {
                                            if (auctionBaseVO.getAuctionInfo().getHasBid() == 0
                                                    && auctionBaseVO.getAuctionInfo().getIsHighest() == 0) {
                                                String whiteColor = "#FFFFFF";

                                                holder.whiteBgLinearLayout.setBackgroundColor(Color.parseColor(whiteColor));
                                            }
                                        }
                                    }
                                }
                            }
                            // English puts the separator before the count (5 bids show " : 5");
                            // Arabic puts it after ("5 : ").
                            if (Consts.CURRENTLANGUAGE == 0) {
                                holder.bidTxt.setText(" : " + auctionBaseVO.getAuctionInfo().getBids());
                            } else {
                                holder.bidTxt.setText(auctionBaseVO.getAuctionInfo().getBids() + " : ");
                            }
                            // The English date is used only when the language is 0 and the date
                            // exists, and the Arabic date only when the language is 1 and it
                            // exists. Otherwise the text is left untouched, so a recycled row can
                            // keep the previous item's date.
                            if (auctionBaseVO.getAuctionInfo().getEndDateEn() != null
                                    && Consts.CURRENTLANGUAGE == 0) {
                                holder.timeRemainingTxt.setText(auctionBaseVO.getAuctionInfo().getEndDateEn());
                            } else {
                                if (auctionBaseVO.getAuctionInfo().getEndDateAr() != null
                                        && Consts.CURRENTLANGUAGE == 1)
                                    holder.timeRemainingTxt.setText(auctionBaseVO.getAuctionInfo().getEndDateAr());
                            }
                        } else {
                            // Without bids the count is blanked and the bid container, if the
                            // holder has one, is hidden.
                            holder.bidTxt.setText("");
                            if (holder.bidLyt != null) {
                                holder.bidLyt.setVisibility(View.GONE);
                            }
                        }
                    }
                    // isWatching 1 shows the eye icon, 0 clears and hides it, and null leaves the
                    // icon as it was.
                    if (auctionBaseVO.getAuctionInfo() != null
                            && auctionBaseVO.getAuctionInfo().getIsWatching() != null) {
                        if (auctionBaseVO.getAuctionInfo().getIsWatching() == 1) {
                            holder.watchImg.setVisibility(View.VISIBLE);
                            holder.watchImg.setImageResource(R.drawable.eye1);
                        } else if (auctionBaseVO.getAuctionInfo().getIsWatching() == 0) {
                            holder.watchImg.setImageResource(0);
                            holder.watchImg.setVisibility(View.GONE);
                        }
                    }
                    // wincolor is prefixed with "#" before parsing, so "FF9800" becomes "#FF9800".
                    // Color.parseColor throws IllegalArgumentException for text it cannot read as
                    // a color.
                    if (isMyWonList && !Util.isTablet(context)) {
                        holder.myWonLayout.setVisibility(View.VISIBLE);
                        holder.myWonLayout
                                .setBackgroundColor(Color.parseColor("#" + auctionBaseVO.getAuctionInfo().getWincolor()));
                        holder.myWonTxtView.setText(Consts.CURRENTLANGUAGE == 0
                                ? auctionBaseVO.getAuctionInfo().getWintitleEn()
                                : auctionBaseVO.getAuctionInfo().getWintitleAr());
                    }
                } else {
                    // On tablets the won band and the bid count are both set only when the bid
                    // count is present.
                    if (null != auctionBaseVO.getAuctionInfo().getBids()) {
                        if (isMyWonList && Util.isTablet(context)) {
                            holder.myWonLayout.setVisibility(View.VISIBLE);
                            holder.myWonLayout.setBackgroundColor(
                                    Color.parseColor("#" + auctionBaseVO.getAuctionInfo().getWincolor()));
                            holder.myWonTxtView.setText(Consts.CURRENTLANGUAGE == 0
                                    ? auctionBaseVO.getAuctionInfo().getWintitleEn()
                                    : auctionBaseVO.getAuctionInfo().getWintitleAr());
                        }
                        if (Consts.CURRENTLANGUAGE == 0) {
                            holder.txtBids.setText(" : " + auctionBaseVO.getAuctionInfo().getBids());
                        } else {
                            holder.txtBids.setText(auctionBaseVO.getAuctionInfo().getBids() + " : ");
                        }
                    }
                    if (auctionBaseVO.getAuctionInfo() != null
                            && auctionBaseVO.getAuctionInfo().getIsWatching() != null) {
                        if (auctionBaseVO.getAuctionInfo().getIsWatching() == 1) {
                            holder.watchImg.setVisibility(View.VISIBLE);
                            holder.watchImg.setImageResource(R.drawable.eye1);
                        } else if (auctionBaseVO.getAuctionInfo().getIsWatching() == 0) {
                            holder.watchImg.setImageResource(0);
                            holder.watchImg.setVisibility(View.GONE);
                        }
                    }
                    if (auctionBaseVO.getAuctionInfo().getEndDateEn() != null
                            && Consts.CURRENTLANGUAGE == 0) {
                        holder.timeRemainingTxt.setText(auctionBaseVO.getAuctionInfo().getEndDateEn());
                    } else {
                        if (auctionBaseVO.getAuctionInfo().getEndDateAr() != null
                                && Consts.CURRENTLANGUAGE == 1)
                            holder.timeRemainingTxt.setText(auctionBaseVO.getAuctionInfo().getEndDateAr());
                    }

                }
                // Property rows show the emirate location in place of a lot number. Since every
                // Property maps to 500, that is the case that matches them.
                if (getAuctionType(position) == 8
                        || getAuctionType(position) == 9
                        || getAuctionType(position) == 500) {
                    holder.lotTxt.setText(Consts.CURRENTLANGUAGE == 0
                            ? ((Property) auctionBaseVO).getInfo().getEmirateLocationEn()
                            : ((Property) auctionBaseVO).getInfo().getEmirateLocationAr());
                } else {
                    // Other rows read as the localized "Lot" phrase, then " # ", then the lot
                    // value.
                    holder.lotTxt.setText(
                            phrases.getPhrase("lblLot") + " # " + auctionBaseVO.getAuctionInfo().getLot());
                }

                String imgURL = auctionBaseVO.getImage();

                // The spinner's drawable must be an AnimationDrawable or the cast throws. start is
                // posted to the view's queue rather than called directly, so it runs on a later
                // pass of the UI thread after the row is attached.
                holder.progresImg.setVisibility(View.VISIBLE);
                final AnimationDrawable frameAnimation = (AnimationDrawable) holder.progresImg.getDrawable();
                frameAnimation.setCallback(holder.progresImg);
                frameAnimation.setVisible(true, true);
                holder.progresImg.post(new Runnable() {
                    @Override
                    public void run() {
                        frameAnimation.start();
                    }
                });
                // With a null or empty URL no image load starts, and the spinner stays visible.
                if (null != imgURL && imgURL.length() > 0) {
                    final ImageView progress = holder.progresImg;

                        // The URL carries size placeholders; the brackets are escaped because they
                        // are character-class syntax in a regex. For example, "img_[w]x[h].jpg"
                        // becomes "img_300x168.jpg".
                        imgURL = imgURL.replaceAll("\\[w\\]", "300");
                    imgURL = imgURL.replaceAll("\\[h\\]", "168");

                    // Both the success and the error callback hide the spinner, so a failed load
                    // leaves the image view empty with no spinner.
                    Picasso.get().load(imgURL).into(holder.image, new Callback() {
                        @Override
                        public void onSuccess() {
                            progress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            progress.setVisibility(View.GONE);
                        }
                    });
                }

                // Shows the current price if the server sent one, otherwise the start price.
                // Locale.US grouping gives 1250000 as "1,250,000", with the currency before the
                // number in English and after it in Arabic.
                long currentPrice = 0;

                if (auctionBaseVO.getAuctionInfo().getCurrentPrice() != null) {
                    currentPrice = auctionBaseVO.getAuctionInfo().getCurrentPrice();
                } else {
                    currentPrice = auctionBaseVO.getAuctionInfo().getStartPrice();
                }
                if (Consts.CURRENTLANGUAGE == 0) {
                    holder.priceTxt.setText(auctionBaseVO.getAuctionInfo().getCurrencyEn() + " "
                            + NumberFormat.getNumberInstance(Locale.US).format(currentPrice));
                    // Cars are titled from make, model and year, for example "make model 2018".
                    // Other kinds use the item's own title. Within this English branch the inner
                    // language check always takes the English fields.
                    if (getAuctionType(position) == 4) {

                        Car carObj = (Car) itemsArrayList.get(position);
                        holder.carName.setText((Consts.CURRENTLANGUAGE == 0
                                        ? (carObj.getMakeEn() + " " + carObj.getModelEn())
                                        : (carObj.getMakeAr() + " " + carObj.getModelAr())) + " "
                                + carObj.getYear());
                    } else {
                        holder.carName.setText(auctionBaseVO.getTitleEn());
                    }
                } else {
                    if (getAuctionType(position) == 4) {

                        Car carObj = (Car) itemsArrayList.get(position);
                        holder.carName.setText(
                                (carObj.getMakeAr() + " " + carObj.getModelAr()) + " " + carObj.getYear());
                    } else {
                        holder.carName.setText(auctionBaseVO.getTitleAr());
                    }
                    holder.priceTxt.setText(NumberFormat.getNumberInstance(Locale.US).format(currentPrice) + " "
                            + auctionBaseVO.getAuctionInfo().getCurrencyAr());
                }

                // Only the single-grid layout has a subtitle view; it is filled for properties and
                // left as it is for other items.
                if (holder.subName != null) {
                    if (itemsArrayList.get(position) instanceof Property) {
                        holder.subName.setVisibility(View.VISIBLE);
                        holder.subName.setText(Consts.CURRENTLANGUAGE == 0
                                ? ((Property) itemsArrayList.get(position)).getInfo().getSubTitleEn()
                                : ((Property) itemsArrayList.get(position)).getInfo().getSubTitleAr());
                    }
                }

                // The name and lot text are read back from the views just bound, so the dialog
                // shows exactly what the row displays. The listener captures this bind's position,
                // which is why rows must be rebound after the list changes.
                if (isEditMode) {

                    final String valueTxt = holder.carName.getText().toString();
                    final String plateVal = holder.lotTxt.getText().toString();
                    holder.deleteImg.setVisibility(View.VISIBLE);
                    holder.deleteImg.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            deletePosition = position;
                            showAlertMsg(valueTxt, plateVal);

                        }
                    });

                } else {
                    // Some layouts have no delete icon, hence the null check when hiding it.
                    if (holder.deleteImg != null) {
                        holder.deleteImg.setVisibility(View.GONE);
                    }

                }
                break;


            case VIEW_TYPE_AD_UAQ_PLATES:

                // Plate rows are always inflated anew, since the layout depends on the plate kind.
                holderPlate = new AllCategoriyViewHolder().new PlatesViewHolder();

                // Layout by plate auction type: 1 or any CDN plate uses the AD layouts, 12
                // Fujairah, 15 Ras Al Khaimah, 21 the AD layouts again, and every other type the
                // Umm Al Quwain layouts. Each has a tablet grid item and a phone single-row
                // variant.
                if (getAuctionType(position) == 1
                        || (((Plate) auctionBaseVO) != null && ((Plate) auctionBaseVO).isCdnPlate())) {
                    if (Util.isTablet(context)) {
                        rowView = inflater.inflate(R.layout.ad_plates_listitem_grid, parent, false);
                    } else {
                        rowView = inflater.inflate(R.layout.ad_plates_listitem_grid_single, parent, false);
                    }
                } else {
                    if (getAuctionType(position) == 12) {
                        if (Util.isTablet(context)) {
                            rowView = inflater.inflate(R.layout.fuj_plates_grid_item, parent, false);
                        } else {
                            rowView = inflater.inflate(R.layout.fuj_plates_listitem_grid_single, parent, false);
                        }
                    } else {
                        if (getAuctionType(position) == 15) {
                            if (Util.isTablet(context)) {
                                rowView = inflater.inflate(R.layout.rak_plates_grid_item, parent, false);
                            } else {
                                rowView = inflater.inflate(R.layout.rak_plates_listitem_grid_single, parent, false);
                            }
                        } else if (getAuctionType(position) == 21) {
                            if (Util.isTablet(context)) {
                                rowView = inflater.inflate(R.layout.ad_plates_listitem_grid, parent, false);
                            } else {
                                rowView = inflater.inflate(R.layout.ad_plates_listitem_grid_single, parent, false);
                            }
                        } else {
                            if (Util.isTablet(context)) {
                                rowView = inflater.inflate(R.layout.uq_plates_grid_item, parent, false);
                            } else {
                                rowView = inflater.inflate(R.layout.uq_plates_listitem_grid_single, parent, false);
                            }
                        }
                    }
                }
                // Plate layouts differ in which of these ids they contain, so any of these fields
                // can be null for a given layout.
                holderPlate.plateCodeTxt = (TextView) rowView.findViewById(R.id.txtPlateCode);
                holderPlate.plateNumberTxt = (TextView) rowView.findViewById(R.id.txtPlateNumber);
                holderPlate.priceTxt = (TextView) rowView.findViewById(R.id.txtPrice);
                holderPlate.timeRemainingTxt = (TextView) rowView.findViewById(R.id.txtTimeRemaining);
                holderPlate.bidsTxt = (TextView) rowView.findViewById(R.id.txtBids);
                holderPlate.deleteImg = (ImageView) rowView.findViewById(R.id.deleteImg);
                holderPlate.watchImg = (ImageView) rowView.findViewById(R.id.img_watch);
                holderPlate.whiteBgLinearLayout = (LinearLayout) rowView.findViewById(R.id.whitelayout);
                holderPlate.whiteBgRelativeLayout = (RelativeLayout) rowView.findViewById(R.id.front);
                holderPlate.myWonLayout = (LinearLayout) rowView.findViewById(R.id.mywon_status_layout);
                holderPlate.myWonTxtView = (TextView) rowView.findViewById(R.id.mywon_textview);


                // Read right after inflation, before any resizing. Because plate rows are never
                // recycled, each read sees the layout's own size rather than a value already
                // shrunk by an earlier bind.
                timeTxtSize = holderPlate.timeRemainingTxt.getTextSize();
                rowView.setTag(holderPlate);
                // The custom-plate image views exist only in layouts that contain this container;
                // without it, those holder fields stay null and the custom design block below is
                // skipped.
                if ((rowView.findViewById(R.id.plateImageViewRLyt) != null)) {
                    holderPlate.plateImageViewRLyt = (RelativeLayout) rowView
                            .findViewById(R.id.plateImageViewRLyt);

                    holderPlate.plateImageView = (ImageView) rowView.findViewById(R.id.plateImageView);
                    holderPlate.progresslayout_frames = (ImageView) rowView.findViewById(R.id.progresslayout_frames);

                    holderPlate.plateCdnImageView = (ImageView) rowView.findViewById(R.id.plateCdnImageView);

                    holderPlate.plateCdnImageViewProgressAnimation = (ImageView) rowView
                            .findViewById(R.id.plateCdnImageViewProgressAnimation);
                    holderPlate.bikeImageView = (ImageView) rowView.findViewById(R.id.bikeImageView);
                    holderPlate.bikeViewRLyt = (RelativeLayout) rowView.findViewById(R.id.bikeClassicViewRLyt);
                    // Arabic forces the bike/taxi strip to lay out right to left.
                    if (Consts.CURRENTLANGUAGE == 1 && holderPlate.bikeViewRLyt != null) {

                        holderPlate.bikeViewRLyt.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    }

                }

                // The cast holds because getItemViewType returns 1 only for Plate instances.
                Plate plateObj = (Plate) auctionBaseVO;
                if (plateObj.getAuctionInfo() != null) {
                    // Same bid-status rule as the phone rows, but with rounded drawables: green
                    // for the highest bidder, orange for a bid without the lead, white for no bid.
                    // Both container kinds are handled because a plate layout has one or the
                    // other.
                    if (holderPlate.whiteBgRelativeLayout != null) {
                        if (plateObj.getAuctionInfo().getHasBid() != null) {
                            if (plateObj.getAuctionInfo().getIsHighest() == 1) {
                                holderPlate.whiteBgRelativeLayout.setBackgroundResource(R.drawable.rounded_lightgreen_bg);
                            } else if (plateObj.getAuctionInfo().getHasBid() == 1
                                    && plateObj.getAuctionInfo().getIsHighest() == 0) {
                                holderPlate.whiteBgRelativeLayout
                                        .setBackgroundResource(R.drawable.rounded_lightorange_bg);
                            } else if (plateObj.getAuctionInfo().getHasBid() == 0
                                    && plateObj.getAuctionInfo().getIsHighest() == 0) {
                                holderPlate.whiteBgRelativeLayout.setBackgroundResource(R.drawable.rounded_white_bg);
                            }
                        }
                    }

                    if (holderPlate.whiteBgLinearLayout != null) {
                        if (plateObj.getAuctionInfo().getHasBid() != null) {
                            if (plateObj.getAuctionInfo().getIsHighest() == 1) {
                                holderPlate.whiteBgLinearLayout
                                        .setBackgroundResource(R.drawable.rounded_lightgreen_bg);
                            } else if (plateObj.getAuctionInfo().getHasBid() == 1
                                    && plateObj.getAuctionInfo().getIsHighest() == 0) {
                                holderPlate.whiteBgLinearLayout
                                        .setBackgroundResource(R.drawable.rounded_lightorange_bg);
                            } else if (plateObj.getAuctionInfo().getHasBid() == 0
                                    && plateObj.getAuctionInfo().getIsHighest() == 0) {
                                holderPlate.whiteBgLinearLayout.setBackgroundResource(R.drawable.rounded_white_bg);
                            }
                        }
                    }

                    String label;
                    if (Consts.CURRENTLANGUAGE == 0) {
                        label = plateObj.getAuctionInfo().getCurrencyEn();
                    } else {
                        label = plateObj.getAuctionInfo().getCurrencyAr();
                    }

                    holderPlate.timeRemainingTxt.setVisibility(View.VISIBLE);
                    // On phones the end-time size depends on screen density. Densities other than
                    // 560 and extra-extra-extra-high get a fixed size from Util.dipToPixels, 8 for
                    // English and 6 for Arabic. Extra-extra-extra-high gets the inflated size
                    // minus 30, so 48 px becomes setTextSize(48 - 30 = 18). Density 560 keeps the
                    // layout size.
                    if (plateObj.getAuctionInfo().getEndDateEn() != null && Consts.CURRENTLANGUAGE == 0) {
                        if (!Util.isTablet(context)) {
                            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                            if (metrics.densityDpi != DisplayMetrics.DENSITY_560
                                    && metrics.densityDpi != DisplayMetrics.DENSITY_XXXHIGH) {
                                holderPlate.timeRemainingTxt
                                        .setTextSize(Util.dipToPixels(context, 8));
                            } else if (metrics.densityDpi == DisplayMetrics.DENSITY_XXXHIGH) {
                                holderPlate.timeRemainingTxt.setTextSize(timeTxtSize - 30f);
                            }
                        }
                        holderPlate.timeRemainingTxt.setText(plateObj.getAuctionInfo().getEndDateEn());
                    } else {
                        if (plateObj.getAuctionInfo().getEndDateAr() != null && Consts.CURRENTLANGUAGE == 1) {
                            if (!Util.isTablet(context)) {
                                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                                if (metrics.densityDpi != DisplayMetrics.DENSITY_560
                                        && metrics.densityDpi != DisplayMetrics.DENSITY_XXXHIGH) {
                                    holderPlate.timeRemainingTxt
                                            .setTextSize(Util.dipToPixels(context, 6));
                                } else if (metrics.densityDpi == DisplayMetrics.DENSITY_XXXHIGH) {
                                    holderPlate.timeRemainingTxt.setTextSize(timeTxtSize - 30f);
                                }
                            }
                            holderPlate.timeRemainingTxt.setText(plateObj.getAuctionInfo().getEndDateAr());
                        }
                    }

                    // Same fallback as the other rows: current price when present, otherwise start
                    // price.
                    long platePrice = plateObj.getAuctionInfo().getCurrentPrice() != null
                            ? plateObj.getAuctionInfo().getCurrentPrice()
                            : plateObj.getAuctionInfo().getStartPrice();

                    // Same separator order as elsewhere: " : n" in English, "n : " in Arabic.
                    if (Consts.CURRENTLANGUAGE == 0) {
                        holderPlate.bidsTxt.setText(" : " + plateObj.getAuctionInfo().getBids());
                    } else {
                        holderPlate.bidsTxt.setText(plateObj.getAuctionInfo().getBids() + " : ");
                    }

                    if (Consts.CURRENTLANGUAGE == 0) {
                        holderPlate.priceTxt.setText(
                                auctionBaseVO.getAuctionInfo().getCurrencyEn() + " " + NumberFormat
                                        .getNumberInstance(Locale.US).format(platePrice));
                        label = plateObj.getAuctionInfo().getCurrencyEn();
                    } else {
                        holderPlate.priceTxt.setText(
                                NumberFormat.getNumberInstance(Locale.US).format(platePrice) + " "
                                        + auctionBaseVO.getAuctionInfo().getCurrencyAr());
                        label = plateObj.getAuctionInfo().getCurrencyEn();
                    }


                    // Same watch-icon rule: 1 shows the eye, 0 hides it, null leaves it unchanged.
                    if (plateObj.getAuctionInfo() != null
                            && plateObj.getAuctionInfo().getIsWatching() != null) {
                        if (plateObj.getAuctionInfo().getIsWatching() == 1) {
                            holderPlate.watchImg.setVisibility(View.VISIBLE);
                            holderPlate.watchImg.setImageResource(R.drawable.eye1);
                        } else if (plateObj.getAuctionInfo().getIsWatching() == 0) {
                            holderPlate.watchImg.setImageResource(0);
                            holderPlate.watchImg.setVisibility(View.GONE);
                        }
                    }

                    // CDN plates skip the code and number text, because their design block hides
                    // those views and draws the plate differently.
                    if (plateObj != null && !plateObj.isCdnPlate()) {
                        holderPlate.plateCodeTxt.setText(plateObj.getPlateCode() + "");
                        holderPlate.plateNumberTxt.setText(plateObj.getPlateNumber() + "");
                    }

                    // For CDN plates this reads the layout's default text, since the number was
                    // not set above.
                    final String details = holderPlate.plateNumberTxt.getText().toString();

                    if (isEditMode) {

                        holderPlate.deleteImg.setVisibility(View.VISIBLE);
                        holderPlate.deleteImg.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {

                                deletePosition = position;
                                showAlertMsg(details);

                            }
                        });

                    } else {
                        holderPlate.deleteImg.setVisibility(View.GONE);
                    }

                    // Phones show the won band whenever the layout has one. Tablets also require a
                    // non-null wincolor before parsing it.
                    if (isMyWonList && !Util.isTablet(context) && holderPlate.myWonLayout != null) {
                        holderPlate.myWonLayout.setVisibility(View.VISIBLE);
                        holderPlate.myWonLayout
                                .setBackgroundColor(Color.parseColor("#" + plateObj.getAuctionInfo().getWincolor()));
                        holderPlate.myWonTxtView.setText(Consts.CURRENTLANGUAGE == 0
                                ? plateObj.getAuctionInfo().getWintitleEn()
                                : plateObj.getAuctionInfo().getWintitleAr());
                    }
                    if (isMyWonList && Util.isTablet(context)) {
                        if (plateObj.getAuctionInfo().getWincolor() != null) {
                            if (holderPlate.myWonLayout != null) {
                                holderPlate.myWonLayout.setVisibility(View.VISIBLE);
                                holderPlate.myWonLayout.setBackgroundColor(
                                        Color.parseColor("#" + plateObj.getAuctionInfo().getWincolor()));
                                holderPlate.myWonTxtView.setText(Consts.CURRENTLANGUAGE == 0
                                        ? plateObj.getAuctionInfo().getWintitleEn()
                                        : plateObj.getAuctionInfo().getWintitleAr());
                            }
                        }
                    }
                }

                // The custom design applies only when the layout has the plate image container and
                // the plate is a CDN plate. Inside this block isCdnPlate() is true, so the three
                // visibility ternaries always resolve to GONE.
                if (holderPlate.plateImageViewRLyt != null && plateObj.isCdnPlate()) {
                    // Custom Plate design [start]
                    rowView.findViewById(R.id.imageView1).setVisibility(
                            (plateObj.isCdnPlate() ? View.GONE : View.VISIBLE));
                    rowView.findViewById(R.id.txtPlateNumber).setVisibility(
                            (plateObj.isCdnPlate() ? View.GONE : View.VISIBLE));
                    rowView.findViewById(R.id.txtPlateCode).setVisibility(
                            (plateObj.isCdnPlate() ? View.GONE : View.VISIBLE));

                    // Plates that hide their logo write the taxi label into the outer text view;
                    // other plates write it into the one inside the bike strip.
                    holderPlate.bikeTextView = (TextView) rowView.findViewById(
                            plateObj.isHidePlateLogo() ? R.id.bikeTextView : R.id.insideBikeTextView);

                    // The plate image container is shown only for taxi plates.
                    holderPlate.plateImageViewRLyt
                            .setVisibility(plateObj.isTaxi() ? View.VISIBLE : View.GONE);

                    Drawable defaultTaxiIcon = context.getResources()
                            .getDrawable(Consts.CURRENTLANGUAGE == 0 ? R.drawable.taxi_icon : R.drawable.taxi_icon_ar);

                    holderPlate.bikeImageView.setImageDrawable(defaultTaxiIcon);

                    // The taxi icon appears only for taxi plates that keep their logo, while the
                    // taxi label appears for every taxi plate.
                    if (holderPlate.bikeImageView != null) {
                        holderPlate.bikeImageView.setVisibility(
                                (plateObj.isTaxi() && !plateObj.isHidePlateLogo() ? View.VISIBLE : View.GONE));
                        holderPlate.bikeTextView
                                .setVisibility((plateObj.isTaxi() ? View.VISIBLE : View.GONE));
                    }

                    if (holderPlate.bikeTextView != null) {
                        holderPlate.bikeTextView.setText(phrases.getPhrase("lblForTaxi"));
                        // The label is bolded in grid mode or when the logo is hidden, keeping the
                        // current typeface family.
                        if (isGrid || plateObj.isHidePlateLogo()) {
                            holderPlate.bikeTextView.setTypeface(holderPlate.bikeTextView.getTypeface(),
                                    Typeface.BOLD);
                        }
                    }

                    // Taxi plates get a fixed 55 dp image height, converted to pixels.
                    // Util.loadBikePlateImage then receives the plate code, number, CDN short
                    // suffix, target image view and spinner.
                    if (plateObj.isTaxi()) {
                        holderPlate.plateImageView.getLayoutParams().height = Util.dipToPixels(context, 55);

                        Util.loadBikePlateImage(context, plateObj.getPlateCode(),
                                plateObj.getPlateNumber() + "", plateObj.getCdnSuffixShortPlate(),
                                holderPlate.plateImageView, holderPlate.progresslayout_frames);

                    }
                    // Changing the height field of the existing LayoutParams does nothing until a
                    // layout pass is requested.
                    holderPlate.plateImageView.requestLayout();

                    // In grid mode the price is centered. The cast throws ClassCastException if
                    // the price view's parent is not a RelativeLayout; the exception is printed
                    // and the default position is kept.
                    if (isGrid) {
                        try {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holderPlate.priceTxt
                                    .getLayoutParams();
                            params.addRule(RelativeLayout.CENTER_IN_PARENT);
                            holderPlate.priceTxt.setLayoutParams(params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Custom Plate design [end]
                } else {
                    // Non-custom plates show the plate image and number. The code view keeps the
                    // visibility from its freshly inflated layout.
                    rowView.findViewById(R.id.imageView1).setVisibility(View.VISIBLE);
                    rowView.findViewById(R.id.txtPlateNumber).setVisibility(View.VISIBLE);
                }

                break;
            // Mobile rows are recycled like car rows. The tablet and phone layouts store their
            // front container in different holder fields, which later decides which one gets the
            // background.
            case VIEW_TYPE_MOBILE_NUMBERS:

                if (convertView != null) {
                    holderMobile = (AllCategoriyViewHolder.MobileNumberViewHolder) convertView.getTag();
                    rowView = convertView;
                } else {

                    holderMobile = new AllCategoriyViewHolder().new MobileNumberViewHolder();
                    if (Util.isTablet(context)) {
                        rowView = inflater.inflate(R.layout.mobilenumber_mixed_layout, parent, false);
                        holderMobile.frontWholeWhiteLayout = (RelativeLayout) rowView.findViewById(R.id.front);
                    } else {
                        rowView = inflater.inflate(R.layout.mobilenumber_long_listitem_single, parent, false);
                        holderMobile.frontWholeWhiteLayoutMobile = (RelativeLayout) rowView.findViewById(R.id.front);
                    }

                    holderMobile.deleteImg = (ImageView) rowView.findViewById(R.id.deleteImg);

                    holderMobile.bidFrontTxt = (TextView) rowView.findViewById(R.id.bidtxt);

                    holderMobile.mobileStdCode = (TextView) rowView.findViewById(R.id.txtStdNumber);
                    holderMobile.mobileNumberTxt = (TextView) rowView.findViewById(R.id.txtNumber);
                    holderMobile.priceTxt = (TextView) rowView.findViewById(R.id.txtPrice);
                    holderMobile.timeRemainingTxt = (TextView) rowView.findViewById(R.id.txtTimeRemaining);
                    holderMobile.starImg = (ImageView) rowView.findViewById(R.id.imgStar);
                    holderMobile.txtBids = (TextView) rowView.findViewById(R.id.txtBids);
                    holderMobile.watchImg = (ImageView) rowView.findViewById(R.id.img_watch);
                    holderMobile.myWonLayout = (LinearLayout) rowView.findViewById(R.id.mywon_status_layout);
                    holderMobile.myWonTxtView = (TextView) rowView.findViewById(R.id.mywon_textview);

                    rowView.setTag(holderMobile);

                }

                Mobile mobileObj = (Mobile) itemsArrayList.get(position);

                // Unlike the other kinds there is no start-price fallback: with no current price
                // the row shows 0 in the chosen currency format.
                long currentPriceMobile = 0;
                if (mobileObj.getAuctionInfo() != null && mobileObj.getAuctionInfo().getCurrentPrice() != null) {
                    currentPriceMobile = mobileObj.getAuctionInfo().getCurrentPrice();
                }
                if (mobileObj.getAuctionInfo() != null) {
                    if (Consts.CURRENTLANGUAGE == 0) {
                        holderMobile.priceTxt.setText(mobileObj.getAuctionInfo().getCurrencyEn() + " "
                                + NumberFormat.getNumberInstance(Locale.US).format(currentPriceMobile));
                    } else {
                        holderMobile.priceTxt.setText(
                                NumberFormat.getNumberInstance(Locale.US).format(currentPriceMobile) + " "
                                        + mobileObj.getAuctionInfo().getCurrencyAr());
                    }

                }

                // The number string must have at least three characters, or substring throws. The
                // first three go to the code view and the rest to the number view, so "0501234567"
                // shows "050" and "1234567".
                holderMobile.mobileNumberTxt.setText(
                        mobileObj.getMobileNumber().substring(3, mobileObj.getMobileNumber().length()));
                holderMobile.mobileStdCode.setText(mobileObj.getMobileNumber().substring(0, 3));

                // Arabic phones put the separator after the count; Arabic tablets keep the English
                // order " : n".
                if (mobileObj.getAuctionInfo() != null && null != mobileObj.getAuctionInfo().getBids()) {
                    if (holderMobile.txtBids != null) {
                        holderMobile.txtBids.setVisibility(View.VISIBLE);
                        if (Consts.CURRENTLANGUAGE == 0) {
                            holderMobile.txtBids.setText(" : " + mobileObj.getAuctionInfo().getBids());
                        } else {
                            if (Util.isTablet(context)) {
                                holderMobile.txtBids.setText(" : " + mobileObj.getAuctionInfo().getBids());
                            } else {
                                holderMobile.txtBids.setText(mobileObj.getAuctionInfo().getBids() + " : ");
                            }
                        }

                    }
                    // The highest-bidder, bid-without-lead and no-bid checks come first. The
                    // isWatching checks are reached only when hasBid is neither 0 nor 1. For
                    // example, hasBid 2, isHighest 0 and isWatching 1 gives the orange background.
                    if (holderMobile.frontWholeWhiteLayout != null && mobileObj.getAuctionInfo().getHasBid() != null) {
                        if (mobileObj.getAuctionInfo().getIsHighest() == 1) {
                            holderMobile.frontWholeWhiteLayout
                                    .setBackgroundResource(R.drawable.rounded_lightgreen_bg);
                        } else if (mobileObj.getAuctionInfo().getHasBid() == 1
                                && mobileObj.getAuctionInfo().getIsHighest() == 0) {
                            holderMobile.frontWholeWhiteLayout
                                    .setBackgroundResource(R.drawable.rounded_lightorange_bg);
                        } else if (mobileObj.getAuctionInfo().getHasBid() == 0
                                && mobileObj.getAuctionInfo().getIsHighest() == 0) {
                            holderMobile.frontWholeWhiteLayout.setBackgroundResource(R.drawable.rounded_white_bg);
                        } else if (mobileObj.getAuctionInfo().getIsWatching() == 1 && mobileObj.getAuctionInfo().getIsHighest() == 1) {
                            holderMobile.frontWholeWhiteLayout.setBackgroundResource(R.drawable.rounded_lightgreen_bg);
                        } else if (mobileObj.getAuctionInfo().getIsWatching() == 1 && mobileObj.getAuctionInfo().getIsHighest() == 0) {
                            holderMobile.frontWholeWhiteLayout.setBackgroundResource(R.drawable.rounded_lightorange_bg);
                        }
                    } else {
                        // Runs for the phone layout, and also for any row where hasBid is null,
                        // using the phone container field.
                        if (mobileObj.getAuctionInfo().getIsHighest() == 1) {
                            holderMobile.frontWholeWhiteLayoutMobile.setBackgroundResource(R.drawable.rounded_lightgreen_bg);
                        } else if (mobileObj.getAuctionInfo().getHasBid() == 1
                                && mobileObj.getAuctionInfo().getIsHighest() == 0) {
                            holderMobile.frontWholeWhiteLayoutMobile.setBackgroundResource(R.drawable.rounded_lightorange_bg);
                        } else if (mobileObj.getAuctionInfo().getHasBid() == 0
                                && mobileObj.getAuctionInfo().getIsHighest() == 0) {
                            holderMobile.frontWholeWhiteLayoutMobile.setBackgroundResource(R.drawable.rounded_white_bg);
                        } else if (mobileObj.getAuctionInfo().getIsWatching() == 1 && mobileObj.getAuctionInfo().getIsHighest() == 1) {
                            holderMobile.frontWholeWhiteLayoutMobile.setBackgroundResource(R.drawable.rounded_lightgreen_bg);
                        } else if (mobileObj.getAuctionInfo().getIsWatching() == 1 && mobileObj.getAuctionInfo().getIsHighest() == 0) {
                            holderMobile.frontWholeWhiteLayoutMobile.setBackgroundResource(R.drawable.rounded_lightorange_bg);
                        }
                    }

                } else {
                    if (holderMobile.txtBids != null) {
                        holderMobile.txtBids.setText("");
                        holderMobile.txtBids.setVisibility(View.GONE);
                    }
                }

                // Watching sets the eye image without changing visibility, and not watching hides
                // the icon. A recycled row hidden earlier therefore stays hidden even when the
                // item is watched.
                if (holderMobile.watchImg != null) {
                    if (mobileObj.getAuctionInfo() != null) {
                        if (mobileObj.getAuctionInfo().getIsWatching() != null) {
                            if (mobileObj.getAuctionInfo().getIsWatching() == 1) {
                                holderMobile.watchImg.setImageResource(R.drawable.eye1);
                            } else if (mobileObj.getAuctionInfo().getIsWatching() == 0) {
                                holderMobile.watchImg.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // Same date rule as the other rows; if neither condition holds, the text is left
                // unchanged.
                if (mobileObj.getAuctionInfo().getEndDateEn() != null && Consts.CURRENTLANGUAGE == 0) {
                    holderMobile.timeRemainingTxt.setText(mobileObj.getAuctionInfo().getEndDateEn());
                } else {
                    if (mobileObj.getAuctionInfo().getEndDateAr() != null && Consts.CURRENTLANGUAGE == 1)
                        holderMobile.timeRemainingTxt.setText(mobileObj.getAuctionInfo().getEndDateAr());
                }

                // Category ids 1 to 5 map to yellow, grey, black, blue and silver stars. Any other
                // id leaves the star from the row's previous binding.
                if (mobileObj.getCategoryId() != null) {

                    if (mobileObj.getCategoryId() == 1) {
                        holderMobile.starImg.setImageResource(R.drawable.star_yellow_big);
                    } else if (mobileObj.getCategoryId() == 2) {
                        holderMobile.starImg.setImageResource(R.drawable.star_grey);
                    } else if (mobileObj.getCategoryId() == 3) {
                        holderMobile.starImg.setImageResource(R.drawable.star_black);
                    } else if (mobileObj.getCategoryId() == 4) {
                        holderMobile.starImg.setImageResource(R.drawable.star_blue);
                    } else if (mobileObj.getCategoryId() == 5) {
                        holderMobile.starImg.setImageResource(R.drawable.star_silver);
                    }
                }
                // Captures the displayed number without its three-character prefix for the
                // confirmation dialog.
                final String mobile = holderMobile.mobileNumberTxt.getText().toString();

                if (isEditMode) {
                    holderMobile.deleteImg.setVisibility(View.VISIBLE);
                    holderMobile.deleteImg.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            deletePosition = position;
                            showAlertMsg(mobile);

                        }
                    });

                } else {
                    holderMobile.deleteImg.setVisibility(View.GONE);
                }


                // When a current price exists, the price text is written again in the same format
                // as above. Otherwise the earlier text, 0 in the chosen currency format, remains.
                if (mobileObj.getAuctionInfo() != null && mobileObj.getAuctionInfo().getCurrentPrice() != null) {
                    long price = mobileObj.getAuctionInfo().getCurrentPrice();

                    if (Consts.CURRENTLANGUAGE == 0) {
                        holderMobile.priceTxt.setText(mobileObj.getAuctionInfo().getCurrencyEn() + " "
                                + NumberFormat.getNumberInstance(Locale.US).format(price));
                    } else {
                        holderMobile.priceTxt
                                .setText(NumberFormat.getNumberInstance(Locale.US).format(price) + " "
                                        + mobileObj.getAuctionInfo().getCurrencyAr());
                    }
                }

                holderMobile.mobileNumberTxt.setText(
                        mobileObj.getMobileNumber().substring(3, mobileObj.getMobileNumber().length()));

                // Same rule as for plates: phones always parse wincolor, while tablets first check
                // both the color and the band view for null.
                if (isMyWonList && !Util.isTablet(context)) {
                    holderMobile.myWonLayout.setVisibility(View.VISIBLE);
                    holderMobile.myWonLayout.setBackgroundColor(Color.parseColor("#" + mobileObj.getAuctionInfo().getWincolor()));
                    holderMobile.myWonTxtView.setText(Consts.CURRENTLANGUAGE == 0 ? mobileObj.getAuctionInfo().getWintitleEn() : mobileObj.getAuctionInfo().getWintitleAr());
                }
                if (isMyWonList && Util.isTablet(context)) {
                    if (mobileObj.getAuctionInfo().getWincolor() != null) {
                        if (holderMobile.myWonLayout != null) {
                            holderMobile.myWonLayout.setVisibility(View.VISIBLE);
                            holderMobile.myWonLayout.setBackgroundColor(Color.parseColor("#" + mobileObj.getAuctionInfo().getWincolor()));
                            holderMobile.myWonTxtView.setText(Consts.CURRENTLANGUAGE == 0 ? mobileObj.getAuctionInfo().getWintitleEn() : mobileObj.getAuctionInfo().getWintitleAr());
                        }
                    }
                }
                break;
        }
        // Returns the recycled or newly inflated view for this kind, now bound to the item at this
        // position.
        return rowView;
    }

    /**
     * Values strictly between 0 and 360 turn the text red ("#FFE51937"); anything else, including
     * 0 and 360 itself, gives dark grey. For example, 120 is red and 400 is grey.
     */
    private void setTextColor(TextView textView, int inTime) {
        if ((inTime > 0) && (inTime < 360)) {
            textView.setTextColor(Color.parseColor("#FFE51937"));
        } else {
            textView.setTextColor(Color.parseColor("#FF272727"));
        }
    }

    /**
     * Without a valid session it shows the localized login prompt and returns before any request.
     * Otherwise types 4, 5, 8 and 9 map to the car, surplus, Bahrain property and Dubai property
     * watch/add endpoints. The label switches to "Unwatch" right after the request is placed,
     * without waiting for its result.
     */
    protected void addToWatchList(int position, final TextView unwatchTxt) {
        if (!SessionManager.isUserSessionValid(context)) {
            Toast.makeText(context, phrases.getPhrase("lblPleaseRegisterOrLogin"), Toast.LENGTH_SHORT).show();
            return;
        }
        String apiMethod = "";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("authtoken", SessionManager.getSessionToken(context));

        switch (getAuctionType(position)) {
            case 4:
                params.put("itemid", "" + ((Car) itemsArrayList.get(position)).getCarID());
                apiMethod = "carsonline/watch/add";
                break;

            case 5:
                params.put("itemid", "" + ((Surplus) itemsArrayList.get(position)).getSurplusId());
                apiMethod = "surplusonline/watch/add";
                break;

            case 8:
                params.put("itemid", "" + ((Property) itemsArrayList.get(position)).getInfo().getPropertyId());
                apiMethod = "sppropertybhronline/watch/add";
                break;

            case 9:
                params.put("itemid", "" + ((Property) itemsArrayList.get(position)).getInfo().getPropertyId());
                apiMethod = "dxbpropertyonline/watch/add";
                break;

            default:
                break;
        }

        ((BaseSlidingACBActivity) context).placeRequest(apiMethod, BaseVO.class, params, false);
        unwatchTxt.setText(phrases.getPhrase("btnUnWatch"));
    }

    /**
     * Mirrors addToWatchList with the remove endpoints but has no session check, so the token is
     * sent as SessionManager returns it. The label switches back to "Watch" right away.
     */
    protected void unWatch(int position, final TextView tv) {

        String apiMethod = "";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("authtoken", SessionManager.getSessionToken(context));

        switch (getAuctionType(position)) {
            case 4:
                params.put("itemid", "" + ((Car) itemsArrayList.get(position)).getCarID());
                apiMethod = "carsonline/watch/remove";
                break;

            case 5:
                params.put("itemid", "" + ((Surplus) itemsArrayList.get(position)).getSurplusId());
                apiMethod = "surplusonline/watch/remove";
                break;

            case 8:

                params.put("itemid", "" + ((Property) itemsArrayList.get(position)).getInfo().getPropertyId());
                apiMethod = "sppropertybhronline/watch/remove";
                break;

            case 9:

                params.put("itemid", "" + ((Property) itemsArrayList.get(position)).getInfo().getPropertyId());
                apiMethod = "dxbpropertyonline/watch/remove";
                break;

            default:
                break;
        }

        ((BaseSlidingACBActivity) context).placeRequest(apiMethod, BaseVO.class, params, false);
        tv.setText(phrases.getPhrase("btnWatch"));
    }

    /**
     * Returns the item's id and, as a side effect, stores its sharing link in sharingLink. For
     * types other than 4, 5, 8 and 9 it returns 0 and leaves sharingLink unchanged.
     */
    private int getObjId(int position) {
        int id = 0;
        switch (getAuctionType(position)) {
            case 4:
                Car carObj = (Car) itemsArrayList.get(position);
                id = carObj.getCarID();
                sharingLink = carObj.getSharingLink();
                break;

            case 8:
            case 9:
                Property propertyObj = (Property) itemsArrayList.get(position);
                id = propertyObj.getInfo().getPropertyId();
                sharingLink = propertyObj.getInfo().getSharingLink();
                break;

            case 5:
                Surplus surplus = (Surplus) itemsArrayList.get(position);
                id = surplus.getSurplusId();
                sharingLink = surplus.getSharingLink();
                break;

            default:
                break;
        }
        return id;
    }

    public void setUpdateTime(boolean val) {
        isToUpdateTime = val;
    }

    public Picasso getPicasso() {
        return picasso;
    }

    public void setPicasso(Picasso picasso) {
        this.picasso = picasso;
    }

    /**
     * Maps the item's class to the numeric auction type used by the request and layout switches:
     * Property is 500, Car 4, Mobile 3 and Surplus 5. A Plate carries its own type, such as 1, 7,
     * 12, 15 or 21. Anything else is 0.
     */
    private int getAuctionType(int position) {
        int auctionType = 0;

        if (itemsArrayList.get(position) instanceof Property) {
            auctionType = 500;

        } else if (itemsArrayList.get(position) instanceof Car) {
            auctionType = 4;

        } else if (itemsArrayList.get(position) instanceof Plate) {
            auctionType = ((Plate) itemsArrayList.get(position)).getAuctionType();
        } else if (itemsArrayList.get(position) instanceof Mobile) {
            auctionType = 3;

        } else if (itemsArrayList.get(position) instanceof Surplus) {
            auctionType = 5;

        } else {
            auctionType = 0;

        }
        return auctionType;
    }

    /**
     * Looks only at the first character, so "12ab" counts as numeric and "a12" does not. The
     * string must be non-null and non-empty, or the array access throws.
     */
    public static boolean isNumeric(String str) {
        if (Character.isDigit(str.toCharArray()[0])) {
            return true;

        } else {
            return false;

        }
    }

    /**
     * Must match the number of distinct values getItemViewType can return, which are 0, 1 and 2.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Properties, cars and surplus share the car-style row, plates get their own, and mobile
     * numbers get theirs. Any other class falls through to 0 and is bound by the car-style branch.
     */
    @Override
    public int getItemViewType(int position) {

        if (itemsArrayList.get(position) instanceof Property) {
            return 0;
        }

        if (itemsArrayList.get(position) instanceof Car) {
            return 0;
        }

        if (itemsArrayList.get(position) instanceof Surplus) {
            return 0;
        }

        if (itemsArrayList.get(position) instanceof Plate) {
            return 1;
        }

        if (itemsArrayList.get(position) instanceof Mobile) {
            return 2;
        }

        return 0;
    }

    /**
     * A null list counts as empty, so the list view never calls getView for it.
     */
    @Override
    public int getCount() {
        return itemsArrayList == null ? 0 : itemsArrayList.size();
    }

    public void setSecondsUpdateTime(boolean value) {
        isUpdateForSeconds = value;
    }

}
