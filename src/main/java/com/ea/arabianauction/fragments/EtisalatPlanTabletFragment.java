/*
 * Builds a tablet list of plan rows from the host TabletDetailsView's plan list, labels each row
 * in Arabic or English, and shows one plan's details in a nested PlanDetailsWebViewFragment placed
 * in webViewFLyt. While the rows are built, the first applicable plan is opened and highlighted
 * automatically. showTabDetails makes that happen once per build, and onResume clears it. Clicking
 * a row loads that plan's details and restyles every row so the chosen one is white and the rest
 * grey. onClick depends on optionLayout's children being in the same order as plans.
 */
package com.ea.arabianauction.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.TabletDetailsView;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Mobile;
import com.ea.arabianauction.modal.Plan;
import com.ea.arabianauction.util.Util;

import java.util.ArrayList;

public class EtisalatPlanTabletFragment extends BaseFragment {
    private ArrayList<Plan> plans;
    private ViewGroup optionLayout;
    /**
     * Set once a plan's details have been auto-loaded during view creation, so later applicable
     * plans in the same build don't replace it.
     */
    boolean showTabDetails = false;

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so this reset only affects the next time the view is
        // rebuilt, letting it auto-open the first applicable plan again.
        showTabDetails = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_etisalat_plan_details_tablet, null);
        // The host activity must be a TabletDetailsView or this cast throws. A null list leaves
        // the options layout untouched and builds no rows.
        plans = ((TabletDetailsView) getActivity()).getPlanArrayList();
        if (Consts.CURRENTLANGUAGE == 1) {
            Util.setLocale(getActivity(), "ar");
        } else {
            Util.setLocale(getActivity(), "en");
        }
        if (plans != null) {
            optionLayout = (ViewGroup) mView.findViewById(R.id.plans_options_layout);
            // Clearing first keeps a rebuilt view from holding duplicate rows, and keeps child
            // index i matched to plans index i, which onClick relies on.
            optionLayout.removeAllViews();
            if (plans.size() > 0) {
                TextView applicableTextView = (TextView) mView.findViewById(R.id.applicableTextView);
                applicableTextView.setText(PhrasesManager.getInstance().getPhrase("lblApplicable"));
            }
            for (int i = 0; i < plans.size(); i++) {
                View rowView = inflater.inflate(R.layout.layout_planoptions_tablet_row, null);
                // Value 1 is treated as Arabic, so the row is mirrored right-to-left. Any other
                // value gets left-to-right.
                if (Consts.CURRENTLANGUAGE == 1) {
                    rowView.findViewById(R.id.details_option_row).setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                } else {
                    rowView.findViewById(R.id.details_option_row).setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                }
                Plan plan = plans.get(i);
                ((TextView) rowView.findViewById(R.id.detail_option_txt)).setText(Consts.CURRENTLANGUAGE == 0 ? plan.getNameEn() : plan.getNameAr());
                ((TextView) rowView.findViewById(R.id.detailBidAmount)).setText(Consts.CURRENTLANGUAGE == 0 ? plan.getBidStringEn() : plan.getBidStringAr());
                // An applicable value of 0 hides the row's applicable badge. Any other value shows
                // it. Example: applicable values 0, 1, 1 give the second row the badge, the
                // auto-loaded details and the white styling, while the third row gets only the
                // badge.
                if (plan.getApplicable() == 0) {
                    rowView.findViewById(R.id.applicableLLyt).setVisibility(View.GONE);
                } else {
                    rowView.findViewById(R.id.applicableLLyt).setVisibility(View.VISIBLE);
                    if (!showTabDetails) {
                        showTabDetails = true;
                        loadDetailsView(plan);
                        rowView.findViewById(R.id.whiteSpacer).setBackgroundColor(Color.WHITE);
                        rowView.findViewById(R.id.tabLLyt).setBackgroundResource(R.drawable.sub_options_rounded_corner_white);
                    }

                }
                optionLayout.addView(rowView);
                // The tag carries the Plan back to onClick, and the fragment itself handles the
                // click.
                rowView.setTag(plan);
                rowView.setOnClickListener(this);
            }
        }
        return mView;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Plan plan = (Plan) view.getTag();
        loadDetailsView(plan);
        // Every row is restyled on each click, not only the clicked one, so the previous selection
        // turns grey again.
        for (int i = 0; i < plans.size(); i++) {
            Plan optionPlan = plans.get(i);
            View rowView = optionLayout.getChildAt(i);
            View tabLyt = rowView.findViewById(R.id.tabLLyt);
            // Selection is matched by plan id, not by object, so rows whose plans share an id are
            // styled alike.
            rowView.findViewById(R.id.whiteSpacer).setBackgroundColor(plan.getId() == optionPlan.getId() ? Color.WHITE : getResources().getColor(R.color.light_grey));
            tabLyt.setBackgroundResource(plan.getId() == optionPlan.getId() ? R.drawable.sub_options_rounded_corner_white : R.drawable.sub_options_rounded_corner_grey);
            tabLyt.requestLayout();
        }
    }

    private void loadDetailsView(Plan plan) {
        // The mobile id of the host activity's mobileData goes into the details fragment's
        // arguments together with the serialized plan.
        Mobile mobile = ((TabletDetailsView) getActivity()).mobileData;
        PlanDetailsWebViewFragment fragment = new PlanDetailsWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("plan", plan);
        bundle.putInt("mobileid", mobile.getMobileId());
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace keeps a single details fragment in the container. commit is asynchronous, so the
        // new fragment appears after this method returns.
        ft.replace(R.id.webViewFLyt, fragment);
        ft.commit();

    }
}
