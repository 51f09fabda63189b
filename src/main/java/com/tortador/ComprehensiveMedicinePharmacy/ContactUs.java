/*
 * Shows contact options and opens each one as a view intent. The phone and WhatsApp texts both
 * call openWhatsApp, the three cards call openLink with fixed URLs, the privacy button starts the
 * privacyPolicy activity, and the close button finishes the screen. openLink and openWhatsApp
 * follow one pattern: they first target a specific package, and if startActivity throws
 * ActivityNotFoundException they send the same Uri again with no package, so any app that handles
 * it can open it.
 */
package com.tortador.ComprehensiveMedicinePharmacy;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class ContactUs extends AppCompatActivity {

    TextView phoneTextView, whatsappTextView;
    CardView linkCardOne, linkCardTwo, linkCardThree;
    Button privacyButton;
    ImageView closeButton;

    /**
     * Only the first attempt is guarded; if no app at all can view the Uri, the second
     * startActivity throws out of this method.
     */
    private void openLink(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("l");

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * Targets the com.whatsapp package with a fixed chat link. When that app is missing, the catch
     * sends the link as a plain view intent instead.
     */
    private void openWhatsApp() {

        Uri uri = Uri.parse("https://wa.me/15550000000");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.whatsapp");

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_contact_us);

        // init views
        phoneTextView = findViewById(R.id.phoneNumber);
        whatsappTextView = findViewById(R.id.whatsapp);
        linkCardOne = findViewById(R.id.linkCard1);
        linkCardTwo = findViewById(R.id.linkCard2);
        privacyButton = findViewById(R.id.privacyPolicy);
        linkCardThree = findViewById(R.id.linkCard3);
        closeButton = findViewById(R.id.close_btn);


        // Tapping the phone text does not dial a number; it opens the same chat as the WhatsApp
        // text.
        phoneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWhatsApp();
            }
        });

        whatsappTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWhatsApp();
            }
        });


        // The cards and links cross over: card three opens social1 and card one opens social3, so
        // check both when changing either.
        linkCardThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink("https://link.example/social1");
            }
        });

        linkCardTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink("https://link.example/social2");
            }
        });

        linkCardOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink("https://link.example/social3");
            }
        });

        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the privacy screen on top of this one, and closing it returns here.
                startActivity(new Intent(ContactUs.this, privacyPolicy.class));
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }
}
