/*
 * Plain holder of one car colour: a code, a display name and three sizes of image reference, each
 * filled through its own setter and null until set.
 */
package com.galtenex.lmsapp.model;

/**
 * A colour of the quoted car with its images, for the proforma PDF.
 */
public class PdfColorAndName {
    private String color_code;
    private String color_name;
    /**
     * Small, medium and large references to the same colour's image; each is stored separately, so
     * setting one size leaves the others as they were.
     */
    private String image_small;
    private String image_medium;
    private String image_large;

    public String getColor_code() {
        return color_code;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public String getColor_name() {
        return color_name;
    }

    public void setColor_name(String color_name) {
        this.color_name = color_name;
    }

    public void setImage_small(String image_small) {
        this.image_small = image_small;
    }

    public void setImage_medium(String image_medium) {
        this.image_medium = image_medium;
    }

    public void setImage_large(String image_large) {
        this.image_large = image_large;
    }
}
