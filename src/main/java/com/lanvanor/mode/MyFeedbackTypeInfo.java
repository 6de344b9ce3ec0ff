/*
 * Wraps one string, feedbacktype, with a getter and setter; it starts as null.
 */
package com.lanvanor.mode;

public class MyFeedbackTypeInfo {
    private String feedbacktype ;

    public String getFeedbacktype() {
        return feedbacktype;
    }

    public void setFeedbacktype(String feedbacktype) {
        this.feedbacktype = feedbacktype;
    }
}
