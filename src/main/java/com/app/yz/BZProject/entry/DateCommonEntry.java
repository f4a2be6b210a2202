/*
 * Carries three strings, date, runyue and yangli, on top of BaseEntry with plain getters and
 * setters, and implements Serializable; all three fields are of type String.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.io.Serializable;

public class DateCommonEntry extends BaseEntry implements Serializable{

    private String date;
    private String runyue;
    private String yangli;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRunyue() {
        return runyue;
    }

    public void setRunyue(String runyue) {
        this.runyue = runyue;
    }

    public String getYangli() {
        return yangli;
    }

    public void setYangli(String yangli) {
        this.yangli = yangli;
    }
}
