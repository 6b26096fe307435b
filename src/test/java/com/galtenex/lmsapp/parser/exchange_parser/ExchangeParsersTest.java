/*
 * Tests that the exchange wizard's parsers turn JSON replies into the values its screens read.
 * Each test builds a JSONObject from a literal reply, passes it to a parser's parse, casts the
 * result to the model type and checks its getters. The cases cover the city list, the year list
 * trimmed to past years, the pincode serviceability status and the lead reference code.
 */
package com.galtenex.lmsapp.parser.exchange_parser;

import static org.junit.Assert.assertEquals;

import com.galtenex.lmsapp.model.exchange_model.ExchangeCheckServiceablePincodeModel;
import com.galtenex.lmsapp.model.exchange_model.ExchangeCityModel;
import com.galtenex.lmsapp.model.exchange_model.ExchangeLeadCreationModel;
import com.galtenex.lmsapp.model.exchange_model.ExchangeYearModel;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Calendar;

/**
 * The exchange wizard's replies turned into what its screens read.
 */
public class ExchangeParsersTest {

    @Test
    public void citiesKeepIdMidAndName() throws Exception {
        // The reply's "id" is read back through get_id and "mid" through getMid.
        ExchangeCityModel cities = (ExchangeCityModel) new ExchangesCitiesParser().parse(new JSONObject(
                "{\"data\":[{\"name\":\"Pune\",\"text\":\"Pune\",\"slug\":\"pune\",\"class_name_\":\"\",\"id\":\"4\",\"mid\":\"40\"}]}"));
        ExchangeCityModel city = cities.getExchangeCityModelList().get(0);
        assertEquals("4", city.get_id());
        assertEquals("40", city.getMid());
        assertEquals("Pune", city.getName());
    }

    @Test
    public void onlyPastYearsAreOffered() throws Exception {
        // The current year is read at run time, so the dropped year is always the year the test
        // runs.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Three periods go in: this year, "2015" and the non-numeric "other"; only "2015" should
        // remain.
        ExchangeYearModel years = (ExchangeYearModel) new ExchangesYearParser().parse(new JSONObject(
                "{\"data\":{},\"years\":[{\"period\":\"" + thisYear + "\"},{\"period\":\"2015\"},{\"period\":\"other\"}]}"));
        assertEquals(1, years.getPeriodList().size());
        assertEquals("2015", years.getPeriodList().get(0).getPeriod());
    }

    /**
     * The pincode screen compares getPincode_status() with "true", so an unserved pincode must
     * read as "" and not null.
     */
    @Test
    public void unservedPincodeReadsAsEmptyStatus() throws Exception {
        // A served reply also carries city_id and city_name, and the name is kept.
        ExchangeCheckServiceablePincodeModel served = (ExchangeCheckServiceablePincodeModel) new ExchangesCheckServiceablePincodeParser()
                .parse(new JSONObject("{\"data\":{\"pincode_status\":\"true\",\"city_id\":\"4\",\"city_name\":\"Pune\"}}"));
        assertEquals("true", served.getPincode_status());
        assertEquals("Pune", served.getCity_name());
        // This reply holds only pincode_status, with no city fields.
        ExchangeCheckServiceablePincodeModel unserved = (ExchangeCheckServiceablePincodeModel) new ExchangesCheckServiceablePincodeParser()
                .parse(new JSONObject("{\"data\":{\"pincode_status\":\"false\"}}"));
        assertEquals("", unserved.getPincode_status());
    }

    @Test
    public void refCodeIsReadOnlyAfterASuccessfulCreation() throws Exception {
        ExchangeLeadCreationModel created = (ExchangeLeadCreationModel) new ExchangesLeadCreationParser().parse(new JSONObject(
                "{\"message\":[\"Lead created successfully\"],\"data\":{\"ref_code\":\"EX123\"}}"));
        assertEquals("EX123", created.getRef_code());
        // Same ref_code as above but a different message: the reference is read only when the
        // message reports success, and getMessageText gives the message.
        ExchangeLeadCreationModel refused = (ExchangeLeadCreationModel) new ExchangesLeadCreationParser().parse(new JSONObject(
                "{\"message\":[\"Duplicate lead\"],\"data\":{\"ref_code\":\"EX123\"}}"));
        assertEquals("Duplicate lead", refused.getMessageText());
        assertEquals("", refused.getRef_code());
    }
}
