/*
 * Plain data holder for one brochure, filled through its setters. The same class also carries a
 * list of brochures through brochureList.
 */
package com.galtenex.lmsapp.model;

import java.util.List;

/**
 * A model brochure (a PDF at filepath). The instance the parser returns holds the list of
 * brochures of the same type.
 */
public class Brochure extends Model {
    /**
     * Kept as text; nothing here parses it or gives it a unit.
     */
    private String sizeoffile;
    private String filepath;
    private String title;
    private String carvariantid;
    private String description;
    private String carname;
    private String oemname;
    /**
     * Null until setBrochureList; the given list is stored by reference.
     */
    private List<Brochure> brochureList;

    public List<Brochure> getBrochureList() {
        return brochureList;
    }

    public void setBrochureList(List<Brochure> brochureList) {
        this.brochureList = brochureList;
    }

    public String getSizeoffile() {
        return sizeoffile;
    }

    public void setSizeoffile(String sizeoffile) {
        this.sizeoffile = sizeoffile;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCarvariantid() {
        return carvariantid;
    }

    public void setCarvariantid(String carvariantid) {
        this.carvariantid = carvariantid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCarname() {
        return carname;
    }

    public void setCarname(String carname) {
        this.carname = carname;
    }

    public void setOemname(String oemname) {
        this.oemname = oemname;
    }
}
