/*
 * Base value object for listed auction items such as cars, plates, mobiles, surplus stock,
 * properties and special auctions, filled by Gson from the exposed fields and by setters for the
 * rest. equalsObject matches two items of the same subclass by that subclass's own ID, and the
 * nested comparators order lists by end date, bid count or current price taken from the
 * AuctionInfo. Title and sharing message getters return the English text when
 * Consts.CURRENTLANGUAGE is 0 and the Arabic one otherwise. Visibility of bids and end time
 * combines a server integer with a local boolean that starts as true.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class AuctionBaseVO implements Cloneable {

    @Expose
    protected String image;

    @Expose
    protected String titleAr;

    @Expose
    protected String titleEn;

    @Expose
    protected String sharingLink;

    @Expose
    protected String sharingMsgEn;

    @Expose
    protected String sharingMsgAr;

    /**
     * Filled from the key AuctionInfo; every comparator reads its end date, bid count or current
     * price from this object.
     */
    @Expose
    @SerializedName("AuctionInfo")
    protected AuctionInfo auctionInfo;

    @Expose
    protected Integer isInCart;

    @Expose
    protected Integer isInCartOtherBidder;

    /**
     * Not exposed; it is set only through setAuctionType, as are the venue, date, template,
     * endPointUrl, TAG and isPreviousResults below.
     */
    protected int auctionType;

    @Expose
    protected Integer ShowBids;
    /**
     * Starts as true, so isShowBids returns true whatever the server sent until setShowBids(false)
     * is called.
     */
    protected boolean ShowBidsBool = true;

    @Expose
    protected Integer ShowEndTime;
    protected boolean ShowEndTimeBool = true;

    private AuctionVenue auctionVenue;

    private AuctionDate auctionDate;

    private int auctionTemplate;


    /**
     * Kept apart from APITag; getEndPointUrl returns only what setEndPointUrl stored and never
     * falls back to APITag.
     */
    private String endPointUrl;

    /**
     * Exposed and filled from JSON, with no setter in this class, so getAPITag returns the
     * deserialized value.
     */
    @Expose
    private String APITag;

    protected String titlePhraseKey;


    protected int TAG;

    protected boolean isPreviousResults;

    /**
     * Returns true only when both objects are the same listed subclass and their IDs have equal
     * int values; mixed subclasses, a null argument or any unlisted subclass give false. The IDs
     * are unboxed with intValue, and Property compares the ID held inside getInfo() rather than a
     * direct field.
     */
    public boolean equalsObject(AuctionBaseVO obj) {
        if (obj instanceof Car && this instanceof Car) {
            Car objcar = (Car) obj;
            Car car = (Car) this;
            return car.getCarID().intValue() == objcar.getCarID().intValue();
        } else if (obj instanceof Plate && this instanceof Plate) {
            Plate objplate = (Plate) obj;
            Plate plate = (Plate) this;
            return plate.getPlateId().intValue() == objplate.getPlateId().intValue();
        } else if (obj instanceof Mobile && this instanceof Mobile) {
            Mobile objmobile = (Mobile) obj;
            Mobile mobile = (Mobile) this;
            return mobile.getMobileId().intValue() == objmobile.getMobileId().intValue();
        } else if (obj instanceof Surplus && this instanceof Surplus) {
            Surplus objsurplus = (Surplus) obj;
            Surplus surplus = (Surplus) this;
            return surplus.getSurplusId().intValue() == objsurplus.getSurplusId().intValue();
        } else if (obj instanceof Property && this instanceof Property) {
            Property objproperty = (Property) obj;
            Property property = (Property) this;
            return property.getInfo().getPropertyId().intValue()
                    == objproperty.getInfo().getPropertyId().intValue();
        } else if (obj instanceof SpecialAuction && this instanceof SpecialAuction) {
            SpecialAuction objspcAuction = (SpecialAuction) obj;
            SpecialAuction spcAuction = (SpecialAuction) this;
            return spcAuction.getItemID().intValue() == objspcAuction.getItemID().intValue();
        }
        return false;
    }

    public int getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(int auctionType) {
        this.auctionType = auctionType;
    }


    public String getEndPointUrl() {
        return endPointUrl;
    }

    public void setEndPointUrl(String endPointUrl) {
        this.endPointUrl = endPointUrl;
    }

    public String getTitlePhraseKey() {
        return titlePhraseKey;
    }

    public void setTitlePhraseKey(String titlePhraseKey) {
        this.titlePhraseKey = titlePhraseKey;
    }

    public int getAuctionTemplate() {
        return auctionTemplate;
    }

    public void setAuctionTemplate(int auctionTemplate) {
        this.auctionTemplate = auctionTemplate;
    }

    public int getTAG() {
        return TAG;
    }

    public void setTAG(int TAG) {
        this.TAG = TAG;
    }


    public String getAPITag() {
        return APITag;
    }

    public String getImage() {
        return image;
    }

    public boolean isPreviousResults() {
        return isPreviousResults;
    }


    public void setIsPreviousResults(boolean previousResults) {
        isPreviousResults = previousResults;
    }

    /**
     * In the cart only when the server value is exactly 1; null or any other number means not in
     * the cart.
     */
    public boolean isInCart() {
        return isInCart != null && isInCart == 1;
    }

    public boolean isInCartOtherBidder() {
        return isInCartOtherBidder != null && isInCartOtherBidder == 1;
    }

    // shown unless hidden locally and the server value is set to something other than 1
    public boolean isShowBids() {
        return ShowBidsBool || ShowBids == null || ShowBids == 1;
    }

    public void setShowBids(boolean bids) {
        this.ShowBidsBool = bids;

    }

    /**
     * Example: ShowEndTimeBool false with ShowEndTime 0 hides the end time, while ShowEndTime null
     * or 1 still shows it.
     */
    public boolean isShowEndTime() {
        return ShowEndTimeBool || ShowEndTime == null || ShowEndTime == 1;
    }

    public void setShowEndTime(boolean bids) {
        this.ShowEndTimeBool = bids;
    }

    public AuctionVenue getAuctionVenue() {
        return auctionVenue;
    }

    public void setAuctionVenue(AuctionVenue auctionVenue) {
        this.auctionVenue = auctionVenue;
    }

    public AuctionDate getAuctionDate() {
        return auctionDate;
    }

    public void setAuctionDate(AuctionDate auctionDate) {
        this.auctionDate = auctionDate;
    }

    public void setIsInCart(Integer isInCart) {
        this.isInCart = isInCart;
    }

    public String getTitleAr() {
        return titleAr;
    }

    public void setTitleAr(String titleAr) {
        this.titleAr = titleAr;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    /**
     * Language 0 returns titleEn; every other value returns titleAr, which may be null.
     */
    public String getTitle() {
        if (Consts.CURRENTLANGUAGE == 0) {
            return titleEn;
        } else {
            return titleAr;
        }
    }

    public AuctionInfo getAuctionInfo() {
        return auctionInfo;
    }

    public void setAuctionInfo(AuctionInfo auctionInfo) {
        this.auctionInfo = auctionInfo;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same AuctionInfo, AuctionVenue
     * and AuctionDate objects and changes made through one are seen through the other;
     * implementing Cloneable keeps the call from throwing.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getSharingLink() {
        return sharingLink;
    }

    public void setSharingLink(String sharingLink) {
        this.sharingLink = sharingLink;
    }

    public String getSharingMsgEn() {
        return sharingMsgEn;
    }

    public String getSharingMsgAr() {
        return sharingMsgAr;
    }

    public String getSharingMsg() {
        if (Consts.CURRENTLANGUAGE == 0) {
            return sharingMsgEn;
        } else {
            return sharingMsgAr;
        }
    }

    /**
     * ShowBids, ShowEndTime, the venue, the date, APITag and titlePhraseKey are not part of the
     * text.
     */
    @Override
    public String toString() {
        return "AuctionBaseVO{" +
                "image='" + image + '\'' +
                ", titleAr='" + titleAr + '\'' +
                ", titleEn='" + titleEn + '\'' +
                ", sharingLink='" + sharingLink + '\'' +
                ", sharingMsgEn='" + sharingMsgEn + '\'' +
                ", sharingMsgAr='" + sharingMsgAr + '\'' +
                ", auctionInfo=" + auctionInfo +
                ", isInCart=" + isInCart +
                ", isInCartOtherBidder=" + isInCartOtherBidder +
                ", auctionType=" + auctionType +
                ", auctionTemplate=" + auctionTemplate +
                ", endPointUrl='" + endPointUrl + '\'' +
                ", TAG=" + TAG +
                ", isPreviousResults=" + isPreviousResults +
                '}';
    }

    /**
     * The comparators below other than the price ones subtract the two values, and the int difference wraps if they are more
     * than Integer.MAX_VALUE apart. Any exception, such as a null auctionInfo or an unboxed null
     * value, makes the pair compare equal, so such items get no defined position.
     */
    public static class EndingSoon implements Comparator<AuctionBaseVO> {
        @Override
        public int compare(AuctionBaseVO o1, AuctionBaseVO o2) {
            try {
                // Ascending end date, so the earliest-ending item sorts first. Example: end dates
                // 100 and 250 give -150, placing o1 first.
                return o1.getAuctionInfo().getEndDate() - o2.getAuctionInfo().getEndDate();
            } catch (Exception ex) {
                return 0;
            }
        }
    }

    public static class EndingLate implements Comparator<AuctionBaseVO> {
        @Override
        public int compare(AuctionBaseVO o1, AuctionBaseVO o2) {
            try {
                // Operands are swapped, so the latest-ending item sorts first.
                return o2.getAuctionInfo().getEndDate() - o1.getAuctionInfo().getEndDate();
            } catch (Exception ex) {
                return 0;
            }
        }
    }

    public static class HighBids implements Comparator<AuctionBaseVO> {
        @Override
        public int compare(AuctionBaseVO o1, AuctionBaseVO o2) {
            try {
                // Most bids first. Example: 3 bids for o1 and 8 for o2 give 5, placing o2 first.
                return o2.getAuctionInfo().getBids() - o1.getAuctionInfo().getBids();
            } catch (Exception ex) {
                return 0;
            }
        }
    }

    public static class LowBids implements Comparator<AuctionBaseVO> {
        @Override
        public int compare(AuctionBaseVO o1, AuctionBaseVO o2) {
            try {
                // Fewest bids first, the reverse of HighBids.
                return o1.getAuctionInfo().getBids() - o2.getAuctionInfo().getBids();
            } catch (Exception ex) {
                return 0;
            }
        }
    }

    /**
     * Prices are compared with Double.compare, so no difference wraps.
     */
    public static class LowPrice implements Comparator<AuctionBaseVO> {
        @Override
        public int compare(AuctionBaseVO o1, AuctionBaseVO o2) {
            try {
                // Cheapest first. Example: o1 at 1500.0 and o2 at 900.0 give a positive result, so
                // the 900.0 item comes first; Double.compare puts NaN after every number.
                return Double.compare(o1.getAuctionInfo().getCurrentPrice(), o2.getAuctionInfo().getCurrentPrice());
            } catch (Exception ex) {
                return 0;
            }
        }
    }

    /**
     * Descending counterpart of LowPrice.
     */
    public static class HighPrice implements Comparator<AuctionBaseVO> {
        @Override
        public int compare(AuctionBaseVO o1, AuctionBaseVO o2) {
            try {
                // Arguments are swapped relative to LowPrice, so the most expensive item sorts
                // first.
                return Double.compare(o2.getAuctionInfo().getCurrentPrice(), o1.getAuctionInfo().getCurrentPrice());
            } catch (Exception ex) {
                return 0;
            }
        }
    }

}
