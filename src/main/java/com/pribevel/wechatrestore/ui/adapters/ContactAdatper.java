/*
 * Builds contact rows from its own copy of the given contacts. Each row shows the contact's
 * display name and thumbnail, both looked up by username in the current user's data, and colours
 * the name by contact type. Tapping a row opens that contact's info screen.
 */
package com.pribevel.wechatrestore.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevel.wechatrestore.core.beans.tables.RContact;
import com.pribevel.wechatrestore.ui.AppData;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.ui.modules.GlideApp;
import com.pribevel.wechatrestore.ui.viewholder.ContactItem;
import com.pribevel.wechatrestore.utils.NavigateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ContactAdatper extends RecyclerView.Adapter<ContactItem>  {
    Context context;
    private LayoutInflater layoutInflater;
    private List<RContact> rContacts;
    /**
     * The collection is copied into a new list, so the adapter's order and size stay fixed even if
     * the caller later changes its collection; the context is kept for colour lookups and image
     * loading.
     */
    public ContactAdatper(Context context, Collection<RContact> rContacts){
        this.context=context;
        this.rContacts = new ArrayList<>(rContacts);
        layoutInflater = LayoutInflater.from(context);
    }
    /**
     * Swaps in a fresh copy and returns this for chaining; it posts no notify call, so the caller
     * must notify the adapter before the rows refresh.
     */
    public ContactAdatper setrContacts(Collection<RContact> rContacts){
        this.rContacts = new ArrayList<>(rContacts);
        return this;
    }
    @NonNull
    @Override
    public ContactItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout params declared in the layout file are
        // not applied to the row.
        View itemview = layoutInflater.inflate(R.layout.lv_contact,null);
        ContactItem viewhoder = new ContactItem(itemview);
        return viewhoder;
    }

    @Override
    public void onBindViewHolder(@NonNull ContactItem holder, int position) {
        final RContact rContact = rContacts.get(position);
        holder.tvContactName.setText(AppData.getCurrentUserData().getContactName(rContact.getUsername()));
        // Type 0 turns the name red and every other type uses the normal text colour; both
        // branches set a colour because a recycled holder keeps whatever colour its previous
        // contact had.
        if (rContact.getType()==0){
            holder.tvContactName.setTextColor(context.getResources().getColor(R.color.color_red));
        }else {
            holder.tvContactName.setTextColor(context.getResources().getColor(R.color.color_text_normal));
        }
        // Glide shows the placeholder drawable until the thumbnail loads, and keeps it if the load
        // fails.
        GlideApp.with(context).load(AppData.getCurrentUserData().getUserThumImgUrl(rContact.getUsername()))
                .fitCenter()
                .placeholder(R.drawable.afo)
                .into(holder.ivContactPic);
        // The lambda captures the contact bound at this position, and the null check skips
        // navigation for a null entry in the list.
        holder.itemView.setOnClickListener(v -> {
            if(rContact != null)
            NavigateUtil.goContactInfoActivity(v.getContext(), rContact.getUsername());
        });
    }

    @Override
    public int getItemCount() {
        return rContacts.size();
    }

}
