/*
 * Feeds an ExpandableListView from a list of question strings and a map from each question's text
 * to its answer strings. The list asks for counts, items and views by group and child position.
 * Every lookup goes from the group position to the question text and from there to the map, so two
 * equal question texts share one answer list. Rows are filled on each bind, and the shared
 * language flag in Consts chooses the closed-arrow image.
 */
package com.ea.arabianauction.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.modal.Consts;

import java.util.HashMap;
import java.util.List;

/**
 * FAQ list: each question is a group and its answer (HTML) the child. The arrow points down when
 * open, otherwise right in English and left in Arabic.
 */
public class FaqExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<String> questions;
    /**
     * Keyed by the question text itself, not by its position.
     */
    private final HashMap<String, List<String>> answers;

    public FaqExpandableListAdapter(Context context, List<String> questions, HashMap<String, List<String>> answers) {
        this.context = context;
        this.questions = questions;
        this.answers = answers;
    }

    @Override
    public int getGroupCount() {
        return questions.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<String> list = answers.get(questions.get(groupPosition));
        // A question with no map entry has zero children, so the list never asks getChild for it.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return questions.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return answers.get(questions.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; hasStableIds returns false, so the list does not rely on them
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answers are for reading only: taps on them are not delivered as child clicks.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.faq_list_group_item, parent, false);
        ((TextView) convertView.findViewById(R.id.faq_group_txt)).setText(questions.get(groupPosition));
        ImageView indicator = convertView.findViewById(R.id.faq_group_indicator);
        // The image is set in both branches because convertView may be a recycled row from a group
        // in the other state.
        if (isExpanded)
            indicator.setImageResource(R.drawable.arrow_down);
        else
            indicator.setImageResource(Consts.CURRENTLANGUAGE == 0 ? R.drawable.arrow_right : R.drawable.arrow_left);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.faq_list_child_item, parent, false);
        TextView answer = convertView.findViewById(R.id.faq_child_txt);
        // Html.fromHtml turns the answer's markup into styled text.
        answer.setText(Html.fromHtml((String) getChild(groupPosition, childPosition)));
        return convertView;
    }
}
