/*
 * Backs a ViewPager with one ImageView per URL in the list. instantiateItem builds a fresh view
 * for a position, adds it to the pager and returns the view itself as the page key. destroyItem
 * removes that view again, and isViewFromObject matches by identity, so views are not reused
 * between pages.
 */
package com.ea.arabianauction.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ea.arabianauction.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One page per image URL, loaded with Picasso.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<String> imageUrls;

    public ImagePagerAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = imageUrls.get(position);
        // Picasso rejects an empty path, so such a page stays blank.
        if (url != null && url.length() > 0)
            Picasso.get().load(url).placeholder(R.drawable.loader_frame_animation).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
