/*
 * Describes one uploaded user document: its id, name, type, image payload, flags and several
 * status codes. Gson reads it from JSON keys written in capitals through @SerializedName, and
 * Jackson's annotation makes unknown keys ignored. It also travels between Android components as a
 * Parcelable; the Parcel constructor and writeToParcel share one field order that starts with
 * verifyStatus, not with the declaration order.
 */
package com.renbevia.sportsbookModule.entities.document;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserDocumentItem implements Parcelable {
    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("CreatedDate")
    private String createdDate;
    @SerializedName("TypeId")
    private int typeId;
    @SerializedName("ImageType")
    private String imageType;
    @SerializedName("ImageData")
    private String imageData;
    @SerializedName("IsChecked")
    private boolean isChecked;
    @SerializedName("IsDeleted")
    private boolean isDeleted;
    @SerializedName("Status")
    private int status;
    @SerializedName("StatusName")
    private String statusName;
    @SerializedName("VerifyStatus")
    private int verifyStatus;
    /**
     * The -1 initializer stays in place when an object is built through the no-arg constructor and
     * the JSON has no VerificationState key.
     */
    @SerializedName("VerificationState")
    private int verificationState = -1;

    private boolean isDocUploaded;

    /**
     * Reads in the same order as writeToParcel: verifyStatus, id, name, createdDate, typeId,
     * imageType, imageData, the two flag bytes, status, statusName, verificationState, and the
     * upload byte. Any mismatch shifts every later value.
     */
    protected UserDocumentItem(Parcel in) {
        verifyStatus = in.readInt();
        id = in.readInt();
        name = in.readString();
        createdDate = in.readString();
        typeId = in.readInt();
        imageType = in.readString();
        imageData = in.readString();
        // Each boolean arrives as a byte, and any nonzero value counts as true. For example,
        // isChecked true is written as 1 and read back as 1 != 0, which gives true.
        isChecked = in.readByte() != 0;
        isDeleted = in.readByte() != 0;
        status = in.readInt();
        statusName = in.readString();
        verificationState = in.readInt();
        isDocUploaded = in.readByte() != 0;
    }

    /**
     * JSON mappers use the no-arg constructor, so field initializers such as verificationState =
     * -1 apply before values are filled in.
     */
    public UserDocumentItem() {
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

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getImageData() {
        return imageData;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    /**
     * The getter name doubles the "is" prefix because the field itself is already named isChecked.
     */
    public boolean isIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public int getVerificationState() {
        return verificationState;
    }

    public void setVerificationState(int verificationState) {
        this.verificationState = verificationState;
    }

    public boolean isDocUploaded() {
        return isDocUploaded;
    }

    public void setDocUploaded(boolean docUploaded) {
        isDocUploaded = docUploaded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the contract with the Parcel constructor. Adding a field
        // means inserting it at the same position on both sides.
        dest.writeInt(verifyStatus);
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(createdDate);
        dest.writeInt(typeId);
        dest.writeString(imageType);
        dest.writeString(imageData);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeByte((byte) (isDeleted ? 1 : 0));
        dest.writeInt(status);
        dest.writeString(statusName);
        dest.writeInt(verificationState);
        dest.writeByte((byte) (isDocUploaded ? 1 : 0));
    }

    /**
     * The platform calls this to rebuild items from a parcel, including the nested item read by
     * Document.
     */
    public static final Creator<UserDocumentItem> CREATOR = new Creator<UserDocumentItem>() {
        @Override
        public UserDocumentItem createFromParcel(Parcel in) {
            return new UserDocumentItem(in);
        }

        @Override
        public UserDocumentItem[] newArray(int size) {
            return new UserDocumentItem[size];
        }
    };
}
