/*
 * Shows a swipeable full-screen preview of the scanned images held in the shared image-scan view
 * model, opening at the index passed in the launch intent. It lets the user mark images and start
 * recovery payment for the marked set. The pager adapter reports the count field as its page
 * count; onCreate and both LiveData observers copy the list size into it before notifying the
 * adapter. The page listener keeps currentPosition and currentImageInfo on the visible page. The
 * bottom bar switches between a loading cell during a scan and a select/recover cell afterwards.
 */
package com.selvator.zhaopianhuifu.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvator.zhaopianhuifu.entity.ImageInfo;
import com.selvator.zhaopianhuifu.entity.ImageScan;
import com.selvator.zhaopianhuifu.itf.Filter;
import com.selvator.zhaopianhuifu.ui.ImageRecoverApplication;
import com.selvator.zhaopianhuifu.ui.fragment.YulanFragment;
import com.selvator.zhaopianhuifu.viewmodel.ImageScanViewModel;
import com.selvator.zhaopianhuifu.viewmodel.PayViewModel;
import com.liubin.ltjlhuds.R;
import com.xsl.unqlite.UnqliteArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

//扫描结果预览界面

public class RecoverYulanActivity extends BaseActivity implements YulanFragment.OnYulanFragmentListener {

    /**
     * Intent key for the index of the image to open first; onCreate reads it with default 0 and
     * uses it directly as an index into the image list.
     */
    public static final String EXTRA_IMAGEINFO_POINT = "EXTRA_IMAGEINFO_POINT";

    /**
     * Index of the visible page, set from the intent and from onPageSelected; select() and
     * unselect() pass it to the view model and the adapter, so it must match the page on screen.
     */
    private AtomicInteger currentPosition = new AtomicInteger(0);
    private AtomicReference<ImageInfo> currentImageInfo = new AtomicReference<>(); //当前预览图片
    /**
     * Page count the adapter reports, copied from the list size right before each
     * notifyDataSetChanged so the pager never asks for a position the list lacks.
     */
    private AtomicInteger count = new AtomicInteger(0);

    private ViewPager viewPager;
    private YulanPagerAdapter adapter;

    private AppCompatActivity context;
    private ViewModelProvider provider;
    private ImageScanViewModel imageScanViewModel; //图片管理类,用来存储图片
    private ViewModelProvider payProvider;
    private PayViewModel payViewModel; //支付类


    private LinearLayout ll_bottom;
    private LinearLayout rl_root;
    private LinearLayout ll_xuanzhe; //选择
    private LinearLayout ll_huifu; //恢复
    private TextView tv_xuanzhe; //选择
    private TextView tv_yixuanzhe; //已选择
    private ImageView iv_xuanzhe;//选择图标

    private View cell_recover_bottom;
    private View cell_recover_loading_bottom;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img_yulan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setToolbarTitle("照片预览").setToolbarLeftIcon(R.drawable.ic_arrow_back_white);
        initViewModel();
        initView2();

        // A scan still running gets the loading bar; otherwise the select/recover bar is inflated,
        // which also creates the label and icon that the selection state below updates.
        if (imageScanViewModel != null && imageScanViewModel.isLoading()) {
            showLoadingView();
        } else {
            showRecoveryView();
        }

