package com.ea.arabianauction.manager;

import android.os.Bundle;

/**
 * Saved description of a screen: its fragment class and arguments, so PageManager can build it
 * again, plus a tag the next screen can leave for it.
 */
public class StateHolder {

    private String className;
    private Bundle arguments;
    private Object tag;

    public StateHolder(String className, Bundle arguments) {
        this.className = className;
        this.arguments = arguments;
    }

    public String getClassName() {
        return className;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
