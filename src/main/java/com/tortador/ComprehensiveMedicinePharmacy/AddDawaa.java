/*
 * Collects a medicine's name, description, contraindications and image, uploads the image to
 * Firebase Storage and then writes a Medicine document to the Firestore "medicine" collection. A
 * tap on the image view goes through openImagePicker, which either opens the chooser at once or
 * asks for the read permission first, and onPermissionResult opens it after a grant. The picked
 * Uri lands in selectedImageUri. The submit button runs validateAndSubmit, which calls uploadDawaa
 * only when all three texts are non-blank and an image is set. uploadDawaa locks the form and
 * starts a chain of upload, URL lookup and Firestore write in which each failure unlocks the form
 * and the final success closes the screen.
 */
package com.tortador.ComprehensiveMedicinePharmacy;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import models.Medicine;

public class AddDawaa extends AppCompatActivity {

    ImageView backButton;

    EditText
            nameInput,
            descriptionInput,
            contraindicationsInput;

    Button submitButton;

    ImageView imagePreview;

    /**
     * Registered in onCreate, so it is null before onCreate runs; the picker is only opened from a
     * click, which comes after that.
     */
    ActivityResultLauncher<Intent> imagePickerLauncher;
    /**
     * Null until the picker returns an image, and validateAndSubmit refuses to upload while it is
     * null; a later pick replaces the earlier one.
     */
    Uri selectedImageUri;

    /**
     * Shared with UploadListener, which writes the medicine document through this instance.
     */
    final FirebaseFirestore firestore = FirebaseFirestore.getInstance();

    /**
     * Shown while the upload chain runs and hidden again by every failure handler.
     */
    ProgressBar progressBar;

