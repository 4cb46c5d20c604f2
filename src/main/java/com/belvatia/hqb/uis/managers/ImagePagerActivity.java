/*
 * Full-screen image viewer. It reads a string array of image paths or URIs, a start index and an
 * image type from the launching intent, then pages through the images with a ViewPager. The inner
 * adapter builds one view per page and removes it again when the pager discards that page. Type 1
 * pages get a plain ImageView decoded from a local file, and type 2 pages get a Fresco
 * SimpleDraweeView. A label shows the current page number and the total, tapping an image closes
 * the screen, and the current page survives recreation through the saved instance state.
 */
package com.belvatia.hqb.uis.managers;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belvatia.hqb.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends BaseGeeseActivity {

    /**
     * Bundle key for the current page; onSaveInstanceState writes it and onCreate reads it back.
     */
    private static final String STATE_POSITION        = "STATE_POSITION";
    public    static final String EXTRA_IMAGE_INDEX     = "image_index";
    /**
     * Callers put a String array under this key; onCreate reads it with getStringArrayExtra and
     * copies it into mImageList.
     */
    public    static final String EXTRA_IMAGE_URLS      = "image_urls";
    public static final String IMAGE_TYPE          = "image_type";
    public static final String SOURCE          = "SOURCE";


    @BindView(R.id.imagePager_vp)
    ViewPager mImagePagerVp;
    @BindView(R.id.imagePager_tv)
    TextView  mImagePagerTv;
    private List<String> mImageList  = new ArrayList<>();
    private int pagerPosition;
    private int image_type = 0; // 1 : local file, 2 : remote uri

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);

        Intent intent = getIntent();
        pagerPosition = intent.getIntExtra(EXTRA_IMAGE_INDEX, 0);
        String[] imageArr = intent.getStringArrayExtra(EXTRA_IMAGE_URLS);
        // Defaults to 1, so an intent without a type is treated as holding local files.
        image_type = intent.getIntExtra(IMAGE_TYPE, 1);
        for (int i = 0; i < imageArr.length; i++) {
            mImageList.add(imageArr[i]);
        }
        ImagePagerAdapter adapter = new ImagePagerAdapter(mImageList);
        // Only types 1 and 2 are passed on to the adapter.
        if (image_type == 2) {
            adapter.setImage_type(2);
        } else if (image_type == 1) {
            adapter.setImage_type(1);
        }
        mImagePagerVp.setAdapter(adapter);
        //文件标题显示切换
        CharSequence text = getString(R.string.imagePager_text, 1, mImagePagerVp.getAdapter().getCount());
        mImagePagerTv.setText(text);
        mImagePagerVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CharSequence text = getString(R.string.imagePager_text, position + 1, mImagePagerVp.getAdapter().getCount());
                mImagePagerTv.setText(text);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // After recreation the saved page takes precedence over the index from the intent, which
        // is still present.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        // Applied after the listener is attached, so starting on any page other than 0 also
        // updates the label through onPageSelected.
        mImagePagerVp.setCurrentItem(pagerPosition);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the page the user is on so that onCreate can restore it after recreation.
        if (mImagePagerVp != null) {
            outState.putInt(STATE_POSITION, mImagePagerVp.getCurrentItem());
        }
    }

    @Override
    protected void initTitle() {
    }


    /**
     * Builds each page's view on demand from the image list. The key returned for a page is the
     * page view itself, which isViewFromObject compares by identity.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        /**
         * The same list object as the activity's mImageList, as passed to the constructor.
         */
        public List<String> mList;
        private int image_type = 0; // 1 : local file, 2 : remote uri

        public int getImage_type() {
            return image_type;
        }

        public void setImage_type(int image_type) {
            this.image_type = image_type;
        }

        public ImagePagerAdapter(List<String> data) {
            this.mList = data;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * 创建一个ImageView对象显示图片
         * 然后，用ViewPager容器的addView()进行视图的添加
         * 当ViewPager容器内的图片点击后关闭当前的Activity
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Skips a position past the end of the list and a null entry.
            if (mList != null && position < mList.size()) {
                String mPath = mList.get(position);
                if (mPath != null) {
                    // Type 1 decodes the whole file into a bitmap on the UI thread and stretches
                    // it to fill the page with FIT_XY, ignoring the aspect ratio.
                    if (image_type == 1) {
                        final ImageView imageView = new ImageView(ImagePagerActivity.this);
                        imageView.setImageBitmap(BitmapFactory.decodeFile(mPath));
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        imageView.setTag(mPath);
                        container.addView(imageView);
                        return imageView;
                    } else if (image_type == 2) {
                        // Type 2 hands the string to Fresco, which loads it asynchronously into a
                        // view with a default hierarchy.
                        SimpleDraweeView imageView = new SimpleDraweeView(ImagePagerActivity.this);
                        GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
                                .build();
                        imageView.setImageURI(mList.get(position));
                        imageView.setHierarchy(hierarchy);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });

                        container.addView(imageView);
                        return imageView;
                    }
                }

            }
            return null;
        }

        /**
         * 从ViewPager容器中移除的该图片
         * 在ViewPager容器中遍历所有图片
         * 然后，用ViewPager容器的removeView() 将当前图片移除。
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null) {
                int childCount = container.getChildCount();
                // Searches the container's children by identity and removes only the first match,
                // which is the view instantiateItem returned for this page.
                for (int i = 0; i < childCount; i++) {
                    View v = container.getChildAt(i);
                    if (v == object) {
                        container.removeView(v);
                        break;
                    }
                }
            }
        }

    }
}
