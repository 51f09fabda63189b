/*
 * Shows each document of the Firestore "books" collection that maps to a Book, in a two-column
 * grid. onCreate caches the host MainActivity. onCreateView inflates the layout, binds the grid
 * and the progress bar, then starts loadBooks, whose callbacks use those views. On success the
 * shared books list is refilled and wrapped in a new BookAdapter; on failure the error message is
 * shown as a toast.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortador.ComprehensiveMedicinePharmacy.MainActivity;
import com.tortador.ComprehensiveMedicinePharmacy.R;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

import adapters.BookAdapter;
import models.Book;

public class BooksFragment extends Fragment {
    RecyclerView recyclerView;
    BookAdapter adapter;
    ArrayList<Book> books = new ArrayList<>();
    private final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    ProgressBar progressBar;
    MainActivity activity;

    public BooksFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host is a MainActivity; the result serves
        // as the context for the adapter and for toasts.
        activity = (MainActivity) getActivity();
        getArguments();

    }

    private void loadBooks() {
        firestore.collection("books").get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                        progressBar.setVisibility(View.GONE);
                        // Clearing first keeps a repeated load from appending duplicates to the
                        // list the previous adapter was built on.
                        books.clear();
                        // With zero documents no adapter is set, so the grid keeps any adapter it
                        // already had, and on the first load it shows nothing.
                        if (!queryDocumentSnapshots.isEmpty()) {
                            for (DocumentSnapshot documentSnapshot : queryDocumentSnapshots.getDocuments()) {
                                Book book = documentSnapshot.toObject(Book.class);
                                if (book != null) {
                                    books.add(book);
                                }

                            }
                            adapter = new BookAdapter(books, activity, activity);
                            recyclerView.setAdapter(adapter);
                        }

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception task) {
                        // The progress bar is hidden on failure as well as on success.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(activity, task.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_books, container, false);
        recyclerView = root.findViewById(R.id.books);
        progressBar = root.findViewById(R.id.BooksProgressBar);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.setHasFixedSize(true);
        // Called last because its callbacks dereference recyclerView and progressBar, which are
        // only set above.
        loadBooks();
        return root;
    }
}
