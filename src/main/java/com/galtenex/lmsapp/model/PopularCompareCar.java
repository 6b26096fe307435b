/*
 * Describes a pair of cars for comparison, each with a name and an image URL. It can also hold a
 * list of further pairs of the same type, so one object can serve as a container for many.
 */
package com.galtenex.lmsapp.model;

import java.util.List;

public class PopularCompareCar extends Model {

    /**
     * setCarList stores the caller's list reference itself, so later changes to that list show
     * through getCarList.
     */
    private List<PopularCompareCar> carList;
    private String name1;
    private String name2;
    private String imageUrl1;
    private String imageurl2;

    public String getImageUrl1() {
        return imageUrl1;
    }

    public void setImageUrl1(String imageUrl1) {
        this.imageUrl1 = imageUrl1;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    /**
     * These accessors keep the field's lowercase spelling, so name-based bean mapping sees
     * imageurl2, not imageUrl2.
     */
    public String getImageurl2() {
        return imageurl2;
    }

    public void setImageurl2(String imageurl2) {
        this.imageurl2 = imageurl2;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public List<PopularCompareCar> getCarList() {
        return carList;
    }

    public void setCarList(List<PopularCompareCar> carList) {
        this.carList = carList;
    }
}
