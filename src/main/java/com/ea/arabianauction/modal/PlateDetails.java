/*
 * Holds the detail response for one plate: documents, CDN suffixes, icon URLs per language, the
 * plate number, code and id, a refresh interval, a sharing link and messages, and the auction
 * info, venue and date objects. Most members are plain getters and setters. The icon getters turn
 * an empty string into null, and hasLogoIconUrl depends on that.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlateDetails extends BaseVO {
	@Expose
	@SerializedName("Documents")
	private List<Document> documents;

	@Expose
	private String cdnSuffixShortPlate;

	@Expose
	private String cdnSuffixLongPlate;

	/**
	 * Read from the key "RefreshInterval" and kept boxed, so null means the response did not
	 * include it.
	 */
	@Expose
	@SerializedName("RefreshInterval")
	private Integer refreshInterval;

	@Expose
	private String iconURLEn;

	@Expose
	private String iconURLAr;

	@Expose
	private String plateNumber;

	@Expose
	private String plateCode;

	@Expose
	private Integer plateId;

	@Expose
	private String sharingLink;

	@Expose
	@SerializedName("AuctionInfo")
	private AuctionInfo auctionInfo;

	@Expose
	@SerializedName("AuctionVenue")
	private AuctionVenue auctionVenue;

	@Expose
	@SerializedName("AuctionDate")
	private AuctionDate auctionDate;


	/**
	 * The JSON keys are sharingMsgEn and sharingMsgAr, and the annotations map them to these
	 * longer field names.
	 */
	@Expose
	@SerializedName("sharingMsgEn")
	private String sharingMessageEn;

	@Expose
	@SerializedName("sharingMsgAr")
	private String sharingMessageAr;


	public List<Document> getDocuments() {
		return documents;
	}

	public String getCdnSuffixShortPlate() {
		return cdnSuffixShortPlate;
	}

	public String getCdnSuffixLongPlate() {
		return cdnSuffixLongPlate;
	}

	public Integer getRefreshInterval() {
		return refreshInterval;
	}

	public void setRefreshInterval(Integer refreshInterval) {
		this.refreshInterval = refreshInterval;
	}

	/**
	 * Depends on getIconURLEn turning "" into null, so both a missing and an empty English URL
	 * give false.
	 */
	public boolean hasLogoIconUrl(){
		return getIconURLEn() != null;
	}

	public String getIconURLEn() {
		// Turns a blank value into null: "" returns null, while "a.png" comes back unchanged. The
		// stored field itself is not changed.
		return iconURLEn != null && iconURLEn.length() > 0 ? iconURLEn : null;
	}

	public void setIconURLEn(String url){
		iconURLEn = url;
	}

	public void setIconURLAr(String url){
		iconURLAr = url;
	}

	public String getIconURLAr() {
		return iconURLAr != null && iconURLAr.length() > 0 ? iconURLAr : null;
	}

	public String getPlateNumber() {
		// plateNumber must be non-null here. The ".0" is stripped as in Plate, so "77.0" becomes
		// "77", and the stripped value is stored back so later reads match.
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

	public Integer getPlateId() {
		return plateId;
	}

	public void setPlateId(Integer plateId) {
		this.plateId = plateId;
	}

	public String getSharingLink() {
		return sharingLink;
	}

	public void setSharingLink(String sharingLink) {
		this.sharingLink = sharingLink;
	}

	public AuctionInfo getAuctionInfo() {
		return auctionInfo;
	}

	public void setAuctionInfo(AuctionInfo auctionInfo) {
		this.auctionInfo = auctionInfo;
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

	public String getSharingMessageEn() {
		return sharingMessageEn;
	}

	public void setSharingMessageEn(String sharingMessageEn) {
		this.sharingMessageEn = sharingMessageEn;
	}

	public String getSharingMessageAr() {
		return sharingMessageAr;
	}

	public void setSharingMessageAr(String sharingMessageAr) {
		this.sharingMessageAr = sharingMessageAr;
	}
}
