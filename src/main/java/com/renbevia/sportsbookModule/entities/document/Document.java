/*
 * Holds one document's type name, type, approval status, edit status and an attached
 * UserDocumentItem, and can be passed between Android components as a Parcelable. The protected
 * Parcel constructor and writeToParcel must handle the five fields in the same order, and CREATOR
 * links them so the platform can rebuild instances.
 */
package com.renbevia.sportsbookModule.entities.document;

import android.os.Parcel;
import android.os.Parcelable;

public class Document implements Parcelable {
    private String documentTypeName;
    private String documentType;
    private String documentApproveStatus;
    private String documentEditStatus;
    private UserDocumentItem userDocumentItem;


    public Document() {

    }

    /**
     * Reads the four strings and then the nested item in exactly the order writeToParcel writes
     * them. Reordering either side shifts every later value. The class loader lets the nested item
     * be rebuilt through its own CREATOR.
     */
    protected Document(Parcel in) {
        documentTypeName = in.readString();
        documentType = in.readString();
        documentApproveStatus = in.readString();
        documentEditStatus = in.readString();
        userDocumentItem = in.readParcelable(UserDocumentItem.class.getClassLoader());
    }

    public String getDocumentTypeName() {
        return documentTypeName;
    }

    public void setDocumentTypeName(String documentTypeName) {
        this.documentTypeName = documentTypeName;
    }

    public String getDocumentApproveStatus() {
        return documentApproveStatus;
    }

    public void setDocumentApproveStatus(String documentApproveStatus) {
        this.documentApproveStatus = documentApproveStatus;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public UserDocumentItem getUserDocumentItem() {
        return userDocumentItem;
    }

    public void setUserDocumentItem(UserDocumentItem bankDoc) {
        this.userDocumentItem = bankDoc;
    }

    /**
     * The nested item is written last with the caller's flags, so its own writeToParcel runs
     * inside this same parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(documentTypeName);
        dest.writeString(documentType);
        dest.writeString(documentApproveStatus);
        dest.writeString(documentEditStatus);
        dest.writeParcelable(userDocumentItem, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform calls this to rebuild a Document from a parcel through the protected
     * constructor, and to allocate typed arrays.
     */
    public static final Creator<Document> CREATOR = new Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel in) {
            return new Document(in);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };
}
