package com.renbevia.sportsbookModule.entities.document;

/**
 * Lazily created singleton that hands the document chosen for editing to the upload screen.
 */
public class DocumentInfo {

    private static DocumentInfo instance;
    private Document document;

    public static DocumentInfo getInstance() {
        if (instance == null) {
            instance = new DocumentInfo();
        }
        return instance;
    }

    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }
}
