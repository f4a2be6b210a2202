/*
 * Combines, in one object, an int type with a list and a single item for each of two kinds taken
 * from ShareStoreEntry.ContentBean: CouponBean and ShoplistBean. It does not extend BaseEntry and
 * declares no constructor, so a fresh instance has type 0 and every reference null until setters
 * run.
 */
package com.app.yz.BZProject.entry;

import java.util.List;

public class StoreEntry {

    /**
     * Nothing in this class ties type to which fields are filled, so whoever sets type must also
     * set the matching list or bean.
     */
    private int type;

    //couponList
    private List<ShareStoreEntry.ContentBean.CouponBean> couponList;

    private ShareStoreEntry.ContentBean.CouponBean mCouponBean;


    //shoplist
    private List<ShareStoreEntry.ContentBean.ShoplistBean> shopList;

    private ShareStoreEntry.ContentBean.ShoplistBean mShoplistBean;


    /**
     * Returns the stored list reference, not a copy, so changes made through it show up in this
     * object.
     */
    public List<ShareStoreEntry.ContentBean.CouponBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<ShareStoreEntry.ContentBean.CouponBean> couponList) {
        this.couponList = couponList;
    }

    public List<ShareStoreEntry.ContentBean.ShoplistBean> getShopList() {
        return shopList;
    }

    public void setShopList(List<ShareStoreEntry.ContentBean.ShoplistBean> shopList) {
        this.shopList = shopList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ShareStoreEntry.ContentBean.CouponBean getCouponBean() {
        return mCouponBean;
    }

    public void setCouponBean(ShareStoreEntry.ContentBean.CouponBean couponBean) {
        mCouponBean = couponBean;
    }

    public ShareStoreEntry.ContentBean.ShoplistBean getShoplistBean() {
        return mShoplistBean;
    }

    public void setShoplistBean(ShareStoreEntry.ContentBean.ShoplistBean shoplistBean) {
        mShoplistBean = shoplistBean;
    }
}
