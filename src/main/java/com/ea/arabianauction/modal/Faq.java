/*
 * Holds one FAQ entry with an id and a question and answer in both English and Arabic. The
 * capitalised field names double as the JSON keys under Gson's default naming, so renaming a field
 * changes the key it reads. The setters keep that casing by assigning the capitalised fields.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

public class Faq {

    @Expose
    private Integer FaqId;
    @Expose
    private String QuestionEn;
    @Expose
    private String QuestionAr;
    @Expose
    private String AnswerEn;
    @Expose
    private String AnswerAr;

    public Integer getFaqId() {
        return FaqId;
    }

    public void setFaqId(Integer faqId) {
        FaqId = faqId;
    }

    public String getQuestionEn() {
        return QuestionEn;
    }

    public void setQuestionEn(String questionEn) {
        QuestionEn = questionEn;
    }

    public String getQuestionAr() {
        return QuestionAr;
    }

    public void setQuestionAr(String questionAr) {
        QuestionAr = questionAr;
    }

    public String getAnswerEn() {
        return AnswerEn;
    }

    public void setAnswerEn(String answerEn) {
        AnswerEn = answerEn;
    }

    public String getAnswerAr() {
        return AnswerAr;
    }

    public void setAnswerAr(String answerAr) {
        AnswerAr = answerAr;
    }
}
