/*
 * A result holder with a state, an info text and an arbitrary data payload. Its setters return the
 * same instance, so a response can be built in one chained expression.
 */
package com.cydalin.webserver.entity;

public class ResponseBean {
    private int state;
    private String info;
    private Object data;

    /**
     * Leaves state at 0 and info and data null until the setters run.
     */
    public ResponseBean(){

    }

    public ResponseBean(int state, String info, Object data) {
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
     * Returns this, for example new ResponseBean().setState(0).setData(list).
     */
    public ResponseBean setData(Object data) {
        this.data = data;
        return this;
    }

    public ResponseBean setInfo(String info) {
        this.info = info;
        return this;
    }

    public ResponseBean setState(int state) {
        this.state = state;
        return this;
    }
}
