/*
 * A presenter contract with one call that submits feedback as a title and a text.
 */
package com.talvator.smart.presenter.presenter_interface;

/**
 * Help and feedback.
 */
public interface FeedBackPresenterIF {

    void sumbitFeedBack(String title, String text);
}
