/*
 * Shows a list of category items in a RecyclerView, with a name and an icon on each row, and opens
 * a follow-up screen when a row is tapped. Binding stores the row's item as the row view's tag,
 * and the click listener, set once per holder, reads that tag back, so a recycled row acts on the
 * item it currently shows. A tap puts the item's id into a Bundle under "itemId" and swaps the
 * fragment in fragment_container.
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

import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder> {
    private List<CategoryItem> categories;
    private Context context;

    /**
     * The list is a raw List kept by reference, so each element must be a CategoryItem or binding
     * fails on the cast. The context must be an AppCompatActivity, because the click handler casts
     * it to one.
     */
    public CategoryListAdapter(Context context,List categories){
        this.context = context;
        this.categories = categories;
    }
    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list,parent,false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder categoryViewHolder, int position) {
        // The tag is refreshed on every bind, before any click can fire, because holders are
        // reused for other positions.
        categoryViewHolder.itemView.setTag(categories.get(position));
        CategoryItem categoryItem = categories.get(position);
        categoryViewHolder.nameView.setText(categoryItem.getName());
        categoryViewHolder.iconView.setImageResource(categoryItem.getImageResource());
    }


    public class CategoryViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public ImageView iconView;
        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.txtCatName);
            iconView = (ImageView) itemView.findViewById(R.id.catImg);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CategoryItem item = (CategoryItem) v.getTag();
                    Bundle arguments = new Bundle();
                    arguments.putString("itemId",item.getId());

                    Fragment fragObj;
                    // An id of "0" opens ProvinceFragment and any other id, for example "3", opens
                    // DistrictFragment; a null id would throw here.
                    if(item.getId().equals("0")){
                        fragObj = new ProvinceFragment();
                    }else{
                        fragObj = new DistrictFragment();
                    }
                    fragObj.setArguments(arguments);

                    FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container,fragObj);
                    // Adding to the back stack lets a back press pop this replacement and bring
                    // the category list back.
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });
        }
    }
}
