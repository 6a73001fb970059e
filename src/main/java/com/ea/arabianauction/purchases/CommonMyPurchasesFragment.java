/*
 * Shows purchases in two tabs, direct sale and auction, and a pager adapter creates a listing
 * fragment for each. The mainCheckout argument chooses which tab opens first. The activity asks
 * canGoBack before it handles back, and only the auction tab can answer true. The adapter hands
 * this fragment's own arguments Bundle to both pages and adds a showLoadingDialog entry for the
 * first.
 */
package com.ea.arabianauction.purchases;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ea.arabianauction.R;
import com.ea.arabianauction.checkout.mainlisting.AllCheckoutListingFragment;
import com.ea.arabianauction.fragments.BaseFragment;
import com.ea.arabianauction.purchases.listing.MyPurchasesListingFragment;
import com.google.android.material.tabs.TabLayout;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

public class CommonMyPurchasesFragment extends BaseFragment {

    private String[] TAB_TITLES = new String[2];
    ViewPager viewPager;
    TabLayout tabLayout;
    MyPurchasesListingFragment purchasesListingFragment;
    AllCheckoutListingFragment allCheckoutListingFragment;
    /**
     * Copied from the mainCheckout argument; true opens the auction tab (index 1) and passes
     * showLoadingDialog false to the first page.
     */
    private boolean isDefaultMainPurchases;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.common_mypurchases_tabs, null);


        if(getArguments()!=null){
            isDefaultMainPurchases=getArguments().getBoolean("mainCheckout",false);
        }


        // Titles are filled before the tabs are bound below, because setupWithViewPager reads them
        // through getPageTitle.
        TAB_TITLES[0] = new String(phrases.getPhrase("lblDirectSale"));
        TAB_TITLES[1] = new String(phrases.getPhrase("lblAuctionTitle"));

        viewPager = mView.findViewById(R.id.view_pager);
        // Pages are created through this fragment's child fragment manager, so they belong to
        // this fragment rather than to the activity.
        viewPager.setAdapter(new simpleAdapter(getChildFragmentManager()));
        tabLayout = mView.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        if(isDefaultMainPurchases){
            selectPage(1);
        }
        else {
            selectPage(0);
        }
        changeFontInViewGroup(tabLayout, "");
        return mView;
    }


    /**
     * Walks the view tree depth first and applies the bold font asset to every TextView it finds;
     * fontname is only passed down the recursion and does not choose the font. Any exception stops
     * the walk and is logged.
     */
    void changeFontInViewGroup(ViewGroup root, String fontname) {
        try {
            for (int i = 0; i < root.getChildCount(); i++) {
                View v = root.getChildAt(i);
                if (TextView.class.isAssignableFrom(v.getClass())) {
                    CalligraphyUtils.applyFontToTextView(v.getContext(), (TextView) v, "fonts/GEBoldRobotoBold.ttf");
                } else if (ViewGroup.class.isAssignableFrom(v.getClass()))
                    changeFontInViewGroup(((ViewGroup) root.getChildAt(i)), fontname);
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
        }
    }


    public void selectPage(int index) {
        // The tabs are bound to the pager again after the page change so that the selected tab
        // matches the new current item.
        viewPager.setCurrentItem(index);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public boolean canGoBack() {
        boolean canGoBack = false;
        try {

            // The direct sale tab never takes the back press. On the auction tab the answer comes
            // from that page's onBackPressed, and it stays false while that page has not been
            // created.
            if (tabLayout.getSelectedTabPosition() == 0) {
                canGoBack = false;
            } else {
                if (allCheckoutListingFragment != null) {
                    canGoBack = allCheckoutListingFragment.onBackPressed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            canGoBack = false;
        }
        return canGoBack;
    }


    public void goBack() {
        try {
            tabLayout.getSelectedTabPosition();

        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
        }

    }


    /**
     * FragmentPagerAdapter calls getItem only when the child fragment manager holds no fragment
     * for a position, so the two page fields are set only then and can stay null when pages are
     * restored.
     */
    private class simpleAdapter extends FragmentPagerAdapter {

        public simpleAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }




        @Override
        public Fragment getItem(int position) {
            switch (position) {

                case 0: {
                    purchasesListingFragment=new MyPurchasesListingFragment();

                    // This is the same Bundle this fragment received, so showLoadingDialog is
                    // written into it and the auction page, which gets the same object, also sees
                    // it.
                    Bundle args=getArguments();
                    if(!isDefaultMainPurchases) {
                        args.putBoolean("showLoadingDialog",true);
                    }
                    else {
                        args.putBoolean("showLoadingDialog",false);
                    }

                    purchasesListingFragment.setArguments(args);
                    return purchasesListingFragment;
                }

                case 1: {
                    allCheckoutListingFragment=new AllCheckoutListingFragment();
                    Bundle args=getArguments();
                    allCheckoutListingFragment.setArguments(args);
                    return allCheckoutListingFragment;
                }

                default: {
                    throw new IllegalStateException("There's no fragment for position " + position);
                }
            }
        }




        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }
    }
}
