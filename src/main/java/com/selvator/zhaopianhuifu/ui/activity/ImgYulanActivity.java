package com.selvator.zhaopianhuifu.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.selvator.zhaopianhuifu.entity.ImageInfo;
import com.selvator.zhaopianhuifu.ui.fragment.YulanFragment;
import com.liubin.ltjlhuds.R;

import java.util.ArrayList;
import java.util.List;

//已恢复照片预览界面

public class ImgYulanActivity extends BaseActivity implements YulanFragment.OnYulanFragmentListener {

    public static final String EXTRA_IMAGEINFO = "EXTRA_IMAGEINFO";
    public static final String EXTRA_IMAGEINFO_ARRAYS = "EXTRA_IMAGEINFO_ARRAYS";

    private List<ImageInfo> imageInfos;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img_yulan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarLeftIcon(R.drawable.ic_arrow_back_white);
        imageInfos = getIntent().getParcelableArrayListExtra(EXTRA_IMAGEINFO_ARRAYS);
        if (imageInfos == null) {
            imageInfos = new ArrayList<>();
        }
        List<ImageInfo> current = getIntent().getParcelableArrayListExtra(EXTRA_IMAGEINFO);
        int start = current == null || current.isEmpty() ? 0 : Math.max(0, imageInfos.indexOf(current.get(0)));

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return YulanFragment.newInstance(imageInfos.get(position), position);
            }

            @Override
            public int getCount() {
                return imageInfos.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        viewPager.setCurrentItem(start);
        showTitle(start);
    }

    private void showTitle(int position) {
        setToolbarTitle(position + 1 + "/" + imageInfos.size() + "(张)");
    }

    @Override
    public void onYulanSelect(boolean isSelect, int position) {
        imageInfos.get(position).setSelect(isSelect);
    }
}
