/*
 * Holds the display state of one menu group: the id, icon resource, title and update count set in
 * the constructor, plus a child count and two selection flags set later. groupId and iconResId
 * have no setter, so they keep their constructed values. childSize and both flags start at the
 * Java defaults of 0 and false until their setters run.
 */
package com.ea.arabianauction.modal;

public class MenuGroupItem {

    int groupId;
	int iconResId;
	String title;
    int updateCount;
    int childSize;
    boolean isChildSelected;
    boolean isSelected;

	public MenuGroupItem(int groupId, int iconResId, String title, int updateCount) {
        this.groupId = groupId;
		this.iconResId = iconResId;
		this.title = title;
        this.updateCount = updateCount;
    }

	public int getIconResId() {
		return iconResId;
	}

	public String getTitle() {
		return title;
	}
    public void setTitle(String title) {
        this.title = title;

    }
    public int getUpdateCount() {
        return updateCount;
    }
    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    public int getChildSize() {
        return childSize;
    }

    public void setChildSize(int childSize) {
        this.childSize = childSize;
    }

    public boolean isChildSelected() {
        return isChildSelected;
    }

    public void setChildSelected(boolean childSelected) {
        isChildSelected = childSelected;
    }

    public int getGroupId() {
        return groupId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
