/*
 * Shows property listing data on a map by parsing a PropertyListingVO from JSON with Gson and
 * handing it to a MapListingFragment. The JSON comes from the static AUCTION_DATA when set,
 * otherwise from the data extra, and onDestroy clears the static. On first creation the fragment
 * gets flags copied from the intent; after recreation the restored fragment is looked up instead.
 * Permission results are forwarded to the fragment.
 */
package com.ea.arabianauction.activity;

import android.os.Bundle;
import android.view.Menu;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.MapListingFragment;
import com.ea.arabianauction.modal.PropertyListingVO;
import com.google.gson.Gson;

/**
 * This is activity for Property map.
 *
 */
public class PropertyMapActivity extends BaseSlidingACBActivity {

    /**
     * AUCTION_DATA = listing data as JSON, used instead of the "data" extra when set
     */
    public static String  AUCTION_DATA;

    /**
     * mapFrag = fragment to show properties map
     */
    MapListingFragment mapFrag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isACBHomeBackEnabled = true;
        super.onCreate(savedInstanceState);
        Gson gson = new Gson();
        // The static value takes priority over the extra; Gson returns null when given a null
        // string.
        String auctionDataString = AUCTION_DATA;
        if (auctionDataString == null)
            auctionDataString = getIntent().getStringExtra("data");
        PropertyListingVO listingVO = gson.fromJson(auctionDataString, PropertyListingVO.class);
        if (savedInstanceState == null) {
            mapFrag = new MapListingFragment();
            Bundle extras = new Bundle();
            extras.putBoolean("IS_LOCATION_MAP", true);
            // Missing boolean extras default to false and LOT_NUMBER to 0.
            extras.putBoolean("IS_CARS", getIntent().getBooleanExtra("IS_CARS", false));
            extras.putBoolean("IS_ZOOM", getIntent().getBooleanExtra("IS_ZOOM", false));
            extras.putBoolean("IS_AUCTIONLOCATION", getIntent().getBooleanExtra("IS_AUCTIONLOCATION", false));
            extras.putInt("LOT_NUMBER", getIntent().getIntExtra("LOT_NUMBER", 0));
            mapFrag.setArguments(extras);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, mapFrag).commit();
        } else {
            mapFrag = (MapListingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        }
        // Runs after both branches, so a restored fragment also receives the freshly parsed data.
        mapFrag.setListData(listingVO);
        mapFrag.toggleBottomNavigationBar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.subactivities_menu, menu);
        return true;
    }

    @Override
    public void onBackIconPressed() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to the map fragment when one is set.
        if (mapFrag != null) {
            mapFrag.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        AUCTION_DATA = null;
        super.onDestroy();
    }
}
