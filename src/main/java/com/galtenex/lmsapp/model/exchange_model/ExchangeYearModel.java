package com.galtenex.lmsapp.model.exchange_model;

import com.galtenex.lmsapp.model.Model;

import java.util.List;

/**
 * A registration year of the exchange catalogue. The instance the parser returns holds the list.
 */
public class ExchangeYearModel extends Model {

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String period = "";

    public List<ExchangeYearModel> getPeriodList() {
        return periodList;
    }

    public void setPeriodList(List<ExchangeYearModel> periodList) {
        this.periodList = periodList;
    }

    public List<ExchangeYearModel> periodList;
}
