/*
 * Lists the medicines stored in the local favorites database in a vertical RecyclerView through
 * MedicineAdapter, under a banner ad.
 */
package com.tortador.ComprehensiveMedicinePharmacy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import adapters.MedicineAdapter;

import database.FavDatabase;
import models.Medicine;

public class Fav extends AppCompatActivity {

    RecyclerView recyclerView;

    ArrayList<Medicine> items = new ArrayList<>();

    MedicineAdapter adapter;

    /**
     * Called once from onCreate and appends to a list that starts empty. The list is not reloaded
     * when the user comes back to this screen, so changes made elsewhere appear only after the
     * activity is recreated.
     */
    private void loadFavorites() {
        FavDatabase favDB = new FavDatabase(this);
        items.addAll(favDB.getAllFavorites());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tells the RecyclerView that its own size does not change when the adapter contents
        // change.
        recyclerView.setHasFixedSize(true);
        adapter = new MedicineAdapter(items, Fav.this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_fav);

        recyclerView = findViewById(R.id.rec_fav);

        AdView mAdView = findViewById(R.id.adViewFav);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        loadFavorites();

    }
}
