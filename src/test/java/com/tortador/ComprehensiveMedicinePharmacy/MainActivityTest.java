/*
 * Checks that MainActivity's bottom bar has exactly three tabs, that MedicineFragment is shown on
 * launch, and that tapping each tab swaps the fragment in the fragHere container, including the
 * return to the first tab.
 */
package com.tortador.ComprehensiveMedicinePharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.fragments.BooksFragment;
import app.fragments.MedicineFragment;
import app.fragments.MoreFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns whatever fragment currently occupies R.id.fragHere, so each assertion sees the
     * result of the latest transaction.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragHere);
    }

    @Test
    public void launchShowsThreeTabsAndMedicine_tabsSwitchFragments() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup bar = activity.findViewById(R.id.bottomNavigation);
        assertEquals(3, bar.getChildCount());
        assertTrue(shown(activity) instanceof MedicineFragment);

        // Child indices follow the order the tabs were added: 0 medicine, 1 books, 2 more.
        bar.getChildAt(1).performClick();
        // The fragment switch is committed through the main looper, so the container only changes
        // after idling.
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof BooksFragment);
        bar.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof MoreFragment);
        bar.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof MedicineFragment);
    }
}
