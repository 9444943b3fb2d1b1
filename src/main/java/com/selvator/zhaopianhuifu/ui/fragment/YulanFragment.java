/*
 * Shows a single image as a zoomable preview with a selection checkbox. The ImageInfo and its
 * position arrive in the arguments bundle. The bitmap is decoded on the disk executor, downsampled
 * to the screen for ordinary files or read from the image cache for IMAGECACHE entries, then
 * placed on the view on the main thread with PhotoViewAttacher attached. Toggling the checkbox
 * flips a local flag and reports it with the position to the host activity, which must implement
 * OnYulanFragmentListener. The host can push a state back through updateChecked, and onDestroy
 * recycles the bitmap.
 */
package com.selvator.zhaopianhuifu.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvator.zhaopianhuifu.entity.ImageInfo;
import com.selvator.zhaopianhuifu.ui.ImageRecoverApplication;
import com.selvator.zhaopianhuifu.util.ImageCache;
import com.selvator.zhaopianhuifu.util.ImageType;
import com.facebook.drawee.view.SimpleDraweeView;
import com.liji.imagezoom.widget.PhotoViewAttacher;
import com.liubin.ltjlhuds.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class YulanFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_IMAGE_INFO = "param1";
    private static final String ARG_POSITION = "param2";

    private OnYulanFragmentListener mListener;
    private ImageInfo imageInfo;
    private int position;
    private View rootView;
    private CheckBox cb_select;
    private RelativeLayout rl_root;
    private LinearLayout ll_shuiyin_root;
    private PhotoViewAttacher photoViewAttacher;
    private SimpleDraweeView my_image_view;
    private TextView imgChicunTextView;
    private TextView imgDaxiaoTextView;
    /**
     * Written on the disk executor thread and read on the main thread, hence volatile.
     */
    private volatile Bitmap showBitmap;
    /**
     * Selection state kept separately from the checkbox, seeded from the ImageInfo in onCreate.
     */
    private AtomicBoolean isSelect = new AtomicBoolean(false);


    /**
     * The framework recreates fragments through this no-argument constructor, so state must come
     * from the arguments set in newInstance.
     */
    public YulanFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param imageInfo the image to preview.
     * @param position  the position of the image.
     * @return A new instance of fragment YulanFragment.
     */
    public static YulanFragment newInstance(ImageInfo imageInfo, int position) {
        YulanFragment fragment = new YulanFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_IMAGE_INFO, imageInfo);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imageInfo = getArguments().getParcelable(ARG_IMAGE_INFO);
            position = getArguments().getInt(ARG_POSITION);
            isSelect.set(imageInfo.isSelect());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            // The view is built and the image decoded only on the first call; later calls return
            // the same view without decoding again.
            rootView = inflater.inflate(R.layout.fragment_yulan, container, false);
            initView(rootView);
            showImage();
        }
        return rootView;
    }

    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that does not implement the listener makes attach fail immediately.
        if (context instanceof OnYulanFragmentListener) {
            mListener = (OnYulanFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnYulanFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that onYulanClick stops sending callbacks after detach.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cleanup goes through the disk executor and then to the main thread, where the bitmap
        // is recycled and the view that shows it is cleared.
        ImageRecoverApplication.getInstance().appExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                ImageRecoverApplication.getInstance().appExecutors().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (showBitmap != null) {
                            showBitmap.recycle();
                            showBitmap = null;
                        }
                        if (my_image_view != null) {
                            my_image_view.setImageBitmap(null);
                        }
                    }
                });
            }
        });
    }


    /**
     * 根据屏幕适配图片
     */
    private Bitmap adjustImage(String filePath) {

        // The first pass only reads the image's size into opt, without allocating pixels.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opt);
        // 获取到这个图片的原始宽度和高度
        int picWidth = opt.outWidth;
        int picHeight = opt.outHeight;
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;// 获取屏幕分辨率宽度
        int screenHeight = dm.heightPixels;
        // isSampleSize是表示对图片的缩放程度，比如值为2图片的宽度和高度都变为以前的1/2
        opt.inSampleSize = 1;
        // 根据屏大小和图片大小计算出缩放比例
        if (picWidth > picHeight) {
            // The longer side sets the scale. A 4000x3000 photo on a 1080x1920 screen gives
            // 4000/1080 = 3, which the decoder rounds down to the power of two 2; images within
            // the screen keep 1.
            if (picWidth > screenWidth)
                opt.inSampleSize = picWidth / screenWidth;
        } else {
            if (picHeight > screenHeight)
                opt.inSampleSize = picHeight / screenHeight;
        }
        // 这次再真正地生成一个有像素的，经过缩放了的bitmap
        opt.inJustDecodeBounds = false;
        // The second pass decodes the pixels with the chosen sample size, and returns null if the
        // file cannot be decoded.
        return BitmapFactory.decodeFile(filePath, opt);
    }

    private void showImage() {
        ImageRecoverApplication.getInstance().appExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Skips the decode if the fragment has already been detached or is being removed
                // by the time the task runs.
                if (isDetached() || isRemoving()) {
                    return;
                }
                if (imageInfo.getImageType() == ImageType.IMAGE) {
                    showBitmap = adjustImage(imageInfo.getImgPath());
                } else if (imageInfo.getImageType() == ImageType.IMAGECACHE) {
                    // Cache-type images are read from the file between the item's head and tail
                    // indexes.
                    showBitmap = ImageCache.getBitmapByImageCache(imageInfo.getImgPath(), imageInfo.getHeadIndex(), imageInfo.getTailIndex(), Bitmap.Config.ARGB_8888, 1);
                }
                ImageRecoverApplication.getInstance().appExecutors().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // A failed decode leaves the view empty.
                        if (showBitmap == null) {
                            //图片处理失败
                            return;
                        }
                        if (my_image_view != null) {
                            my_image_view.setImageBitmap(showBitmap);
                            // The zoom attacher is created after the bitmap is set, so it works on
                            // the image that is displayed.
                            photoViewAttacher = new PhotoViewAttacher(my_image_view);
                        }
                    }
                });
            }
        });
    }


    private void initView(View rootView) {
        rl_root = rootView.findViewById(R.id.rl_root);
        my_image_view = rootView.findViewById(R.id.iv_img);
        cb_select = rootView.findViewById(R.id.cb_select);
        ll_shuiyin_root = rootView.findViewById(R.id.ll_shuiyin_root);
        imgChicunTextView = rootView.findViewById(R.id.imgChicunTextView);
        imgDaxiaoTextView = rootView.findViewById(R.id.imgDaxiaoTextView);
        // When isPrice is true, the overlay and the checkbox are both hidden.
        if (imageInfo.isPrice()) {
            ll_shuiyin_root.setVisibility(View.GONE);
            cb_select.setVisibility(View.GONE);
        } else {
            cb_select.setVisibility(View.VISIBLE);
            ll_shuiyin_root.setVisibility(View.VISIBLE);
        }
        imgChicunTextView.setText(imageInfo.getImgWidth() + "x" + imageInfo.getImgHeight());
        imgDaxiaoTextView.setText(imageInfo.getImageSuffix().getSuffix() + ", " + imageInfo.getImgSizeStr());
        // A click listener is used instead of a check-change listener, so the programmatic
        // setChecked calls here and in updateChecked never report to the host.
        cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state comes from the fragment's own flag, not from the checkbox, and is
                // then sent with the position.
                isSelect.set(!isSelect.get());
                onYulanClick(isSelect.get(), position);
            }
        });
        cb_select.setChecked(imageInfo.isSelect());
    }

    private void onYulanClick(boolean isSelect, int position) {
        //回调两个参数
        if (mListener != null) {
            mListener.onYulanSelect(isSelect, position);
        }
    }

    /**
     * Lets the host sync this page without causing a callback; cb_select is assigned in initView,
     * so call this only after the view has been created.
     */
    public void updateChecked(boolean select) {
        this.isSelect.set(select);
        this.cb_select.setChecked(select);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnYulanFragmentListener {
        /**
         * Receives the new selection state and the position passed to newInstance.
         */
        void onYulanSelect(boolean isSelect, int position);
    }
}
