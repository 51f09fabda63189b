/*
 * Shows six app cards and a developer button, each of which opens a fixed URL through
 * openStoreLink, under a banner ad. openStoreLink first sends a view intent restricted to one
 * package. When that throws ActivityNotFoundException, it sends the intent again with no package,
 * so any app that handles the Uri can open it.
 */
package com.tortador.ComprehensiveMedicinePharmacy;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MoreApps extends AppCompatActivity {

    CardView
            appCardOne,
            appCardTwo,
            appCardThree,
            appCardFour,
            appCardFive,
            appCardSix;

    Button developerButton;

    /**
     * The URL is parsed as given, with no check of its form. If nothing can view it, the second
     * startActivity throws out of this method.
     */
    private void openStoreLink(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("play.google");

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_more_apps);

        // init views
        appCardOne = findViewById(R.id.app1);
        appCardTwo = findViewById(R.id.app2);
        appCardThree = findViewById(R.id.app3);
        appCardFour = findViewById(R.id.app4);
        appCardFive = findViewById(R.id.app5);
        appCardSix = findViewById(R.id.app6);

        developerButton = findViewById(R.id.developerPage);

        // ads
        AdView mAdView = findViewById(R.id.adViewMoreApps);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // setup
        appCardOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink("https://link.example/app1");
            }
        });

        appCardTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink("https://link.example/app2");
            }
        });

        appCardThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink("https://link.example/app3");
            }
        });

        appCardFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink("https://link.example/app4");
            }
        });

        appCardFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink("https://link.example/app5");
            }
        });

        appCardSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink("https://play.google.com/store/apps/details?id=com.example.app");
            }
        });

        developerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink("https://play.google.com/store/apps/dev?id=0000000000000000000");
            }
        });


    }
}
