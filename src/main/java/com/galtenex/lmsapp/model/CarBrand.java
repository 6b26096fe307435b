package com.galtenex.lmsapp.model;

import java.util.List;

/**
 * A car brand (name, link_rewrite slug, logo URL). The instance the parser returns holds the list
 * of brands.
 */
public class CarBrand extends Model {
    private String name;
    private String link_rewrite;
    private String imageUrl;
    private List<CarBrand> brandList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink_rewrite() {
        return link_rewrite;
    }

    public void setLink_rewrite(String link_rewrite) {
        this.link_rewrite = link_rewrite;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<CarBrand> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<CarBrand> brandList) {
        this.brandList = brandList;
    }
}
