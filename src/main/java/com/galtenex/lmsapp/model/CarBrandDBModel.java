/*
 * Plain bean for one brand row of the local table. Each field has its own getter and setter, and
 * nothing links them.
 */
package com.galtenex.lmsapp.model;

/**
 * A row of the local brands table. isOwn is 1 for the user's own brand.
 */
public class CarBrandDBModel {
    private String name;
    private String link_rewrite;
    private String image;
    /**
     * An int flag, not a boolean, so it reads 0 until setIsOwn is called.
     */
    private int isOwn;
    /**
     * Kept as text; nothing here parses or checks its format.
     */
    private String lastUpdate;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsOwn() {
        return isOwn;
    }

    public void setIsOwn(int isOwn) {
        this.isOwn = isOwn;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
