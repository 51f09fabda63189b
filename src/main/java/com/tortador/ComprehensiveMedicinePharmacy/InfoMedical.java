/*
 * Fetches every document of the Firestore "infoMedical" collection and shows its content text and
 * image. onCreate shows a progress dialog that cannot be cancelled and then calls loadInfo.
 * Success and failure both dismiss that dialog: success applies the documents, and failure shows
 * the exception message in a toast. onDestroy dismisses the dialog as well.
 */
package com.tortador.ComprehensiveMedicinePharmacy;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import models.MedicineInfo;

public class InfoMedical extends AppCompatActivity {

    ImageView imageView;
    TextView contentText;
    private final FirebaseFirestore firestore = FirebaseFirestore.getInstance();

    ProgressDialog loadingDialog;

    /**
     * With several documents, each one overwrites the text and image set by the one before, so the
     * last one in query order is what stays on screen. An empty result leaves the views as the
     * layout set them.
     */
    private void loadInfo() {

        firestore.collection("infoMedical")
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                        loadingDialog.dismiss();

                        // An instance destroyed by a rotation drops its answer; Glide refuses a
                        // destroyed activity, and the new instance loads its own.
                        if (isDestroyed()) {
                            return;
                        }

                        if (!queryDocumentSnapshots.isEmpty()) {
                            for (DocumentSnapshot medicineInfoSnapshot : queryDocumentSnapshots.getDocuments()) {
                                // toObject maps document fields onto MedicineInfo, and a null
                                // result is skipped.
                                MedicineInfo medicineInfo = medicineInfoSnapshot.toObject(MedicineInfo.class);

                                if (medicineInfo != null) {
                                    contentText.setText(medicineInfo.getContent());
                                    Glide.with(InfoMedical.this).load(medicineInfo.getImg())
                                            .into(imageView);
                                }
                            }
                        }

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // The dialog cannot be cancelled, so this dismiss is the only thing that
                        // frees the screen after a failed query.
                        loadingDialog.dismiss();

                        Toast.makeText(InfoMedical.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_info_medical);

        imageView = findViewById(R.id.info_icon);
        contentText = findViewById(R.id.info_text);

        AdView mAdView = findViewById(R.id.adViewInfo);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("انتظر قليلا");
        // Back cannot close the dialog; only the dismiss calls in loadInfo and onDestroy remove
        // it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        loadInfo();
    }

    // A dialog still showing when the activity is destroyed, e.g. on rotation, would leak its window.
    @Override
    protected void onDestroy() {
        loadingDialog.dismiss();
        super.onDestroy();
    }
}
