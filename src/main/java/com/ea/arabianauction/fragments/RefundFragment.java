/*
 * Shows the user's deposits in three tabs, tagged 1, 9 and 0, and lets the user start a refund on
 * a listed deposit. When the activity is created it requests "account/deposits". onAPIResponse
 * stores the resulting DepositVO and calls populateContent, which caches each type's deposit and
 * limit and then selects the tag-0 tab by calling onClick directly. Each tab click formats the
 * cached totals and calls populateDepositContent, which picks that type's DepositLimit and list
 * and binds a new RefundListAdapter. A row's process button either chains the
 * "account/requestrefund" and "account/confirmrequestrefund" requests, or opens a refund screen
 * with request code 104.
 */
package com.ea.arabianauction.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.MyDepositActivity;
import com.ea.arabianauction.activity.RefundInfoActivity;
import com.ea.arabianauction.activity.TabletRefundProcessView;
import com.ea.arabianauction.adapter.RefundListAdapter;
import com.ea.arabianauction.manager.UserProfileManager;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.DepositLimit;
import com.ea.arabianauction.modal.DepositVO;
import com.ea.arabianauction.modal.RefundConfirmVO;
import com.ea.arabianauction.modal.RefundDetail;
import com.ea.arabianauction.util.Util;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the click listener for the three tabs and the no-deposit button, and as the
 * RefundListAdapter listener that receives row clicks by position.
 */
public class RefundFragment extends BaseFragment implements View.OnClickListener, RefundListAdapter.RefundAdapterListener{

