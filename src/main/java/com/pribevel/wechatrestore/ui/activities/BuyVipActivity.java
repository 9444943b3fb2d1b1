package com.pribevel.wechatrestore.ui.activities;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.pribevel.wechatrestore.http.HttpManager;
import com.pribevel.wechatrestore.http.ProductTypeEnum;
import com.pribevel.wechatrestore.http.response.DataResponse;
import com.pribevel.wechatrestore.http.response.LoginData;
import com.pribevel.wechatrestore.http.response.OrderStatusData;
import com.pribevel.wechatrestore.http.response.PayData;
import com.pribevel.wechatrestore.http.response.PayEnum;
import com.pribevel.wechatrestore.http.response.PayResult;
import com.pribevel.wechatrestore.http.response.PayStateEnum;
import com.pribevel.wechatrestore.http.response.ProductData;
import com.pribevel.wechatrestore.ui.BaseActivity;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.ui.adapters.VipListAdapter;
import com.pribevel.wechatrestore.utils.CacheUtil;
import com.pribevel.wechatrestore.utils.TextUtil;
import com.pribevel.wechatrestore.utils.ThreadUtil;
import com.pribevel.wechatrestore.utils.UserUtil;

import java.util.List;

/**
 * 购买会员 / 服务：extra "product_type" 为 ProductTypeEnum 的名字，没有时列出会员
 */
public class BuyVipActivity extends BaseActivity {
    public static final String EXTRA_PRODUCT_TYPE = "product_type";
    private static final int MSG_PRODUCTS = 1;
    private static final int MSG_PAY_STATE = 2;
    private static final int MSG_FAIL = 3;

    private VipListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_vip;
    }

    @Override
    protected void initView() {
        super.initView();
        String type = getIntent().getStringExtra(EXTRA_PRODUCT_TYPE);
        // A missing extra means the VIP list; a name that is not an enum constant makes valueOf
        // throw IllegalArgumentException.
        ProductTypeEnum productType = type == null ? ProductTypeEnum.TYPE_VIP : ProductTypeEnum.valueOf(type);
        setToolbarTitle("购买" + productType.getTypeDesc()).setToolbarLeftIcon(R.drawable.ic_arrow_back_white);

        RecyclerView rvVipList = findViewById(R.id.rvVipList);
        rvVipList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VipListAdapter();
        rvVipList.setAdapter(adapter);
        TextView tvbtnPay = findViewById(R.id.tvbtnPay);
        tvbtnPay.setOnClickListener(v -> onPayClick());

        showPgDialog("请稍候", "正在加载商品...");
        ThreadUtil.runOnMulti(() -> {
            // Log in first when no token is cached, so the product request comes after a login.
            if (TextUtils.isEmpty(CacheUtil.getToken())) {
                login();
            }
            // Without the extra the VIP list is loaded; otherwise the products of that type
            // number.
            DataResponse<List<ProductData>> response = type == null ? HttpManager.getVipList()
                    : HttpManager.getProducts(productType.getTypeno());
            postUIMessage(MSG_PRODUCTS, 0, 0, response);
        });
    }

    /**
     * 登录并保存登录信息（权限只来自服务器的登录返回）
     */
    private static void login() {
        String password = UserUtil.getPassword();
        DataResponse<LoginData> response = HttpManager.login(UserUtil.getUsername(), password);
        if (response.isOk()) {
            // Login data is stored only when the server accepts the login; a failed login leaves
            // the cache as it was.
            CacheUtil.setLoginData(response.getData(), password);
        }
    }

    private void onPayClick() {
        ProductData product = adapter.getSelectedItem();
        if (product == null) {
            showToast("请选择要购买的商品");
            return;
        }
        showPgDialog("支付", "正在支付，请稍候...");
        ThreadUtil.runOnMulti(() -> {
            // Always Alipay, with an empty second argument; a refused order is shown as a toast
            // and stops here.
            DataResponse<PayData> payResponse = HttpManager.pay(product.getProductSku(), "", PayEnum.ALIPAY, product.getName());
            if (!payResponse.isOk()) {
                postUIMessage(MSG_FAIL, 0, 0, payResponse.getMessage());
                return;
            }
            PayData payData = payResponse.getData();
            // PayTask.payV2 blocks until the payment flow returns, which is why this runs on a
            // worker thread.
            PayResult payResult = new PayResult(new PayTask(this).payV2(payData.getPayorder(), true));
            // A status that is not a number becomes -1; a number with no matching state falls back
            // to PAY_STATE_OTHER.
            PayStateEnum state = PayStateEnum.valueOfStateNo(TextUtil.parseInt(payResult.getResultStatus(), -1));
            if (state == null) {
                state = PayStateEnum.PAY_STATE_OTHER;
            }
            // 以服务器的订单状态为准
            DataResponse<OrderStatusData> status = HttpManager.orderStatus(payData.getPayorderno(), PayEnum.ALIPAY);
            // Server success wins and logs in again so the new rights are cached. A client-side
            // success the server has not confirmed is lowered to PAY_STATE_PAY.
            if (status.isOk() && status.getData().getPaystate() == PayStateEnum.PAY_STATE_SUCCESS.getPayStateNo()) {
                state = PayStateEnum.PAY_STATE_SUCCESS;
                login();
            } else if (state == PayStateEnum.PAY_STATE_SUCCESS) {
                state = PayStateEnum.PAY_STATE_PAY;
            }
            postUIMessage(MSG_PAY_STATE, 0, 0, state);
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void processUIMessage(Message msg) {
        // Every message dismisses the dialog first, whichever step sent it.
        dismissPgDialog();
        switch (msg.what) {
            case MSG_PRODUCTS:
                DataResponse<List<ProductData>> response = (DataResponse<List<ProductData>>) msg.obj;
                if (response.isOk() && response.getData() != null) {
                    adapter.setList(response.getData());
                    // The first product is preselected, so pay works without a tap on the list.
                    adapter.selectItem(0);
                } else {
                    showToast(response.getMessage());
                }
                break;
            case MSG_PAY_STATE:
                showToast(((PayStateEnum) msg.obj).getPayStateDesc());
                break;
            case MSG_FAIL:
                showToast((String) msg.obj);
                break;
        }
    }
}
