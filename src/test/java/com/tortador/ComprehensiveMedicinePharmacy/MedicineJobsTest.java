/*
 * Tests the Medicine tab and the screens it leads to, using two medicines seeded in Firestore: the
 * list with its progress bar, the toast on a failed read, search filtering, opening DetailsDawaa
 * with a row's fields, and toggling a row's heart so the Fav screen lists it. setUp seeds the data
 * before any launch. launch builds MainActivity and idles, so the Firestore read has filled the
 * list before rows are looked up. Rows are read through adapter positions, which requires the list
 * to be laid out.
 */
package com.tortador.ComprehensiveMedicinePharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import database.FavDatabase;
import models.Medicine;

@RunWith(RobolectricTestRunner.class)
public class MedicineJobsTest {

    /**
     * main and list always refer to the most recent launch; calling launch again replaces both.
     */
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() {
        FirebaseFirestore.reset();
        FirebaseFirestore.getInstance().collection("medicine").document("1")
                .set(new Medicine("1", "Panadol", "pain", "liver", null));
        FirebaseFirestore.getInstance().collection("medicine").document("2")
                .set(new Medicine("2", "Aspirin", "fever", "ulcer", null));
    }

    private void launch() {
        main = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper();
        list = main.findViewById(R.id.medicines);
    }

    private View row(int i) {
        // findViewHolderForAdapterPosition gives null for a position that has no bound view, so
        // this only works for rows that are laid out, as both seeded rows are after launch.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void listShowsSeededMedicines_failedReadToastsMessage() {
        launch();
        // The progress bar must be hidden once loading ends, whether the read succeeds (here) or
        // fails (below).
        assertEquals(View.GONE, main.findViewById(R.id.MedicineProgressBar).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Panadol", ((TextView) row(0).findViewById(R.id.medicine_name)).getText().toString());

        // A second launch against a reset store that fails every read expects the exception's
        // message as a toast, and again a hidden progress bar.
        FirebaseFirestore.reset();
        FirebaseFirestore.getInstance().setGetFailure(new Exception("offline"));
        launch();
        assertEquals(View.GONE, main.findViewById(R.id.MedicineProgressBar).getVisibility());
        assertEquals("offline", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFiltersByCaseSensitiveSubstring() {
        launch();
        SearchView search = main.findViewById(R.id.search);
        // "pan" matches nothing because the match is case-sensitive and "Panadol" starts with a
        // capital P; "anad" occurs only in "Panadol", so one row is left. submit=false changes the
        // query text without submitting it.
        search.setQuery("pan", false);
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getItemCount());
        search.setQuery("anad", false);
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Panadol", ((TextView) row(0).findViewById(R.id.medicine_name)).getText().toString());
    }

    @Test
    public void tappingRowOpensDetailsOfThatMedicine() {
        launch();
        // Row 1 is Aspirin (document "2"); the details screen must show that row's fields, not the
        // first row's.
        row(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsDawaa.class.getName(), intent.getComponent().getClassName());
        // Building DetailsDawaa from the captured intent means it reads exactly the extras the row
        // click put in.
        DetailsDawaa details = Robolectric.buildActivity(DetailsDawaa.class, intent).setup().get();
        assertEquals("Aspirin", ((TextView) details.findViewById(R.id.name_details)).getText().toString());
        assertEquals("fever", ((TextView) details.findViewById(R.id.desc_details)).getText().toString());
        assertEquals("ulcer", ((TextView) details.findViewById(R.id.contra_details)).getText().toString());
    }

    @Test
    public void heartTogglesFavourite_favScreenListsIt() {
        launch();
        // A separate FavDatabase instance on the application context is used to observe what the
        // heart clicks wrote.
        FavDatabase db = new FavDatabase(RuntimeEnvironment.getApplication());
        View heart = row(1).findViewById(R.id.medicine_fav);
        // Each click flips the state: the first adds "2", the second removes it and the third adds
        // it again, so the Fav screen expects exactly one entry.
        heart.performClick();
        assertTrue(db.isFavorite("2"));
        heart.performClick();
        assertFalse(db.isFavorite("2"));
        heart.performClick();

        ((ViewGroup) main.findViewById(R.id.bottomNavigation)).getChildAt(2).performClick();
        // Tab 2 is the More tab, which holds the favLayout row.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.favLayout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Fav.class.getName(), intent.getComponent().getClassName());
        Fav fav = Robolectric.buildActivity(Fav.class, intent).setup().get();
        RecyclerView favList = fav.findViewById(R.id.rec_fav);
        assertEquals(1, favList.getAdapter().getItemCount());
        // The item count is known right after setup, but the row views only exist after the looper
        // runs and the list lays out.
        ShadowLooper.idleMainLooper();
        assertEquals("Aspirin", ((TextView) favList.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.medicine_name)).getText().toString());
    }
}
