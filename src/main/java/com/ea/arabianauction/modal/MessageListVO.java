/*
 * Holds one page of a paged message listing as read by Gson: counts of total, new, read and
 * archived messages, the page number, the page count and the items per page, along with the
 * messages themselves. All counts are boxed Integers with no default, so a key missing from the
 * response reads back as null from its getter, not as 0. Each getter and setter reads or writes
 * its field directly, with no conversion.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MessageListVO extends BaseVO {
    @SerializedName("totalMSG")
    @Expose
    private Integer totalMSG;
    @SerializedName("newMSG")
    @Expose
    private Integer newMSG;
    @SerializedName("readMSG")
    @Expose
    private Integer readMSG;
    /**
     * The serialized name ends with a space, so only a JSON key spelled with that exact trailing
     * space fills this field.
     */
    @SerializedName("archvicedMSG ")
    @Expose
    private Integer archvicedMSG;
    @SerializedName("page")
    @Expose
    private Integer page;
    @SerializedName("totalPage")
    @Expose
    private Integer totalPage;
    @SerializedName("itemPerPage")
    @Expose
    private Integer itemPerPage;
    @SerializedName("messages")
    @Expose
    private List<MessageVO> messages = new ArrayList<MessageVO>();

    public Integer getTotalMSG() {
        return totalMSG;
    }

    public void setTotalMSG(Integer totalMSG) {
        this.totalMSG = totalMSG;
    }


    public Integer getNewMSG() {
        return newMSG;
    }

    public void setNewMSG(Integer newMSG) {
        this.newMSG = newMSG;
    }

    public Integer getReadMSG() {
        return readMSG;
    }

    public void setReadMSG(Integer readMSG) {
        this.readMSG = readMSG;
    }

    public Integer getArchvicedMSG() {
        return archvicedMSG;
    }

    public void setArchvicedMSG(Integer archvicedMSG) {
        this.archvicedMSG = archvicedMSG;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    public Integer getItemPerPage() {
        return itemPerPage;
    }

    public void setItemPerPage(Integer itemPerPage) {
        this.itemPerPage = itemPerPage;
    }

    public List<MessageVO> getMessages() {
        return messages;
    }

    public void setMessages(List<MessageVO> messages) {
        this.messages = messages;
    }
}
