/*
 * Drives AddDawaa under Robolectric. The add button on MainActivity opens it, and the form checks
 * its three text fields and the picked image in a fixed order. The image button goes through a
 * media permission request and then a content chooser, and submitting uploads the image and stores
 * a Medicine. setUp resets FirebaseFirestore before each activity is built, so a document saved by
 * one test does not show up in another. Toasts are matched by their exact text, so any wording
 * change in the activity must be made here too.
 */
package com.tortador.ComprehensiveMedicinePharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import models.Medicine;

@RunWith(RobolectricTestRunner.class)
public class AddDawaaTest {

    /**
     * The permission expected at the default SDK level; one test lowers SDK_INT to 30 and expects
     * READ_EXTERNAL_STORAGE instead.
     */
    private static final String PERMISSION = "android.permission.READ_MEDIA_IMAGES";
    /**
     * Rebuilt in setUp, and replaced by the first test with an activity built from MainActivity's
     * intent.
     */
    private AddDawaa add;

    @Before
    public void setUp() {
        FirebaseFirestore.reset();
        add = Robolectric.setupActivity(AddDawaa.class);
    }

    /**
     * Always sets all three fields, so a test can blank one field while the other two hold valid
     * text.
     */
    private void fill(String name, String desc, String contra) {
        ((EditText) add.findViewById(R.id.nameDawaa)).setText(name);
        ((EditText) add.findViewById(R.id.wasfDawaa)).setText(desc);
        ((EditText) add.findViewById(R.id.contraIndicationDawaa)).setText(contra);
    }

    /**
     * Returns whatever the image tap started for a result: the permission request, or the chooser
     * once permission is granted.
     */
    private Intent tapImage() {
        add.findViewById(R.id.add_btn_img).performClick();
        return shadowOf(add).getNextStartedActivityForResult().intent;
    }

    /**
     * Grants the permission, taps the image button and answers the request it started with
     * RESULT_OK and the file's URI as data.
     */
    private void pick(File file) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        shadowOf(add).receiveResult(tapImage(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void fabOpensForm_pickedImageUploadedAndMedicineSaved() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.addNew).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // Only the target class is compared, so extras on the opening intent are not checked.
        assertEquals(AddDawaa.class.getName(), open.getComponent().getClassName());
        add = Robolectric.buildActivity(AddDawaa.class, open).setup().get();
        // The spaces around the name check that the saved name is trimmed to "Panadol".
        fill(" Panadol ", "pain", "liver");
        File image = new File(add.getCacheDir(), "m.jpg");
        ImageView preview = add.findViewById(R.id.add_btn_img);
        Object before = preview.getDrawable();
        // The image is picked before the file exists and written only afterwards, so the upload
        // must read the file at submit time to store 3 bytes.
        pick(image);
        // A different drawable object shows the pick replaced the preview image.
        assertNotSame(before, preview.getDrawable());
        Files.write(image.toPath(), new byte[]{1, 2, 3});

        add.findViewById(R.id.add_btn_dawaa).performClick();
        // Runs the queued upload and save callbacks on the main looper before checking that the
        // activity is finishing.
        ShadowLooper.idleMainLooper();
        assertTrue(add.isFinishing());
        // Reads back the first document in "medicine" and maps it to Medicine, so every saved
        // field can be compared.
        Medicine saved = FirebaseFirestore.getInstance().collection("medicine").get()
                .getResult().getDocuments().get(0).toObject(Medicine.class);
        assertEquals("Panadol", saved.getName());
        assertEquals("pain", saved.getWasf());
        assertEquals("liver", saved.getPrepare());
        // Opening the saved img URL and counting 3 bytes ties the stored URL to the uploaded
        // file's content.
        try (InputStream in = new URL(saved.getImg()).openStream()) {
            assertEquals(3, in.readAllBytes().length);
        }
    }

