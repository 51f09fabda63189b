/*
 * Shows one medicine passed in the intent as the serializable extra "fileDawaa". Its three text
 * fields go into three text views, and Glide loads its image with a cross-fade. The screen also
 * loads a banner ad and an interstitial ad, and the interstitial is shown as soon as it loads.
 */
package com.tortador.ComprehensiveMedicinePharmacy;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import models.Medicine;

public class DetailsDawaa extends AppCompatActivity {

    TextView nameText, wasfText, prepareText;
    ImageView medicineImage;

    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_details_dawaa);


        // The caller must put a Medicine under this key; an extra of another type fails this cast.
        Medicine fileDawaa = (Medicine) getIntent().getSerializableExtra("fileDawaa");

        nameText = findViewById(R.id.name_details);
        wasfText = findViewById(R.id.desc_details);
        prepareText = findViewById(R.id.contra_details);
        medicineImage = findViewById(R.id.dawaa_icon);

        // Any exception from starting the image load is caught and ignored, so the texts below are
        // still filled.
        try {
            Glide.with(this).load(fileDawaa.getImg())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(medicineImage);

        } catch (Exception e) {
        }


        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The init callback is empty, and nothing here waits for it before the ad requests above
        // and below.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });


        // setup
        AdRequest adRequest2 = new AdRequest.Builder().build();
        // The ad unit id comes from a string resource. When the ad loads, it is kept in the field
        // and shown at once over this screen; when loading fails, the field is cleared and no ad
        // appears.
        InterstitialAd.load(
                this,
                getResources().getString(R.string.interstitial_ad),
                adRequest2,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd loadedInterstitialAd) {
                        interstitialAd = loadedInterstitialAd;
                        interstitialAd.show(DetailsDawaa.this);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                }
        );


        nameText.setText(fileDawaa.getName());
        wasfText.setText(fileDawaa.getWasf());
        prepareText.setText(fileDawaa.getPrepare());


    }
}
