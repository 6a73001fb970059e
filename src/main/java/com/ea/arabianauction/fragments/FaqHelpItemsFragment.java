/*
 * Loads the FAQs for one auction type from "common/faqs/<type>" and shows them as an expandable
 * list with one answer under each question. The response is turned into a list of question headers
 * and a map from question text to a one-item answer list, both in the current language. Group
 * clicks are handled by hand: an open group collapses, and a closed group expands while the others
 * collapse. An empty result hides the list and shows the "lblnofaqs" phrase instead.
 */
package com.ea.arabianauction.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.adapter.FaqExpandableListAdapter;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Faq;
import com.ea.arabianauction.modal.Faqs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FaqHelpItemsFragment extends BaseFragment {
    private List<String> listDataHeader;
    /**
     * Keyed by the question text, so two FAQs with the same question share one entry and the later
     * answer replaces the earlier.
     */
    private HashMap<String, List<String>> listChildData;
    private ExpandableListView expandListView;
    private FaqExpandableListAdapter adapter;
    private int previousOpenedGroupPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_faq_itemslistview, null);
        expandListView = (ExpandableListView) mView.findViewById(R.id.faq_expandable_listview);
        // Bundle.getInt returns 0 when AUCTION_TYPE is absent, so a missing argument requests
        // "common/faqs/0".
        int auctionType = getArguments().getInt("AUCTION_TYPE");
        showProgressDialog("");
        placeRequest("common/faqs/" + auctionType, Faqs.class, new HashMap<String, String>(), false);
        // The default group arrow is removed. The row's own faq_group_indicator image is updated
        // in the click handler instead.
        expandListView.setGroupIndicator(null);
        // Expand or collapse the clicked group, collapsing the others
        expandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                ImageView imageView = (ImageView) v.findViewById(R.id.faq_group_indicator);
                // On collapse the arrow points right in English and left in Arabic, following
                // reading direction.
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                    if (Consts.CURRENTLANGUAGE == 0) {
                        imageView.setImageResource(R.drawable.arrow_right);
                    } else {
                        imageView.setImageResource(R.drawable.arrow_left);
                    }
                    imageView.invalidate();
                } else {
                    parent.expandGroup(groupPosition);
                    // The clicked row's arrow becomes arrow_down only inside this loop, so with a
                    // single group (i always equals groupPosition) the arrow is left as it was.
                    for (int i = 0; i < listDataHeader.size(); i++) {
                        if (i != groupPosition && groupPosition != listDataHeader.size()) {
                            parent.collapseGroup(i);
                            imageView.setImageResource(R.drawable.arrow_down);
                            imageView.invalidate();
                        }
                    }
                }
                // Returning true consumes the click, so the list's own expand/collapse does not
                // run on top of this handling.
                return true;
            }
        });
        return mView;
    }

    @Override
    public void onAPIResponse(Object data, String url) {
        dismissProgressDialog();
        Faqs faqs = (Faqs) data;
        // New collections are built on each response, so an earlier result is replaced, not
        // merged.
        listDataHeader = new ArrayList<>();
        listChildData = new HashMap<>();
        if (faqs.getFaqs().size() > 0) {
            for (int i = 0; i < faqs.getFaqs().size(); i++) {
                Faq faq = faqs.getFaqs().get(i);
                listDataHeader.add(Consts.CURRENTLANGUAGE == 0 ? faq.getQuestionEn() : faq.getQuestionAr());
                // Adding child data
                List<String> child = new ArrayList<>();
                // An empty answer in either language is replaced by the "lblanswer"
                // phrase.
                if(faq.getAnswerAr().isEmpty()){
                    faq.setAnswerAr(phrases.getPhrase("lblanswer"));
                }
                if(faq.getAnswerEn().isEmpty()){
                    faq.setAnswerEn(phrases.getPhrase("lblanswer"));
                }
                child.add(Consts.CURRENTLANGUAGE == 0 ? faq.getAnswerEn() : faq.getAnswerAr());
                listChildData.put(Consts.CURRENTLANGUAGE == 0 ? faq.getQuestionEn() : faq.getQuestionAr(), child);
            }
            // The adapter is created only when at least one FAQ exists. Otherwise the list keeps
            // no adapter and is hidden.
            adapter = new FaqExpandableListAdapter(getActivity(), listDataHeader, listChildData);
            expandListView.setAdapter(adapter);
        } else {
            ((TextView) mView.findViewById(R.id.faq_no_items)).setVisibility(View.VISIBLE);
            ((TextView) mView.findViewById(R.id.faq_no_items)).setText(phrases.getPhrase("lblnofaqs"));
            expandListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError, String url) {
        // A NoConnectionError also shows a no-internet toast. Other errors only dismiss the dialog
        // and go to the base handler.
        dismissProgressDialog();
        super.onErrorResponse(volleyError, url);
        if (volleyError instanceof NoConnectionError)
            showToast(phrases.getPhrase("msgNoInternetConnection"));
    }
}
