/*
 * Fetches FAQ sections from "common/faqs" and adds one tappable row per section, each with an icon
 * chosen by section id and a label in the current language. A progress dialog is shown before the
 * request and dismissed in both the success and error callbacks. Tapping a row opens
 * FaqHelpActivity with the section id passed as AUCTION_TYPE and IS_FAQ set to false. onResume
 * marks help/FAQ as the selected side-menu entry and clears the contact-us and about-us flags.
 */
package com.ea.arabianauction.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.FaqHelpActivity;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.FaqSection;
import com.ea.arabianauction.modal.FaqSectionsVO;

import java.util.HashMap;

public class FaqHelpFragment extends BaseFragment {
    private LinearLayout faqItemsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_faq_types, null);
        faqItemsLayout = (LinearLayout) mView.findViewById(R.id.faq_types_layout);
        showProgressDialog("");
        // The response arrives in onAPIResponse as a FaqSectionsVO, and the dialog shown just
        // above is dismissed there or in onErrorResponse.
        placeRequest("common/faqs", FaqSectionsVO.class, new HashMap<String, String>(), false);
        return mView;
    }

    @Override
    public void onAPIResponse(Object data, String url) {
        dismissProgressDialog();
        FaqSectionsVO faqsections = (FaqSectionsVO) data;

        // The inflater comes from the activity, so this callback expects the fragment to still be
        // attached when the response arrives.
        LayoutInflater inflaterService = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Rows are appended in response order. Nothing clears faqItemsLayout first, so each
        // response adds rows after any rows already there.
        for (int i = 0; i < faqsections.getFaqSections().size(); i++) {
            FaqSection item = faqsections.getFaqSections().get(i);
            RelativeLayout rl = (RelativeLayout) inflaterService.inflate(R.layout.layout_faq_items, null);
            // Icons are chosen by section id. Ids 6 and 21 share the Abu Dhabi plates icon, and
            // ids 3 and 9 share the property icon. Id 4 and any id without a branch, such as 13,
            // get faq_general.
            if (item.getId() == 1) {
                rl.findViewById(R.id.faq_icon).setBackgroundResource(R.drawable.faq_cars);
            } else if (item.getId() == 3) {
                rl.findViewById(R.id.faq_icon).setBackgroundResource(R.drawable.faq_property);
            } else if (item.getId() == 4) {
                rl.findViewById(R.id.faq_icon).setBackgroundResource(R.drawable.faq_general);
            } else if (item.getId() == 6) {
                rl.findViewById(R.id.faq_icon).setBackgroundResource(R.drawable.abu_dhabi_plates);
            } else if (item.getId() == 7) {
                rl.findViewById(R.id.faq_icon).setBackgroundResource(R.drawable.faq_mobilenumber);
            } else if (item.getId() == 5) {
                rl.findViewById(R.id.faq_icon).setBackgroundResource(R.drawable.uaq_plates);
            } else if (item.getId() == 8) {
                rl.findViewById(R.id.faq_icon).setBackgroundResource(R.drawable.faq_surplus);
            } else if (item.getId() == 9) {
                rl.findViewById(R.id.faq_icon).setBackgroundResource(R.drawable.faq_property);
            } else if (item.getId() == 2) {
                rl.findViewById(R.id.faq_icon).setBackgroundResource(R.drawable.faq_adplates_physical);
            } else if (item.getId() == 12) {
                rl.findViewById(R.id.faq_icon).setBackgroundResource(R.drawable.fuj_icon);
            } else if (item.getId() == 15) {
                rl.findViewById(R.id.faq_icon).setBackgroundResource(R.drawable.rak_icon);
            }else if (item.getId() == 21) {
                rl.findViewById(R.id.faq_icon).setBackgroundResource(R.drawable.abu_dhabi_plates);
            } else if (item.getId() == 10) {
                rl.findViewById(R.id.faq_icon).setBackgroundResource(R.drawable.faq_registration_icon);
            } else if (item.getId() == 11) {
                rl.findViewById(R.id.faq_icon).setBackgroundResource(R.drawable.faq_security_deposit);
            } else {
                rl.findViewById(R.id.faq_icon).setBackgroundResource(R.drawable.faq_general);
            }
            ((TextView) rl.findViewById(R.id.faq_textview)).setText(Consts.CURRENTLANGUAGE == 0 ? item.getEn() : item.getAr());
            rl.findViewById(R.id.faq_right_arrow);
            // The id is stored as a boxed Integer, which onClick unboxes with an int cast.
            rl.setTag(item.getId());
            rl.setOnClickListener(this);
            faqItemsLayout.addView(rl);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // toggle burger menu selections
        SideMenuFragment.isContactUsSelected = false;
        SideMenuFragment.isAboutUsSelected = false;
        SideMenuFragment.isHelpFaqSelected = true;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError, String url) {
        // The dialog is dismissed after the base class handles the error, so no rows are added on
        // failure.
        super.onErrorResponse(volleyError, url);
        dismissProgressDialog();
    }

    @Override
    public void onClick(View view) {
        // Only the section rows have this fragment as their click listener, so the tag is always
        // the Integer section id set when the row was built.
        int tag = (int) view.getTag();
        Intent intent = new Intent(getActivity(), FaqHelpActivity.class);
        intent.putExtra("IS_FAQ", false);
        intent.putExtra("AUCTION_TYPE", tag);
        startActivity(intent);
    }
}
