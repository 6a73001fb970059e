/*
 * Holds one fee line read through Gson, with a label chosen by language and a cost that prefers
 * Cost over Amount.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

public class FeesItems  {

  @Expose
  String Id;
  @Expose
  String NamePhrase;
  @Expose
  float Amount;
  @Expose
  String HeadingEn;
  @Expose
  String HeadingAr;
  @Expose
  Float Cost;

  public String getId() {
    return Id;
  }

  public boolean isCourierFee(){
    return Id != null && Id.equalsIgnoreCase("1");
  }

  /**
   * NamePhrase is used when it is set. Otherwise, a Consts.CURRENTLANGUAGE of 0 picks HeadingEn
   * and any other value picks HeadingAr.
   */
  public String getNamePhrase() {
    return NamePhrase != null ? NamePhrase :
            Consts.CURRENTLANGUAGE == 0 ? HeadingEn : HeadingAr;
  }


  /**
   * Cost is boxed so its absence can be seen. With Cost absent and Amount 25.5, this returns 25.5.
   */
  public float getCost() {
    return Cost != null ? Cost : Amount;
  }

}
