/*
 * Callbacks that open a photo chooser or document editor, each with a request code.
 */
package com.renbevia.sportsbookModule.interfaces;

public interface DocumentClickListener {
    void openPhotoChooser(int requestCode);

    void openDocumentEditor(int requestCode);
}
