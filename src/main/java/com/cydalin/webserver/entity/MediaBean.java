/*
 * A result holder with a state, an info text and an arbitrary data payload. Its setters return
 * this, so calls can be chained.
 */
package com.cydalin.webserver.entity;

public class MediaBean {
    private int state;
    /**
     * Written only through setTotalSize, and the class has no getter for it.
     */
    private int total_size;
    private String info;
    private Object data;

    public MediaBean(){}

    /**
     * Leaves total_size at 0.
     */
    public MediaBean(int state, String info, Object data) {
        this.state = state;
        this.info = info;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public int getState() {
        return state;
    }

    /**
     * Returns this for chaining, for example new MediaBean().setState(1).setInfo("ok").
     */
    public MediaBean setData(Object data) {
        this.data = data;
        return this;
    }

    public MediaBean setInfo(String info) {
        this.info = info;
        return this;
    }

    public MediaBean setState(int state) {
        this.state = state;
        return this;
    }

    /**
     * Unlike the other setters it returns void, so it cannot be chained.
     */
    public void setTotalSize(int size) {
        this.total_size = size;
    }
}
