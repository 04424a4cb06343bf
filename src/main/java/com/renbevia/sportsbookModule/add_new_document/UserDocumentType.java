/*
 * Integer type ids for user documents, running from 1 to 7; the private constructor leaves the
 * class holding only constants.
 */
package com.renbevia.sportsbookModule.add_new_document;

public final class UserDocumentType {
    private UserDocumentType(){}
    public static final int DocumentTypeBankSlip = 1;
    public static final int DocumentTypeDocument = 2;
    public static final int DocumentTypePassportIdCard = 3;
    public static final int DocumentTypeDriverLicense = 4;
    public static final int DocumentTypeIBAN = 5;
    public static final int DocumentTypeSocialCardId = 6;
    public static final int DocumentTypeOther = 7;
}
