package com.quatatec.get.main.bean;

import java.io.Serializable;

/** A social purpose to filter the home planet by; id "0" is all. */
public class FilterBean implements Serializable {
    private String id;
    private String name;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
