/*
 * Represents a lead with a name, model, phone, status codes, flags and extra strings. It
 * implements Parcelable so it can be passed between Android components. writeToParcel and
 * readFromParcel must handle the fields in the same order and with the same types, because a
 * Parcel holds no field names. CREATOR rebuilds an instance through the Parcel constructor.
 * toString prints only a subset of the fields.
 */
package com.galtenex.lmsapp.model;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class Lead implements Parcelable {
    /**
     * The Android framework looks up this static CREATOR field to unparcel a Lead.
     * createFromParcel delegates to the Parcel constructor, and newArray allocates an empty array
     * of the requested size.
     */
    public static final Creator<Lead> CREATOR = new Creator<Lead>() {
        @Override
        public Lead createFromParcel(Parcel source) {
            return new Lead(source);
        }

        @Override
        public Lead[] newArray(int size) {
            return new Lead[size];
        }
    };
    /**
     * Fields without an access modifier are package-private, so other classes in this package can
     * read and write them directly, bypassing the setters.
     */
    String alternateNo, isNew, nextScheduleDate, hotScore,webid;
    int status;
    private int id, followUpStatus, lmsKey;
    private String name, model, phone;
    boolean favorite, historyOpened;

     public String getWebid() {
        return webid;
    }

	public void setWebid(String webid) {
        this.webid = webid;
    }

    public String getHotScore() {
        return hotScore;
    }

    public void setHotScore(String hotScore) {
        this.hotScore = hotScore;
    }

    public Lead() {
    }

    public Lead(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Leaves id, nextScheduleDate, hotScore, webid and historyOpened at their defaults (0, null,
     * false), so they must be set afterwards if they are needed.
     */
    public Lead(String name, String model, String phone, int followUpStatus, int lmsKey, boolean Favorite, String altnateno, String isnew, int status) {
        this.name = name;
        this.model = model;
        this.phone = phone;
        this.followUpStatus = followUpStatus;
        this.lmsKey = lmsKey;
        this.favorite = Favorite;
        this.alternateNo = altnateno;
        this.isNew = isnew;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getFollowUpStatus() {
        return followUpStatus;
    }

    public void setFollowUpStatus(int followupStatus) {
        this.followUpStatus = followupStatus;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public int getLmsKey() {
        return lmsKey;
    }

    public void setLmsKey(int lmsKey) {
        this.lmsKey = lmsKey;
    }

    public boolean isHistoryOpened() {
        return historyOpened;
    }

    public void setHistoryOpened(boolean historyOpened) {
        this.historyOpened = historyOpened;
    }

    public String getAlternateNo() {
        return alternateNo;
    }

    public void setAlternateNo(String alternateNo) {
        this.alternateNo = alternateNo;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNextScheduleDate() {
        return nextScheduleDate;
    }

    public void setNextScheduleDate(String nextScheduleDate) {
        this.nextScheduleDate = nextScheduleDate;
    }

    /**
     * Omits alternateNo, isNew, status, nextScheduleDate, hotScore and webid, so a logged Lead
     * does not show them.
     */
    @Override
    public String toString() {
        return "Lead{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", model='" + model + '\'' +
                ", phone='" + phone + '\'' +
                ", followUpStatus=" + followUpStatus +
                ", lmsKey='" + lmsKey + '\'' +
                ", favorite=" + favorite +
                ", historyOpened=" + historyOpened +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.model);
        dest.writeString(this.phone);
        dest.writeInt(this.followUpStatus);
        dest.writeInt(this.lmsKey);
        // Each boolean is written as one byte, 1 for true and 0 for false. readFromParcel treats
        // any nonzero byte as true.
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeByte((byte) (historyOpened ? 1 : 0));
        dest.writeString(this.alternateNo);
        dest.writeString(this.isNew);
        dest.writeInt(this.status);
        dest.writeString(this.nextScheduleDate);
        dest.writeString(this.hotScore);
        dest.writeString(this.webid);
    }

    /**
     * Mirrors writeToParcel field for field: id, name, model, phone, followUpStatus, lmsKey, the
     * two flag bytes, alternateNo, isNew, status, nextScheduleDate, hotScore, webid. A new field
     * has to be added at the same position in both methods, otherwise every later value is read
     * from the wrong slot.
     */
    private void readFromParcel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.model = in.readString();
        this.phone = in.readString();
        this.followUpStatus = in.readInt();
        this.lmsKey = in.readInt();
        this.favorite = in.readByte() != 0;
        this.historyOpened = in.readByte() != 0;
        this.alternateNo = in.readString();
        this.isNew = in.readString();
        this.status = in.readInt();
        this.nextScheduleDate=in.readString();
        this.hotScore = in.readString();
        this.webid = in.readString();
    }
}
