/*
 * Holds one auction category entry read from JSON through Gson annotations, with nested Online,
 * Physical and BuyNow sections that each carry a count. Count and nature queries pick the first
 * section whose count is above zero, so a category with every count at zero or null reports a
 * count of 0 and NO_AUCTION. Language-dependent getters return the English field when
 * Consts.CURRENTLANGUAGE is 0 and the Arabic one otherwise. Display flags arrive as strings or
 * integers and are turned into booleans here, with null treated as off. The first call to getType
 * or getAuctionTag records the type into actualType.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Auction implements AuctionTagInterface {

    @Expose
    private Integer type;

    @Expose
    private Integer auctionTemplate;

    @Expose
    @SerializedName("Online")
    private Online online;

    @Expose
    @SerializedName("Physical")
    private Physical physical;

    /**
     * Filled from the JSON key BuyNow but held as a Direct; hasDirect and getAuctionNature read it
     * as the direct sale.
     */
    @Expose
    @SerializedName("BuyNow")
    private Direct direct;


    private boolean isOnline;

    /**
     * Filled from the JSON key APITag; getEndPointUrl and getAPITag both return this one field.
     */
    @Expose
    @SerializedName("APITag")
    private String endPointUrl;

    /**
     * For Load Web Image
     ***/
    @Expose
    private String iconURL;
    @Expose
    private String titlephraseKey;

    @Expose
    private Integer iconSize;
    @Expose
    private String badgeTopSpacingEn;
    @Expose
    private String badgeTopSpacingAr;
    @Expose
    private String badgeRightSpacingEn;
    @Expose
    private String badgeRightSpacingAr;
    @Expose
    private String countBadge;
    @Expose
    private String iconPaddingEnable;

    /**
     * isLiveAuctionRunning reports a running live auction only when this is exactly 1; null or any
     * other value means not running.
     */
    @Expose
    private Integer Live;

    @Expose
    private String showSpecialInfoScreen;

    @Expose
    private String showSubMenu;

    @Expose
    private String linkURLEn;
    @Expose
    private String linkURLAr;
    @Expose
    private String linkHost;


    @Expose
    private String bannerUrlAR;

    @Expose
    private String bannerUrlEN;


    private boolean isSpeical;


    private boolean isShowRooms;

    /**
     * Stays -1 until getType or getAuctionTag runs, then keeps the type seen at that first call,
     * so a later setType or withType changes type but not actualType. Example: with type 5,
     * getType() stores 5, and after setType(7) getActualType() still returns 5.
     */
    private int actualType = -1;

    /**
     * Returns the raw type without recording it into actualType, unlike getType.
     */
    public Integer getSpecialType() {
        return type;
    }

    public Integer getType() {
        if (actualType == -1) {
            actualType = type;
        }
        return type;
    }

    public int getActualType() {
        return actualType;
    }

    /**
     * Checks online, then physical, then direct, and returns the first positive count. Example:
     * online 0, physical 4, direct 9 gives 4.
     */
    public int getCount() {
        if (online != null && online.getCount() > 0) {
            return online.getCount();
        } else if (physical != null && physical.getCount() > 0) {
            return physical.getCount();
        } else if (direct != null && direct.getCount() > 0) {
            return direct.getCount();
        }
        return 0;
    }

    public String getBannerUrl() {
        return (Consts.CURRENTLANGUAGE == 0) ? bannerUrlEN : bannerUrlAR;
    }

    public String getBannerUrlAR() {
        return bannerUrlAR;
    }

    public String getBannerUrlEN() {
        return bannerUrlEN;
    }

    /**
     * Only the value "1" enables the sub-menu; null or any other text means none.
     */
    public boolean hasSubMenu() {
        return showSubMenu != null && showSubMenu.equalsIgnoreCase("1");
    }

    /**
     * Checks online, then direct, then physical, an order that differs from getCount. Example:
     * online 0, physical 4, direct 9 gives DIRECT here while getCount returns the physical 4.
     */
    public AuctionNode.AuctionNature getAuctionNature() {
        if (online != null && online.getCount() > 0) {
            return AuctionNode.AuctionNature.ONLINE;
        } else if (direct != null && direct.getCount() > 0) {
            return AuctionNode.AuctionNature.DIRECT;
        } else if (physical != null && physical.getCount() > 0) {
            return AuctionNode.AuctionNature.PHYSICAL;
        }
        return AuctionNode.AuctionNature.NO_AUCTION;
    }

    /**
     * Builds a new AuctionNode on each call from the current type and the nature worked out by
     * getAuctionNature.
     */
    public AuctionNode getAuctionNode() {
        return new AuctionNode(type, getAuctionNature());
    }

    /**
     * @param type The type
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public Auction withType(Integer type) {
        this.type = type;
        return this;
    }

    /**
     * @return The online
     */
    public Online getOnline() {
        return online;
    }

    /**
     * @param online The Online
     */
    public void setOnline(Online online) {
        this.online = online;
    }

    public Auction withOnline(Online online) {
        this.online = online;
        return this;
    }

    /**
     * @return The physical
     */
    public Physical getPhysical() {
        return physical;
    }

    public boolean isPhysical() {
        return physical != null && physical.getCount() > 0;
    }

    /**
     * @param physical The Physical
     */
    public void setPhysical(Physical physical) {
        this.physical = physical;
    }

    public Auction withPhysical(Physical physical) {
        this.physical = physical;
        return this;
    }

    /**
     * @return The direct
     */
    public Direct getDirect() {
        return direct;
    }

    public boolean hasDirect() {
        return direct != null && direct.getCount() > 0;
    }


    public boolean hasOnline() {
        return online != null && online.getCount() > 0;
    }


    public boolean hasPhysical() {
        return physical != null && physical.getCount() > 0;
    }

    /* True when any online, physical or direct sale is attached */
    public boolean hasAnyAuction() {
        return hasOnline() || hasDirect() || hasPhysical();
    }

    /**
     * @param direct The BuyNow
     */
    public void setDirect(Direct direct) {
        this.direct = direct;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setIsOnline(boolean online) {
        isOnline = online;
    }

    public boolean isAuctionOnline() {
        return isOnline;
    }

    public void setIsAuctionOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    /**
     * Check Online on Menu created
     */
    public boolean checkOnlineOnMenuCreated() {
        // Applies the same test as hasOnline: a non-null online section with a count above zero.
        if (getOnline() != null && getOnline().getCount() > 0) {
            return true;
        }
        return false;
    }

    /**
     * For Load Web Image
     ***/
    public Boolean isLoadWebImage() {
        // True only when type equals 32; type is unboxed for the comparison.
        if (type == 32) {
            return true;
        }
        return false;
    }

    /**
     * For Load Web Image
     ***/
    public String getImageWebUrl() {
        // Maps a missing icon URL to an empty string so callers always get a non-null value.
        if (iconURL == null) {
            return "";
        }
        return iconURL;
    }

    public Integer getIconSize() {
        return iconSize;
    }


    /**
     * Picks the spacing string for the current language, replaces null or empty with "0", then
     * parses it, so any text that is not a decimal integer makes Integer.parseInt throw
     * NumberFormatException. Example: in Arabic with badgeTopSpacingAr "12" the result is 12, and
     * with it null the result is 0.
     */
    public Integer getBadgeTopSpacing() {
        String val = (Consts.CURRENTLANGUAGE == 0) ?
                badgeTopSpacingEn : badgeTopSpacingAr;
        val = (val != null && val.length() > 0) ? val : "0";
        Integer n = Integer.parseInt(val);
        return (n != null) ? n : 0;
    }


    /**
     * Same steps as getBadgeTopSpacing for the right-hand spacing, returned as a primitive int.
     */
    public int getBadgeRightSpacing() {
        String val = (Consts.CURRENTLANGUAGE == 0) ?
                badgeRightSpacingEn : badgeRightSpacingAr;
        val = (val != null && val.length() > 0) ? val : "0";
        Integer n = Integer.parseInt(val);
        return (n != null) ? n : 0;
    }

    /**
     * Visible only for the text "true" in any letter case; null or other text hides the badge, and
     * the two flags below follow the same rule.
     */
    public boolean isBadgeVisible() {
        return (countBadge != null) ?
                countBadge.equalsIgnoreCase("true") : false;
    }

    public boolean isSpecialInfoScreenVisible() {
        return (showSpecialInfoScreen != null) ?
                showSpecialInfoScreen.equalsIgnoreCase("true") : false;
    }

    public boolean isIconPaddingVisible() {
        return (iconPaddingEnable != null) ?
                iconPaddingEnable.equalsIgnoreCase("true") : false;
    }

    public String getTitlephraseKey() {
        return titlephraseKey;
    }

    public void setTitlephraseKey(String titlephraseKey) {
        this.titlephraseKey = titlephraseKey;
    }

    public String getEndPointUrl() {
        return endPointUrl;
    }

    public String getAPITag() {
        return endPointUrl;
    }

    public void setEndPointUrl(String endPointUrl) {
        this.endPointUrl = endPointUrl;
    }

    @Override
    public int getAuctionTag() {
        // records the actual type on first access
        getType();
        return type;
    }

    public String getLinkURLEn() {
        return linkURLEn;
    }

    public String getLinkURLAr() {
        return linkURLAr;
    }

    public String getLinkHost() {
        return linkHost;
    }

    public Integer getAuctionTemplate() {
        return auctionTemplate;
    }

    public boolean isLiveAuctionRunning() {
        return Live != null && Live == 1;
    }

    /**
     * True only when auctionTemplate is exactly 1; null gives false.
     */
    public boolean isPlateTemplate() {
        return auctionTemplate != null && auctionTemplate == 1;
    }

    /**
     * Tests the raw type field against five fixed codes; actualType plays no part.
     */
    public boolean isPlate() {
        return type == 1 ||
                type == 21 ||
                type == 15 ||
                type == 12 ||
                type == 7
                ;
    }

    public boolean isFireBaseEnabled() {
        return false;
    }


    /**
     * Writes to the same section getCount reads, chosen online, then physical, then direct by its
     * current positive count. When every section is null or at zero nothing is stored, so
     * setCount(3) on such a category leaves getCount() at 0, and setCount(0) on the chosen section
     * makes later lookups move on to the next one.
     */
    public void setCount(int count) {
        if (online != null && online.getCount() > 0) {
            online.setCount(count);
        } else if (physical != null && physical.getCount() > 0) {
            physical.setCount(count);
        } else if (direct != null && direct.getCount() > 0) {
            direct.setCount(count);
        }
    }

    @Override
    public String toString() {
        // Nested sections print through their own toString; Live, showSubMenu and both banner URLs
        // are not part of the text.
        return "Auction{" +
                "type=" + type +
                ", auctionTemplate=" + auctionTemplate +
                ", online=" + online +
                ", physical=" + physical +
                ", direct=" + direct +
                ", isOnline=" + isOnline +
                ", endPointUrl='" + endPointUrl + '\'' +
                ", iconURL='" + iconURL + '\'' +
                ", titlephraseKey='" + titlephraseKey + '\'' +
                ", iconSize=" + iconSize +
                ", badgeTopSpacingEn='" + badgeTopSpacingEn + '\'' +
                ", badgeTopSpacingAr='" + badgeTopSpacingAr + '\'' +
                ", badgeRightSpacingEn='" + badgeRightSpacingEn + '\'' +
                ", badgeRightSpacingAr='" + badgeRightSpacingAr + '\'' +
                ", countBadge='" + countBadge + '\'' +
                ", iconPaddingEnable='" + iconPaddingEnable + '\'' +
                ", showSpecialInfoScreen='" + showSpecialInfoScreen + '\'' +
                ", linkURLEn='" + linkURLEn + '\'' +
                ", linkURLAr='" + linkURLAr + '\'' +
                ", linkHost='" + linkHost + '\'' +
                ", isSpeical=" + isSpeical +
                ", isShowRooms=" + isShowRooms +
                ", actualType=" + actualType +
                '}';
    }
}
