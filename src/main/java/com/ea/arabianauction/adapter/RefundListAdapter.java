/*
 * Fills the refund ListView from a list of RefundDetail. getView reads each deposit's type,
 * number, date, amount and refund status into a recycled row. It wires the row's button to the
 * listener registered with setAdapterListener, passing the row position. Labels come from the
 * PhrasesManager instance taken at construction, and the language flag in Consts decides where the
 * currency label goes.
 */
package com.ea.arabianauction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.RefundDetail;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Deposits that can be refunded: type, receipt or cheque number, date and amount, with a button
 * that asks the listener to start the refund. A deposit whose refund is already in process keeps
 * the button disabled.
 */
public class RefundListAdapter extends BaseAdapter {

    public interface RefundAdapterListener {
        /**
         * index is the row position in the list given to the constructor.
         */
        void onProcessBtnClicked(int index);
    }

    private final Context context;
    private final List<RefundDetail> refundList;
    /**
     * May stay null; button clicks are then ignored.
     */
    private RefundAdapterListener adapterListener;
    private final PhrasesManager phrases;

    /**
     * deposit and limit are the selected deposit type's totals; the screen shows them above the
     * list, so the rows do not use them.
     */
    public RefundListAdapter(Context context, List<RefundDetail> refundList, Long deposit, Long limit) {
        this.context = context;
        this.refundList = refundList;
        this.phrases = PhrasesManager.getInstance();
    }

    public void setAdapterListener(RefundAdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public int getCount() {
        return refundList.size();
    }

    @Override
    public Object getItem(int position) {
        return refundList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.refund_list_item, parent, false);
        RefundDetail refund = refundList.get(position);

        // A missing deposit type is taken as 0. getTypeLabel gives empty text for any value that
        // is none of its three types.
        int type = refund.getDepositType() == null ? 0 : refund.getDepositType();
        ((TextView) convertView.findViewById(R.id.refund_type)).setText(getTypeLabel(type));
        // Cheque deposits show the cheque number, and every other type shows the receipt number.
        String number = type == Consts.DEPOSITTYPE_CHEQUE ? refund.getChequeNumber() : refund.getReceiptNumber();
        ((TextView) convertView.findViewById(R.id.refund_number)).setText(number == null ? "" : number);
        ((TextView) convertView.findViewById(R.id.refund_date)).setText(refund.getDateIn() == null ? "" : refund.getDateIn());

        // US grouping whatever the language, so 12500 shows as "12,500"; a null amount shows as
        // "0".
        String amount = NumberFormat.getNumberInstance(Locale.US).format(refund.getAmount() == null ? 0 : refund.getAmount());
        ((TextView) convertView.findViewById(R.id.refund_price)).setText(Consts.CURRENTLANGUAGE == 0
                ? phrases.getPhrase("lblDinar") + " " + amount : amount + " " + phrases.getPhrase("lblDinar"));

        Button processBtn = convertView.findViewById(R.id.refund_processbtn);
        processBtn.setText(phrases.getPhrase("btnRequestRefund"));
        // A null status counts as refundable; any status other than the refundable constant
        // disables the button.
        boolean refundable = refund.getRefundStatus() == null || refund.getRefundStatus() == Consts.REFUND_STATUS_REFUNDABLE;
        processBtn.setEnabled(refundable);
        // A new listener is set on each bind so that a recycled button reports this row's position
        // and not the one it was first made for.
        processBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterListener != null)
                    adapterListener.onProcessBtnClicked(position);
            }
        });
        return convertView;
    }

    private String getTypeLabel(int depositType) {
        switch (depositType) {
            case Consts.DEPOSITTYPE_CHEQUE:
                return phrases.getPhrase("lblCheque");
            case Consts.DEPOSITTYPE_ONLINE:
                return phrases.getPhrase("lblPayonlineCreditCard");
            case Consts.DEPOSITTYPE_CASHBANK:
                return phrases.getPhrase("lblBankDeposit");
            default:
                return "";
        }
    }
}
