package com.galtenex.lmsapp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A colour of a model or variant (name and code). The instance the parser returns holds the list.
 */
public class ColorsModel extends Model {
    private String colourName;
    private String colourCode;
    private ArrayList<ColorsModel> colorsArrayList;

    public String getColourName() {
        return colourName;
    }

    public void setColourName(String colourName) {
        this.colourName = colourName;
    }

    public String getColourCode() {
        return colourCode;
    }

    public void setColourCode(String colourCode) {
        this.colourCode = colourCode;
    }

    public ArrayList<ColorsModel> getColorsArrayList() {
        return colorsArrayList;
    }

    /**
     * The parsers build an ArrayList; another List type would fail this cast.
     */
    public void setColorsArrayList(List<ColorsModel> colorsArrayList) {
        this.colorsArrayList = (ArrayList<ColorsModel>) colorsArrayList;
    }
}
