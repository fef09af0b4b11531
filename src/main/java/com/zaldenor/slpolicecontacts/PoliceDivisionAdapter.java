/*
 * Shows police divisions as RecyclerView rows, each with its English name and a logo loaded by
 * Picasso, and opens the stations list for a tapped row. Each bind stores the row's PoliceDivision
 * as the view's tag. The click listener, set once per holder, reads that tag back, so a recycled
 * row opens the division it shows now. setDivisions swaps in a new list, such as a search result,
 * and redraws it.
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
 * Custom Adapter class for Recycle View for all police divisions
 */
public class  PoliceDivisionAdapter extends RecyclerView.Adapter<PoliceDivisionAdapter.DivisionViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied. setDivisions replaces it and getItemCount reads its size, so
     * it must not be null.
     */
    private List<PoliceDivision> items;


    public PoliceDivisionAdapter(Context context, List<PoliceDivision> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setDivisions(ArrayList<PoliceDivision> models) {
        items = models;
        // Redraws every row, since the whole list may have changed.
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final DivisionViewHolder holder, final int position) {
        // Set on every bind because the listener is attached only once per holder and must see the
        // current item.
        holder.itemView.setTag(items.get(position));
        final PoliceDivision police = items.get(position);
        holder.nameView.setText(police.getEnName());

        Picasso.get()
                .load(police.getLogo())
                .into(holder.logoView);
    }

    @Override
    public DivisionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_list_item, parent, false);
        return new DivisionViewHolder(view);
    }


    //Item ViewHolder for recycle view
    public class DivisionViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView logoView;

        public DivisionViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.txtEnName);
            this.logoView = view.findViewById(R.id.userImg);

            //On Item Click - Go to relevant Police Stations List
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PoliceDivision d = (PoliceDivision) v.getTag();

                    Bundle args = new Bundle();
                    // PoliceStationFragment reads "id" as the division id for its request; e.g. id
                    // 5 gives a URL ending in "2&div=5".
                    args.putString("id", d.getId());
                    args.putString("proId", d.getProId());
                    args.putString("enName", d.getEnName());

                    Fragment fragment = new PoliceStationFragment();
                    fragment.setArguments(args);

                    // context must be an AppCompatActivity or this cast throws; the fragments pass
                    // getActivity().
                    FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, fragment);
                    // Keeps the division list on the back stack, so Back returns to it.
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });
        }
    }
}
