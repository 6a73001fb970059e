/*
 * Holds a wish-list response made of flat plate lists keyed by emirate, a mobile list, a
 * maximum-request number for each of those lists, and an English and an Arabic sharing message.
 * Gson fills every field, and the methods only read or replace fields, with no filtering or
 * merging.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WishListVO extends BaseVO{

	@SerializedName("ADPlates")
	@Expose
	private ArrayList<Plate> aDPlates = new ArrayList<Plate>();
	/**
	 * Read from the key UQPlates, while WatchingVo fills its uQPlates field from TaxiPlates.
	 */
	@SerializedName("UQPlates")
	@Expose
	private ArrayList<Plate> uQPlates = new ArrayList<Plate>();
	@SerializedName("FujPlates")
	@Expose
	private ArrayList<Plate> fujPlates = new ArrayList<Plate>(); 
	@SerializedName("RAKPlates")
	@Expose
	private ArrayList<Plate> rakPlates = new ArrayList<Plate>();
	@SerializedName("ShjPlates")
	@Expose
	private ArrayList<Plate> shjPlates = new ArrayList<Plate>();

	@SerializedName("Mobiles")
	@Expose
	private ArrayList<Mobile> mobiles = new ArrayList<Mobile>();
	@Expose
	private Integer adPlatesMaxRequest;
	@Expose
	private Integer uqPlatesMaxRequest;
	@Expose
	private Integer mobileMaxRequest;
	@Expose
	private Integer fujPlatesMaxRequest;
	@Expose
	private Integer rakPlatesMaxRequest;
	@Expose
	private Integer shjPlatesMaxRequest;

	/**
	 * The caller chooses between this and sharingMsgAr; neither is chosen by language here.
	 */
	@Expose
	private String sharingMsgEn;
	@Expose
	private String sharingMsgAr;

	/**
	 * 
	 * @return
	 * The sharingMsgEn
	 */
	public String getSharingMsgEn() {
		return sharingMsgEn;
	}

	/**
	 * 
	 * @param sharingMsgEn
	 * The sharingMsgEn
	 */
	public void setSharingMsgEn(String sharingMsgEn) {
		this.sharingMsgEn = sharingMsgEn;
	}

	/**
	 * 
	 * @return
	 * The sharingMsgAr
	 */
	public String getSharingMsgAr() {
		return sharingMsgAr;
	}

	/**
	 * 
	 * @param sharingMsgAr
	 * The sharingMsgAr
	 */
	public void setSharingMsgAr(String sharingMsgAr) {
		this.sharingMsgAr = sharingMsgAr;
	}

	/**
	 * 
	 * @return
	 * The aDPlates
	 */
	public ArrayList<Plate> getADPlates() {
		return aDPlates;
	}

	/**
	 * 
	 * @param ADPlates
	 * The ADPlates
	 */
	public void setADPlates(ArrayList<Plate> ADPlates) {
		this.aDPlates = ADPlates;
	}

	/**
	 * 
	 * @return
	 * The uQPlates
	 */
	public ArrayList<Plate> getUQPlates() {
		return uQPlates;
	}

	/**
	 * 
	 * @param UQPlates
	 * The UQPlates
	 */
	public void setUQPlates(ArrayList<Plate> UQPlates) {
		this.uQPlates = UQPlates;
	} 

	/**
	 * 
	 * @return
	 * The Mobiles
	 */
	public ArrayList<Mobile> getMobiles() {
		return mobiles;
	}

	/**
	 * 
	 * @param mobiles
	 * The Mobiles
	 */
	public void setMobiles(ArrayList<Mobile> mobiles) {
		this.mobiles = mobiles;
	}

	/**
	 * 
	 * @return
	 * The adPlatesMaxRequest
	 */
	public Integer getAdPlatesMaxRequest() {
		return adPlatesMaxRequest;
	}

	/**
	 * 
	 * @param adPlatesMaxRequest
	 * The adPlatesMaxRequest
	 */
	public void setAdPlatesMaxRequest(Integer adPlatesMaxRequest) {
		this.adPlatesMaxRequest = adPlatesMaxRequest;
	}

	/**
	 * 
	 * @return
	 * The uqPlatesMaxRequest
	 */
	public Integer getUqPlatesMaxRequest() {
		return uqPlatesMaxRequest;
	}

	/**
	 * 
	 * @param uqPlatesMaxRequest
	 * The uqPlatesMaxRequest
	 */
	public void setUqPlatesMaxRequest(Integer uqPlatesMaxRequest) {
		this.uqPlatesMaxRequest = uqPlatesMaxRequest;
	}

	/**
	 * 
	 * @return
	 * The mobileMaxRequest
	 */
	public Integer getMobileMaxRequest() {
		return mobileMaxRequest;
	}

	/**
	 * 
	 * @return
	 * The bhrPlatesMaxRequest
	 */
	public Integer getBhrPlatesMaxRequest() {
		// Returns the adPlatesMaxRequest value, because the class has no field under this getter's
		// name.
		return adPlatesMaxRequest;
	}

	/**
	 * 
	 * @param mobileMaxRequest
	 * The mobileMaxRequest
	 */
	public void setMobileMaxRequest(Integer mobileMaxRequest) {
		this.mobileMaxRequest = mobileMaxRequest;
	}

	public ArrayList<Plate> getFujPlates() {
		return fujPlates;
	}

	/**
	 * rakPlates has no setter in this class, so it changes only through Gson or through edits to
	 * the list this getter returns.
	 */
	public ArrayList<Plate> getRakPlates() {
		return rakPlates;
	}

	public void setFujPlates(ArrayList<Plate> fujPlates) {
		this.fujPlates = fujPlates;
	}

	public Integer getFujPlatesMaxRequest() {
		return fujPlatesMaxRequest;
	}

	public void setFujPlatesMaxRequest(Integer fujPlatesMaxRequest) {
		this.fujPlatesMaxRequest = fujPlatesMaxRequest;
	}

	public Integer getRakPlatesMaxRequest() {
		return rakPlatesMaxRequest;
	}

	public void setRakPlatesMaxRequest(Integer rakPlatesMaxRequest) {
		this.rakPlatesMaxRequest = rakPlatesMaxRequest;
	}

	public ArrayList<Plate> getShjPlates() {
		return shjPlates;
	}

	public void setShjPlates(ArrayList<Plate> shjPlates) {
		this.shjPlates = shjPlates;
	}

	public Integer getShjPlatesMaxRequest() {
		return shjPlatesMaxRequest;
	}

	public void setShjPlatesMaxRequest(Integer shjPlatesMaxRequest) {
		this.shjPlatesMaxRequest = shjPlatesMaxRequest;
	}

}
