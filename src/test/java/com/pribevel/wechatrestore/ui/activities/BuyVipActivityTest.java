package com.pribevel.wechatrestore.ui.activities;

import static com.pribevel.wechatrestore.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pribevel.wechatrestore.http.HttpManager;
import com.pribevel.wechatrestore.http.ProductTypeEnum;
import com.pribevel.wechatrestore.http.response.PayStateEnum;
import com.pribevel.wechatrestore.http.response.ProductData;
import com.pribevel.wechatrestore.stub.AccountServerStub;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.ui.adapters.VipListAdapter;
import com.pribevel.wechatrestore.ui.viewholder.VipItem;
import com.pribevel.wechatrestore.utils.CacheUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BuyVipActivityTest {
    private AccountServerStub server;
    private ActivityController<BuyVipActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the stub take a free port; the real URL then goes into HttpManager.
        server = AccountServerStub.start(0);
        HttpManager.setBaseUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        // Null when a test failed before start(); the activity is destroyed before its server goes
        // away.
        if (controller != null) {
            controller.destroy();
        }
        server.stop();
        // The base URL is static, shared state, so it is cleared after each test.
        HttpManager.setBaseUrl(null);
    }

    private BuyVipActivity start(ProductTypeEnum type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyVipActivity.class);
        // Without the extra the screen lists VIP products instead of one product type.
        if (type != null) {
            intent.putExtra("product_type", type.name());
        }
        controller = Robolectric.buildActivity(BuyVipActivity.class, intent).setup();
        return controller.get();
    }

    private static VipListAdapter adapter(BuyVipActivity activity) {
        return (VipListAdapter) ((RecyclerView) activity.findViewById(R.id.rvVipList)).getAdapter();
    }

    @Test
    public void listsTheProductsOfTheTypeWithTheFirstSelected() throws Exception {
        BuyVipActivity activity = start(ProductTypeEnum.TYPE_VIDEO_RECOVER);
        VipListAdapter adapter = adapter(activity);
        waitFor(() -> adapter.getItemCount() > 0);

        ProductData first = adapter.getList().get(0);
        // The first product of a type is named after the type's description and comes preselected.
        assertEquals(ProductTypeEnum.TYPE_VIDEO_RECOVER.getTypeDesc(), first.getName());
        assertTrue(first.isSelected());
        RecyclerView rv = activity.findViewById(R.id.rvVipList);
        // Layout is required for findViewHolderForAdapterPosition to return a bound VipItem.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        VipItem item = (VipItem) rv.findViewHolderForAdapterPosition(0);
        assertEquals(first.getName(), item.tv_vip_type_name.getText().toString());
        assertTrue(item.rb_vip_type_item.isChecked());
        assertTrue(server.calls().contains("/api/productlist/v2"));
    }

    @Test
    public void withoutATypeListsTheVipProducts() throws Exception {
        VipListAdapter adapter = adapter(start(null));
        waitFor(() -> adapter.getItemCount() > 0);

        assertEquals(2, adapter.getItemCount());
        assertTrue(server.calls().contains("/api/viplist/v2"));
    }

    @Test
    public void payingEndsUnpaidWithTheStateShownAndNoRights() throws Exception {
        BuyVipActivity activity = start(ProductTypeEnum.TYPE_VIDEO_RECOVER);
        waitFor(() -> adapter(activity).getItemCount() > 0);

        // The flow is login, pay, then an order status query; the stub's status ends it as
        // cancelled by the user.
        activity.findViewById(R.id.tvbtnPay).performClick();
        String unpaid = PayStateEnum.PAY_STATE_USER_CANCEL.getPayStateDesc();
        waitFor(() -> unpaid.equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(server.calls().containsAll(Arrays.asList("/api/login", "/api/pay", "/api/order_status")));
        // A cancelled order must not grant the video right.
        assertFalse(CacheUtil.canRecoverVideo());
    }

    @Test
    public void unreachableServerShowsTheErrorAndNothingToPay() throws Exception {
        // Stopped before the activity starts, so the very first product request fails.
        server.stop();
        BuyVipActivity activity = start(ProductTypeEnum.TYPE_FILE_RECOVER);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());

        // With no products loaded, paying only shows the selection prompt and sends nothing.
        activity.findViewById(R.id.tvbtnPay).performClick();
        assertEquals("请选择要购买的商品", ShadowToast.getTextOfLatestToast());
        assertEquals(0, adapter(activity).getItemCount());
    }
}
