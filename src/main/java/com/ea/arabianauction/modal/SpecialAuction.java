package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Suppresses the missing serialVersionUID warning for this serialisable class.
 */
@SuppressWarnings("serial")
public class SpecialAuction extends AuctionBaseVO {

	/**
	 * Only this field has a renamed JSON key. Every other field is read from a key equal to its
	 * field name, case included.
	 */
	@Expose
	@SerializedName("Info")
	private Info info;
	@Expose
    private Integer itemID;
	@Expose
    private String detailsEn;
	@Expose
    private String detailsAr;
	@Expose
    private Integer imgCount;
	/**
	 * GX and GY are kept as the strings received, with no conversion here.
	 */
	@Expose
    private String GX;
	@Expose
    private String GY;
	/**
	 * Stored as an Integer, not a boolean. Null is possible when the key is absent.
	 */
	@Expose
    private Integer attahcedFile;
	/**
	 * Stored as an Integer, not a boolean. Null is possible when the key is absent.
	 */
	@Expose
    private Integer hasTerms;
	@Expose
    private String termsAr;
	@Expose
    private String termsEn;

    /**
     * Sharing data comes from this item's own JSON fields and overrides the accessors from
     * AuctionBaseVO.
     */
    @Expose
    private String sharingLink;

    @Expose
    private String sharingMsgEn;
    @Expose
    private String sharingMsgAr;

    public Info getInfo() {
		return info;
	}

	public void setInfo(Info info) {
		this.info = info;
	}

	/**
	 * 
	 * @return The itemID
	 */
	public Integer getItemID() {
		return itemID;
	}

	/**
	 * 
	 * @param itemID
	 *            The ItemID
	 */
	public void setItemID(Integer itemID) {
		this.itemID = itemID;
	}

	/**
	 * 
	 * @return The detailsEn
	 */
	public String getDetailsEn() {
		return detailsEn;
	}

	/**
	 * 
	 * @param detailsEn
	 *            The DetailsEn
	 */
	public void setDetailsEn(String detailsEn) {
		this.detailsEn = detailsEn;
	}

	/**
	 * 
	 * @return The detailsAr
	 */
	public String getDetailsAr() {
		return detailsAr;
	}

	/**
	 * 
	 * @param detailsAr
	 *            The DetailsAr
	 */
	public void setDetailsAr(String detailsAr) {
		this.detailsAr = detailsAr;
	}

	/**
	 * 
	 * @return The imgCount
	 */
	public Integer getImgCount() {
		return imgCount;
	}

	/**
	 * 
	 * @param imgCount
	 *            The imgCount
	 */
	public void setImgCount(Integer imgCount) {
		this.imgCount = imgCount;
	}

	/**
	 * 
	 * @return The GX
	 */
	public String getGX() {
		return GX;
	}

	/**
	 * 
	 * @param GX
	 *            The GX
	 */
	public void setGX(String GX) {
		this.GX = GX;
	}

	/**
	 * 
	 * @return The GY
	 */
	public String getGY() {
		return GY;
	}

	/**
	 * 
	 * @param GY
	 *            The GY
	 */
	public void setGY(String GY) {
		this.GY = GY;
	}

	/**
	 * 
	 * @return The attahcedFile
	 */
	public Integer getAttahcedFile() {
		return attahcedFile;
	}

	/**
	 * 
	 * @param attahcedFile
	 *            The attahcedFile
	 */
	public void setAttahcedFile(Integer attahcedFile) {
		this.attahcedFile = attahcedFile;
	}

	/**
	 * 
	 * @return The hasTerms
	 */
	public Integer getHasTerms() {
		return hasTerms;
	}

	/**
	 * 
	 * @param hasTerms
	 *            The hasTerms
	 */
	public void setHasTerms(Integer hasTerms) {
		this.hasTerms = hasTerms;
	}

	/**
	 * 
	 * @return The termsAr
	 */
	public String getTermsAr() {
		return termsAr;
	}

	/**
	 * 
	 * @param termsAr
	 *            The termsAr
	 */
	public void setTermsAr(String termsAr) {
		this.termsAr = termsAr;
	}

	/**
	 * 
	 * @return The termsEn
	 */
	public String getTermsEn() {
		return termsEn;
	}

	/**
	 * 
	 * @param termsEn
	 *            The termsEn
	 */
	public void setTermsEn(String termsEn) {
		this.termsEn = termsEn;
	}

    @Override
    public String getSharingLink() {
        return sharingLink;
    }

    @Override
    public void setSharingLink(String sharingLink) {
        this.sharingLink = sharingLink;
    }

    @Override
    public String getSharingMsgEn() {
        return sharingMsgEn;
    }

    public void setSharingMsgEn(String sharingMsgEn) {
        this.sharingMsgEn = sharingMsgEn;
    }

    @Override
    public String getSharingMsgAr() {
        return sharingMsgAr;
    }

    public void setSharingMsgAr(String sharingMsgAr) {
        this.sharingMsgAr = sharingMsgAr;
    }

}