    /**
     * Registered as a field initializer, so it exists before the activity starts, which
     * registerForActivityResult requires; the callback only forwards the grant flag to
     * onPermissionResult.
     */
    private final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                onPermissionResult(isGranted);
            });

    /**
     * Reads the trimmed texts again, locks the form and starts the upload. It relies on
     * validateAndSubmit having checked that selectedImageUri is non-null.
     */
    private void uploadDawaa() {

        String name = nameInput.getText().toString().trim();
        String description = descriptionInput.getText().toString().trim();
        String contraindications = contraindicationsInput.getText().toString().trim();

        // With the inputs and the button disabled, a second tap cannot start a second upload while
        // this one runs.
        nameInput.setEnabled(false);
        contraindicationsInput.setEnabled(false);
        descriptionInput.setEnabled(false);
        submitButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);

        // The object name is built from the current time in milliseconds, in the form
        // dawaaImage/<millis>.jpg.
        StorageReference storageReference = FirebaseStorage.getInstance()
                .getReference("dawaaImage/" + System.currentTimeMillis() + ".jpg");

        // On success, UploadListener takes the stored object through the next steps; if the upload
        // itself fails, the form is restored here.
        storageReference.putFile(selectedImageUri)
                .addOnSuccessListener(new UploadListener(this, storageReference, name, description, contraindications))
                .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(
                            @NonNull UploadTask.TaskSnapshot taskSnapshot) {
                        // Progress events only keep the bar visible; no percentage is shown.
                        progressBar.setVisibility(View.VISIBLE);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                        // Re-enabling the inputs and hiding the bar lets the user retry, with the
                        // inputs still holding what was typed.
                        nameInput.setEnabled(true);
                        contraindicationsInput.setEnabled(true);
                        descriptionInput.setEnabled(true);
                        submitButton.setEnabled(true);
                        progressBar.setVisibility(View.GONE);

                        Toast.makeText(AddDawaa.this, "حدث خطأ ما.. يرجى اعادة المحاولة", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // Once the image is uploaded, fetches its download URL and stores the medicine in Firestore
    static class UploadListener implements OnSuccessListener<UploadTask.TaskSnapshot> {
        /**
         * Holds the activity so that this static class can reach its views, its Firestore instance
         * and finish().
         */
        final AddDawaa addDawaa;
        final StorageReference storageRef;
        /**
         * Captured when the upload starts, so what is saved is the text read at that moment.
         */
        final String name, description, contraindications;

        UploadListener(AddDawaa addDawaa, StorageReference storageRef, String name, String description, String contraindications) {
            this.addDawaa = addDawaa;
            this.storageRef = storageRef;
            this.name = name;
            this.description = description;
            this.contraindications = contraindications;
        }

        @Override
        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
            // A second request fetches the download URL of the uploaded object, and Firestore is
            // written only after that URL arrives.
            storageRef
                    .getDownloadUrl()
                    .addOnSuccessListener(new OnSuccessListener<Uri>() {

                        @Override
                        public void onSuccess(Uri uri) {
                            saveMedicine(uri);
                        }

                        public void saveMedicine(Uri uri) {

                            // The id is a fresh millisecond timestamp taken at this point, not
                            // when the storage name was built, so it can differ from the number in
                            // the image path. The arguments are passed in the order id, name,
                            // description, contraindications, image URL.
                            Medicine singleDawaa = new Medicine(
                                    System.currentTimeMillis() + "",
                                    name,
                                    description,
                                    contraindications,
                                    uri.toString());

                            // set() on a document named by the id creates the document, or
                            // overwrites one that already has the same id.
                            addDawaa.firestore.collection("medicine").document(singleDawaa.getId()).set(singleDawaa)
                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void unused) {
                                            // This is the only path in the chain that closes the
                                            // screen; every other outcome leaves the form open.
                                            addDawaa.finish();
                                            Toast.makeText(addDawaa, "تمت اضافة الدواء بنجاح", Toast.LENGTH_LONG).show();
                                        }
                                    })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            // Same reset as for an upload failure, so a failed
                                            // Firestore write also leaves the form ready for
                                            // another try.
                                            addDawaa.nameInput.setEnabled(true);
                                            addDawaa.contraindicationsInput.setEnabled(true);
                                            addDawaa.descriptionInput.setEnabled(true);
                                            addDawaa.submitButton.setEnabled(true);
                                            addDawaa.progressBar.setVisibility(View.GONE);

                                            Toast.makeText(addDawaa, "حدث خطأ ما.. يرجى اعادة المحاولة", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // A failed URL lookup resets the form the same way, so the user can retry.
                            addDawaa.nameInput.setEnabled(true);
                            addDawaa.contraindicationsInput.setEnabled(true);
                            addDawaa.descriptionInput.setEnabled(true);
                            addDawaa.submitButton.setEnabled(true);
                            addDawaa.progressBar.setVisibility(View.GONE);

                            Toast.makeText(addDawaa, "حدث خطأ ما.. يرجى اعادة المحاولة", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Checks the fields in a fixed order (name, description, contraindications, image) and reports
     * only the first gap. For example, a blank name with no image shows only the name message.
     * Input made only of spaces counts as empty because of trim().
     */
    private void validateAndSubmit() {

        String name = nameInput.getText().toString().trim();
        String description = descriptionInput.getText().toString().trim();
        String contraindications = contraindicationsInput.getText().toString().trim();

        if (name.isEmpty()) {
            Toast.makeText(this, "اضف اسم الدواء اولا", Toast.LENGTH_SHORT).show();
        } else if (description.isEmpty()) {
            Toast.makeText(this, "اضف وصف الدواء اولا", Toast.LENGTH_SHORT).show();
        } else if (contraindications.isEmpty()) {
            Toast.makeText(this, "اضف موانع الاستعمل اولا", Toast.LENGTH_SHORT).show();
        } else if (selectedImageUri != null) {
            uploadDawaa();
        } else {
            Toast.makeText(this, "اضف صورة الدواء", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * From API 33 on it asks for READ_MEDIA_IMAGES, and below that for READ_EXTERNAL_STORAGE. If
     * that permission is already granted, the chooser opens at once. Otherwise the request result
     * arrives in onPermissionResult.
     */
    private void openImagePicker() {
        String permissionString;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionString = "android.permission.READ_MEDIA_IMAGES";
        } else {
            permissionString = "android.permission.READ_EXTERNAL_STORAGE";
        }

        if (ContextCompat.checkSelfPermission(this, permissionString)
                == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            imagePickerLauncher.launch(Intent.createChooser(intent, "اختر صورة الدواء"));
        } else {
            permissionLauncher.launch(permissionString);
        }
    }

    /**
     * Receives the grant flag from permissionLauncher. A grant opens the same chooser as
     * openImagePicker, and a denial shows a long toast and leaves selectedImageUri unchanged.
     */
    private void onPermissionResult(Boolean isGranted) {
        if (isGranted) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            imagePickerLauncher.launch(Intent.createChooser(intent, "اختر صورة الدواء"));
        } else {
            Toast.makeText(this, "لا يمكن تحميل صورة بسبب رفضك للصلاحية", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_dawaa);


        backButton = findViewById(R.id.back_btn_dawaaActivity);

        nameInput = findViewById(R.id.nameDawaa);
        descriptionInput = findViewById(R.id.wasfDawaa);
        contraindicationsInput = findViewById(R.id.contraIndicationDawaa);

        submitButton = findViewById(R.id.add_btn_dawaa);

        progressBar = findViewById(R.id.image_progress_bar);

        imagePreview = findViewById(R.id.add_btn_img);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving; nothing typed here is kept.
                finish();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        });

        imagePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImagePicker();
            }
        });

        // Setting up the activity result launcher for image picking
        imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // A cancelled pick or a result without data keeps the previous Uri and
                        // preview. Otherwise the chosen Uri is stored and shown in the same view
                        // that opens the picker.
                        if (result != null && result.getResultCode() == RESULT_OK && result.getData() != null) {
                            Intent data = result.getData();
                            selectedImageUri = data.getData();
                            imagePreview.setImageURI(selectedImageUri);
                        }
                    }
                });
    }
}
