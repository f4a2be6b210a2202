/*
 * Public String fields with no accessors, made Serializable. With no serialVersionUID declared,
 * adding or renaming a field breaks reading copies serialized earlier.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.io.Serializable;

public class ZeriBundleEntry extends BaseEntry implements Serializable {
    public String is_leap;
//闰月
    public String two_leap;//第二个闰月
    public String birth;
    public String both_birth;
    public String type;
    public String is_lunar;
    public String two_lunar;
    public String name;
    public String id;
}
