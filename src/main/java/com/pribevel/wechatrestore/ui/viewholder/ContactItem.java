/*
 * Row holder for one contact, caching its picture and name views so binding needs no repeated
 * findViewById lookups.
 */
package com.pribevel.wechatrestore.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevel.wechatrestore.ui.R;

public class ContactItem extends RecyclerView.ViewHolder {
    public ImageView ivContactPic;
    public TextView tvContactName;

    /**
     * Both ids must exist in the row layout, or the matching field stays null.
     */
    public ContactItem(View view) {
        super(view);
        ivContactPic = view.findViewById(R.id.ivContactPic);
        tvContactName = view.findViewById(R.id.tvContactName);
    }
}
