/*
 * Shows provinces as RecyclerView rows with a name and logo, and on a tap opens the next list,
 * chosen by the province's itemId. Each bind stores the Province as the row's tag, and the
 * listener the holder sets once reads it back. One province list serves two pages: an itemId of
 * "0" opens PoliceDivisionFragment, and any other value opens DistrictFragment. Each of them gets
 * the tapped province's id, enName and itemId as arguments.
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
 * Custom Adapter class for Recycle View for all provinces
 */
public class ProvinceAdapter extends RecyclerView.Adapter<ProvinceAdapter.ProvinceViewHolder> {
    private Context context;
    /**
     * Held by reference; setProvinces swaps it, and it must not be null since getItemCount reads
     * its size.
     */
    private List<Province> items;

    public ProvinceAdapter(Context context, List<Province> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setProvinces(ArrayList<Province> models) {
        items = models;
        // Redraws all rows, as a filter can change any of them.
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final ProvinceViewHolder holder, final int position) {
        // Refreshed per bind because the click listener is attached only once and must see the
        // current province.
        holder.itemView.setTag(items.get(position));
        final Province province = items.get(position);
        holder.nameView.setText(province.getEnName());

        Picasso.get()
                .load(province.getLogo())
                .into(holder.logoView);
    }

    @Override
    public ProvinceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_list_item, parent, false);
        return new ProvinceViewHolder(view);
    }


    //Item ViewHolder for recycle view
    public class ProvinceViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView logoView;

        public ProvinceViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.txtEnName);
            this.logoView = view.findViewById(R.id.userImg);

            //On Item Click - Go to Police Divisions List (police) or Districts List (otherwise)
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Province p = (Province) v.getTag();

                    Bundle args = new Bundle();
                    args.putString("enName", p.getEnName());
                    args.putString("id", p.getId());
                    args.putString("itemId", p.getItemId());

                    Fragment fragment;

                    // getItemId() must not be null or equals throws. For example, itemId "0" opens
                    // PoliceDivisionFragment, which puts this id after "&pro=" in its request,
                    // while "1" opens DistrictFragment.
                    if (p.getItemId().equals("0")) {
                        fragment = new PoliceDivisionFragment();
                    } else {
                        fragment = new DistrictFragment();
                    }

                    // Set before the commit so the new fragment can read its arguments in
                    // onCreateView.
                    fragment.setArguments(args);

                    // context must be an AppCompatActivity for this cast to succeed.
                    FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, fragment);
                    // Back then returns to the province list.
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });
        }
    }
}
