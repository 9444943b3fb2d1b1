/*
 * Holds the views of one VIP plan row and restyles the whole row for its selected or unselected
 * state. The constructor caches the name, price, old price, radio button, description, container
 * and divider views and strikes through the old price. setSelected then sets the radio button and
 * swaps the background, divider and text colours.
 */
package com.pribevel.wechatrestore.ui.viewholder;

import android.content.res.Resources;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.utils.QMUIColorHelper;

public class VipItem extends RecyclerView.ViewHolder{
    public final TextView tv_vip_type_name;
    public final TextView tv_vip_type_old_price;
    public final TextView tv_vip_type_price;
    public final RadioButton rb_vip_type_item;
    public final TextView tv_vip_group_desc;
    public final View ll_vip_item_container;
    public final View group_desc_divider;

    public VipItem(View view) {
        super(view);
        tv_vip_type_name = view.findViewById(R.id.tv_vip_type_name);
        tv_vip_type_old_price = view.findViewById(R.id.tv_vip_type_old_price);
        tv_vip_type_price = view.findViewById(R.id.tv_vip_type_price);
        rb_vip_type_item = view.findViewById(R.id.rb_vip_type_item);
        tv_vip_group_desc = view.findViewById(R.id.tv_vip_group_desc);
        ll_vip_item_container = view.findViewById(R.id.ll_vip_item_container);
        group_desc_divider = view.findViewById(R.id.group_desc_divider);
        // Applied once per holder, so the strike-through stays when the holder is reused.
        tv_vip_type_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

    }
    /**
     * 设置选中状态
     */
    public void setSelected(boolean flag){
        // Every colour and background is written in both branches, so a recycled holder never
        // keeps the look of the row it showed before.
        Resources res = itemView.getResources();
        rb_vip_type_item.setChecked(flag);
        if(flag){// 选中
            int checkedTextColor = res.getColor(R.color.color_viptextcolor4);
            itemView.setBackground(res.getDrawable(R.drawable.bg_vip_group_4));
            group_desc_divider.setBackground(res.getDrawable(R.drawable.dash_line_4));
            tv_vip_type_name.setTextColor(checkedTextColor);
            tv_vip_type_price.setTextColor(checkedTextColor);
            tv_vip_group_desc.setTextColor(checkedTextColor);
            // The old price colour is computed from the state's text colour and color_text_normal
            // with factor 0.5, so it follows whichever state colour is in use.
            int oldPriceColor = QMUIColorHelper.computeColor(checkedTextColor, res.getColor(R.color.color_text_normal),0.5f);
            tv_vip_type_old_price.setTextColor(oldPriceColor);
        }else{ // 没有选中
            // Mirrors the selected branch with the _5 resources; the local named checkedTextColor
            // holds the unselected colour here.
            int checkedTextColor = res.getColor(R.color.color_viptextcolor5);
            itemView.setBackground(res.getDrawable(R.drawable.bg_vip_group_5));
            group_desc_divider.setBackground(res.getDrawable(R.drawable.dash_line_5));
            tv_vip_type_name.setTextColor(checkedTextColor);
            tv_vip_type_price.setTextColor(checkedTextColor);
            tv_vip_group_desc.setTextColor(checkedTextColor);
            int oldPriceColor = QMUIColorHelper.computeColor(checkedTextColor, res.getColor(R.color.color_text_normal),0.5f);
            tv_vip_type_old_price.setTextColor(oldPriceColor);
        }
    }
}