    @Test
    public void emptyFieldsToastInOrder() {
        String[] toasts = {"اضف اسم الدواء اولا", "اضف وصف الدواء اولا", "اضف موانع الاستعمل اولا", "اضف صورة الدواء"};
        // Row i leaves field i as a single space, which must count as empty, and the last row
        // fills all text but picks no image. So the expected toasts follow the check order: name,
        // description, contraindications, image.
        String[][] inputs = {{" ", "d", "c"}, {"n", " ", "c"}, {"n", "d", " "}, {"n", "d", "c"}};
        // One activity serves all four cases; each click must toast only the first failing check.
        for (int i = 0; i < 4; i++) {
            fill(inputs[i][0], inputs[i][1], inputs[i][2]);
            add.findViewById(R.id.add_btn_dawaa).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void imageButtonAsksPermission_refusalToasts_grantOpensChooser() {
        Intent request = tapImage();
        // The first tap must request the media-images permission as the first requested name.
        assertEquals(PERMISSION, request.getStringArrayExtra(
                "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        // A cancelled result with no data must show the refusal toast and start nothing else.
        shadowOf(add).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals("لا يمكن تحميل صورة بسبب رفضك للصلاحية", ShadowToast.getTextOfLatestToast());

        // A result of 0 for the permission is a grant, since PackageManager.PERMISSION_GRANTED is
        // 0; AddDawaa must then start the chooser.
        shadowOf(add).receiveResult(tapImage(), Activity.RESULT_OK, new Intent().putExtra(
                "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0}));
        Intent chooser = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent get = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("image/*", get.getType());

        // Lowering SDK_INT to 30, below the level that added READ_MEDIA_IMAGES, must switch the
        // request to READ_EXTERNAL_STORAGE.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        assertEquals("android.permission.READ_EXTERNAL_STORAGE", tapImage().getStringArrayExtra(
                "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
    }

    @Test
    public void failedUploadReenablesFormAndToasts() throws Exception {
        fill("n", "d", "c");
        // The picked path does not exist, so the upload must fail.
        pick(new File("/no/such/file.jpg"));
        add.findViewById(R.id.add_btn_dawaa).performClick();
        // The form is disabled as soon as submit is clicked, before the looper runs the upload.
        assertFalse(add.findViewById(R.id.nameDawaa).isEnabled());
        ShadowLooper.idleMainLooper();
        // After the failure every input and the submit button must be enabled again, so the user
        // can retry.
        for (int id : new int[]{R.id.nameDawaa, R.id.wasfDawaa, R.id.contraIndicationDawaa, R.id.add_btn_dawaa}) {
            assertTrue(add.findViewById(id).isEnabled());
        }
        assertEquals(View.GONE, add.findViewById(R.id.image_progress_bar).getVisibility());
        assertEquals("حدث خطأ ما.. يرجى اعادة المحاولة", ShadowToast.getTextOfLatestToast());

        File image = new File(add.getCacheDir(), "m.jpg");
        pick(image);
        // This round uploads a real file but makes the download-URL step fail; finally clears the
        // failure so later tests are unaffected.
        FirebaseStorage.getInstance().setDownloadUrlFailure(new IOException("offline"));
        try {
            Files.write(image.toPath(), new byte[]{1});
            add.findViewById(R.id.add_btn_dawaa).performClick();
            // The button is checked before the looper runs, to show the form locks again on the
            // second attempt.
            assertFalse(add.findViewById(R.id.add_btn_dawaa).isEnabled());
            ShadowLooper.idleMainLooper();
        } finally {
            FirebaseStorage.getInstance().setDownloadUrlFailure(null);
        }
        assertTrue(add.findViewById(R.id.add_btn_dawaa).isEnabled());
        assertEquals(View.GONE, add.findViewById(R.id.image_progress_bar).getVisibility());
        // One error toast per failed attempt gives 2; a success toast or a second toast per
        // failure would change the count.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
