/*
 * Describes the delivery and document state of a checked-out item as read from JSON, with most
 * texts sent as English and Arabic pairs. Some getters pick the English or Arabic field from
 * Consts.CURRENTLANGUAGE, where 0 gives English and any other value gives Arabic. Their results
 * therefore change whenever that shared value changes, while other getters return one language
 * field as stored. The driver getters turn null into empty text, and hasDriverInfo is built on
 * them. The Integer flags are turned into booleans or defaulted to 0.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CheckOutInfo implements Serializable {
    @Expose
    String OwnerTitleAr;
    @Expose
    String OwnerTitleEn;
    @Expose
    String AddressString;   //Address String Built
    @Expose
    String Owner;   //Address Values
    @Expose
    String DeliveryTitleAr;
    @Expose
    String DeliveryTitleEn;
    @Expose
    String DeliveryAr;
    @Expose
    String DeliveryEn;
    @Expose
    String StatusTitleAr;
    @Expose
    String StatusTitleEn;
    @Expose
    String StatusAr;
    @Expose
    String StatusEn;
    @Expose
    Integer DocumentStatus;
    @Expose
    String DocumentStatusAr;
    @Expose
    String DocumentStatusEn;
    @Expose
    String DocumentStatusTitleAr;
    @Expose
    String DocumentStatusTitleEn;
    @Expose
    String ExpectedDeliveryDateAr;
    @Expose
    String ExpectedDeliveryDateEn;
    @Expose
    String RecDriverName;
    @Expose
    String RecDriverPhone;
    @Expose
    String RecDriverEID;
    @Expose
    String RecVehicleDetails;
    @Expose
    Integer DeliveryRequestStatus;
    @Expose
    Integer AllowDeliveryRequest;
    @Expose
    Integer HasSourceLocation;

    public String getAddressString() {
        return AddressString;
    }

    public String getExpectedDeliveryDate() {
        return Consts.CURRENTLANGUAGE == 0 ? ExpectedDeliveryDateEn : ExpectedDeliveryDateAr;
    }

    public String getDeliveryTitle() {
        return Consts.CURRENTLANGUAGE == 0 ? DeliveryTitleEn : DeliveryTitleAr;
    }

    public String getDelivery() {
        return Consts.CURRENTLANGUAGE == 0 ? DeliveryEn : DeliveryAr;
    }

    /**
     * True only for the value 1; null, 0 or any other number gives false.
     */
    public boolean isAllowDeliveryRequest() {
        return (AllowDeliveryRequest != null && AllowDeliveryRequest == 1);
    }
  /**
   * Follows the same rule, so only a value of 1 counts as having a source location.
   */
  public boolean getHasSourceLocation() {
        return (HasSourceLocation != null && HasSourceLocation == 1);
    }

    public String getOwnerTitleAr() {
        return OwnerTitleAr;
    }

    public String getOwnerTitleEn() {
        return OwnerTitleEn;
    }

    public String getOwner() {
        return Owner;
    }

    public String getStatusTitleAr() {
        return StatusTitleAr;
    }

    public String getStatusTitleEn() {
        return StatusTitleEn;
    }

    public String getStatusAr() {
        return StatusAr;
    }

    public String getStatusEn() {
        return StatusEn;
    }

    public Integer getDocumentStatus() {
        return DocumentStatus;
    }

    public String getDocumentStatusAr() {
        return DocumentStatusAr;
    }

    public String getDocumentStatusEn() {
        return DocumentStatusEn;
    }

    /**
     * Reads the document status title fields, not DocumentStatusEn or DocumentStatusAr, which keep
     * their own single-language getters.
     */
    public String getDocumentTitle() {
        return Consts.CURRENTLANGUAGE == 0 ? DocumentStatusTitleEn : DocumentStatusTitleAr;
    }

    /**
     * Turns null into empty text so that the length checks in hasDriverInfo never meet null.
     */
    public String getRecDriverName() {
        return RecDriverName == null ? "" : RecDriverName;
    }

    public String getRecDriverPhone() {
        return RecDriverPhone == null ? "" : RecDriverPhone;
    }

    public String getRecDriverEID() {
        return RecDriverEID == null ? "" : RecDriverEID;

    }

    public String getRecVehicleDetails() {
        return RecVehicleDetails == null ? "" : RecVehicleDetails;

    }

    /**
     * True when at least one of name, phone, EID or vehicle details is non-empty, so a phone
     * number alone is enough. All four null gives false.
     */
    public boolean hasDriverInfo() {
        return getRecDriverName().length() > 0 || getRecDriverPhone().length() > 0 ||
                getRecDriverEID().length() > 0 || getRecVehicleDetails().length() > 0;
    }

    /**
     * A missing status reads as 0, so callers always get a number rather than null.
     */
    public Integer getDeliveryRequestStatus() {
        return DeliveryRequestStatus != null ? DeliveryRequestStatus : 0;
    }

    @Override
    public String toString() {
        // Prints the owner, delivery, status and document fields; the driver, expected date and
        // flag fields are not part of the text.
        return "CheckOutInfo{" +
                "OwnerTitleAr='" + OwnerTitleAr + '\'' +
                ", OwnerTitleEn='" + OwnerTitleEn + '\'' +
                ", Owner='" + Owner + '\'' +
                ", DeliveryTitleAr='" + DeliveryTitleAr + '\'' +
                ", DeliveryTitleEn='" + DeliveryTitleEn + '\'' +
                ", DeliveryAr='" + DeliveryAr + '\'' +
                ", DeliveryEn='" + DeliveryEn + '\'' +
                ", StatusTitleAr='" + StatusTitleAr + '\'' +
                ", StatusTitleEn='" + StatusTitleEn + '\'' +
                ", StatusAr='" + StatusAr + '\'' +
                ", StatusEn='" + StatusEn + '\'' +
                ", DocumentStatus=" + DocumentStatus +
                ", DocumentStatusAr='" + DocumentStatusAr + '\'' +
                ", DocumentStatusEn='" + DocumentStatusEn + '\'' +
                ", DocumentStatusTitleAr='" + DocumentStatusTitleAr + '\'' +
                ", DocumentStatusTitleEn='" + DocumentStatusTitleEn + '\'' +
                '}';
    }
}
