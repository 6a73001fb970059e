/*
 * Describes a plate in an auction listing, decoded by Gson: its number, code, id and type, integer
 * flags where 1 means set, CDN suffixes for the plate image, and icon URLs per language. The flag
 * methods treat null as false, except isShowOnPlateOption. getLogoIconURL reads
 * Consts.CURRENTLANGUAGE each time it is called. The sharing messages and auction info are fields
 * inherited from AuctionBaseVO and are reached through the overrides here.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

public class Plate extends AuctionBaseVO{

	@Expose
	private String cdnSuffixLongPlate;

	@Expose
	private String cdnSuffixShortPlate;

	@Expose
	private String plateNumber;

	@Expose
	private String plateCode;

	@Expose
	private Integer plateId;

	@Expose
	private Integer plateType;

	@Expose
	private Integer isBike;

	@Expose
	private Integer isClassic;

	@Expose
	private Integer showOnPlateOption;

	@Expose
	private Integer hideBikeLogo;

	@Expose
	private String iconURLEn;

	@Expose
	private String iconURLAr;

	/**
	 * True when either suffix is non-null and non-empty; for example, short "" with long "x" gives
	 * true.
	 */
	public boolean isCdnPlate(){
		return (cdnSuffixShortPlate != null && cdnSuffixShortPlate.length()>0) || (cdnSuffixLongPlate != null && cdnSuffixLongPlate.length()>0);
	}

	/**
	 * Same test as isCdnPlate, but false for a taxi plate, so a taxi that has a suffix does not
	 * count as a normal CDN plate.
	 */
	public boolean isNormalCdnPlate(){
		return ((cdnSuffixShortPlate != null && cdnSuffixShortPlate.length()>0) || (cdnSuffixLongPlate != null && cdnSuffixLongPlate.length()>0))
				&& !isTaxi();
	}

	/**
	 * Checks only the English URL, even though getLogoIconURL may return the Arabic one.
	 */
	public boolean hasLogoIconUrl(){
		return iconURLEn != null && iconURLEn.length() > 0;
	}


	public void setIconURLEn(String url){
		this.iconURLEn = url;
	}

	public void setIconURLAr(String url){
		this.iconURLAr = url;
	}


	public String getLogoIconURL(){
		return Consts.CURRENTLANGUAGE == 0 ? iconURLEn : iconURLAr;
	}

	public String getIconURLEn() {
		return iconURLEn;
	}

	public String getIconURLAr() {
		return iconURLAr;
	}

	public void setCdnSuffixShortPlate(String cdnSuffixShortPlate) {
		this.cdnSuffixShortPlate = cdnSuffixShortPlate;
	}

	public void setCdnSuffixLongPlate(String cdnSuffixLongPlate) {
		this.cdnSuffixLongPlate = cdnSuffixLongPlate;
	}

	public boolean isTaxi(){
		// A plateType of 3 marks a taxi. A null type is not a taxi.
		return plateType != null && plateType == 3;
	}

	public Integer getPlateType() {
		return plateType;
	}

	public String getCdnSuffixShortPlate() {
		return cdnSuffixShortPlate;
	}

	public String getCdnSuffixLongPlate() {
		return cdnSuffixLongPlate;
	}

	public boolean isShowOnPlateOption()
	{
		// A missing value counts as shown. Only an explicit 1 also shows the plate, and any other
		// number, such as 0, hides it.
		return showOnPlateOption == null || (showOnPlateOption != null && showOnPlateOption == 1);
	}

	public int getPlateIdInt(){
		return plateId != null ? plateId.intValue() : 0;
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

	public String getPlateNumber() {
		// plateNumber must be non-null here. The ".0" is removed from a number sent as a decimal,
		// so "1234.0" becomes "1234", and the result is written back to the field. replace drops
		// every ".0" in the string, not only the last one.
		if(plateNumber.endsWith(".0"))
			plateNumber=plateNumber.replace(".0","");
		return plateNumber;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public String getPlateCode() {
		return plateCode;
	}

	public void setPlateCode(String plateCode) {
		this.plateCode = plateCode;
	}

	public void setPlateType(Integer plateType) {
		this.plateType = plateType;
	}

	public Integer getPlateId() {
		return plateId;
	}

	public boolean isBike() {
		return isBike != null && isBike == 1;
	}

	public boolean isClassic() {
		return isClassic != null && isClassic == 1;
	}

	public void setPlateId(Integer plateId) {
		this.plateId = plateId;
	}


	@Override
	public AuctionInfo getAuctionInfo() {
		return auctionInfo;
	}

	@Override
	public void setAuctionInfo(AuctionInfo auctionInfo) {
		this.auctionInfo = auctionInfo;
	}

	public boolean isHidePlateLogo() {
		// Reads the hideBikeLogo flag, where 1 means hide.
		return hideBikeLogo != null && hideBikeLogo == 1;
	}
}
