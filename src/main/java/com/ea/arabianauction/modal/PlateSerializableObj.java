/*
 * Copies a Plate's id, number, code, type, bike flag, image suffixes and sharing texts into plain
 * fields at construction. That lets the copy travel through Java serialization without the Plate
 * itself.
 */
package com.ea.arabianauction.modal;

import java.io.Serializable;

/**
 * Serializable copy of a plate's own fields, to pass a plate in an Intent (Plate itself is not
 * Serializable).
 */
public class PlateSerializableObj implements Serializable {

    private Integer plateId;
    private String plateNumber;
    private String plateCode;
    private Integer plateType;
    private boolean isBike;
    private String cdnSuffixShortPlate;
    private String cdnSuffixLongPlate;
    private String sharingLink;
    private String sharingMsgEn;
    private String sharingMsgAr;

    /**
     * The copy is a snapshot: later changes to the plate are not reflected. A null plate throws
     * NullPointerException on the first getter call.
     */
    public PlateSerializableObj(Plate plate) {
        this.plateId = plate.getPlateId();
        this.plateNumber = plate.getPlateNumber();
        this.plateCode = plate.getPlateCode();
        this.plateType = plate.getPlateType();
        // This is stored as a primitive boolean, so it can never be null here.
        this.isBike = plate.isBike();
        this.cdnSuffixShortPlate = plate.getCdnSuffixShortPlate();
        this.cdnSuffixLongPlate = plate.getCdnSuffixLongPlate();
        this.sharingLink = plate.getSharingLink();
        this.sharingMsgEn = plate.getSharingMsgEn();
        this.sharingMsgAr = plate.getSharingMsgAr();
    }
}
