/*
 * Binds PHI items into single_list_item rows, each showing the English name and a Picasso-loaded
 * logo image, with the item kept as the row's tag. Tapping a row reads that tag and fills a Bundle
 * with the id, English name, officer name and officer phone number, plus a fixed itemId. It then
 * replaces fragment_container with a ContactDetailsFragment on the back stack. PhiStationFragment
 * supplies the list and swaps it through setItems after loading and on each search.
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

public class PhiAdapter extends RecyclerView.Adapter<PhiAdapter.PhiViewHolder> {

    private Context context;
    /**
     * Held by reference; setItems swaps it, and the item count and binding always follow the
     * latest list.
     */
    private List<PhiItem> items;

    @Override
    public int getItemCount() {
        return items.size();
    }

    public PhiAdapter(Context context, List<PhiItem> items) {
        this.context = context;
        this.items = items;
    }


    public class PhiViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView imageView;

        public PhiViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txtEnName);
            imageView = itemView.findViewById(R.id.userImg);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The tag comes from onBindViewHolder, so it is the item currently bound to
                    // this reused row.
                    PhiItem phi = (PhiItem) view.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", phi.getId());
                    bundle.putString("enName",phi.getEnName());
                    // Officer name and phone come from the loaded item itself, so they travel in
                    // the Bundle with the id and no further request is made here.
                    bundle.putString("officerName",phi.getOfficerName());
                    bundle.putString("officerTeleNo",phi.getOfficerTeleNo());
                    // Every PHI row passes the same fixed value "1" under itemId.
                    bundle.putString("itemId","1");
                    Fragment fragment = new ContactDetailsFragment();
                    fragment.setArguments(bundle);
                    // context must be the activity given to the constructor. Any other Context
                    // fails this cast when a row is tapped.
                    FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, fragment);
                    // Kept on the back stack so Back returns to this PHI list.
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });
        }
    }

    public void setItems(ArrayList<PhiItem> phiItems) {
        this.items = phiItems;
        // Redraws every row, since the new list may differ from the old one in size and order.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PhiViewHolder holder, int position) {
        // Rewritten on each bind because holders move between positions as the list scrolls.
        holder.itemView.setTag(items.get(position));
        PhiItem item = items.get(position);
        holder.nameText.setText(item.getEnName());
        Picasso.get().load(item.getLogo()).into(holder.imageView);
    }

    @Override
    public PhiAdapter.PhiViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_list_item, viewGroup, false);
        return new PhiAdapter.PhiViewHolder(view);
    }

}
