/*
 * Lists the Firestore "medicine" collection, lets the user filter it by name and opens AddDawaa
 * from a floating button. onCreateView binds the views, wires the search box to searchMedicines,
 * then calls loadMedicines. Both methods fetch the whole collection. On success they hide the
 * progress bar and install a new MedicineAdapter with a vertical layout: loadMedicines over every
 * mapped document, searchMedicines over those whose name contains the typed text. The two lists
 * are fields reused across calls, and each callback expects onCreateView to have bound the views
 * first.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortador.ComprehensiveMedicinePharmacy.AddDawaa;
import com.tortador.ComprehensiveMedicinePharmacy.MainActivity;
import com.tortador.ComprehensiveMedicinePharmacy.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

import adapters.MedicineAdapter;
import models.Medicine;

public class MedicineFragment extends Fragment {
    RecyclerView recyclerView;
    SearchView searchView;
    FloatingActionButton addButton;
    ProgressBar progressBar;
    MedicineAdapter adapter;
    MainActivity activity;
    /**
     * Holds the full list from the latest loadMedicines, while searchResults holds the latest
     * search matches; each is cleared and refilled by its own success callback.
     */
    ArrayList<Medicine> medicines = new ArrayList<>();
    ArrayList<Medicine> searchResults = new ArrayList<>();
    private final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    /**
     * Keys under which onCreate reads the two optional string arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1;
    private String param2;

    public MedicineFragment() {
        // Required empty public constructor
    }

    private void loadMedicines() {
        firestore.collection("medicine").get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        progressBar.setVisibility(View.GONE);
                        medicines.clear();
                        // An empty collection leaves the list without a new layout manager or
                        // adapter, unlike searchMedicines, which installs one even when nothing
                        // matches.
                        if (!queryDocumentSnapshots.isEmpty()) {
                            for (DocumentSnapshot documentSnapshot : queryDocumentSnapshots.getDocuments()) {
                                Medicine medicine = documentSnapshot.toObject(Medicine.class);
                                if (medicine != null) {
                                    medicines.add(medicine);
                                }
                            }
                            // The layout manager and adapter are replaced on each successful load,
                            // discarding whatever a search had shown.
                            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                            recyclerView.setHasFixedSize(true);
                            adapter = new MedicineAdapter(medicines, activity);
                            recyclerView.setAdapter(adapter);
                        }

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception task) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(activity, task.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Filtering happens on the device after a full fetch and uses a case-sensitive substring test:
     * for a name "Panadol", the text "nad" matches but "pan" does not. An empty text matches every
     * medicine with a non-null name, because contains("") is true, so clearing the box shows the
     * whole list again.
     */
    private void searchMedicines(String name) {
        firestore.collection("medicine").get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        searchResults.clear();
                        progressBar.setVisibility(View.GONE);
                        if (!queryDocumentSnapshots.isEmpty()) {
                            for (DocumentSnapshot documentSnapshot : queryDocumentSnapshots.getDocuments()) {
                                Medicine medicine = documentSnapshot.toObject(Medicine.class);
                                // The null check on the name comes before contains, so documents
                                // without a name are skipped instead of throwing.
                                if (medicine != null && medicine.getName() !=null && medicine.getName().contains(name)) {
                                    searchResults.add(medicine);
                                }
                            }
                        }
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        recyclerView.setHasFixedSize(true);
                        // Installed even when searchResults is empty, so a text with no match
                        // shows an empty list.
                        adapter = new MedicineAdapter(searchResults, activity);
                        recyclerView.setAdapter(adapter);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception task) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(activity, task.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();
        // param1 and param2 stay null when getArguments() returns null.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_medicine, container, false);
        recyclerView = root.findViewById(R.id.medicines);
        progressBar = root.findViewById(R.id.MedicineProgressBar);
        searchView = root.findViewById(R.id.search);
        addButton = root.findViewById(R.id.addNew);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView; filtering already runs
                // on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each text passed to onQueryTextChange starts its own fetch and filter, so one fetch runs per
                // text change.
                searchMedicines(newText);
                // Returning false lets the SearchView apply its default action for the change as
                // well.
                return false;
            }
        });
        // Runs after progressBar and recyclerView are bound, since both fetch callbacks use them.
        loadMedicines();
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add screen is started with the cached MainActivity as its context.
                startActivity(new Intent(activity, AddDawaa.class));
            }
        });
        return root;
    }

}
