/*
 * Holds one purchased item as Gson parses it from the purchase details response; when Gson is set
 * to require @Expose, only the annotated fields are read. Some values arrive under two spellings,
 * and the getters return whichever one is set. Numeric strings become ints, with 0 on failure, and
 * the address title is picked by Consts.CURRENTLANGUAGE. An AuctionTypeName of BHR_BUYNOW, in any
 * letter case, marks the item as a plate.
 */
package com.ea.arabianauction.purchases.details;

import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.PlateOwner;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PurchasesDetails extends BaseVO {
	private static final String TYPE_BHR = "BHR_BUYNOW";
	@Expose
	private String InvoiceId;

	@Expose
	private String OwnerID;

	@Expose
	private String OwnerName;

	

	@Expose
	private String plateNumber;

	@Expose
	private String PlateNumber;

	@Expose
	private String PlateCode;
	@Expose
	private String plateCode;
	@Expose
	private String deliveryMethodId;

	@Expose
	private String AuctionTypeID;

	@Expose
	private String AuctionTypeName;

	@Expose
	private String itemId;

	@Expose
	private Float Amount;

	@Expose
	private String AddressID;
	@Expose
	private String mobileNumber;
	
	@Expose
	private Integer categoryId;

	/**
	 * Filled from the JSON key "Owner". A null here makes the adapter show the add-owner prompt
	 * instead of owner details.
	 */
	@Expose
	@SerializedName("Owner")
	PlateOwner plateOwner;

	@Expose
	String cdnSuffixShortPlate;

	@Expose
	String cdnSuffixLongPlate;

	@Expose
	String AddressTitleEn;

	@Expose
	String AddressTitleAr;
	public String getInvoiceId() {
		return InvoiceId;
	}

	/**
	 * Returns 0 when OwnerID is null or not a whole number, e.g. "12a", because parseInt throws
	 * and the exception is only logged.
	 */
	public int getOwnerID() {
		int ownerId = 0;
		try {
			ownerId = Integer.parseInt(OwnerID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ownerId;
	}

	/**
	 * Returns the English title for language 0 and the Arabic title for any other value.
	 */
	public String getAddressTitle() {
		if (Consts.CURRENTLANGUAGE == 0) {
			return AddressTitleEn;
		}
		return AddressTitleAr;
	}

	public String getOwnerName() {
		return OwnerName;
	}

	/**
	 * Prefers the lower-case plateNumber key and falls back to PlateNumber, so the result is null
	 * only when both are missing.
	 */
	public String getPlateNumber() {
		if (plateNumber == null) return PlateNumber;
		return plateNumber;
	}

	/**
	 * The order is the reverse of getPlateNumber: the capitalised PlateCode wins and plateCode is
	 * the fallback.
	 */
	public String getPlateCode() {
		if (PlateCode == null) return plateCode;
		return PlateCode;
	}

	/**
	 * A missing number reads as an empty string, never null.
	 */
	public String getMobileNumber() {
		if(mobileNumber == null)
			return "";
	return mobileNumber;
}

	public Integer getCategoryId() {
		return categoryId;
	}

	public String getDeliveryMethodId() {
		return deliveryMethodId;
	}

	/**
	 * Returns the raw AuctionTypeID string, not the numeric code from getAuctionType.
	 */
	public String getServerAuctionType() {
		return AuctionTypeID;
	}

	public String getCdnSuffixShortPlate() {
		return cdnSuffixShortPlate;
	}

	public String getCdnSuffixLongPlate() {
		return cdnSuffixLongPlate;
	}

	/**
	 * Returns 1 when the name matches BHR_BUYNOW ignoring case, e.g. "bhr_buynow", and 0 for any
	 * other name.
	 */
	public int getAuctionType() {
		if (AuctionTypeName.equalsIgnoreCase(TYPE_BHR)) {
			return 1;
		} else {
			return 0;
		}
	}

	public boolean isPlateType() {
		if (AuctionTypeName.equalsIgnoreCase(TYPE_BHR))
			return true;
		else
			return false;
	}

	public PlateOwner getPlateOwner() {
		return plateOwner;
	}

	public String getAuctionTypeName() {
		return AuctionTypeName;
	}

	public Float getAmount() {
		return Amount;
	}

	/**
	 * Uses the same parsing rule as getOwnerID: 0 when AddressID is null or not numeric.
	 */
	public int getAddressID() {

		int addressID = 0;
		try {
			addressID = Integer.parseInt(AddressID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return addressID;

	}
	public String getItemId() {
		return itemId;
	}

	@Override
	public String toString() {
		return "PurchasesDetails{" +
				"InvoiceId='" + InvoiceId + '\'' +
				", OwnerID='" + OwnerID + '\'' +
				", OwnerName='" + OwnerName + '\'' +
				", plateNumber='" + plateNumber + '\'' +
				", PlateCode='" + PlateCode + '\'' +
				", deliveryMethodId='" + deliveryMethodId + '\'' +
				", AuctionTypeID='" + AuctionTypeID + '\'' +
				", AuctionTypeName='" + AuctionTypeName + '\'' +
				", Amount=" + Amount +
				", AddressID='" + AddressID + '\'' +
				", AuctType='" + getAuctionType() + '\'' +

				'}';
	}
}
