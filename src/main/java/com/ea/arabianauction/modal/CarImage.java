package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One car make (en, ar) with the pictures of its models.
 */
public class CarImage extends LocalizedText {

    @Expose
    @SerializedName("Images")
    private List<Image> images = new ArrayList<>();

    public List<Image> getImages() {
        return images;
    }
}
