/*
 * Hosts a bottom navigation with three items, ids 1 to 3, and swaps the fragment in the fragHere
 * container to match: 1 shows MedicineFragment, 2 BooksFragment and 3 MoreFragment. The medicine
 * fragment is shown at start, and a banner ad is loaded.
 */
package com.tortador.ComprehensiveMedicinePharmacy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.fragments.BooksFragment;
import app.fragments.MedicineFragment;
import app.fragments.MoreFragment;

import com.etebarian.meowbottomnavigation.MeowBottomNavigation;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity {

    MeowBottomNavigation bottomNav;

    /**
     * replace removes whatever fragment the container holds and adds this one. The transaction is
     * not added to the back stack, so back leaves the activity instead of returning to the
     * previous tab.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragHere, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);


        bottomNav = findViewById(R.id.bottomNavigation);

        AdView mAdView = findViewById(R.id.adViewLastMain);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Puts the medicine fragment in place before any item is tapped, so the container is never
        // empty at start.
        showFragment(new MedicineFragment());
        bottomNav.show(1, true);
        bottomNav.setSelected(true);

        bottomNav.add(new MeowBottomNavigation.Model(1, R.drawable.medical_icon));
        bottomNav.add(new MeowBottomNavigation.Model(2, R.drawable.opened_book_icon));
        bottomNav.add(new MeowBottomNavigation.Model(3, R.drawable.statistics_icon));


        bottomNav.setOnClickMenuListener(new MeowBottomNavigation.ClickListener() {

            @Override
            public void onClickItem(MeowBottomNavigation.Model item) {

                Fragment selectedFragment = null;

                // The ids match the models added above. An unknown id leaves selectedFragment
                // null, and the current fragment stays.
                switch (item.getId()) {
                    case 1:
                        // Each tap creates a new fragment instance, so the tab's content starts
                        // fresh even when the same item is tapped again.
                        selectedFragment = new MedicineFragment();
                        break;

                    case 2:
                        selectedFragment = new BooksFragment();
                        break;

                    case 3:
                        selectedFragment = new MoreFragment();
                        break;

                }

                if (selectedFragment != null) {
                    showFragment(selectedFragment);
                }

            }
        });

        bottomNav.setOnShowListener(new MeowBottomNavigation.ShowListener() {

            @Override
            public void onShowItem(MeowBottomNavigation.Model item) {

            }
        });

        bottomNav.setOnReselectListener(new MeowBottomNavigation.ReselectListener() {
            @Override
            public void onReselectItem(MeowBottomNavigation.Model item) {

            }
        });


    }


}
