/*
 * Binds Medicine objects to rows inflated from item_medicine, each with a name, an image that
 * Glide loads from the img URL, and a heart icon. The heart's state comes from FavDatabase, which
 * the adapter opens itself and queries on every bind, so recycled rows always show the stored
 * state. A row tap passes the whole Medicine to DetailsDawaa as a serializable extra. A heart tap
 * writes to the database and redraws only that icon.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tortador.ComprehensiveMedicinePharmacy.DetailsDawaa;
import com.tortador.ComprehensiveMedicinePharmacy.R;

import java.util.ArrayList;

import database.FavDatabase;
import models.Medicine;

/**
 * One row per medicine with its name and image. A tap on the row opens DetailsDawaa; the heart
 * adds the medicine to the favorites, or removes it when it is one already.
 */
public class MedicineAdapter extends RecyclerView.Adapter<MedicineAdapter.MedicineHolder> {

    /**
     * Held by reference and read by position; changes made by the caller need a notify call to
     * show.
     */
    private final ArrayList<Medicine> medicines;
    private final Context context;
    /**
     * One helper per adapter, built from the same context; SQLiteOpenHelper opens the file only on
     * the first read or write.
     */
    private final FavDatabase favDatabase;

    public MedicineAdapter(ArrayList<Medicine> medicines, Context context) {
        this.medicines = medicines;
        this.context = context;
        this.favDatabase = new FavDatabase(context);
    }

    @NonNull
    @Override
    public MedicineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MedicineHolder(LayoutInflater.from(context).inflate(R.layout.item_medicine, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MedicineHolder holder, int position) {
        Medicine medicine = medicines.get(position);
        holder.name.setText(medicine.getName());
        // Glide loads asynchronously into the view, so a recycled row may briefly keep its
        // previous image until the new load finishes.
        Glide.with(context).load(medicine.getImg()).into(holder.image);
        // Queried on each bind, not cached, because the holder may last have shown a different
        // medicine.
        showFavorite(holder.fav, favDatabase.isFavorite(medicine.getId()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailsDawaa.class);
                // The key "fileDawaa" must match what DetailsDawaa reads; the object travels
                // serialized, so DetailsDawaa gets a copy, not this instance.
                intent.putExtra("fileDawaa", medicine);
                context.startActivity(intent);
            }
        });

        holder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored state again instead of trusting the icon, so each tap flips
                // what is stored. For example, the first tap on a medicine that is not a favorite
                // adds it, and the next tap removes it.
                boolean favorite = !favDatabase.isFavorite(medicine.getId());
                if (favorite) {
                    favDatabase.addFavorite(medicine);
                } else {
                    favDatabase.removeFavorite(medicine.getId());
                }
                // Redraws only the icon from the new state; the rest of the row is not rebound.
                showFavorite(holder.fav, favorite);
            }
        });
    }

    /**
     * true shows fav_on and false shows fav_off.
     */
    private void showFavorite(ImageView fav, boolean favorite) {
        fav.setImageResource(favorite ? R.drawable.fav_on : R.drawable.fav_off);
    }

    @Override
    public int getItemCount() {
        return medicines.size();
    }

    static class MedicineHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView image;
        final ImageView fav;

        MedicineHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.medicine_name);
            image = itemView.findViewById(R.id.medicine_image);
            fav = itemView.findViewById(R.id.medicine_fav);
        }
    }
}
