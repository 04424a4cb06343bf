package com.renbevia.sportsbookModule.add_new_document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.renbevia.sportsbookModule.AppTestBase;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.AccountActivity;
import com.renbevia.sportsbookModule.activities.DocumentVerificationActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.activities.UploadNewDocumentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** J1 upload a document, J2 identity documents with camera or gallery. */
public class DocumentsTest extends AppTestBase {

    /** The device's file picker: names and types of the files the test puts in the cache folder, as content://files/<name>. */
    public static class PickedFiles extends ContentProvider {
        /**
         * Returning true lets the provider register as loaded.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * The type is decided by the file extension alone; for example, notes.txt gives
         * text/plain, which the app refuses.
         */
        @Override public String getType(Uri uri) {
            String n = uri.getLastPathSegment();
            return n.endsWith(".pdf") ? "application/pdf" : n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") ? "image/jpeg" : "text/plain";
        }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            c.addRow(new Object[]{uri.getLastPathSegment()});
            return c;
        }
        /**
         * Writes are not supported, so insert, delete and update report nothing changed.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A file the picker offers: a JPEG photo, a PDF or a text file, by its name. */
    private Uri pickable(String name) throws Exception {
        File f = new File(app.getCacheDir(), "picker/" + name);
        // mkdirs creates the picker subfolder on the first call; later calls find it already
        // there.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            if (name.endsWith(".jpg")) {
                // A real 800×600 JPEG is needed so the app can decode it; its base64 then starts
                // with "/9j/", as the upload checks expect.
                Bitmap b = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
                b.eraseColor(Color.BLUE);
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                // A PDF gets a minimal header and trailer, and any other name gets plain text.
                out.write((name.endsWith(".pdf") ? "%PDF-1.4\n%%EOF\n" : "plain text").getBytes());
            }
        }
        Uri uri = Uri.parse("content://files/" + name);
        // The supplier opens a new stream on each open, so the app can read the same Uri more than
        // once.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(f);
            } catch (FileNotFoundException e) {
                // Supplier cannot throw checked exceptions, so the missing-file case is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        });
        return uri;
    }

    @Rule
    public TestName name = new TestName();

    /** J2 is one market's variant: its test runs with isHaveFranceWL on. */
    @Override
    protected Map<String, Object> config() {
        // The TestName rule must already hold the running method's name when config is read.
        return name.getMethodName().startsWith("identity") ? Collections.singletonMap("main.haveFranceWL", true) : Collections.<String, Object>emptyMap();
    }

    private static void clickText(View root, String text) {
        // Only an exact full-text match is clicked. The return stops the search inside that view,
        // but sibling branches are still searched, so every matching view gets a click.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
    }

    /** Hands the picked file back to the screen as the system's file picker does. */
    private void pick(Activity screen, String name) throws Exception {
        // This consumes the screen's pending start-for-result, which must be a GET_CONTENT picker.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picked Uri comes back as RESULT_OK data, and run(300) lets the main looper handle
        // it.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(pickable(name)));
        run(300);
    }

    private static void clickInDialog(String text) {
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        run(300);
    }

    @Test
    public void uploadsAPickedImageAndTheListReloadsWithIt() throws Exception {
        // The provider is registered under the "files" authority used by pickable's Uris.
        Robolectric.setupContentProvider(PickedFiles.class, "files");
        MainActivity main = signIn("demo", "Demo1234");
        main.findViewById(R.id.item_account).performClick();
        // Without the France flag, verifying the account leads to DocumentListActivity.
        next(AccountActivity.class).findViewById(R.id.account_item_verify_account).performClick();
        DocumentListActivity list = next(DocumentListActivity.class);
        assertTrue(waitFor(() -> list.findViewById(R.id.add_new_document).isShown()));
        list.findViewById(R.id.add_new_document).performClick();
        NewDocumentActivity screen = next(NewDocumentActivity.class);
        assertTrue(texts(screen).contains(screen.getString(R.string.choose_document_type)));

        screen.findViewById(R.id.upload_new_image_layout).performClick();
        run(300);
        assertTrue(dialogTexts().contains("Passport or ID card"));
        // The type is chosen in the dialog and then confirmed with OK.
        clickInDialog("Passport or ID card");
        clickInDialog(screen.getString(R.string.ok));
        assertTrue(texts(screen).contains("Passport or ID card"));

        screen.findViewById(R.id.upload_new_image_layout).performClick();
        pick(screen, "notes.txt");
        // The text file is refused with a toast, and the finish button stays hidden.
        assertEquals(screen.getString(R.string.invalid_document_type), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.findViewById(R.id.finish).isShown());

        screen.findViewById(R.id.upload_new_image_layout).performClick();
        pick(screen, "passport.jpg");
        screen.findViewById(R.id.finish).performClick();
        assertTrue(waitFor(() -> dialogTexts().contains(screen.getString(R.string.success))));
        List<ObjectNode> stored = server.documents("demo");
        assertEquals(1, stored.size());
        assertEquals("passport.jpg", stored.get(0).get("name").asText());
        assertEquals(UserDocumentType.DocumentTypePassportIdCard, stored.get(0).get("typeId").asInt());
        assertTrue(stored.get(0).get("imageData").asText().startsWith("data:image/jpeg;base64,/9j/"));

        clickInDialog(screen.getString(R.string.ok));
        assertTrue(screen.isFinishing());
        assertTrue(waitFor(() -> texts(list).contains("passport.jpg")));
        // The new row's type and file name appear as texts 2 and 3 of the reloaded list.
        assertEquals(Arrays.asList("Passport or ID card", "passport.jpg"), texts(list).subList(2, 4));
    }

    @Test
    public void identityDocumentTakenWithTheCameraIsUploadedAndAwaitsChecking() throws Exception {
        Robolectric.setupContentProvider(PickedFiles.class, "files");
        // Camera permission is granted up front so the take-photo button can start the capture
        // intent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = signIn("demo", "Demo1234");
        main.findViewById(R.id.item_account).performClick();
        next(AccountActivity.class).findViewById(R.id.account_item_verify_account).performClick();
        // With the France flag on, the same menu item opens DocumentVerificationActivity instead.
        DocumentVerificationActivity list = next(DocumentVerificationActivity.class);
        assertTrue(waitFor(() -> texts(list).contains("Bank ID")));
        // Before any upload, each document kind reads Add and No document.
        assertEquals(Arrays.asList("Personal ID", "Add", "No document", "Proof of address", "Add", "No document"), texts(list).subList(2, 8));
        RecyclerView rows = list.findViewById(R.id.recycler_view_document);

        // Tapping the first row opens the photo options, and run(500) lets them appear.
        rows.getChildAt(0).findViewById(R.id.lay_main).performClick();
        run(500);
        list.findViewById(R.id.btn_choose_photo).performClick();
        Intent chooser = shadowOf(list).getNextStartedActivityForResult().intent;
        shadowOf(list).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(pickable("notes.txt")));
        run(500);
        assertEquals(list.getString(R.string.invalid_document_type), ShadowToast.getTextOfLatestToast());

        rows.getChildAt(0).findViewById(R.id.lay_main).performClick();
        run(500);
        list.findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap thumbnail = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        thumbnail.eraseColor(Color.GRAY);
        // The camera result is returned as a thumbnail in the "data" extra, as
        // ACTION_IMAGE_CAPTURE does when no output Uri is given.
        shadowOf(list).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        run(500);
        // After a photo, the row offers Upload instead of Add.
        assertEquals(Arrays.asList("Personal ID", "Upload"), texts(list).subList(2, 4));

        rows.getChildAt(0).findViewById(R.id.lay_main).performClick();
        // The intent is peeked, not taken, so next can still open the editor; it is kept to hand
        // the editor's result back later.
        Intent editor = shadowOf(list).peekNextStartedActivityForResult().intent;
        UploadNewDocumentActivity upload = next(UploadNewDocumentActivity.class);
        assertTrue(texts(upload).contains("Personal ID"));
        upload.findViewById(R.id.btn_upload).performClick();
        assertTrue(waitFor(() -> dialogTexts().contains(upload.getString(R.string.success))));
        List<ObjectNode> stored = server.documents("demo");
        assertEquals(1, stored.size());
        // This flow stores kind "id_doc" and bare base64 without a data: prefix, unlike the first
        // test.
        assertEquals("id_doc", stored.get(0).get("kind").asText());
        assertTrue(stored.get(0).get("image_data").asText().startsWith("/9j/"));

        clickInDialog(upload.getString(R.string.ok));
        assertTrue(upload.isFinishing());
        // The editor's result code and intent are handed back by hand to the list screen, whose
        // display then changes.
        shadowOf(list).receiveResult(editor, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        assertTrue(waitFor(() -> texts(list).contains(list.getString(R.string.verification_state_waiting_for_provider))));
        // Only the Personal ID row changes; Proof of address still reads Add and No document.
        assertEquals(Arrays.asList("Personal ID", "Not checked", "Waiting for the provider", "Proof of address", "Add", "No document"),
                texts(list).subList(2, 8));
    }
}
