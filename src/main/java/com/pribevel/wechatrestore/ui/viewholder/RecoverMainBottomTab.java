/*
 * Drives a three-tab bottom bar. It listens for clicks on tab1 to tab3, repaints the icons and
 * labels to mark the chosen tab, and reports the tab index to an optional listener. The
 * constructor paints nothing, so the caller picks the starting tab with setSelecteIndex.
 */
package com.pribevel.wechatrestore.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevel.wechatrestore.ui.R;

/**
 * 恢复微信界面的底部Tab，包含图标和文字
 */
public class RecoverMainBottomTab implements View.OnClickListener {
    /**
     * These four arrays are parallel: position i holds tab i's icon view id, label id, normal icon
     * and highlighted icon, so they must stay the same length and order.
     */
    private int[] bariconIds = new int[]{R.id.vBarIcon1, R.id.vBarIcon2, R.id.vBarIcon3};
    private int[] barnameIds = new int[]{R.id.tvBarname1, R.id.tvBarname2, R.id.tvBarname3};
    private int[] whiteIcons = new int[]{R.drawable.ic_wechat_conversation, R.drawable.ic_address_book, R.drawable.ic_album};
    private int[] greenIcons = new int[]{R.drawable.ic_wechat_conversation_green, R.drawable.ic_address_book_green, R.drawable.ic_album_green};
    private ViewGroup rootView;

    public RecoverMainBottomTab(ViewGroup rootView) {
        this.rootView = rootView;
        rootView.findViewById(R.id.tab1).setOnClickListener(this);
        rootView.findViewById(R.id.tab2).setOnClickListener(this);
        rootView.findViewById(R.id.tab3).setOnClickListener(this);
    }

    /**
     * Out-of-range indexes are ignored. Otherwise every tab is reset to its white icon and gray
     * label, then the chosen one is repainted; e.g. index 1 ends with vBarIcon2 showing
     * ic_address_book_green and tvBarname2 in color_green.
     */
    public void setSelecteIndex(int index) {
        if (index >= 0 && index < bariconIds.length) {
            for (int i = 0; i < bariconIds.length; i++) {
                rootView.findViewById(bariconIds[i]).setBackground(rootView.getResources().getDrawable(whiteIcons[i]));
                ((TextView) rootView.findViewById(barnameIds[i])).setTextColor(rootView.getResources().getColor(R.color.color_gray6));
            }
            rootView.findViewById(bariconIds[index]).setBackground(rootView.getResources().getDrawable(greenIcons[index]));
            ((TextView) rootView.findViewById(barnameIds[index])).setTextColor(rootView.getResources().getColor(R.color.color_green));
        }
    }

    private int selecteIndex;

    public int getSelecteIndex() {
        return selecteIndex;
    }

    public interface TabIndexChangedListener {
        void onTabIndexChanged(int tabIndex);
    }

    private TabIndexChangedListener tabIndexChangedListener;

    /**
     * Returns this so it can be chained onto the constructor.
     */
    public RecoverMainBottomTab setTabIndexChangedListener(TabIndexChangedListener tabIndexChangedListener) {
        this.tabIndexChangedListener = tabIndexChangedListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab1:
                setSelecteIndex(0);
                ontabIndexChanged(0);
                break;
            case R.id.tab2:
                setSelecteIndex(1);
                ontabIndexChanged(1);
                break;
            case R.id.tab3:
                ontabIndexChanged(2);
                break;
        }
    }

    /**
     * Without a listener a click only affects the bar's look.
     */
    private void ontabIndexChanged(int index) {
        if (tabIndexChangedListener != null) {
            tabIndexChangedListener.onTabIndexChanged(index);
        }
    }

}
