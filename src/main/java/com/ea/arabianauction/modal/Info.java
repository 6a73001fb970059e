/*
 * Holds one property listing as read from JSON with Gson: paired Ar/En titles, descriptions,
 * locations and areas, coordinates, documents, images, registration requirements and MatterPort
 * entries, with plain getters and setters plus with* variants that return this for chaining.
 * getImages merges the MatterPort thumbnails into the images list at a position taken from the
 * PhrasesManager phrase "matterPortImagesPosition", and getMatterPortShowCaseLink maps such a
 * thumbnail back to its MatterPort link. The merge changes the images list in place and is guarded
 * by the isMatterPortImagesAdded flag. Because of that flag, replacing images after a merge does
 * not add the thumbnails again.
 */
package com.ea.arabianauction.modal;

import com.ea.arabianauction.manager.PhrasesManager;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Info {

    /**
     * The field name starts upper case and has no initializer, so it stays null when the JSON has
     * no MatterPorts key. getImages tolerates null here, while getMatterPortShowCaseLink needs it
     * non-null.
     */
    @SerializedName("MatterPorts")
    @Expose
    private ArrayList<MatterPort> MatterPorts;
    /**
     * Starts as an empty ArrayList when the object is built through its constructor, so getImages
     * has a list to insert into when the JSON has no Images key. A list put in through setImages
     * or withImages must be non-null and allow add(index, value) once thumbnails are to be merged.
     */
    @SerializedName("Images")
    @Expose
    private List<String> images = new ArrayList<String>();

    /**
     * Returns the images field itself, not a copy, after merging MatterPort thumbnails on the
     * first call that finds any. Callers that change the returned list change this object's list.
     */
    public List<String> getImages() {
        // The flag makes the merge happen once per instance; without it every call would insert
        // the thumbnails again. It is set only after a merge, so while MatterPorts is null or
        // empty each call repeats this cheap check.
        if (!isMatterPortImagesAdded) {
            if (null != MatterPorts && MatterPorts.size() > 0) {

                // The default of 0 puts the thumbnails at the front when the phrase is missing or
                // unusable.
                int matterportImagePosition = 0;
                try {
                    // A phrase of "ends", in any letter case, appends after the current images;
                    // any other text is parsed as an integer index. Any exception here, such as
                    // NumberFormatException for text like "top", is swallowed and leaves the index
                    // at 0.
                    String matterportImagePositionKey = PhrasesManager.getInstance().getPhrase("matterPortImagesPosition");
                    if (matterportImagePositionKey.equalsIgnoreCase("ends"))
                        matterportImagePosition = images.size();
                    else
                        matterportImagePosition = Integer.parseInt(PhrasesManager.getInstance().getPhrase("matterPortImagesPosition"));
                } catch (Exception e) {
                }
                // Clamps into 0..images.size(), the only range ArrayList.add(index, element)
                // accepts without IndexOutOfBoundsException. With three images, a phrase of "7"
                // becomes 3 (append) and "-2" becomes 0.
                matterportImagePosition = Math.max(0, Math.min(matterportImagePosition, images.size()));

                // Every thumbnail is inserted at the same index, so each one pushes the earlier
                // ones right and they end up in reverse MatterPorts order. With index 1, images
                // [a, b] and ports P1 then P2, the list becomes [a, P1, b] and then [a, P2, P1,
                // b].
                for (MatterPort matterPort : MatterPorts) {
                    images.add(matterportImagePosition, matterPort.getThumbnail());
                }

                // Set only after insertion. Replacing images later through setImages or withImages
                // leaves it true, so the new list gets no thumbnails.
                isMatterPortImagesAdded = true;
            }
        }
        return images;
    }

    /**
     * Finds the first MatterPort whose thumbnail equals thumbnailImage, ignoring case, and returns
     * its link, or null when none matches. This lets an entry taken from getImages be traced back
     * to its MatterPort, while an ordinary image URL gives null. MatterPorts and thumbnailImage
     * must be non-null, because the loop and equalsIgnoreCase dereference them.
     */
    public String getMatterPortShowCaseLink(String thumbnailImage) {

        for (MatterPort matterPort : MatterPorts
                ) {
            if (thumbnailImage.equalsIgnoreCase(matterPort.getThumbnail()))
                return matterPort.getLink();
        }

        return null;
    }

    /**
     * Only the first element is handed out, through getRegisterRequirement. The empty default
     * makes containsRegisterRequirement false when the key is absent.
     */
    @SerializedName("RegisterRequirement")
    @Expose
    private ArrayList<RegisterRequirement> registerRequirementArrayList = new ArrayList<>();

    boolean isMatterPortImagesAdded = false;

    @Expose
    private String addressAr;
    @Expose
    private String addressEn;
    @SerializedName("long")
    @Expose
    private String _long;
    /**
     * lat/_long and latitude/longitude below are separate fields with separate accessors; none of
     * them falls back to another when null.
     */
    @Expose
    private String lat;
    @SerializedName("Documents")
    @Expose
    private List<Document> documents;
    @Expose
    private Integer documentCount;
    @Expose
    private String image;
    @Expose
    private Integer imgCount;
    @Expose
    private Integer propertyId;
    @Expose
    private String propertyTypeEn;
    @Expose
    private String propertyTypeAr;
    @Expose
    private String propertyType;
    @Expose
    private String subTitleAr;
    @Expose
    private String subTitleEn;
    @Expose
    private String titleAr;
    @Expose
    private String titleEn;
    @Expose
    private String locationTypeEn;
    @Expose
    private String locationTypeAr;
    @Expose
    private String descriptionAr;
    @Expose
    private String descriptionEn;
    @Expose
    private Integer year;
    /**
     * areaInFoot, area, areaAr and areaEn are four independent strings; nothing here converts
     * between them.
     */
    @Expose
    private String areaInFoot;
    @Expose
    private String area;
    @Expose
    private String areaAr;
    @Expose
    private String areaEn;
    @Expose
    private String landUseAr;
    @Expose
    private String landUseEn;
    @Expose
    private String locationAr;
    @Expose
    private String locationEn;
    @Expose
    private String latitude;
    @Expose
    private String longitude;

    /**
     * Kept as a nullable Integer so that getCanbid can tell a missing value from 0.
     */
    @Expose
    private Integer canbid;

    @SerializedName("emirateLocationAr")
    @Expose
    private String emirateLocationAr;
    @SerializedName("emirateLocationEn")
    @Expose
    private String emirateLocationEn;

    @Expose
    private String sharingLink;


    @Expose
    private Integer surplusId;

    /**
     * Treats a missing value as allowed: null or 1 gives true, while 0, 2 or any other number
     * gives false.
     */
    public boolean getCanbid() {
        return (null == canbid || 1 == canbid);
    }

    /**
     * Returns only the first requirement, or null when the list is null or empty.
     * containsRegisterRequirement applies the same test, so callers can check it first.
     */
    public RegisterRequirement getRegisterRequirement() {
        if (null != this.registerRequirementArrayList && 0 < this.registerRequirementArrayList.size())
            return this.registerRequirementArrayList.get(0);
        return null;
    }

    public boolean containsRegisterRequirement() {
        return (null != this.registerRequirementArrayList && 0 < this.registerRequirementArrayList.size());
    }

    /**
     * Returns the field itself, which is null when the JSON lacked MatterPorts.
     */
    public ArrayList<MatterPort> getMatterPorts() {
        return MatterPorts;
    }

    public String getEmirateLocationEn() {
        return emirateLocationEn;
    }

    public void setEmirateLocationEn(String emirateLocationEn) {
        this.emirateLocationEn = emirateLocationEn;
    }

    public String getEmirateLocationAr() {
        return emirateLocationAr;
    }

    public void setEmirateLocationAr(String emirateLocationAr) {
        this.emirateLocationAr = emirateLocationAr;
    }

    public String getSharingLink() {
        return sharingLink;
    }

    public void setSharingLink(String sharingLink) {
        this.sharingLink = sharingLink;
    }

    /**
     * typeId, typeEn and typeAr are separate from propertyType, propertyTypeEn and propertyTypeAr,
     * and each has its own accessors.
     */
    @Expose
    private Integer typeId;

    @Expose
    private String typeEn;

    @Expose
    private String typeAr;

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public String getTypeEn() {
        return typeEn;
    }

    public void setTypeEn(String typeEn) {
        this.typeEn = typeEn;
    }

    public String getTypeAr() {
        return typeAr;
    }

    public void setTypeAr(String typeAr) {
        this.typeAr = typeAr;
    }

    /**
     * Replaces the list without resetting isMatterPortImagesAdded, so after a merge the new list
     * receives no thumbnails. Before a merge, the new list must be mutable and non-null for
     * getImages to insert into it.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getAddressEn() {
        return addressEn;
    }

    public void setAddressEn(String addressEn) {
        this.addressEn = addressEn;
    }

    public String getAddressAr() {
        return addressAr;
    }

    public void setAddressAr(String addressAr) {
        this.addressAr = addressAr;
    }

    /**
     * @return The _long
     */
    public String getLong() {
        return _long;
    }

    /**
     * @param _long The long
     */
    public void setLong(String _long) {
        this._long = _long;
    }

    /**
     * @return The lat
     */
    public String getLat() {
        return lat;
    }

    /**
     * @param lat The lat
     */
    public void setLat(String lat) {
        this.lat = lat;
    }


    /**
     * @return The descriptionEn
     */
    public String getDescriptionEn() {
        return descriptionEn;
    }

    /**
     * @param descriptionEn The descriptionEn
     */
    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    /**
     * @return The descriptionAr
     */
    public String getDescriptionAr() {
        return descriptionAr;
    }

    /**
     * @param descriptionAr The descriptionAr
     */
    public void setDescriptionAr(String descriptionAr) {
        this.descriptionAr = descriptionAr;
    }

    /**
     * @return The year
     */
    public Integer getYear() {
        return year;
    }

    /**
     * @param year The year
     */
    public void setYear(Integer year) {
        this.year = year;
    }

    /**
     * @return The areaAr
     */
    public String getAreaAr() {
        return areaAr;
    }

    /**
     * @param areaAr The areaAr
     */
    public void setAreaAr(String areaAr) {
        this.areaAr = areaAr;
    }

    /**
     * @return The areaEn
     */
    public String getAreaEn() {
        return areaEn;
    }

    /**
     * @param areaEn The areaEn
     */
    public void setAreaEn(String areaEn) {
        this.areaEn = areaEn;
    }

    public Integer getDocumentCount() {
        return documentCount;
    }

    public void setDocumentCount(Integer documentCount) {
        this.documentCount = documentCount;
    }

    public List<Document> getDocuments() {
        return documents;
    }

    public void setDocuments(List<Document> documents) {
        this.documents = documents;
    }

    /**
     * @return The landUseAr
     */
    public String getLandUseAr() {
        return landUseAr;
    }

    /**
     * @param landUseAr The landUseAr
     */
    public void setLandUseAr(String landUseAr) {
        this.landUseAr = landUseAr;
    }

    /**
     * @return The landUseEn
     */
    public String getLandUseEn() {
        return landUseEn;
    }

    /**
     * @param landUseEn The landUseEn
     */
    public void setLandUseEn(String landUseEn) {
        this.landUseEn = landUseEn;
    }


    /**
     * @return The locationAr
     */
    public String getLocationAr() {
        return locationAr;
    }

    /**
     * @param locationAr The locationAr
     */
    public void setLocationAr(String locationAr) {
        this.locationAr = locationAr;
    }

    /**
     * @return The locationEn
     */
    public String getLocationEn() {
        return locationEn;
    }

    /**
     * @param locationEn The locationEn
     */
    public void setLocationEn(String locationEn) {
        this.locationEn = locationEn;
    }


    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    /**
     * @return The areaInFoot
     */
    public String getAreaInFoot() {
        return areaInFoot;
    }

    /**
     * @param areaInFoot The areaInFoot
     */
    public void setAreaInFoot(String areaInFoot) {
        this.areaInFoot = areaInFoot;
    }

    /**
     * @return The area
     */
    public String getArea() {
        return area;
    }

    /**
     * @param area The area
     */
    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Sets area and returns this so calls can be chained, as in info.withArea(a).withLatitude(b).
     * The other with* methods follow the same pattern.
     */
    public Info withArea(String area) {
        this.area = area;
        return this;
    }

    /**
     * @return The latitude
     */
    public String getLatitude() {
        return latitude;
    }

    /**
     * @param latitude The latitude
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public Info withLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    /**
     * @return The longitude
     */
    public String getLongitude() {
        return longitude;
    }

    /**
     * @param longitude The longitude
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public Info withLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    /**
     * @return The imgCount
     */
    public Integer getImgCount() {
        return imgCount;
    }

    /**
     * @param imgCount The imgCount
     */
    public void setImgCount(Integer imgCount) {
        this.imgCount = imgCount;
    }

    public Info withImgCount(Integer imgCount) {
        this.imgCount = imgCount;
        return this;
    }

    /**
     * @return The image
     */
    public String getImage() {
        return image;
    }

    /**
     * @param image The image
     */
    public void setImage(String image) {
        this.image = image;
    }

    public Info withImage(String image) {
        this.image = image;
        return this;
    }

    /**
     * Same effect as setImages, including leaving the merge flag untouched, but returns this.
     */
    public Info withImages(List<String> images) {
        this.images = images;
        return this;
    }

    /**
     * @return The propertyId
     */
    public Integer getPropertyId() {
        return propertyId;
    }

    /**
     * @param propertyId The PropertyId
     */
    public void setPropertyId(Integer propertyId) {
        this.propertyId = propertyId;
    }

    public Info withPropertyId(Integer propertyId) {
        this.propertyId = propertyId;
        return this;
    }

    /**
     * @return The propertyTypeEn
     */
    public String getPropertyTypeEn() {
        return propertyTypeEn;
    }

    /**
     * @param propertyTypeEn The PropertyTypeEn
     */
    public void setPropertyTypeEn(String propertyTypeEn) {
        this.propertyTypeEn = propertyTypeEn;
    }

    public Info withPropertyTypeEn(String propertyTypeEn) {
        this.propertyTypeEn = propertyTypeEn;
        return this;
    }

    /**
     * @return The propertyTypeAr
     */
    public String getPropertyTypeAr() {
        return propertyTypeAr;
    }

    /**
     * @param propertyTypeAr The PropertyTypeAr
     */
    public void setPropertyTypeAr(String propertyTypeAr) {
        this.propertyTypeAr = propertyTypeAr;
    }

    public Info withPropertyTypeAr(String propertyTypeAr) {
        this.propertyTypeAr = propertyTypeAr;
        return this;
    }

    /**
     * @return The subTitleAr
     */
    public String getSubTitleAr() {
        return subTitleAr;
    }

    /**
     * @param subTitleAr The SubTitleAr
     */
    public void setSubTitleAr(String subTitleAr) {
        this.subTitleAr = subTitleAr;
    }

    public Info withSubTitleAr(String subTitleAr) {
        this.subTitleAr = subTitleAr;
        return this;
    }

    /**
     * @return The subTitleEn
     */
    public String getSubTitleEn() {
        return subTitleEn;
    }

    /**
     * @param subTitleEn The SubTitleEn
     */
    public void setSubTitleEn(String subTitleEn) {
        this.subTitleEn = subTitleEn;
    }

    public Info withSubTitleEn(String subTitleEn) {
        this.subTitleEn = subTitleEn;
        return this;
    }

    /**
     * @return The titleAr
     */
    public String getTitleAr() {
        return titleAr;
    }

    /**
     * @param titleAr The TitleAr
     */
    public void setTitleAr(String titleAr) {
        this.titleAr = titleAr;
    }

    public Info withTitleAr(String titleAr) {
        this.titleAr = titleAr;
        return this;
    }

    /**
     * @return The titleEn
     */
    public String getTitleEn() {
        return titleEn;
    }

    /**
     * @param titleEn The TitleEn
     */
    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public Info withTitleEn(String titleEn) {
        this.titleEn = titleEn;
        return this;
    }

    /**
     * @return The locationTypeEn
     */
    public String getLocationTypeEn() {
        return locationTypeEn;
    }

    /**
     * @param locationTypeEn The LocationTypeEn
     */
    public void setLocationTypeEn(String locationTypeEn) {
        this.locationTypeEn = locationTypeEn;
    }

    public Info withLocationTypeEn(String locationTypeEn) {
        this.locationTypeEn = locationTypeEn;
        return this;
    }

    /**
     * @return The locationTypeAr
     */
    public String getLocationTypeAr() {
        return locationTypeAr;
    }

    /**
     * @param locationTypeAr The LocationTypeAr
     */
    public void setLocationTypeAr(String locationTypeAr) {
        this.locationTypeAr = locationTypeAr;
    }

    public Info withLocationTypeAr(String locationTypeAr) {
        this.locationTypeAr = locationTypeAr;
        return this;
    }

    public Info withDescriptionAr(String descriptionAr) {
        this.descriptionAr = descriptionAr;
        return this;
    }

    public Info withDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
        return this;
    }

    public Integer getSurplusId() {
        return surplusId;
    }

    public void setSurplusId(Integer surplusId) {
        this.surplusId = surplusId;
    }
}
