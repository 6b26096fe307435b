package com.galtenex.lmsapp.parser;

import static org.junit.Assert.assertEquals;

import com.galtenex.lmsapp.reports.BrandFilterBean;
import com.galtenex.lmsapp.reports.CityFilterBean;
import com.galtenex.lmsapp.reports.DealerByCityFilterBean;
import com.galtenex.lmsapp.reports.DealerCityFilterBean;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The funnel report filters are filled by Gson, so the bean field names must be the reply keys,
 * and Model's own fields must stay out of Gson's way.
 */
public class ReportFilterParsersTest {

    @Test
    public void brandReplyGivesTheBrandNames() throws Exception {
        BrandFilterBean bean = (BrandFilterBean) new ReportBrandFilterParser()
                .parse(new JSONObject("{\"status\":\"success\",\"oemList\":[\"Maruti\",\"Honda\"]}"));
        assertEquals(2, bean.getOemList().size());
        assertEquals("Honda", bean.getOemList().get(1));
    }

    @Test
    public void cityRepliesGiveIdsAndNames() throws Exception {
        String reply = "{\"status\":\"success\",\"cities\":[{\"cityId\":12,\"cityName\":\"Pune\"},{\"cityId\":\"7\",\"cityName\":\"Delhi\"}]}";
        CityFilterBean cities = (CityFilterBean) new ReportCityFilterParser().parse(new JSONObject(reply));
        assertEquals(12, cities.getCities().get(0).getCityId());
        assertEquals("Delhi", cities.getCities().get(1).getCityName());
        DealerCityFilterBean dealerCities = (DealerCityFilterBean) new ReportDealerCityFilterParser().parse(new JSONObject(reply));
        assertEquals(7, dealerCities.getCities().get(1).getCityId());
        assertEquals("Pune", dealerCities.getCities().get(0).getCityName());
    }

    @Test
    public void replyWithoutCitiesGivesAnEmptyList() throws Exception {
        CityFilterBean cities = (CityFilterBean) new ReportCityFilterParser().parse(new JSONObject("{\"status\":\"failure\"}"));
        assertEquals(0, cities.getCities().size());
    }

    /**
     * DealerByCityFilterBean declares its own "status"; a Model field of that name seen by Gson
     * would make the parse throw.
     */
    @Test
    public void beanWithItsOwnStatusStillParses() throws Exception {
        DealerByCityFilterBean dealers = (DealerByCityFilterBean) new ReportDealerByCityFilterParser()
                .parse(new JSONObject("{\"status\":\"success\",\"processWiseCount\":[{\"string\":5,\"value\":\"City Motors\"}]}"));
        assertEquals("success", dealers.getStatus());
        assertEquals(Integer.valueOf(5), dealers.getProcessWiseCount().get(0).getString());
    }
}
