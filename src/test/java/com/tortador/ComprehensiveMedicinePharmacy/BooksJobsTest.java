/*
 * Robolectric tests for the books features: the Books tab grid filled from the Firestore "books"
 * collection, AddBooks checking its inputs and then uploading and saving a picked PDF,
 * ViewPdfActivity downloading a file into its pdfView, and PdfReader binding its viewer field.
 * setUp gives every test a reset Firestore and a small temporary PDF. The uploaded and downloaded
 * bytes are compared with that file. The openPdf helper polls until the activity's progress dialog
 * closes, because the download completes asynchronously and needs both real time and main-looper
 * idling.
 */
package com.tortador.ComprehensiveMedicinePharmacy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import models.Book;

@RunWith(RobolectricTestRunner.class)
public class BooksJobsTest {

    /**
     * Temporary file standing in for the user's book; it is the picked file in the upload test and
     * the stored object in the download test, and deleteOnExit removes it when the JVM ends.
     */
    private File pdf;

    @Before
    public void setUp() throws Exception {
        FirebaseFirestore.reset();
        pdf = File.createTempFile("book", ".pdf");
        pdf.deleteOnExit();
        // The content only has to be known and non-empty, so later byte comparisons prove that
        // exactly this file made the round trip.
        Files.write(pdf.toPath(), "%PDF-1.4 test".getBytes());
    }

    @Test
    public void booksTabShowsGrid_tapOpensPdf() {
        // Seeded before the activity starts so the Books tab's query finds it on its first read.
        FirebaseFirestore.getInstance().collection("books").document("1").set(new Book("1", "Pharma", "http://h/a.pdf"));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((android.view.ViewGroup) activity.findViewById(R.id.bottomNavigation)).getChildAt(1).performClick();
        // Lets the fragment transaction and the Firestore callback run before the grid is read;
        // without it the grid has no children yet.
        ShadowLooper.idleMainLooper();
        RecyclerView grid = activity.findViewById(R.id.books);
        assertEquals("Pharma", ((TextView) grid.getChildAt(0).findViewById(R.id.book_name)).getText().toString());
        grid.getChildAt(0).performClick();
        // Robolectric records the started intent instead of launching it, so the target class and
        // extras can be checked directly.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewPdfActivity.class.getName(), next.getComponent().getClassName());
        // "urlPdf" is the extra key that ViewPdfActivity reads, which openPdf below also relies
        // on.
        assertEquals("http://h/a.pdf", next.getStringExtra("urlPdf"));
    }

    @Test
    public void addBook_validatesThenUploadsAndSaves() throws Exception {
        AddBooks activity = Robolectric.setupActivity(AddBooks.class);
        TextView name = activity.findViewById(R.id.et_book_name);
        // Save checks the name first and the upload second: with neither set, only the name toast
        // appears, and after the name is filled the missing-file toast appears. The activity stays
        // open both times.
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("ادخل اسم الكتاب اولا", ShadowToast.getTextOfLatestToast());
        name.setText("Pharma");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("قم برفع الكتاب اولا", ShadowToast.getTextOfLatestToast());

        // With the permission already granted, tapping the icon goes straight to the picker rather
        // than asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.iv_book_icon).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is a chooser, and the actual GET_CONTENT pick intent travels inside
        // it under EXTRA_INTENT.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("application/pdf", pick.getType());
        // Answers the chooser as if the user picked the temporary file; receiveResult routes it to
        // the activity's result handling for that request.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        ShadowLooper.idleMainLooper();
        // The latest dialog is the upload progress dialog, and it must be closed once the upload
        // finished.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.btn_save).performClick();
        ShadowLooper.idleMainLooper();
        // A successful save finishes the activity.
        assertTrue(activity.isFinishing());
        // get(0) relies on setUp's reset leaving this book as the only document in the collection.
        Book book = FirebaseFirestore.getInstance().collection("books").get().getResult()
                .getDocuments().get(0).toObject(Book.class);
        assertEquals("Pharma", book.getName());
        // Fetching the saved URL must return the temporary file's exact bytes, which proves that
        // the upload stored the picked content and that the URL points at it.
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), new URL(book.getUrl()).openStream().readAllBytes());
    }

    /**
     * Starts ViewPdfActivity with the given URL and waits until its loading dialog is gone, up to
     * 200 × 50 ms = 10 s, failing if it is still showing after that.
     */
    private ViewPdfActivity openPdf(String url) throws Exception {
        ViewPdfActivity activity = Robolectric.buildActivity(ViewPdfActivity.class,
                new Intent().putExtra("urlPdf", url)).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Sleeping gives the download real time to finish, and idling afterwards runs any
        // callbacks it posted to the main thread.
        for (int i = 0; i < 200 && dialog.isShowing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(dialog.isShowing());
        return activity;
    }

    @Test
    public void viewPdfDownloadsBook_non200LoadsNothing() throws Exception {
        StorageReference ref = FirebaseStorage.getInstance().getReference("x.pdf");
        // Upload into storage and idle so the task completes; only then does getDownloadUrl have a
        // result to read.
        ref.putFile(Uri.fromFile(pdf));
        ShadowLooper.idleMainLooper();
        String url = ref.getDownloadUrl().getResult().toString();
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), openPdf(url).pdfView.getLoadedDocument());
        // Swapping the object name gives a URL for a file that doesn't exist; the viewer must
        // still close its dialog but load nothing, so getLoadedDocument is null.
        assertNull(openPdf(url.replace("x.pdf", "none.pdf")).pdfView.getLoadedDocument());
    }

    @Test
    public void pdfReaderBindsViewer() {
        PdfReader activity = Robolectric.setupActivity(PdfReader.class);
        // assertSame requires the public field to be the very view inflated under R.id.pdfView,
        // not a separate instance.
        assertSame(activity.findViewById(R.id.pdfView), activity.pdfView);
    }
}
