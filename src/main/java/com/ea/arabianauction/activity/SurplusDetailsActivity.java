/*
 * Shows a swipeable gallery of the drawables in flag with a "current of total" counter, arrow
 * icons that step one page back or forward, and a like icon that adds one to a count shown on
 * screen. onCreate wires the views, then hands flag to the inner adapter, which inflates one image
 * page per entry. The same array's length feeds both the page count and the total label, and the
 * page listener keeps the counter in step with the pager.
 */
package com.ea.arabianauction.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ea.arabianauction.R;

public class SurplusDetailsActivity extends Activity implements View.OnClickListener {

    private ViewPagerAdapter adapter;
    /**
     * Drawable ids, one per page; the adapter and the total label both read its length.
     */
    private int[] flag;
    private ViewPager viewPager;
    private ImageView leftImg, rightImg;
    private TextView imgCount, imgMaxCount, likeCount;
    private ImageView likeImage;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.surplus_details_layout);
        viewPager = (ViewPager) findViewById(R.id.surplus_imageview_pager);

        // Ten entries, so the pager has ten pages and the total label reads 10.
        flag = new int[]{R.drawable.table_img,
                R.drawable.table_img,
                R.drawable.table_img,
                R.drawable.table_img,
                R.drawable.table_img,
                R.drawable.table_img,
                R.drawable.table_img,
                R.drawable.table_img,
                R.drawable.table_img,
                R.drawable.table_img,};

        leftImg = (ImageView) findViewById(R.id.surplus_leftimg_icon);
        rightImg = (ImageView) findViewById(R.id.surplus_rightimg_icon);
        imgCount = (TextView) findViewById(R.id.surplus_imgcount_txt);
        imgMaxCount = (TextView) findViewById(R.id.surplus_imgmaxcnt_txt);
        likeImage = (ImageView) findViewById(R.id.surplus_like_icon);
        likeImage.setOnClickListener(this);
        likeCount = (TextView) findViewById(R.id.surplus_like_count);

        adapter = new ViewPagerAdapter(this, flag);
        viewPager.setAdapter(adapter);
        // Every callback writes the pager's current index plus one, so the counter is 1-based:
        // index 0 shows 1 and index 9 shows 10. Updating during scrolls as well keeps it current
        // while the user drags.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                imgCount.setText("" + (viewPager.getCurrentItem() + 1));
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                imgCount.setText("" + (viewPager.getCurrentItem() + 1));
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                imgCount.setText("" + (viewPager.getCurrentItem() + 1));
            }
        });

        imgMaxCount.setText("" + flag.length);
        leftImg.setOnClickListener(this);
        rightImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.surplus_like_icon) {
            // Reads the label as an integer and writes it back plus one, e.g. 4 becomes 5, so the
            // label must hold plain digits.
            likeCount.setText(String.valueOf(Integer.parseInt(likeCount.getText().toString()) + 1));
        } else if (id == R.id.surplus_leftimg_icon) {
            // ViewPager clamps the target index to its page range, so pressing left on the first
            // page or right on the last leaves the page unchanged.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        } else if (id == R.id.surplus_rightimg_icon) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    public class ViewPagerAdapter extends PagerAdapter {

        Context context;
        private int[] flag;
        LayoutInflater inflater;

        public ViewPagerAdapter(Context context, int[] flag) {
            this.context = context;
            this.flag = flag;
        }

        @Override
        public int getCount() {
            return flag.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity with the root returned from instantiateItem, cast to
            // LinearLayout, so image_item_layout's root must be a LinearLayout.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without attaching so the view is added to the pager exactly once, by the
            // addView call below.
            View itemView = inflater.inflate(R.layout.image_item_layout, container,
                    false);

            ImageView imageView = (ImageView) itemView.findViewById(R.id.imgView);
            imageView.setImageResource(flag[position]);
            ((ViewPager) container).addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((LinearLayout) object);
        }

    }

}
