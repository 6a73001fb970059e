package com.ea.arabianauction.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ea.arabianauction.R;
import com.ea.arabianauction.adapter.ImagePagerAdapter;
import com.ea.arabianauction.adapter.LoopViewPager;
import com.ea.arabianauction.manager.PhrasesManager;

import java.util.ArrayList;

/**
 * Item image gallery built in code by the details screens: a LoopViewPager with previous / next
 * arrows, the item title and an "Image x of n" counter. Screens look its views up by id.
 */
public class EAImageGallaryView extends RelativeLayout {

    private LoopViewPager viewPager;
    private ImagePagerAdapter adapter;
    private TextView imageCountTxt;

    public EAImageGallaryView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_image_gallery, this, true);
        viewPager = findViewById(R.id.viewPager);
        imageCountTxt = findViewById(R.id.details_imgcount_txt);

        PhrasesManager phrases = PhrasesManager.getInstance();
        ((TextView) findViewById(R.id.details_image_txt)).setText(phrases.getPhrase("lblImage"));
        ((TextView) findViewById(R.id.details_of_txt)).setText(phrases.getPhrase("lblof"));

        // Screens may set their own listeners on the arrows instead.
        findViewById(R.id.details_leftimg_icon).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });
        findViewById(R.id.details_rightimg_icon).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                imageCountTxt.setText((position + 1) + "");
            }
        });
    }

    /**
     * Shows the images from the first one. The arrows show only for two images or more.
     */
    public void setImages(ArrayList<String> images) {
        adapter = new ImagePagerAdapter(getContext(), images);
        viewPager.setAdapter(adapter);
        int count = getMaxImagesCount();
        imageCountTxt.setText(count > 0 ? "1" : "0");
        ((TextView) findViewById(R.id.details_imgmaxcnt_txt)).setText(count + "");
        int arrows = count > 1 ? VISIBLE : GONE;
        findViewById(R.id.details_leftimg_icon).setVisibility(arrows);
        findViewById(R.id.details_rightimg_icon).setVisibility(arrows);
    }

    public int getMaxImagesCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * Tablet screens keep only the images and the arrows.
     */
    public void hideViewsForTablet() {
        findViewById(R.id.gallery_title_layout).setVisibility(GONE);
        findViewById(R.id.gallery_mobileno_layout).setVisibility(GONE);
        findViewById(R.id.view_counter_bg).setVisibility(GONE);
    }
}
