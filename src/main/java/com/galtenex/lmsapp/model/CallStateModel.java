/*
 * Data holder for one call state event, extending Model, with a timestamp, an event type and an
 * lmsKey, all kept as strings.
 */
package com.galtenex.lmsapp.model;

public class CallStateModel extends Model {
    private String timeStamp;
    private String typeOfEvent;
    private String lmsKey;

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTypeOfEvent() {
        return typeOfEvent;
    }

    public void setTypeOfEvent(String typeOfEvent) {
        this.typeOfEvent = typeOfEvent;
    }

    public String getLmsKey() {
        return lmsKey;
    }

    public void setLmsKey(String lmsKey) {
        this.lmsKey = lmsKey;
    }
}
