package com.ea.arabianauction.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ea.arabianauction.R;
import com.ea.arabianauction.adapter.SearchListAdapter;
import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.CarsListingVO;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Filter screen of a listing, started for result 105.
 * With "data" and "FILTER_KEY" it is OptionsActivity: the options of one filter key, and the
 * picked index is returned.
 * With only "AUCTION_NODE" (and "IS_FILTER_APPLIED") it lists the filter keys of that auction
 * type; a key opens its options the same way and the pick is passed back to the caller. Reset
 * clears the filters and returns "isReSet". Back returns RESULT_CANCELED with an empty intent,
 * because the callers read the extras of any non-null result.
 */
public class FilterOptionsActivity extends OptionsActivity implements AdapterView.OnItemClickListener {

    private boolean isKeysMode;
    private AuctionNode auctionNode;
    private int auctionType;
    private LinkedHashMap<String, ArrayList<String>> filterMap;
    private ArrayList<String> filterKeys;
    private SearchListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isKeysMode = getIntent().getStringArrayListExtra("data") == null;
        super.onCreate(savedInstanceState);
        if (!isKeysMode) {
            return;
        }
        // OptionsActivity always adds an OptionsFragment, which needs "data". It is taken out
        // again before it has a view, and the key list takes its place.
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.executePendingTransactions();
        Fragment optionsFragment = fragmentManager.findFragmentById(R.id.fragment_content);
        if (optionsFragment != null) {
            fragmentManager.beginTransaction().remove(optionsFragment).commitNow();
        }

        getLayoutInflater().inflate(R.layout.activity_filter_options, (ViewGroup) findViewById(R.id.fragment_content), true);
        auctionNode = (AuctionNode) getIntent().getSerializableExtra("AUCTION_NODE");
        auctionType = auctionNode.getAuctionType();
        filterMap = AuctionsManager.getInstance().getFilterDataForAuction(auctionType);
        filterKeys = new ArrayList<String>(filterMap.keySet());

        adapter = new SearchListAdapter(this, filterKeys, -1, false, isMakerSelected());
        ListView listView = (ListView) findViewById(R.id.filteroptions_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        Button resetBtn = (Button) findViewById(R.id.filteroptions_reset_btn);
        resetBtn.setText(phrases.getPhrase("btnReset"));
        resetBtn.setOnClickListener(this);
        resetBtn.setVisibility(getIntent().getBooleanExtra("IS_FILTER_APPLIED", false) ? View.VISIBLE : View.GONE);
    }

    /**
     * Models can be picked only once a maker is chosen; index 0 is "All".
     */
    private boolean isMakerSelected() {
        return AuctionsManager.getInstance().getFilterSelection(auctionType, phrases.getPhrase("lblMakers")) != 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String key = filterKeys.get(position);
        // Models can only be picked once a maker has been selected
        if (auctionNode.isCars() && key.equals(phrases.getPhrase("lblModels")) && !isMakerSelected()) {
            return;
        }
        ArrayList<String> options = filterMap.get(key);
        // Car options depend on the other picks (models of the chosen maker), as in FilterFragment.
        if (auctionNode.isCars()) {
            CarsListingVO carsListingVO = (CarsListingVO) AuctionsManager.getInstance().getAuctionListingData(auctionType);
            options = (ArrayList<String>) carsListingVO.getFilterOptionsData(key, true);
        }
        Intent intent = new Intent(this, FilterOptionsActivity.class);
        intent.putStringArrayListExtra("data", options);
        intent.putExtra("FILTER_KEY", key);
        intent.putExtra("AUCTION_NODE", auctionNode);
        intent.putExtra("AUCTION_TYPE", auctionType);
        startActivityForResult(intent, 105);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 105 && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.filteroptions_reset_btn) {
            AuctionsManager.getInstance().resetFilters(auctionType);
            AuctionsManager.getInstance().setFilterListData(auctionType, false);
            setResult(RESULT_OK, new Intent().putExtra("isReSet", true));
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isKeysMode) {
            setActionBarTitle(phrases.getPhrase("btnFilterby"));
        }
    }

    @Override
    public void onBackPressed() {
        if (isKeysMode) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackIconPressed() {
        if (isKeysMode) {
            setResult(RESULT_CANCELED, new Intent());
        }
        finish();
    }
}
