/*
 * Lets a user choose a PDF, uploads it to Firebase Storage, and then records it as a Book document
 * in the Firestore "books" collection. Tapping the icon checks the read-storage permission and
 * asks for it when it is missing; either way a granted permission opens a PDF chooser through
 * pickPdfLauncher. The chooser result shows a progress dialog and calls uploadPdf, which stores
 * the download URL in downloadUri and dismisses the dialog. The save button calls saveBook, which
 * will not write until a name is entered and downloadUri is set, and closes the screen once
 * Firestore confirms the write.
 */
package com.tortador.ComprehensiveMedicinePharmacy;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import models.Book;

public class AddBooks extends AppCompatActivity {
    ImageView bookIcon;
    /**
     * Assigned in onCreate rather than at declaration; the click listener and onPermissionResult
     * read it only when they run, by which time it is set.
     */
    ActivityResultLauncher<Intent> pickPdfLauncher;
    EditText bookName;
    Button saveButton;
    /**
     * Content URI returned by the chooser; uploadPdf reads it, so it must be set before that call.
     */
    Uri pickedPdfUri = null;
    /**
     * Stays null until both the upload and the download-URL lookup succeed; saveBook uses null
     * here to refuse saving.
     */
    Uri downloadUri = null;
    /**
     * Created fresh for each chosen file in the chooser callback; uploadPdf's callbacks dismiss
     * it, so uploadPdf must only run after it exists.
     */
    ProgressDialog progressDialog;

    /**
     * Registered as a field initializer, which runs before the activity starts, as
     * registerForActivityResult requires.
     */
    private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            isGranted -> onPermissionResult(isGranted));

    /**
     * Receives the user's answer to the permission request. A grant opens the same PDF chooser as
     * the icon click, and a refusal only shows a long toast, with nothing else started.
     */
    private void onPermissionResult(Boolean result) {
        if (result) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("application/pdf");
            pickPdfLauncher.launch(Intent.createChooser(intent, "اختر الكتاب"));
        } else {
            Toast.makeText(AddBooks.this, "لا يمكن تحميل كتاب بسبب رفضك للصلاحية", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_books);
        bookIcon = findViewById(R.id.iv_book_icon);
        bookName = findViewById(R.id.et_book_name);
        saveButton = findViewById(R.id.btn_save);
        bookIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the permission is already granted, the request dialog is skipped and the
                // chooser opens directly.
                if (ContextCompat.checkSelfPermission(AddBooks.this, Manifest.permission.READ_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    pickPdfLauncher.launch(Intent.createChooser(intent, "اختر الكتاب"));
                } else {
                    permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveBook(downloadUri);
            }
        });

        // Registered during onCreate, so still before the activity starts. The listeners above are
        // attached while this is null, but they only read it on a click.
        pickPdfLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // A cancelled chooser gives a result code other than RESULT_OK, so nothing
                        // is shown or uploaded and downloadUri keeps any earlier value.
                        if (result != null &&
                                result.getResultCode() == Activity.RESULT_OK &&
                                result.getData() != null) {
                            progressDialog = new ProgressDialog(AddBooks.this);
                            progressDialog.setMessage("جاري رفع الكتاب انتظر قليلا");
                            progressDialog.show();

                            Intent intent = result.getData();
                            pickedPdfUri = intent.getData();
                            // Swaps the icon to a PDF image as soon as a file is chosen, before
                            // the upload finishes.
                            bookIcon.setImageResource(R.drawable.pdf);

                            uploadPdf();
                        }
                    }
                });
    }

    /**
     * Uploads in two asynchronous steps: putFile sends the file, and getDownloadUrl is requested
     * only after that succeeds. If either step fails, save is disabled, the dialog is dismissed
     * and an error toast is shown, with downloadUri left as it was.
     */
    private void uploadPdf() {
        // The object name is the current time in milliseconds with a ".pdf" suffix, placed at the
        // root of the default bucket.
        StorageReference reference = FirebaseStorage.getInstance().getReference().child(System.currentTimeMillis() + ".pdf");
        reference.putFile(pickedPdfUri)
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        reference.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {
                                // Kept in the field so that a later save click passes it to
                                // saveBook.
                                downloadUri = uri;

                                saveButton.setEnabled(true);
                                progressDialog.dismiss();
                                Toast.makeText(AddBooks.this, "تم رفع الكتاب بنجاح", Toast.LENGTH_SHORT).show();
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                saveButton.setEnabled(false);
                                progressDialog.dismiss();
                                Toast.makeText(AddBooks.this, "حدثت مشكلة اثناء رفع الكتاب", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        saveButton.setEnabled(false);
                        progressDialog.dismiss();
                        Toast.makeText(AddBooks.this, "حدثت مشكلة اثناء رفع الكتاب", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    /**
     * The checks run in order: an empty name is reported first and returns, so a user with neither
     * a name nor an upload sees only the name message.
     */
    private void saveBook(Uri pdfUri) {
        // Because of the trim, a name made only of spaces counts as empty.
        String name = bookName.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(AddBooks.this, "ادخل اسم الكتاب اولا", Toast.LENGTH_SHORT).show();
            return;
        }

        if (downloadUri == null) {
            Toast.makeText(AddBooks.this, "قم برفع الكتاب اولا", Toast.LENGTH_SHORT).show();
            return;
        }

        // The id is the current time in milliseconds as text, and the same value becomes the
        // Firestore document id. The download URL is stored in its string form.
        Book book = new Book(System.currentTimeMillis()+"", name, pdfUri.toString());
        // set writes the whole document under that id. Only a success callback is attached, and it
        // closes the activity after Firestore confirms the write.
        firestore.collection("books")
                .document(book.getId())
                .set(book)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        finish();
                        Toast.makeText(AddBooks.this, "تمت اضافة الكتاب بنجاح", Toast.LENGTH_LONG).show();
                    }
                });
    }
}
