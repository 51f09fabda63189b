/*
 * Binds a list of Book objects to RecyclerView rows inflated from item_book, one name per row. A
 * tap starts ViewPdfActivity with the book's url under the "urlPdf" extra. The constructor keeps
 * the caller's list by reference, and getItemCount reads its current size. A caller that changes
 * the list must notify the adapter itself, or rows and count drift apart.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tortador.ComprehensiveMedicinePharmacy.R;
import com.tortador.ComprehensiveMedicinePharmacy.ViewPdfActivity;

import java.util.ArrayList;

import models.Book;

/**
 * One grid cell per book with its name; a tap opens the book's PDF in ViewPdfActivity.
 */
public class BookAdapter extends RecyclerView.Adapter<BookAdapter.BookHolder> {

    /**
     * Read by position at bind time and never copied or changed here.
     */
    private final ArrayList<Book> books;
    /**
     * Used only to get the LayoutInflater for new rows.
     */
    private final Context context;
    /**
     * Used both to build the intent and to start it, so it must stay a live Activity while rows
     * can be tapped.
     */
    private final Activity activity;

    public BookAdapter(ArrayList<Book> books, Context context, Activity activity) {
        this.books = books;
        this.context = context;
        this.activity = activity;
    }

    @NonNull
    @Override
    public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself; attaching here
        // as well would add the view to the parent twice.
        return new BookHolder(LayoutInflater.from(context).inflate(R.layout.item_book, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BookHolder holder, int position) {
        Book book = books.get(position);
        holder.name.setText(book.getName());
        // The listener captures this position's book, so a recycled holder gets a new listener on
        // every bind and never opens the book it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ViewPdfActivity.class);
                // The extra key is a plain string shared with ViewPdfActivity, so renaming it on
                // one side alone breaks the hand-off.
                intent.putExtra("urlPdf", book.getUrl());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    /**
     * Caches the name view once per inflated row, so binding does no view lookup.
     */
    static class BookHolder extends RecyclerView.ViewHolder {
        final TextView name;

        BookHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.book_name);
        }
    }
}