    /**
     * Set only by the account/deposits response; populateContent, populateDepositContent and
     * onProcessBtnClicked all read it.
     */
    private DepositVO depositVO;
    /**
     * These amounts stay 0 until populateContent sees a DepositLimit of the matching type. The
     * tab click handlers format them directly.
     */
    private Long othersDepositAmt = 0L,othersAvaiLimit = 0L;
    private Long adPlatesDepositAmt = 0L,adPlatesAvaiLimit = 0L;
    private Long adPropDepositAmt = 0L,adPropAvaiLimit = 0L;
    /**
     * The DepositLimit whose type matches the selected tab. The search loop assigns it only on a
     * match, so with no match it keeps the previous tab's entry.
     */
    private DepositLimit currentDeposit;
    /**
     * Last selected tab, restyled as unselected on the next tab click; null until the first
     * selection.
     */
    private View prevTab;
    private ListView listView;
    private RefundListAdapter adapter;
    /**
     * The list bound to the selected tab; positions passed to onProcessBtnClicked index into it.
     */
    private List<RefundDetail> refundList;
    private TextView noDepositInfo;
    private Button noDepositBtn;
    private View adPlatesBtn;
    private View propertyBtn;
    private View othersBtn;
    /**
     * The row being refunded, kept across both request round trips because the requestrefund and
     * confirmrequestrefund branches read its amount and deposit id.
     */
    private RefundDetail refundDetail;
    /**
     * Tag of the selected tab (0, 1 or 9), passed on as "auctiontype".
     */
    private int currentADType;
    /**
     * Position of the refunded row, used in onActivityResult to mark that row.
     */
    private int refundObjIndex;
    private LinearLayout deposit_toplayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_refundlist, null);
        deposit_toplayout = (LinearLayout) mView.findViewById(R.id.deposit_toplayout);
        // A CURRENTLANGUAGE of 1 lays the top bar out right to left; any other value gives left to
        // right.
        if (Consts.CURRENTLANGUAGE==1)
            deposit_toplayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        else deposit_toplayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        // All three tabs share the same child ids, so each one gets its own title here and has its
        // price layout hidden.
        adPlatesBtn = mView.findViewById(R.id.deposit_adplates);
        ((TextView)adPlatesBtn.findViewById(R.id.deposit_btntitle)).setText(phrases.getPhrase("lblADPlates"));
        ((RelativeLayout)adPlatesBtn.findViewById(R.id.deposit_pricelayout)).setVisibility(View.GONE);
        // The tag is the deposit type; it is matched against DepositLimit.getType and the switch
        // in populateDepositContent.
        adPlatesBtn.setTag(1);
        adPlatesBtn.setOnClickListener(this);
        propertyBtn = mView.findViewById(R.id.deposit_properties);
        ((TextView)propertyBtn.findViewById(R.id.deposit_btntitle)).setText(phrases.getPhrase("lblProperties"));
        ((RelativeLayout)propertyBtn.findViewById(R.id.deposit_pricelayout)).setVisibility(View.GONE);
        propertyBtn.setTag(9);
        propertyBtn.setOnClickListener(this);
        othersBtn = mView.findViewById(R.id.deposit_others);
        ((TextView)othersBtn.findViewById(R.id.deposit_btntitle)).setText(phrases.getPhrase("lblOthers"));
        ((RelativeLayout)othersBtn.findViewById(R.id.deposit_pricelayout)).setVisibility(View.GONE);
        othersBtn.setTag(0);
        othersBtn.setOnClickListener(this);

        // The message and button below are shown only when the selected tab's list is empty.
        noDepositInfo = (TextView)mView.findViewById(R.id.refund_nodeposit_info);
        noDepositInfo.setText(phrases.getPhrase("lblYouHaveNoDeposits"));

        noDepositBtn = (Button)mView.findViewById(R.id.refund_nodeposit_btn);
        noDepositBtn.setText(phrases.getPhrase("btnIncreaseyourdeposit"));
        noDepositBtn.setOnClickListener(this);

        // Gets a fresh adapter on every tab selection in populateDepositContent.
        listView = (ListView)mView.findViewById(R.id.refund_listview);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog is closed by the account/deposits response or by onErrorResponse.
        showProgressDialog(phrases.getPhrase("lblLoading"));
        HashMap<String, String> map = new HashMap<String, String>();
        setUserData(map);
        // The result arrives in onAPIResponse under the same key string.
        placeRequest("account/deposits", DepositVO.class, map, false);
    }

    @Override
    public void onClick(View view) {
        // The three tab branches differ only in which pair of cached amounts they show.
        if(view.getId() == R.id.deposit_adplates){
            // Language 0 puts the currency label before the number; any other value puts it after.
            // Digits always use US grouping, so 15000 shows as "15,000".
            if(Consts.CURRENTLANGUAGE==0) {
                ((TextView) mView.findViewById(R.id.refund_totalvalue)).setText(phrases.getPhrase("lblDinar") + " " + NumberFormat.getNumberInstance(Locale.US).format(adPlatesDepositAmt));
                ((TextView) mView.findViewById(R.id.refund_availablevalue)).setText(phrases.getPhrase("lblDinar") + " " + NumberFormat.getNumberInstance(Locale.US).format(adPlatesAvaiLimit));
            }else {
                ((TextView) mView.findViewById(R.id.refund_totalvalue)).setText(NumberFormat.getNumberInstance(Locale.US).format(adPlatesDepositAmt) + " " + phrases.getPhrase("lblDinar"));
                ((TextView) mView.findViewById(R.id.refund_availablevalue)).setText(NumberFormat.getNumberInstance(Locale.US).format(adPlatesAvaiLimit) + " " + phrases.getPhrase("lblDinar"));
            }
            // Resets the previously selected tab's marker and title colour before this one is
            // highlighted.
            if(prevTab!=null) {
                prevTab.findViewById(R.id.deposit_btnselected).setVisibility(View.GONE);
                prevTab.findViewById(R.id.deposit_pricelayout).setVisibility(View.GONE);
                ((TextView) prevTab.findViewById(R.id.deposit_btntitle)).setTextColor(mView.getResources().getColor(R.color.primary_textcolor_dark));
            }
            ((TextView) view.findViewById(R.id.deposit_btntitle)).setTextColor(mView.getResources().getColor(R.color.ea_red));
            view.findViewById(R.id.deposit_btnselected).setVisibility(View.VISIBLE);
            // The price layout stays hidden even on the selected tab.
            view.findViewById(R.id.deposit_pricelayout).setVisibility(View.GONE);
            prevTab = view;
            // Tag 1 selects this type's list and DepositLimit.
            populateDepositContent((Integer)view.getTag());
        }else if(view.getId() == R.id.deposit_properties){
            // Same steps as the tag-1 branch, using the property amounts.
            if(Consts.CURRENTLANGUAGE==0) {
                ((TextView) mView.findViewById(R.id.refund_totalvalue)).setText(phrases.getPhrase("lblDinar") + " " + NumberFormat.getNumberInstance(Locale.US).format(adPropDepositAmt));
                ((TextView) mView.findViewById(R.id.refund_availablevalue)).setText(phrases.getPhrase("lblDinar") + " " + NumberFormat.getNumberInstance(Locale.US).format(adPropAvaiLimit));
            }else{
                ((TextView) mView.findViewById(R.id.refund_totalvalue)).setText(NumberFormat.getNumberInstance(Locale.US).format(adPropDepositAmt) + " " + phrases.getPhrase("lblDinar"));
                ((TextView) mView.findViewById(R.id.refund_availablevalue)).setText(NumberFormat.getNumberInstance(Locale.US).format(adPropAvaiLimit) + " " + phrases.getPhrase("lblDinar"));
            }
            if(prevTab!=null) {
                prevTab.findViewById(R.id.deposit_btnselected).setVisibility(View.GONE);
                prevTab.findViewById(R.id.deposit_pricelayout).setVisibility(View.GONE);
                ((TextView) prevTab.findViewById(R.id.deposit_btntitle)).setTextColor(mView.getResources().getColor(R.color.primary_textcolor_dark));
            }
            ((TextView) view.findViewById(R.id.deposit_btntitle)).setTextColor(mView.getResources().getColor(R.color.ea_red));
            view.findViewById(R.id.deposit_btnselected).setVisibility(View.VISIBLE);
            view.findViewById(R.id.deposit_pricelayout).setVisibility(View.GONE);
            prevTab = view;
            // Tag 9 selects this type's list and DepositLimit.
            populateDepositContent((Integer)view.getTag());
        }else if(view.getId() == R.id.deposit_others){
            // Same steps again, using the others amounts; populateContent reaches this branch
            // directly.
            if(Consts.CURRENTLANGUAGE==0) {
                ((TextView) mView.findViewById(R.id.refund_totalvalue)).setText(phrases.getPhrase("lblDinar") + " " + NumberFormat.getNumberInstance(Locale.US).format(othersDepositAmt));
                ((TextView) mView.findViewById(R.id.refund_availablevalue)).setText(phrases.getPhrase("lblDinar") + " " + NumberFormat.getNumberInstance(Locale.US).format(othersAvaiLimit));
            }else{
                ((TextView) mView.findViewById(R.id.refund_totalvalue)).setText(NumberFormat.getNumberInstance(Locale.US).format(othersDepositAmt) + " " + phrases.getPhrase("lblDinar"));
                ((TextView) mView.findViewById(R.id.refund_availablevalue)).setText(NumberFormat.getNumberInstance(Locale.US).format(othersAvaiLimit) + " " + phrases.getPhrase("lblDinar"));
            }
            if(prevTab!=null) {
                prevTab.findViewById(R.id.deposit_btnselected).setVisibility(View.GONE);
                prevTab.findViewById(R.id.deposit_pricelayout).setVisibility(View.GONE);
                ((TextView) prevTab.findViewById(R.id.deposit_btntitle)).setTextColor(mView.getResources().getColor(R.color.primary_textcolor_dark));
            }
            ((TextView) view.findViewById(R.id.deposit_btntitle)).setTextColor(mView.getResources().getColor(R.color.ea_red));
            view.findViewById(R.id.deposit_btnselected).setVisibility(View.VISIBLE);
            view.findViewById(R.id.deposit_pricelayout).setVisibility(View.GONE);
            prevTab = view;
            // Tag 0 selects this type's list and DepositLimit.
            populateDepositContent((Integer)view.getTag());
        }else if(view.getId() == R.id.refund_nodeposit_btn){
            // Opens the deposit screen without expecting a result.
            Intent intent = new Intent(getActivity(),MyDepositActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onAPIResponse(Object response, String apiKey) {
        super.onAPIResponse(response, apiKey);
        // apiKey identifies which step of the deposits or refund flow answered.
        if(apiKey.equals("account/deposits")){
            dismissProgressDialog();
            depositVO = (DepositVO)response;
            // Also stores the deposits object in the UserProfileManager singleton.
            UserProfileManager.getInstance().setDepositObj(depositVO);
            populateContent();
        }else if(apiKey.equals("account/requestrefund")){
            // Second refund step: sends the confirm id from the first response with the same row
            // amount. The progress dialog opened in onProcessBtnClicked stays up until the confirm
            // response.
            RefundConfirmVO confirmVO = (RefundConfirmVO)response;
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("confirmid",confirmVO.getConfirmId()+"");
            map.put("amount",refundDetail.getAmount()+"");
            setUserData(map);
            placeRequest("account/confirmrequestrefund", RefundConfirmVO.class, map, false);
        }else if(apiKey.equals("account/confirmrequestrefund")){
            // Final refund step: both branches pass the same values, with the row amount under
            // both DEPOSIT_AVAILABLEAMOUNT and Amount.
            dismissProgressDialog();
            Bundle bundle=new Bundle();
            // Tablets launch TabletRefundProcessView with FRAGMENT_NAME 6; phones make
            // RefundFinalFragment the root screen of the sliding activity.
            if(Util.isTablet(getActivity())){
                Intent intent = new Intent(getActivity(),TabletRefundProcessView.class);
                bundle.putInt("auctiontype", currentADType);
                bundle.putInt("DEPOSIT_ID", refundDetail.getDepositId());
                bundle.putInt("DEPOSIT_AVAILABLEAMOUNT", refundDetail.getAmount());
                // The security amount is the selected type's deposit, stored as a long.
                bundle.putLong("DEPOSIT_SECURITYAMOUNT", currentDeposit.getDeposit());
                bundle.putInt("Amount",refundDetail.getAmount());
                bundle.putInt("FRAGMENT_NAME", 6);
                intent.putExtras(bundle);
                startActivity(intent);
            }else {
                RefundFinalFragment finalFragment = new RefundFinalFragment();
                bundle.putInt("auctiontype", currentADType);
                bundle.putInt("DEPOSIT_ID", refundDetail.getDepositId());
                bundle.putInt("DEPOSIT_AVAILABLEAMOUNT", refundDetail.getAmount());
                bundle.putLong("DEPOSIT_SECURITYAMOUNT", currentDeposit.getDeposit());
                bundle.putInt("Amount",refundDetail.getAmount());
                finalFragment.setArguments(bundle);
                ((BaseSlidingACBActivity) getActivity()).showAsRootScreen(finalFragment);
            }
        }

    }

    /**
     * Walks every DepositLimit entry. Types other than 0, 1 and 9 are ignored, and if a type
     * repeats, the later entry's amounts win.
     */
    private void populateContent() {
        for(int i=0;i<depositVO.getDepositLimit().size();i++){
            DepositLimit data = depositVO.getDepositLimit().get(i);
            String depString = "";
            if(Util.isTablet(getActivity())){
                depString = phrases.getPhrase("lblDeposit")+" :";
            }
            depString+=phrases.getPhrase("lblDinar") + " " + NumberFormat.getNumberInstance(Locale.US).format(data.getDeposit());
            // On tablets the limit text gets the limit label as a prefix. For a limit of 20000 it
            // reads the limit label, " :", the currency label, then "20,000".
            String limitString = "";
            if(Util.isTablet(getActivity())){
                limitString = phrases.getPhrase("lblLimit")+" :";
            }
            limitString+=phrases.getPhrase("lblDinar") + " " + NumberFormat.getNumberInstance(Locale.US).format(data.getLimit());
            // Only tablets show the limit on the tab itself; every device caches the amounts for
            // the tab click handlers.
            switch (data.getType()){
                case 0:
                    if(Util.isTablet(getActivity())){
                        ((TextView)othersBtn.findViewById(R.id.deposit_btnlimit)).setText(limitString);
                    }
                    othersDepositAmt = data.getDeposit();
                    othersAvaiLimit = data.getLimit();
                    break;
                case 1:
                    if(Util.isTablet(getActivity())){
                        ((TextView)adPlatesBtn.findViewById(R.id.deposit_btnlimit)).setText(limitString);
                    }
                    adPlatesDepositAmt = data.getDeposit();
                    adPlatesAvaiLimit = data.getLimit();
                    break;
                case 9:
                    if(Util.isTablet(getActivity())){
                        ((TextView)propertyBtn.findViewById(R.id.deposit_btnlimit)).setText(limitString);
                    }
                    adPropDepositAmt = data.getDeposit();
                    adPropAvaiLimit = data.getLimit();
                    break;
            }
        }
        ((TextView)mView.findViewById(R.id.refund_totallbl)).setText(phrases.getPhrase("lblDeposit"));
        ((TextView)mView.findViewById(R.id.refund_availablelbl)).setText(phrases.getPhrase("lblAvailableLimit"));
        // Selects the tag-0 tab, which also runs populateDepositContent(0). It must come after the
        // loop, because onClick formats the cached amounts.
        onClick(othersBtn);

        // layout direction and label alignment of the totals - only for tablet
        try{
            // Any exception in this block is swallowed, so a missing or differently typed view
            // silently stops the remaining alignment steps.
            if(Util.isTablet(getActivity())) {
                View v = mView.findViewById(R.id.refund_totallayout);
                if(v !=null) {
                    // Right-to-left rows get left-aligned labels; left-to-right rows get
                    // right-aligned labels.
                    if (Consts.CURRENTLANGUAGE == 1) {
                        v.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                        ((TableRow)v.findViewById(R.id.refund_tlr1)).setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                        ((TextView)v.findViewById(R.id.refund_totallbl)).setGravity(Gravity.LEFT);
                        ((TableRow)v.findViewById(R.id.refund_tlr2)).setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                        ((TextView)v.findViewById(R.id.refund_availablelbl)).setGravity(Gravity.LEFT);
                    }else {
                        v.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                        ((TableRow)v.findViewById(R.id.refund_tlr1)).setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                        ((TextView)v.findViewById(R.id.refund_totallbl)).setGravity(Gravity.RIGHT);
                        ((TableRow)v.findViewById(R.id.refund_tlr2)).setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                        ((TextView)v.findViewById(R.id.refund_availablelbl)).setGravity(Gravity.RIGHT);
                    }
                }
            }
        }catch (Exception e){}
    }

    @Override
    public void onErrorResponse(VolleyError error, String apiKey) {
        // A failed request of any key, including both refund steps, only closes the dialog.
        super.onErrorResponse(error, apiKey);
        dismissProgressDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Writes 106 to the shared CURRENT_SELECTED_MYACCOUNT_ITEM each time the fragment resumes.
        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = 106;
        ((BaseSlidingACBActivity)getActivity()).setActionBarTitle(phrases.getPhrase("btnDepositRefund"));
        sendGAViewScreen(phrases.getPhrase("btnDepositRefund",0));
    }

    /**
     * Fixes the current type, finds its limits and list, then switches between the list and the
     * no-deposit views.
     */
    private void populateDepositContent(int ADtype) {
        currentADType = ADtype;
        // The first DepositLimit of the matching type is used.
        for(int i=0;i<depositVO.getDepositLimit().size();i++){
            if(depositVO.getDepositLimit().get(i).getType().intValue() == ADtype){
                currentDeposit = depositVO.getDepositLimit().get(i);
                break;
            }
        }
        // Types other than 0, 1 and 9 leave refundList as it was.
        switch (ADtype){
            case 0: refundList = depositVO.getCarsUaq();break;
            case 1: refundList = depositVO.getAdPlates();break;
            case 9: refundList = depositVO.getDubaiProperty();break;
        }
        // A non-empty list gets a new adapter built with the selected type's deposit and limit. An
        // empty list hides the list and totals and shows the no-deposit message and button.
        if(refundList.size()>0) {
            adapter = new RefundListAdapter(mView.getContext(), refundList,currentDeposit.getDeposit(),currentDeposit.getLimit());
            adapter.setAdapterListener(this);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            noDepositBtn.setVisibility(View.GONE);
            noDepositInfo.setVisibility(View.GONE);
            mView.findViewById(R.id.refund_totallayout).setVisibility(View.VISIBLE);
        }else {
            listView.setVisibility(View.GONE);
            noDepositBtn.setVisibility(View.VISIBLE);
            noDepositInfo.setVisibility(View.VISIBLE);
            mView.findViewById(R.id.refund_totallayout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onProcessBtnClicked(int index) {
        // The intent is built up front but is started only in the non-type-2 branch.
        Intent depositIntent = null;
        if(Util.isTablet(mView.getContext())){
            depositIntent = new Intent(getActivity(),TabletRefundProcessView.class);
        }else{
            depositIntent = new Intent(getActivity(), RefundInfoActivity.class);
        }
        depositIntent.putExtra("auctiontype",currentADType);
        // index refers to the refundList currently bound.
        refundDetail = refundList.get(index);
        refundObjIndex = index;
        // Deposit type 2 refunds go through the two API requests, and only when the amount is
        // above zero; otherwise nothing happens.
        if(refundDetail.getDepositType().intValue()==2){
            if(refundDetail.getAmount().intValue()>0){
                showProgressDialog(phrases.getPhrase("lblLoading"));
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("depositid",refundDetail.getDepositId()+"");
                map.put("amount",refundDetail.getAmount()+"");
                setUserData(map);
                placeRequest("account/requestrefund", RefundConfirmVO.class, map, false);
            }
        }else {
            // Any other deposit type opens the refund screen with request code 104, which
            // onActivityResult handles.
            depositIntent.putExtra("DEPOSIT_ID",refundDetail.getDepositId());
            depositIntent.putExtra("DEPOSIT_AVAILABLEAMOUNT",refundDetail.getAmount());
            depositIntent.putExtra("DEPOSIT_SECURITYAMOUNT",currentDeposit.getDeposit());
            startActivityForResult(depositIntent,104);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK sets the stored row's refund status to 2 and redraws the list. Result 204
        // finishes the host activity. Other codes are ignored.
        if(requestCode==104){   // From Refund Activity
            if (resultCode == Activity.RESULT_OK) {
                refundList.get(refundObjIndex).setRefundStatus(2);
                adapter.notifyDataSetChanged();
            }else if(resultCode == 204){
                getActivity().finish();
            }
        }
    }
}
