/*
 * Holds one scheduled notification for a lead: a full date string, day, hour and minute, a
 * message, the lead id, a status and a status type, plus its own id. All fields are public, so
 * they can be read directly as well as through the getters. It implements Parcelable, and
 * writeToParcel and readFromParcel must keep one shared field order for an instance to survive
 * being passed between components.
 */
package com.galtenex.lmsapp.model;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class LeadListModelforNotification implements Parcelable {
    /**
     * Framework entry point for unparcelling. createFromParcel reaches the private Parcel
     * constructor, which code outside the class cannot call directly.
     */
    public static final Creator<LeadListModelforNotification> CREATOR = new Creator<LeadListModelforNotification>() {
        @Override
        public LeadListModelforNotification createFromParcel(Parcel source) {
            return new LeadListModelforNotification(source);
        }

        @Override
        public LeadListModelforNotification[] newArray(int size) {
            return new LeadListModelforNotification[size];
        }
    };


    public String _notify_full_date_format;


    public int _id;

    public int _notify_day;

    public int _notify_hours;

    public int _notify_minutes;

    public int _lead_id;

    public int _notity_status;
    public int _notity_status_type;
    public String _notify_final__message;


    /**
     * Takes the message before the lead id, while the fields declare it after. Argument order
     * matters because several parameters share the type int. _id is not set and stays 0.
     */
    public LeadListModelforNotification(String full_Date_Format, int day, int hours, int minutes,
                                        String final_message, int leadid, int status, int status_type) {
        this._notify_full_date_format = full_Date_Format;
        this._notify_day = day;
        this._notify_hours = hours;
        this._notify_minutes = minutes;
        this._lead_id = leadid;
        this._notify_final__message = final_message;
        this._notity_status = status;
        this._notity_status_type = status_type;

    }

    public LeadListModelforNotification() {
    }

    private LeadListModelforNotification(Parcel in) {
        readFromParcel(in);
    }

    public String get_notify_full_date_format() {
        return _notify_full_date_format;
    }

    public void set_notify_full_date_format(String _notify_full_date_format) {
        this._notify_full_date_format = _notify_full_date_format;
    }

    public int get_notify_day() {
        return _notify_day;
    }

    public void set_notify_day(int _notify_day) {
        this._notify_day = _notify_day;
    }

    public int get_notify_hours() {
        return _notify_hours;
    }

    public void set_notify_hours(int _notify_hours) {
        this._notify_hours = _notify_hours;
    }

    public int get_notify_minutes() {
        return _notify_minutes;
    }

    public void set_notify_minutes(int _notify_minutes) {
        this._notify_minutes = _notify_minutes;
    }

    public int get_lead_id() {
        return _lead_id;
    }

    public void set_lead_id(int _lead_id) {
        this._lead_id = _lead_id;
    }

    public int get_notity_status() {
        return _notity_status;
    }

    public void set_notity_status(int _notity_status) {
        this._notity_status = _notity_status;
    }

    public String get_notify_final__message() {
        return _notify_final__message;
    }

    public void set_notify_final__message(String _notify_final__message) {
        this._notify_final__message = _notify_final__message;
    }

    public int get_notity_status_type() {
        return _notity_status_type;
    }

    public void set_notity_status_type(int _notity_status_type) {
        this._notity_status_type = _notity_status_type;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    /**
     * Static accessor that returns the same CREATOR object as the public field.
     */
    public static Creator<LeadListModelforNotification> getCreator() {
        return CREATOR;
    }

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes day, hours, minutes, status, lead id, message, date format, id and status type, in
     * that order, which is not the declaration order. readFromParcel follows exactly this
     * sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this._notify_day);
        dest.writeInt(this._notify_hours);
        dest.writeInt(this._notify_minutes);
        dest.writeInt(this._notity_status);

        dest.writeInt(this._lead_id);
        dest.writeString(this._notify_final__message);
        dest.writeString(this._notify_full_date_format);
        dest.writeInt(this._id);
        dest.writeInt(this._notity_status_type);
    }

    /**
     * Reads the values back in write order. Reordering either method without the other shifts
     * every later value; for example, moving _id earlier in only one method would load _lead_id's
     * int into _id.
     */
    private void readFromParcel(Parcel in) {
        this._notify_day = in.readInt();
        this._notify_hours = in.readInt();
        this._notify_minutes = in.readInt();
        this._notity_status = in.readInt();

        this._lead_id = in.readInt();
        this._notify_final__message = in.readString();
        this._notify_full_date_format = in.readString();
        this._id = in.readInt();
        this._notity_status_type = in.readInt();
    }
}
