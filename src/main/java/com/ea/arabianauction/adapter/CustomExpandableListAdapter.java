/*
 * Supplies an ExpandableListView with menu groups and their children, looking each group's
 * children up in a map keyed by the group item itself. Titles are translated at draw time through
 * PhrasesManager, so a language change shows once the list redraws. Badge counts and selection
 * flags live on the item objects and are only read here; a caller changes them and then refreshes
 * the list to see the new colours.
 */
package com.ea.arabianauction.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.modal.MenuChildItem;
import com.ea.arabianauction.modal.MenuGroupItem;

import java.util.HashMap;
import java.util.List;

/**
 * Side menu: groups with an icon and a badge, children with a badge. Titles are phrase keys. The
 * selected group or child is drawn in red; a group holding the selected child gets red text.
 */
public class CustomExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<MenuGroupItem> groups;
    /**
     * Keyed by the group objects, so lookups depend on MenuGroupItem's equals and hashCode; a
     * group with no entry has no children.
     */
    private final HashMap<MenuGroupItem, List<MenuChildItem>> children;

    public CustomExpandableListAdapter(Context context, List<MenuGroupItem> groups,
                                       HashMap<MenuGroupItem, List<MenuChildItem>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group missing from the map reports 0 children instead of failing.
        List<MenuChildItem> list = children.get(groups.get(groupPosition));
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so the same id repeats across groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // False tells the list the ids above may change with the data, so it does not keep them
        // across updates.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be tapped.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.sidemenu_group_item, parent, false);
        MenuGroupItem group = groups.get(groupPosition);

        ImageView icon = convertView.findViewById(R.id.sidemenu_group_icon);
        icon.setImageResource(group.getIconResId());
        TextView title = convertView.findViewById(R.id.sidemenu_group_txt);
        title.setText(PhrasesManager.getInstance().getPhrase(group.getTitle()));
        // The count badge is hidden or shown on every bind, so a recycled row never keeps an old
        // badge.
        setBadge((TextView) convertView.findViewById(R.id.sidemenu_group_count), group.getUpdateCount());

        // A selected group is red with white text; otherwise a group whose child is selected keeps
        // a clear background with red text, marking the group that holds the current choice.
        if (group.isSelected()) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.ea_red));
            title.setTextColor(Color.WHITE);
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
            title.setTextColor(group.isChildSelected() ? context.getResources().getColor(R.color.ea_red) : Color.BLACK);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.sidemenu_child_item, parent, false);
        // getChild looks the child up through the same map as getChildrenCount.
        MenuChildItem child = (MenuChildItem) getChild(groupPosition, childPosition);

        TextView title = convertView.findViewById(R.id.sidemenu_child_txt);
        title.setText(PhrasesManager.getInstance().getPhrase(child.getTitle()));
        setBadge((TextView) convertView.findViewById(R.id.sidemenu_child_count), child.getUpdateCount());

        // Both branches set background and text colour, so a recycled row that was selected is
        // reset.
        if (child.isSelected()) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.ea_red));
            title.setTextColor(Color.WHITE);
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
            title.setTextColor(Color.BLACK);
        }
        return convertView;
    }

    /**
     * Counts above 999 show "999+"; 0 hides the badge.
     */
    private void setBadge(TextView badge, int count) {
        // For example 5 shows "5", 999 shows "999", 1000 shows "999+", and 0 or a negative count
        // hides the badge.
        if (count > 0) {
            badge.setVisibility(View.VISIBLE);
            badge.setText(count <= 999 ? ("" + count) : "999+");
        } else {
            badge.setVisibility(View.GONE);
        }
    }
}
