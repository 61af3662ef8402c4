/*
 * Holds an id, a name, new and old integer values and a percent as a mutable bean. Each field has
 * its own getter and setter, and nothing is validated or computed.
 */
package com.cydalin.wutsapper.billing;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances pass through Java object serialization.
 */
public class PricePercent implements Serializable {
    private int id;
    private String name;
    private int new_value;
    private int old_value;
    /**
     * Percent is stored on its own, and no setter derives it from new_value and old_value.
     */
    private int percent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNew_value() {
        return new_value;
    }

    public void setNew_value(int new_value) {
        this.new_value = new_value;
    }

    public int getOld_value() {
        return old_value;
    }

    public void setOld_value(int old_value) {
        this.old_value = old_value;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