        if (getIntent() != null) {
            int point = getIntent().getIntExtra(EXTRA_IMAGEINFO_POINT, 0);

            // Count is set before showCurrentPager so the requested page exists in the adapter;
            // with 10 images and point 3, the pager opens on page 3 and the title reads "4/10(张)".
            count.set(imageScanViewModel.getImageInfoData().getValue().size());
            currentPosition.set(point);
            currentImageInfo.set(imageScanViewModel.getImageInfoData().getValue().get(point));
            // Mirrors the stored selection of the opening image in the bar's label and icon.
            if (currentImageInfo.get().isSelect()) {
                uiSelect();
            } else {
                uiUnselect();
            }
            this.showCurrentPager(imageScanViewModel.getImageInfoData().getValue());
            ll_bottom.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    /**
     * Builds the pager, its adapter and the page listener, then overlays a one-time hint view on
     * the root layout.
     */
    private void initView2() {
        rl_root = findViewById(R.id.rl_root);
        ll_bottom = findViewById(R.id.ll_bottom);
        viewPager = findViewById(R.id.viewPager);
        adapter = new YulanPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps position and image in step with the visible page so a later select or
                // unselect acts on it; the title is one-based, so position 0 of 5 shows "1/5(张)".
                currentPosition.set(position);
                currentImageInfo.set(imageScanViewModel.getImageInfoData().getValue().get(position));
                setToolbarTitle(currentPosition.get() + 1 + "/" + imageScanViewModel.getImageInfoData().getValue().size() + "(张)");
                if (currentImageInfo.get().isSelect()) {
                    uiSelect();
                } else {
                    uiUnselect();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The "yulan_first" flag is cleared as soon as the hint is shown, so later visits skip it
        // even if the user leaves without pressing the button.
        SharedPreferences sp = context.getSharedPreferences("img_recover_config", Context.MODE_PRIVATE);
        if (sp.getBoolean("yulan_first", true)) {
            sp.edit().putBoolean("yulan_first", false).apply();
            final View tishi = LayoutInflater.from(context).inflate(R.layout.yulan_tishi, null);
            View btn_zhidao = tishi.findViewById(R.id.btn_zhidao);
            btn_zhidao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_root.removeView(tishi);
                }
            });
            // Consuming every touch keeps taps and swipes from reaching the pager underneath until
            // the button removes the overlay.
            tishi.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            rl_root.addView(tishi, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }


    /**
     * Both view models come from providers scoped to this activity and built with
     * application-backed factories; observers are attached last, after both fields are set.
     */
    private void initViewModel() {
        ImageScanViewModel.ImageInfoFactory factory = new ImageScanViewModel.ImageInfoFactory(ImageRecoverApplication.getInstance());
        provider = ViewModelProviders.of(this,
                factory);
        imageScanViewModel = provider.get(ImageScanViewModel.class);

        PayViewModel.PayViewModelFactory payViewModelFactory = new PayViewModel.PayViewModelFactory(ImageRecoverApplication.getInstance());
        payProvider = ViewModelProviders.of(this,
                payViewModelFactory);
        payViewModel = payProvider.get(PayViewModel.class);

        subViewModel();
    }


    /**
     * Removes this activity's observers from the image-list LiveData, and returns without effect
     * if the view model was never obtained.
     */
    private void uninitViewModel() {
        if (imageScanViewModel == null)
            return;
        imageScanViewModel.getImageInfoData().removeObservers(this);
    }

    private void subViewModel() {
        // A new image list re-applies the current page and title, then refreshes the count and
        // notifies the adapter.
        imageScanViewModel.getImageInfoData().observe(this, new Observer<UnqliteArray>() {
            @Override
            public void onChanged(@Nullable UnqliteArray imageInfos) {
                showCurrentPager(imageInfos);
                count.set(imageScanViewModel.getImageInfoData().getValue().size());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Each scan event refreshes the count first, then acts on its state: START_SCAN shows the
        // loading bar, CHANGE re-applies the current page, END_SCAN shows the select/recover bar
        // and CHECK only refreshes the selected-count label.
        imageScanViewModel.getImageScanData().observe(this, new Observer<ImageScan>() {
            @Override
            public void onChanged(@Nullable ImageScan imageScan) {
                count.set(imageScanViewModel.getImageInfoData().getValue().size());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (imageScan.getImageScanState() == ImageScan.ImageScanState.START_SCAN) {
                    showLoadingView();
                } else if (imageScan.getImageScanState() == ImageScan.ImageScanState.CHANGE) {
                    showCurrentPager(imageScanViewModel.getImageInfoData().getValue());
                } else if (imageScan.getImageScanState() == ImageScan.ImageScanState.END_SCAN) {
                    showRecoveryView();
                } else if (imageScan.getImageScanState() == ImageScan.ImageScanState.CHECK) {
                    showSelectPhotoCount();
                }
            }
        });
    }

    /**
     * A list with no value yet is ignored; otherwise the pager jumps to currentPosition and the
     * title shows position plus one over the list size.
     */
    private void showCurrentPager(UnqliteArray imageInfos) {
        if (imageInfos == null)
            return;

        viewPager.setCurrentItem(currentPosition.get());
        setToolbarTitle(currentPosition.get() + 1 + "/" + imageInfos.size() + "(张)");
        showSelectPhotoCount();
    }

    /**
     * 根据imageInfo寻找在list中的index
     */
    private int findPosition(List<ImageInfo> imageInfos, ImageInfo imageInfo) {
        // Linear search by equals that returns the first matching index, or -1 for a null or empty
        // list or when nothing matches; an image stored at indexes 2 and 5 yields 2.
        if (imageInfos == null || imageInfos.size() == 0)
            return -1;
        int position = -1;
        ImageInfo ii;
        for (int i = 0; i < imageInfos.size(); i++) {
            ii = imageInfos.get(i);
            if (ii.equals(imageInfo)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 点击选中
     */
    private void selectImage() {
        // The label text doubles as state: "选择" means the current image is unselected, so a tap
        // selects it, and any other text unselects it.
        if ("选择".equals(tv_xuanzhe.getText().toString())) {
            select();
        } else {
            unselect();
        }
    }

    /**
     * 取消选中
     */
    private void unselect() {
        // Updates the label first, then the view model's selection at currentPosition, then the
        // cached fragment if it is still alive, and finally the count label.
        uiUnselect();
        imageScanViewModel.selectImageInfo(false, currentPosition.get());
        adapter.updateChecked(false, currentPosition.get());
        showSelectPhotoCount();
    }

    private void uiUnselect() {
        // Before the select/recover bar is inflated, for example during a scan, these widgets do
        // not exist, so only the callers' view model and fragment updates take effect.
        if (tv_xuanzhe == null)
            return;
        tv_xuanzhe.setText("选择");
        iv_xuanzhe.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_select_all));
    }

    /**
     * 选中
     */
    private void select() {
        uiSelect();
        imageScanViewModel.selectImageInfo(true, currentPosition.get());
        adapter.updateChecked(true, currentPosition.get());
        showSelectPhotoCount();
    }

    private void uiSelect() {
        if (tv_xuanzhe == null)
            return;
        tv_xuanzhe.setText("不选");
        iv_xuanzhe.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_unselect_all));

        // Notifies the adapter so the pager re-reads its page count.
        adapter.notifyDataSetChanged();
    }

    /**
     * The bar is inflated and wired once, then reused; each call empties ll_bottom first, so the
     * loading bar and the recovery bar never appear together.
     */
    private void showRecoveryView() {
        if (cell_recover_bottom == null) {
            cell_recover_bottom = LayoutInflater.from(context).inflate(R.layout.cell_recover_bottom, null);
            ll_xuanzhe = cell_recover_bottom.findViewById(R.id.ll_xuanzhe);
            ll_huifu = cell_recover_bottom.findViewById(R.id.ll_huifu);
            tv_xuanzhe = cell_recover_bottom.findViewById(R.id.tv_xuanzhe);
            tv_xuanzhe.setText("选择");
            tv_yixuanzhe = cell_recover_bottom.findViewById(R.id.tv_yixuanzhe);
            iv_xuanzhe = cell_recover_bottom.findViewById(R.id.iv_xuanzhe);

            ll_xuanzhe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectImage();
                }
            });
            ll_huifu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recovery hands the whole image list and the view model's selected indexes to
                    // the pay view model, passing this activity as the context.
                    UnqliteArray imageInfos = imageScanViewModel.getImageInfoData().getValue();
                    List<Integer> indexs = imageScanViewModel.selectIndexArray();
                    payViewModel.recoverPay(context, imageInfos, indexs);
                }
            });
        }
        ll_bottom.removeAllViews();
        ll_bottom.addView(cell_recover_bottom, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        showSelectPhotoCount();
    }


    private void showLoadingView() {
        // The loading cell is also inflated lazily and cached across scan-state switches.
        if (cell_recover_loading_bottom == null) {
            cell_recover_loading_bottom = LayoutInflater.from(context).inflate(R.layout.cell_recover_loading_bottom, null);
        }
        ll_bottom.removeAllViews();
        ll_bottom.addView(cell_recover_loading_bottom, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public AppCompatActivity activity() {
        return this;
    }

    private class YulanPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Created fragments by position, so getItem returns the same instance and updateChecked
         * can reach a live page; destroyItem drops the entry when the pager discards the page.
         */
        private Map<Integer, YulanFragment> fragments = new HashMap<>();

        public YulanPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (fragments.get(position) != null) {
                return fragments.get(position);
            }
            // A position missing from the cache is built from the current list entry; it stays in
            // range because count is kept equal to the list size.
            ImageInfo imageInfo = imageScanViewModel.getImageInfoData().getValue().get(position);
            YulanFragment fragment = YulanFragment.newInstance(imageInfo, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            fragments.remove(position);
        }

        @Override
        public int getCount() {
            return count.get();
        }

        public void updateChecked(boolean checked, int position) {
            // Positions with no cached fragment are skipped, because the page is either destroyed
            // or not yet created.
            YulanFragment fragment = fragments.get(position);
            if (fragment != null) {
                fragment.updateChecked(checked);
            }

        }
    }

    public void showSelectPhotoCount() {
        if (tv_yixuanzhe == null)
            return;
        // The label stays unchanged when no image is current or the current image reports
        // isPrice(); otherwise it shows the view model's total, for example "已选3张" for three.
        if (currentImageInfo.get() == null || currentImageInfo.get().isPrice()) {
            return;
        }
        tv_yixuanzhe.setText("已选" + imageScanViewModel.getSelectCount() + "张");
    }

    /**
     * 符合过滤条件的数量
     */
    private int listCount(List<ImageInfo> list, Filter<ImageInfo> filter) {
        // Counts the items the filter accepts; a null or empty list gives 0 without calling the
        // filter.
        if (list == null || list.isEmpty())
            return 0;
        int count = 0;
        for (ImageInfo imageInfo : list) {
            if (filter.accept(imageInfo)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onYulanSelect(boolean select, int position) {
        // The position argument is not read, so the change always applies to currentPosition,
        // which is the visible page.
        if (select) {
            select();
        } else {
            unselect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
