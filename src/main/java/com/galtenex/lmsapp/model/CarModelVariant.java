/*
 * Holds one car variant's specs, price breakdown strings and flags, and lets Android pass it
 * between components as a Parcelable. Every spec and price value is kept as a String exactly as
 * set; no arithmetic or parsing happens here. writeToParcel and the private Parcel constructor are
 * a pair that must write and read the same fields in the same order. CREATOR is the hook Android
 * uses to reach that constructor. Only the fields those two methods touch survive a parcel round
 * trip; the rest come back as null or false.
 */
package com.galtenex.lmsapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CarModelVariant extends Model implements Parcelable {

    private String variantDisplacement;
    private String variantTransmissionType;
    private String variantsUrbanAverage;
    private String variantsFuelType;
    private String variantsName;
    private String variantsHighWayAverage;
    private String carVariantId;
    /**
     * Backs the isStatus/setStatus overrides of Model, so the status value lives in this class's
     * own field. It is not written to the parcel, so a copy made from a parcel reads false.
     */
    private boolean status;
    private String modelName;
    private String variantDiscount;
    private String variantOnroadPrice;
    /**
     * Public, and also reached through isSelected() and setIsSelected(); both routes read and
     * write this same field. It is not parcelled, so a copy made from a parcel always starts
     * unselected.
     */
    public boolean isSelected;

    /**
     * Both flags are parcelled as ints, 1 for true and 0 for false, after all the strings.
     */
    private boolean isTaxEstimated;
    private boolean isOnRoadPrice;

    private String exShowroomPrice;
    private String insurance;
    private String mcd;
    private String numberPlate;
    private String smartCard;
    private String otherCharges;
    private String handling;
    private String rto;
    private String subTotal;
    private String zeroDepInsurance;
    private String extendedWarranty;
    private String personalInsurance;
    private String annualMaintenanceCost;
    private String accessoriesPack;
    private String miscellaneousCharges;
    private String EssentialKit;
    private String LogisticCharges;
    /**
     * fastTag and tcsCharges are kept only in memory; neither is part of the parcel layout.
     */
    private String fastTag;
    private String tcsCharges;

    /**
     * A list of the same type, so one instance can carry a group of variants. It is not parcelled,
     * so it is null after createFromParcel.
     */
    private List<CarModelVariant> variantList;

    /**
     * These three link-rewrite strings are also outside the parcel layout and come back null after
     * unparcelling.
     */
    private String model_link_rewrite;
    private String brand_link_rewrite;
    private String variant_link_rewrite;

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getHandling() {
        return handling;
    }

    public void setHandling(String handling) {
        this.handling = handling;
    }

    public String getRto() {
        return rto;
    }

    public void setRto(String rto) {
        this.rto = rto;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public String getZeroDepInsurance() {
        return zeroDepInsurance;
    }

    public void setZeroDepInsurance(String zeroDepInsurance) {
        this.zeroDepInsurance = zeroDepInsurance;
    }

    public String getExtendedWarranty() {
        return extendedWarranty;
    }

    public void setExtendedWarranty(String extendedWarranty) {
        this.extendedWarranty = extendedWarranty;
    }

    public String getPersonalInsurance() {
        return personalInsurance;
    }

    public void setPersonalInsurance(String personalInsurance) {
        this.personalInsurance = personalInsurance;
    }

    public String getAnnualMaintenanceCost() {
        return annualMaintenanceCost;
    }

    public void setAnnualMaintenanceCost(String annualMaintenanceCost) {
        this.annualMaintenanceCost = annualMaintenanceCost;
    }

    public String getAccessoriesPack() {
        return accessoriesPack;
    }

    public void setAccessoriesPack(String accessoriesPack) {
        this.accessoriesPack = accessoriesPack;
    }

    public String getMiscellaneousCharges() {
        return miscellaneousCharges;
    }

    public void setMiscellaneousCharges(String miscellaneousCharges) {
        this.miscellaneousCharges = miscellaneousCharges;
    }

    public String getFastTag() {
        return fastTag;
    }

    public void setFastTag(String fastTag) {
        this.fastTag = fastTag;
    }

    public String getTcsCharges() {
        return tcsCharges;
    }

    public void setTcsCharges(String tcsCharges) {
        this.tcsCharges = tcsCharges;
    }

    /**
     * Returns the one static CREATOR instance; no new object is made.
     */
    public static Creator<CarModelVariant> getCreator() {
        return CREATOR;
    }

    public List<CarModelVariant> getVariantList() {
        return variantList;
    }

    public void setVariantList(List<CarModelVariant> variantList) {
        this.variantList = variantList;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isTaxEstimated() {
        return isTaxEstimated;
    }

    public void setIsTaxEstimated(boolean taxEstimated) {
        isTaxEstimated = taxEstimated;
    }

    public boolean isOnRoadPrice() {
        return isOnRoadPrice;
    }

    public void setIsOnRoadPrice(boolean onRoadPrice) {
        isOnRoadPrice = onRoadPrice;
    }

    public String getBrand_link_rewrite() {
        return brand_link_rewrite;
    }

    public void setBrand_link_rewrite(String brand_link_rewrite) {
        this.brand_link_rewrite = brand_link_rewrite;
    }

    public String getModel_link_rewrite() {
        return model_link_rewrite;
    }

    public void setModel_link_rewrite(String model_link_rewrite) {
        this.model_link_rewrite = model_link_rewrite;
    }

    public String getVariant_link_rewrite() {
        return variant_link_rewrite;
    }

    public void setVariant_link_rewrite(String variant_link_rewrite) {
        this.variant_link_rewrite = variant_link_rewrite;
    }

    public String getExShowroomPrice() {
        return exShowroomPrice;
    }

    public void setExShowroomPrice(String exShowroomPrice) {
        this.exShowroomPrice = exShowroomPrice;
    }

    public String getMcd() {
        return mcd;
    }

    public void setMcd(String mcd) {
        this.mcd = mcd;
    }

    public String getNumberPlate() {
        return numberPlate;
    }

    public void setNumberPlate(String numberPlate) {
        this.numberPlate = numberPlate;
    }

    public String getSmartCard() {
        return smartCard;
    }

    public void setSmartCard(String smartCard) {
        this.smartCard = smartCard;
    }

    public String getOtherCharges() {
        return otherCharges;
    }

    public void setOtherCharges(String otherCharges) {
        this.otherCharges = otherCharges;
    }

    /**
     * Leaves every field null or false so setters can fill the object piece by piece.
     */
    public CarModelVariant() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. A parcel stores values
     * by position, so moving or adding a read here without the matching write shifts every later
     * value into the wrong field. For example, if exShowroomPrice were read before
     * variantOnroadPrice, each field would receive the other's value. There are 26 strings
     * followed by 2 ints.
     */
    private CarModelVariant(Parcel in) {
        this.variantDisplacement = in.readString();
        this.variantTransmissionType = in.readString();
        this.variantsUrbanAverage = in.readString();
        this.variantsFuelType = in.readString();
        this.variantsName = in.readString();
        this.variantsHighWayAverage = in.readString();
        this.carVariantId = in.readString();
        this.variantDiscount = in.readString();
        this.variantOnroadPrice = in.readString();
        this.exShowroomPrice = in.readString();
        this.insurance = in.readString();
        this.mcd = in.readString();
        this.numberPlate = in.readString();
        this.smartCard = in.readString();
        this.otherCharges = in.readString();
        this.handling = in.readString();
        this.rto = in.readString();
        this.subTotal = in.readString();
        this.zeroDepInsurance = in.readString();
        this.extendedWarranty = in.readString();
        this.personalInsurance = in.readString();
        this.annualMaintenanceCost = in.readString();
        this.accessoriesPack = in.readString();
        this.miscellaneousCharges = in.readString();
        this.EssentialKit = in.readString();
        this.LogisticCharges = in.readString();
        // Any int other than 1 also reads as false, so only 1 means true.
        this.isOnRoadPrice = in.readInt() == 1;
        this.isTaxEstimated = in.readInt() == 1;

    }

    public String getCarVariantId() {
        return carVariantId;
    }

    public void setCarVariantId(String carVariantId) {
        this.carVariantId = carVariantId;
    }

    public String getVariantsHighWayAverage() {
        return variantsHighWayAverage;
    }

    @Override
    public boolean isStatus() {
        return status;
    }

    @Override
    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getVariantDisplacement() {
        return variantDisplacement;
    }

    public void setVariantDisplacement(String variantDisplacement) {
        this.variantDisplacement = variantDisplacement;
    }

    public String getVariantTransmissionType() {
        return variantTransmissionType;
    }

    public void setVariantTransmissionType(String variantTransmissionType) {
        this.variantTransmissionType = variantTransmissionType;
    }

    public void setVariantsUrbanAverage(String variantsUrbanAverage) {
        this.variantsUrbanAverage = variantsUrbanAverage;
    }

    public String getVariantsUrbanAverage() {
        return variantsUrbanAverage;
    }

    public void setVariantsFuelType(String variantsFuelType) {
        this.variantsFuelType = variantsFuelType;
    }

    public String getVariantsFuelType() {
        return variantsFuelType;
    }

    public void setVariantsName(String variantsName) {
        this.variantsName = variantsName;
    }

    public String getVariantsName() {
        return variantsName;
    }

    public void setVariantsHighWayAverage(String variantsHighWayAverage) {
        this.variantsHighWayAverage = variantsHighWayAverage;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the parcel constructor.
        dest.writeString(variantDisplacement);
        dest.writeString(variantTransmissionType);
        dest.writeString(variantsUrbanAverage);
        dest.writeString(variantsFuelType);
        dest.writeString(variantsName);
        dest.writeString(variantsHighWayAverage);
        dest.writeString(carVariantId);
        dest.writeString(variantDiscount);
        dest.writeString(variantOnroadPrice);
        dest.writeString(exShowroomPrice);
        dest.writeString(insurance);
        dest.writeString(mcd);
        dest.writeString(numberPlate);
        dest.writeString(smartCard);
        dest.writeString(otherCharges);
        dest.writeString(handling);
        dest.writeString(rto);
        dest.writeString(subTotal);

        dest.writeString(zeroDepInsurance);
        dest.writeString(extendedWarranty);
        dest.writeString(personalInsurance);
        dest.writeString(annualMaintenanceCost);
        dest.writeString(accessoriesPack);
        dest.writeString(miscellaneousCharges);
        dest.writeString(EssentialKit);
        dest.writeString(LogisticCharges);
        // Booleans go out as ints because the constructor reads them with readInt() == 1. They
        // come after the 26 strings, in the same order the constructor reads them: isOnRoadPrice
        // first, then isTaxEstimated.
        dest.writeInt(this.isOnRoadPrice ? 1 : 0);
        dest.writeInt(this.isTaxEstimated ? 1 : 0);
    }

    /**
     * Android finds this through the public static final field named CREATOR. createFromParcel
     * hands the parcel to the private constructor. newArray only allocates an array of the
     * requested size whose slots are all null.
     */
    public static final Creator<CarModelVariant> CREATOR = new Creator<CarModelVariant>() {
        @Override
        public CarModelVariant createFromParcel(Parcel in) {
            return new CarModelVariant(in);
        }

        @Override
        public CarModelVariant[] newArray(int size) {
            return new CarModelVariant[size];
        }
    };

    public String getVariantOnroadPrice() {
        return variantOnroadPrice;
    }

    public void setVariantOnroadPrice(String variantOnroadPrice) {
        this.variantOnroadPrice = variantOnroadPrice;
    }

    public String getVariantDiscount() {
        return variantDiscount;
    }

    public void setVariantDiscount(String variantDiscount) {
        this.variantDiscount = variantDiscount;
    }

    public String getEssentialKit() {
        return EssentialKit;
    }

    public void setEssentialKit(String essentialKit) {
        EssentialKit = essentialKit;
    }

    public String getLogisticCharges() {
        return LogisticCharges;
    }

    public void setLogisticCharges(String logisticCharges) {
        LogisticCharges = logisticCharges;
    }
}
