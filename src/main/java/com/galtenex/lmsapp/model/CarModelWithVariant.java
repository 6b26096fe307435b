/*
 * Holds one model's display name, link-rewrite string, image URL and variant count.
 */
package com.galtenex.lmsapp.model;

public class CarModelWithVariant extends Model {
    private String modelName;
    private String modelLinkrewite;
    private String imageUrl;
    private int variantCount;

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelLinkrewite() {
        return modelLinkrewite;
    }

    public void setModelLinkrewite(String modelLinkrewite) {
        this.modelLinkrewite = modelLinkrewite;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getVariantCount() {
        return variantCount;
    }

    public void setVariantCount(int variantCount) {
        // Clamps zero or any negative count to 0, so -3 is stored as 0 and 5 stays 5; the getter
        // never returns a negative number.
        this.variantCount = (variantCount <= 0 ) ? 0 : variantCount;
    }
}
