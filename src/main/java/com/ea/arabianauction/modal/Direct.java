/*
 * Wraps one optional count. getCount turns an absent count into 0, while getCountObject returns
 * null in that case, so callers can tell missing from zero.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Direct implements Serializable {

  @Expose
  private Integer count;

  public Integer getCount() {
    return count == null ? 0 : count;
  }

  public Integer getCountObject() {
    return count;
  }

  public void setCount(Integer count) {
    this.count = count;
  }

  public Direct withCount(Integer count) {
    this.count = count;
    return this;
  }

}
