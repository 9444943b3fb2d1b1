package com.pribevel.wechatrestore.ui.activities;


import com.pribevel.wechatrestore.ui.AppData;
import com.pribevel.wechatrestore.ui.BaseActivity;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.ui.fragments.AddressBookFragment;
import com.pribevel.wechatrestore.ui.fragments.BaseFragment;
import com.pribevel.wechatrestore.ui.fragments.ConversationFragment;
import com.pribevel.wechatrestore.ui.viewholder.RecoverMainBottomTab;

/**
 * Shows the current WeChat user's conversations and address book as bottom tabs. A tab index past
 * the fragment array opens the image list instead.
 */
public class RecoverMainActivity extends BaseActivity implements RecoverMainBottomTab.TabIndexChangedListener {
    /**
     * The fragments are created once per activity and reused on every tab switch.
     */
    private BaseFragment[] fragments = new BaseFragment[]{new ConversationFragment(), new AddressBookFragment()};
    private RecoverMainBottomTab bottomTab;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recover_main;
    }

    @Override
    protected void initView() {
        // With no current user this screen cannot show anything. It finishes before super.initView
        // so no views or toolbar are set up.
        if (AppData.getCurrentUserData() == null) {
            finish();
            return;
        }
        super.initView();
        setToolbarTitle(AppData.getCurrentUserData().getNickname()).setToolbarLeftIcon(R.drawable.ic_arrow_back_white);
        bottomTab = new RecoverMainBottomTab(findViewById(R.id.llBottomTab));
        bottomTab.setTabIndexChangedListener(this);
        bottomTab.setSelecteIndex(0);
        // Shows the first fragment directly as well as marking the first tab selected.
        onTabIndexChanged(0);
    }

    @Override
    public void onTabIndexChanged(int tabIndex) {
        // Indices below fragments.length swap the content. Any higher index leaves the content as
        // it was and starts ImageListActivity.
        if (tabIndex < fragments.length) {
            getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fragments[tabIndex]).commit();
        } else {
            goActivity(ImageListActivity.class);
        }
    }
}
