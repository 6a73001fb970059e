/*
 * Describes one auction category as shown in the app, pairing an auction type number with a nature
 * (online, direct, physical, none). Most constructors fill the nature, title phrase key, endpoint
 * URL, template id and submenu flag by scanning the AuctionsVO held by the AuctionsManager
 * singleton for an entry whose tag equals the type. When no entry matches, they fall back to Util
 * helpers or defaults. The nature must be set before the phrase key and URL are loaded, because
 * those lookups also filter on it. The category checks (isCars, isPlate, and the rest) prefer a
 * positive template id from the server and otherwise use fixed type numbers.
 */
package com.ea.arabianauction.modal;

import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.util.Util;

import java.io.Serializable;

public class AuctionNode implements Serializable {

    /**
     * Template ids as compared with the auctionTemplate value from the server data.
     */
    public static final int AUCTION_TEMPLATE_PLATE = 1;
    public static final int AUCTION_TEMPLATE_CARS = 4;
    public static final int AUCTION_TEMPLATE_SURPLUS = 5;
    public static final int AUCTION_TEMPLATE_PROPERTY = 9;
    public static final int AUCTION_TEMPLATE_MOBILE = 11;

    /**
     * auctionType and auctionTag both start from the same constructor value but have separate
     * setters; every lookup compares auctionType with the server entry's tag.
     */
    int auctionType;
    int auctionTag;
    AuctionNature auctionNature;
    String endPointUrl;
    String phraseTitle;
    Integer auctionTemplate;
    boolean hasSubMenu;

    /**
     * Loads the nature first, since loadTitlePhraseKey and loadAuctionEndPointUrl only accept
     * entries whose nature matches it.
     */
    public AuctionNode(int auctionType) {
        this.auctionType = auctionType;
        this.auctionTag = auctionType;
        this.auctionNature = loadAuctionNature();
        this.phraseTitle = loadTitlePhraseKey();
        this.endPointUrl = loadAuctionEndPointUrl();
        this.auctionTemplate = loadAuctionTemplateId();
        this.hasSubMenu = loadHasSubMenu();
    }

    /**
     * Uses the caller's nature instead of deriving it, so the phrase key and URL lookups filter on
     * that nature.
     */
    public AuctionNode(int auctionType, AuctionNature auctionNature) {
        this.auctionType = auctionType;
        this.auctionTag = auctionType;
        this.auctionNature = auctionNature;
        this.phraseTitle = loadTitlePhraseKey();
        this.endPointUrl = loadAuctionEndPointUrl();
        this.auctionTemplate = loadAuctionTemplateId();
        this.hasSubMenu = loadHasSubMenu();
    }

    /**
     * Keeps the caller's URL; if it is null or empty, getEndPointUrl later loads one.
     */
    public AuctionNode(int auctionType, AuctionNature auctionNature, String endPointUrl) {
        this.auctionType = auctionType;
        this.auctionTag = auctionType;
        this.auctionNature = auctionNature;
        this.phraseTitle = loadTitlePhraseKey();
        this.endPointUrl = endPointUrl;
        this.auctionTemplate = loadAuctionTemplateId();
        this.hasSubMenu = loadHasSubMenu();
    }

    /**
     * Takes the type, URL, title and template from the VO but still derives the nature and submenu
     * flag from the manager data.
     */
    public AuctionNode(AuctionBaseVO vo) {
        this.auctionType = vo.getAuctionType();
        this.auctionTag = vo.getAuctionType();
        this.auctionNature = loadAuctionNature();
        this.endPointUrl = vo.getEndPointUrl();
        this.phraseTitle = vo.getTitlePhraseKey();
        this.auctionTemplate = vo.getAuctionTemplate();
        this.hasSubMenu = loadHasSubMenu();
    }

    /**
     * Rebuilds through the three-argument constructor rather than copying. The phrase title,
     * template and submenu flag are therefore reloaded from the manager's current data, and
     * auctionTag is reset to auctionType.
     */
    @Override
    public AuctionNode clone() {
        return new AuctionNode(auctionType, auctionNature, endPointUrl);
    }

    public int getAuctionType() {
        return this.auctionType;
    }

    public void setAuctionType(int auctionType) {
        this.auctionType = auctionType;
    }

    public int getAuctionTag() {
        return this.auctionTag;
    }

    public void setAuctionTag(int auctionTag) {
        this.auctionTag = auctionTag;
    }


    /**
     * Loads the URL on first use when the field is empty and keeps the result in the field; it
     * returns an empty string rather than null.
     */
    public String getEndPointUrl() {
        if(endPointUrl == null || endPointUrl.length() == 0) {
            endPointUrl = loadAuctionEndPointUrl();
        }
        if(endPointUrl == null) {return "";}
        return endPointUrl;
    }


