/*
 * Shows contact items in a RecyclerView, with an English name and an image loaded by Picasso on
 * each row, and opens MohFragment for a tapped row. Binding stores the row's item as the view tag,
 * and the click listener reads it back and passes the item's name and id as "enName" and "id".
 * setItems can swap in a whole new list, which redraws every row.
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

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ContactViewHolder> {
    private List<ContactItem> items;

    private Context context;

    /**
     * The raw List is kept by reference, so its elements must be ContactItem objects; the context
     * must be an AppCompatActivity, because clicks cast it.
     */
    public ContactListAdapter(Context context,List items){
        this.context = context;
        this.items = items;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_list_item,parent,false);
        return new ContactViewHolder(view);
    }

    /**
     * Only the reference is replaced, so getItemCount and binding read the new list from then on.
     * The full data-set notice is used because the adapter has no way to tell which rows changed.
     */
    public void setItems(ArrayList<ContactItem> filteredItems) {
        this.items = filteredItems;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int position) {
        // The tag is refreshed on every bind, so the listener of a reused holder sees the item now
        // at this position.
        contactViewHolder.itemView.setTag(items.get(position));
        ContactItem contactItem = items.get(position);
        contactViewHolder.nameView.setText(contactItem.getEnName());
        // Picasso fetches the image off the main thread and sets it into photoView once it is
        // ready.
        Picasso.get().load(contactItem.getImage()).into(contactViewHolder.photoView);
    }


    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView photoView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.txtEnName);
            photoView = (ImageView) itemView.findViewById(R.id.userImg);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContactItem item = (ContactItem) v.getTag();
                    Bundle arguments = new Bundle();
                    arguments.putString("enName",item.getEnName());
                    arguments.putString("id",item.getId());

                    // Every contact opens the same fragment; what it shows depends only on the
                    // name and id passed in.
                    Fragment fragObj = new MohFragment();
                    fragObj.setArguments(arguments);

                    FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container,fragObj);
                    transaction.addToBackStack(null);
                    // The transaction is added to the back stack, so a back press returns to this
                    // list.
                    transaction.commit();
                }
            });
        }
    }
}
