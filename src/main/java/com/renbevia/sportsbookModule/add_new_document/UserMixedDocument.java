/*
 * Groups a flat list of user documents into one list per type id, so that the activity can pick
 * out the group for a single type. sort walks the input once, creating a type's list the first
 * time that type appears and adding it to the result. Groups therefore come out in order of first
 * appearance, and each holds at least one document. Documents whose type id is outside 1 to 7 are
 * dropped.
 */
package com.renbevia.sportsbookModule.add_new_document;

import java.util.ArrayList;
import java.util.List;

public class UserMixedDocument {

    /**
     * One list per type id, null until sort meets that type. These lists persist on the instance
     * between calls, and mixSameTypes uses a new object for each grouping.
     */
    private List<UserDocument> documentTypeBankSlip;
    private List<UserDocument> documentTypeDocument;
    private List<UserDocument> documentTypePassportIdCard;
    private List<UserDocument> documentTypeDriverLicense;
    private List<UserDocument> documentTypeIBAN;
    private List<UserDocument> documentTypeSocialCardId;
    private List<UserDocument> documentTypeOther;

    /**
     * For example, type ids 3, 1, 3, 9 give [[first 3, second 3], [the 1]], and the 9 falls to
     * default and is skipped. An empty input gives an empty result.
     */
    public ArrayList<List<UserDocument>> sort(List<UserDocument> documentArrayList) {
        ArrayList<List<UserDocument>> mixList = new ArrayList<List<UserDocument>>();
        for (int i = 0; i < documentArrayList.size(); i++) {
            switch (documentArrayList.get(i).getTypeId()) {
                case UserDocumentType.DocumentTypeBankSlip:
                    // Each list is created and added to the result only on first use, so each type
                    // appears in the result once and the result never holds an empty list.
                    if (documentTypeBankSlip == null) {
                        documentTypeBankSlip = new ArrayList<UserDocument>();
                        mixList.add(documentTypeBankSlip);
                    }
                    documentTypeBankSlip.add(documentArrayList.get(i));
                    break;
                case UserDocumentType.DocumentTypeDocument:
                    if (documentTypeDocument == null) {
                        documentTypeDocument = new ArrayList<>();
                        mixList.add(documentTypeDocument);
                    }
                    documentTypeDocument.add(documentArrayList.get(i));
                    break;
                case UserDocumentType.DocumentTypePassportIdCard:
                    if (documentTypePassportIdCard == null) {
                        documentTypePassportIdCard = new ArrayList<>();
                        mixList.add(documentTypePassportIdCard);
                    }
                    documentTypePassportIdCard.add(documentArrayList.get(i));
                    break;
                case UserDocumentType.DocumentTypeDriverLicense:
                    if (documentTypeDriverLicense == null) {
                        documentTypeDriverLicense = new ArrayList<>();
                        mixList.add(documentTypeDriverLicense);
                    }
                    documentTypeDriverLicense.add(documentArrayList.get(i));
                    break;
                case UserDocumentType.DocumentTypeIBAN:
                    if (documentTypeIBAN == null) {
                        documentTypeIBAN = new ArrayList<>();
                        mixList.add(documentTypeIBAN);
                    }
                    documentTypeIBAN.add(documentArrayList.get(i));
                    break;
                case UserDocumentType.DocumentTypeSocialCardId:
                    if (documentTypeSocialCardId == null) {
                        documentTypeSocialCardId = new ArrayList<>();
                        mixList.add(documentTypeSocialCardId);
                    }
                    documentTypeSocialCardId.add(documentArrayList.get(i));
                    break;
                case UserDocumentType.DocumentTypeOther:
                    if (documentTypeOther == null) {
                        documentTypeOther = new ArrayList<>();
                        mixList.add(documentTypeOther);
                    }
                    documentTypeOther.add(documentArrayList.get(i));
                    break;
                default:
                    break;
            }
        }
        return mixList;
    }
}
