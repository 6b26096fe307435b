/*
 * Holds a scheduled slot id, a status string and a message as plain settable fields on top of
 * Model.
 */
package com.galtenex.lmsapp.model;

public class CruxTDRescheduleApiResponseModel extends Model {
    private String scheduledSlotId;
    private String statusStr;
    private String message;

    public String getScheduledSlotId() {
        return scheduledSlotId;
    }

    public void setScheduledSlotId(String scheduledSlotId) {
        this.scheduledSlotId = scheduledSlotId;
    }

    /**
     * Spelled getstatusStr and setstatusStr with a lowercase s; callers must use that exact
     * spelling.
     */
    public String getstatusStr() {
        return statusStr;
    }

    public void setstatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    /**
     * Overrides Model's accessors to use this class's own message field.
     */
    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }
}
