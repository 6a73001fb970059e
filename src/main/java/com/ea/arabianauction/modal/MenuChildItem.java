package com.ea.arabianauction.modal;

/**
 * Child row of the side menu. title is a phrase key. Auction rows also carry their auction node.
 */
public class MenuChildItem {

    int childId;
    String title;
    int updateCount;
    boolean isSelected;
    AuctionNode auctionNode;

    public MenuChildItem(int childId, String title, int updateCount) {
        this.childId = childId;
        this.title = title;
        this.updateCount = updateCount;
    }

    public MenuChildItem(int childId, String title, int updateCount, AuctionNode auctionNode) {
        this(childId, title, updateCount);
        this.auctionNode = auctionNode;
    }

    public int getChildId() {
        return childId;
    }

    public String getTitle() {
        return title;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public AuctionNode getAuctionNode() {
        return auctionNode;
    }

    /**
     * True when this row's auction node has the same type and nature as the given node.
     */
    public boolean equalsObject(AuctionNode node) {
        return auctionNode != null && node != null
                && auctionNode.getAuctionType() == node.getAuctionType()
                && auctionNode.getAuctionNature() == node.getAuctionNature();
    }
}
