package com.pribevel.wechatrestore.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pribevel.wechatrestore.utils.NavigateUtil;

/** A shade over content the account has not paid for: it hides the content and a tap leads to the buy screen. */
public class PayShadeLayer extends FrameLayout {
    public PayShadeLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 0xE6 is 230 of 255, about 90% opaque black, so the content beneath stays only
        // faintly visible.
        setBackgroundColor(0xE6000000);
        // Being clickable, the shade takes every tap itself and none reach the content below.
        setClickable(true);
        TextView tip = new TextView(context);
        tip.setText("开通会员后查看完整内容");
        tip.setTextColor(0xFFFFFFFF);
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> NavigateUtil.goBuyVipActivity(v.getContext()));
    }
}
