/*
 * Shows police stations as RecyclerView rows, each with its English name and a logo loaded by
 * Picasso, and opens ContactDetailsFragment for a tapped row. Each bind stores the row's
 * PoliceStation as the view's tag. The click listener is attached once per holder and reads that
 * tag, so a recycled row opens the station it shows now. setStations replaces the list and redraws
 * every row.
 */
package com.zaldenor.slpolicecontacts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom Adapter class for Recycle View for all Police Stations
 */
public class PoliceStationAdapter extends RecyclerView.Adapter<PoliceStationAdapter.StationViewHolder> {
    private Context context;
    /**
     * Replaced, not copied, by setStations. It must be non-null because getItemCount reads its
     * size.
     */
    private List<PoliceStation> items;

    public PoliceStationAdapter(Context context, List<PoliceStation> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setStations(ArrayList<PoliceStation> models) {
        items = models;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final StationViewHolder holder, final int position) {
        // Reset on each bind so the one listener per holder always finds the station now shown.
        holder.itemView.setTag(items.get(position));
        final PoliceStation station = items.get(position);
        holder.nameView.setText(station.getEnName());

        Picasso.get()
                .load(station.getLogo())
                .into(holder.logoView);
    }

    @Override
    public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same single_list_item row as the province and division lists. It is not
        // attached to parent here because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_list_item, parent, false);
        return new StationViewHolder(view);
    }


    public class StationViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView logoView;

        public StationViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.txtEnName);
            this.logoView = view.findViewById(R.id.userImg);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PoliceStation s = (PoliceStation) v.getTag();

                    Bundle args = new Bundle();
                    args.putString("id", s.getId());
                    args.putString("enName", s.getEnName());
                    // itemId is always "0" here, whatever the station; only id and enName come
                    // from the tapped row.
                    args.putString("itemId", "0");

                    Fragment fragment = new ContactDetailsFragment();
                    fragment.setArguments(args);

                    // This cast throws unless context is an AppCompatActivity.
                    FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, fragment);
                    // Back then returns to this station list.
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });
        }
    }
}
