package com.galtenex.lmsapp.reports;

import com.galtenex.lmsapp.model.Model;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BrandFilterBean extends Model {
    /**
     * Brand names the user may filter the funnel report by. Starts as an empty list, so a reply
     * without "oemList" gives no brands.
     */
    @SerializedName("oemList")
    @Expose
    private List<String> oemList = new ArrayList<>();

    /**
     * @return The oemList
     */
    public List<String> getOemList() {
        return oemList;
    }
}