    /**
     * Checks only the stored field and, unlike getEndPointUrl, never triggers a load.
     */
    public boolean hasEndPointUrl() {
        if(endPointUrl == null || endPointUrl.length() == 0) {
            return false;
        }
        return true;
    }

    public void setEndPointUrl(String endPointUrl) {
        this.endPointUrl = endPointUrl;
    }

    public AuctionNature getAuctionNature() {
        return auctionNature;
    }

    public void setAuctionNature(AuctionNature auctionNature) {
        this.auctionNature = auctionNature;
    }

    public String getPhraseTitle() {
        return this.phraseTitle;
    }

    public boolean hasPhraseTitle() {
        if(this.phraseTitle == null || this.phraseTitle.length() == 0) {
            return false;
        }
        return true;
    }

    public void setPhraseTitle(String phraseTitle) {
        this.phraseTitle = phraseTitle;
    }

    public boolean isOnline() {
        return getAuctionNature() == AuctionNature.ONLINE;
    }

    public boolean isPhysicalOrDirect() {
        return (getAuctionNature() == AuctionNature.DIRECT || getAuctionNature() == AuctionNature.PHYSICAL);
    }

    public boolean isDirect() {
        return (getAuctionNature() == AuctionNature.DIRECT);
    }

    /**
     * Same set of categories as isContainsMedia: cars, property or surplus.
     */
    public boolean isAuctionHasImages() {
        return (isCars() || isProperty() || isSurplus());
    }

    public boolean isPhysical() {
        return (getAuctionNature() == AuctionNature.PHYSICAL);
    }
    public boolean isNoAuction() {
        return (getAuctionNature() == AuctionNature.NO_AUCTION);
    }

