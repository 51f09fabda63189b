/*
 * Inflates activity_privacy_policy and nothing more; all shown content comes from that layout, and
 * the activity keeps no state.
 */
package com.tortador.ComprehensiveMedicinePharmacy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the privacy policy text; ContactUs opens it.
 */
public class privacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_privacy_policy);
    }
}
