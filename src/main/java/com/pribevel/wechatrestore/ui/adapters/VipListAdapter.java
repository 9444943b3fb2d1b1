/*
 * Lists purchasable products and keeps at most one of them selected. The selection flag lives on
 * each ProductData item, while selectedItem remembers the current one so the previous item can be
 * cleared on a change. Taps and selectItem both clear the old item, mark the new one and refresh
 * every row, but only taps notify the listener.
 */
package com.pribevel.wechatrestore.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevel.wechatrestore.http.response.ProductData;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.ui.viewholder.VipItem;

import java.util.ArrayList;
import java.util.List;

public class VipListAdapter extends RecyclerView.Adapter<VipItem> {
    /**
     * Holds a copy made by setList, so later changes to the caller's list do not reach the
     * adapter.
     */
    private List<ProductData> list = new ArrayList<>();

    OnVipSelectChangedListener onVipSelectChangedListener;
    /**
     * The currently selected product, or null before any tap or selectItem call; it is kept so a
     * change can clear the previous item's flag.
     */
    ProductData selectedItem = null;
    public VipListAdapter(){

    }

    @NonNull
    @Override
    public VipItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_buy_vip_list, parent, false);
        VipItem vipItem = new VipItem(itemview);
        return vipItem;
    }

    @Override
    public void onBindViewHolder(@NonNull VipItem holder, int position) {
        ProductData item = list.get(position);
        holder.tv_vip_type_name.setText(item.getName());
        holder.tv_vip_group_desc.setText(item.getDescription());
        holder.tv_vip_type_old_price.setText("￥" + item.getOldprice());
        holder.tv_vip_type_price.setText("￥" + item.getCurrentprice());
        // The radio button and the holder both follow the item's own flag, so a rebind after
        // notifyDataSetChanged shows the new choice.
        holder.rb_vip_type_item.setSelected(item.isSelected());
        holder.setSelected(item.isSelected());
        holder.ll_vip_item_container.setClickable(true);
        // Clearing the old item before marking this one keeps a single selection, and the full
        // refresh redraws both rows.
        holder.ll_vip_item_container.setOnClickListener(v -> {
            if (selectedItem != null) {
                selectedItem.setSelected(false);

            }
            item.setSelected(true);
            selectedItem = item;
            if (onVipSelectChangedListener != null) {
                onVipSelectChangedListener.onVipSelectedChanged(item);
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public List<ProductData> getList() {
        return list;
    }

    public VipListAdapter setList(List<ProductData> list) {
        this.list = new ArrayList<>(list);
        notifyDataSetChanged();
        return this;
    }

    public ProductData getSelectedItem(){
        return selectedItem;
    }

    /**
     * Out-of-range indexes such as -1 or list.size() are ignored. No listener call is made, so
     * callers see the change only through getSelectedItem.
     */
    public void selectItem(int index){
        if (index>=0 && index<list.size()) {
            if (selectedItem != null) {
                selectedItem.setSelected(false);
            }
            selectedItem = list.get(index);
            selectedItem.setSelected(true);
            notifyDataSetChanged();
        }
    }
    public static interface OnVipSelectChangedListener{
        void onVipSelectedChanged(ProductData productEntry);
    }

    public VipListAdapter setOnVipSelectChangedListener(OnVipSelectChangedListener onVipSelectChangedListener) {
        this.onVipSelectChangedListener = onVipSelectChangedListener;
        return this;
    }
}