    /**
     * Type 25 is always online. Otherwise the first entry with a matching tag decides, checking
     * online, then direct, then physical, and taking the first with a count above 0. For example,
     * online count 0 with direct count 3 gives DIRECT. No match, no data, or an exception gives
     * NO_AUCTION.
     */
    private AuctionNature loadAuctionNature() {
        try {
            if(auctionType == 25) {
                return AuctionNature.ONLINE;
            }

            AuctionsVO auctionsVO = AuctionsManager.getInstance().getAuctionsVO();

            if (auctionsVO != null) {
                for (Auction auction : auctionsVO.getAuctions()) {
                    if (auction.getAuctionTag() == auctionType) {

                        if (auction.getOnline()!=null && auction.getOnline().getCount() > 0) {
                            return AuctionNature.ONLINE;
                        }

                        if (auction.getDirect()!=null && auction.getDirect().getCount() > 0) {
                            return AuctionNature.DIRECT;
                        }

                        if (auction.getPhysical()!=null && auction.getPhysical().getCount() > 0) {
                            return AuctionNature.PHYSICAL;
                        }
                        return AuctionNature.NO_AUCTION;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return AuctionNature.NO_AUCTION;
    }

    /**
     * Takes the first entry that matches tag and nature and has any auction, preferring its
     * explicit URL over one built from its available natures. If nothing matches, the URL is built
     * from this node's own nature instead.
     */
    private String loadAuctionEndPointUrl() {

        try {

            AuctionsVO auctionsVO = AuctionsManager.getInstance().getAuctionsVO();
            if (auctionsVO != null) {
                for (Auction auction : auctionsVO.getAuctions()) {
                    // This check is here to validate AuctionType and Nature.
                    if (auction.getAuctionTag() == auctionType && auction.hasAnyAuction() && auction.getAuctionNature() == auctionNature) {

                        if (auction.getEndPointUrl() != null && auction.getEndPointUrl().length() > 0) {
                            return auction.getEndPointUrl();
                        } else {
                            if (auction.hasOnline() || auction.hasDirect() || auction.hasPhysical()) {
                                // No endpoint URL given, so build it from the available natures.
                                return Util.getAuctionUrl(auctionType, auctionType, auction.hasOnline(), auction.hasDirect(), auction.hasPhysical());
                            }
                        }
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // NO_AUCTION, WISHLIST or a null nature falls to the else branch and builds an online
            // URL.
            if(auctionNature == AuctionNature.ONLINE || auctionNature == AuctionNature.DIRECT || auctionNature ==  AuctionNature.PHYSICAL) {
                return Util.getAuctionUrl(auctionType, auctionType, auctionNature == AuctionNature.ONLINE, auctionNature ==  AuctionNature.DIRECT, auctionNature ==  AuctionNature.PHYSICAL);
            }else {
                return Util.getAuctionUrl(auctionType, auctionType, true, false, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Accepts only an entry matching both tag and nature; a blank key there is replaced by a
     * phrase from Util based on the entry's actual type. With no matching entry, type 141 gets
     * "btnAll" and every other type gets an empty string.
     */
    private String loadTitlePhraseKey() {
        try {
            AuctionsVO auctionsVO = AuctionsManager.getInstance().getAuctionsVO();

            if (auctionsVO != null) {
                for (Auction auction : auctionsVO.getAuctions()) {
                    if (auction.getAuctionTag() == auctionType && auctionNature == auction.getAuctionNature()) {
                        String titlephraseKey = auction.getTitlephraseKey();
                        if(titlephraseKey == null || titlephraseKey.length() == 0 || auction.getAuctionNature() != auctionNature) {
                            return Util.getAuctionPhrase(auction.getActualType(), auctionNature);
                        }
                        return titlephraseKey;
                    }
                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

        if (auctionType == 141) {
            return "btnAll";
        }
        return "";
    }

    /**
     * Entries with the right tag but a null or non-positive template are skipped, so the scan goes
     * on to later entries with the same tag; 0 means none was found.
     */
    private Integer loadAuctionTemplateId() {
        try {
            AuctionsVO auctionsVO = AuctionsManager.getInstance().getAuctionsVO();

            if (auctionsVO != null) {
                for (Auction auction : auctionsVO.getAuctions()) {
                    if (auction.getAuctionTag() == auctionType) {
                        Integer auctionTemplate = auction.getAuctionTemplate();
                        if(auctionTemplate == null || auctionTemplate <= 0) {
                            continue;
                        }
                        return auctionTemplate;
                    }
                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * The first entry with a matching tag decides; false when none matches or the lookup throws.
     */
    private boolean loadHasSubMenu() {
        try {
            AuctionsVO auctionsVO = AuctionsManager.getInstance().getAuctionsVO();

            if (auctionsVO != null) {
                for (Auction auction : auctionsVO.getAuctions()) {
                    if (auction.getAuctionTag() == auctionType) {
                        return auction.hasSubMenu();
                    }
                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean hasAuctionTemplate() {
        if(auctionTemplate == null || auctionTemplate <= 0) {
            return false;
        }
        return true;
    }

    /**
     * A positive template decides on its own: template 4 with type 1 gives false. The type list
     * applies only when there is no template.
     */
    public boolean isPlate() {
        if(hasAuctionTemplate()) {
            // The Integer field is unboxed here, so this is a numeric comparison, not a reference
            // comparison.
            if(auctionTemplate == AUCTION_TEMPLATE_PLATE) {
                return true;
            }
            return false;
        }
        return (auctionType == 1 || auctionType == 7 || auctionType == 12 || auctionType == 15 || auctionType == 21);
    }

    public boolean isMobile() {
        if(hasAuctionTemplate()) {
            if(auctionTemplate == AUCTION_TEMPLATE_MOBILE) {
                return true;
            }
            return false;
        }
        return (auctionType == 3);
    }


    public boolean isCars() {
        if(hasAuctionTemplate()) {
            if(auctionTemplate == AUCTION_TEMPLATE_CARS) {
                return true;
            }
            return false;
        }
        return (auctionType == 4);
    }

    public boolean isProperty() {
        if(hasAuctionTemplate()) {
            if(auctionTemplate == AUCTION_TEMPLATE_PROPERTY) {
                return true;
            }
            return false;
        }
        return (auctionType == 9 || auctionType == 8 || auctionType == 25);
    }

    public boolean isSurplus() {
        if(hasAuctionTemplate()) {
            if(auctionTemplate == AUCTION_TEMPLATE_SURPLUS) {
                return true;
            }
            return false;
        }
        return (auctionType == 5 || auctionType == 19);
    }

    public boolean isContainsMedia() {
        return (isCars() || isSurplus() || isProperty());
    }

    public void setAuctionTemplate(Integer auctionTemplate) {
        this.auctionTemplate = auctionTemplate;
    }

    public boolean isHasSubMenu() {
        return hasSubMenu;
    }

    @Override
    public String toString() {
        return "AuctionNode{" +
                "auctionType=" + auctionType +
                ", auctionNature=" + auctionNature +
                ", endPointUrl='" + endPointUrl + '\'' +
                ", phraseTitle='" + phraseTitle + '\'' +
                ", auctionTag=" + auctionTag +
                ", auctionTemplate=" + auctionTemplate +
                '}';
    }


    /**
     * WISHLIST is never produced by loadAuctionNature; the loaders treat it as an online URL and
     * as matching no server entry.
     */
    public enum AuctionNature {
        ONLINE,
        DIRECT,
        PHYSICAL,
        NO_AUCTION,
        WISHLIST
    }
}
