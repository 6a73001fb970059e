package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of "image/carimages": the cars a plate can be previewed on.
 */
public class CarImages extends BaseVO {

    @Expose
    @SerializedName("CarImages")
    private List<CarImage> carImages = new ArrayList<>();

    public List<CarImage> getCarImages() {
        return carImages;
    }
}
