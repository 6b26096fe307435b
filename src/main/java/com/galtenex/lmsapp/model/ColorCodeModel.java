package com.galtenex.lmsapp.model;

import java.util.List;

/**
 * A paint colour (name, maker's code, hex value) for the local colours table; one instance may
 * also carry the whole list.
 */
public class ColorCodeModel {
    private String colourName;
    private String colourCode;
    private String hexaColor;
    private List<ColorCodeModel> colorsArrayList;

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

    public String getHexaColor() {
        return hexaColor;
    }

    public void setHexaColor(String hexaColor) {
        this.hexaColor = hexaColor;
    }

    public List<ColorCodeModel> getColorsArrayList() {
        return colorsArrayList;
    }

    public void setColorsArrayList(List<ColorCodeModel> colorsArrayList) {
        this.colorsArrayList = colorsArrayList;
    }
}
