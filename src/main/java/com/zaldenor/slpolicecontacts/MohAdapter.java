/*
 * Binds MOH items into single_list_item rows. Each row shows the English name and a Picasso-loaded
 * image from the item's logo, and stores its item as the row's tag. Tapping a row reads that tag,
 * packs its English name and id into a Bundle, and replaces fragment_container with a
 * PhiStationFragment on the back stack; that fragment reads "id" to build its own query.
 * MohFragment supplies the list and swaps it through setItems after loading and on every search.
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

public class MohAdapter extends RecyclerView.Adapter<MohAdapter.MohViewHolder> {

    private Context context;
    /**
     * Held by reference. setItems swaps it, and getItemCount and binding always read whichever
     * list was set last.
     */
    private List<MohItem> items;

    @Override
    public int getItemCount() {
        return items.size();
    }

    public MohAdapter(Context context, List<MohItem> items) {
        this.context = context;
        this.items = items;
    }


    public class MohViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView imageView;

        public MohViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txtEnName);
            imageView = itemView.findViewById(R.id.userImg);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The tag is written in onBindViewHolder, so it names the item bound to this
                    // row now, not the one present when the holder was created.
                    MohItem moh = (MohItem) view.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString("enName",moh.getEnName());
                    // PhiStationFragment builds its request from this "id" value.
                    bundle.putString("id", moh.getId());
                    Fragment fragment = new PhiStationFragment();
                    fragment.setArguments(bundle);
                    // context must be the activity given to the constructor. Any other Context
                    // fails this cast when a row is tapped.
                    FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, fragment);
                    // Adding to the back stack lets Back return to this MOH list.
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });
        }
    }

    public void setItems(ArrayList<MohItem> mohItems) {
        this.items = mohItems;
        // A full refresh, since the new list may differ from the old one in size and order.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MohViewHolder holder, int position) {
        // Set again on every bind, because RecyclerView reuses holders for other positions.
        holder.itemView.setTag(items.get(position));
        MohItem item = items.get(position);
        holder.nameText.setText(item.getEnName());
        Picasso.get().load(item.getLogo()).into(holder.imageView);
    }

    @Override
    public MohAdapter.MohViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_list_item, viewGroup, false);
        return new MohAdapter.MohViewHolder(view);
    }

}
