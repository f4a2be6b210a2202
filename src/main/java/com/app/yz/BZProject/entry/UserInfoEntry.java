/*
 * Holds a ContentBean under BaseEntry with many flat values: username, sex and headicon, several
 * birthday forms, counters, flags, prices, and two String lists, nickname and bazi. Apart from
 * unread_count, which is an int, every scalar is a String, so any numeric comparison needs parsing
 * first. Each accessor pair stores and returns its field directly, with no conversion or
 * defaulting, so an absent key leaves null, or 0 for unread_count.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

public class UserInfoEntry extends BaseEntry {


    /**
     * Null when the input has no content object; check it before calling any ContentBean getter.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * is_click, is_looked and report_num are text. Compare them with equals, not ==, because
         * two String instances with the same text need not be the same object.
         */
        private String is_click;
        private String is_looked;
        private String report_num;

        /**
         * A primitive int, so a missing value reads as 0 and looks the same as a true zero.
         */
        private int unread_count;//未读系统消息条数
        private String coin;
        private String mid;
        /**
         * isvip and appvip are two separate text values. Nothing here derives one from the other,
         * so code that checks them must choose which one it reads.
         */
        private String isvip;
        private String yuanfen;
        private String appvip;
        private String othname;
        private String nowvalue;
        private String allvalue;
        /**
         * A list here, while username below is a single String; the list may be null or empty.
         */
        private List<String> nickname;
        private String mymaster;

        private String sex;
        private String username;
        private String unreward;
        private String listen_num;

        private String snum;
        private String knum;
        private String fnum;
        /**
         * No length is enforced here, so code that indexes into this list must check size() first;
         * get on a short list throws IndexOutOfBoundsException.
         */
        private List<String> bazi;


        private String headicon;
        /**
         * birthday_string, solar_birthday, lunar_birthday, isleap and birthday_type are
         * independent fields. No code here keeps them consistent, so changing one through its
         * setter leaves the others unchanged.
         */
        private String birthday_string;
        private String solar_birthday;
        private String lunar_birthday;
        private String isleap;
        private String birthday_type;

        private String suggest;
        /**
         * A price kept as text like the other amounts; parse it before arithmetic, and expect
         * NumberFormatException on an empty value.
         */
        private String cprice;

        public String getIs_click() {
            return is_click;
        }

        public void setIs_click(String is_click) {
            this.is_click = is_click;
        }

        public String getIs_looked() {
            return is_looked;
        }

        public void setIs_looked(String is_looked) {
            this.is_looked = is_looked;
        }

        public String getSuggest() {
            return suggest;
        }

        public void setSuggest(String suggest) {
            this.suggest = suggest;
        }

        public String getReport_num() {
            return report_num;
        }

        public void setReport_num(String report_num) {
            this.report_num = report_num;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        /**
         * Declared among the accessors. Placement has no effect, and both fields start null like
         * the ones above.
         */
        private String currency;
        private String vip_img;

        public String getVip_img() {
            return vip_img;
        }

        public void setVip_img(String vip_img) {
            this.vip_img = vip_img;
        }

        public String getCprice() {
            return cprice;
        }

        public void setCprice(String cprice) {
            this.cprice = cprice;
        }

        public String getListen_num() {
            return listen_num;
        }

        public void setListen_num(String listen_num) {
            this.listen_num = listen_num;
        }

        public String getUnreward() {
            return unreward;
        }

        public void setUnreward(String unreward) {
            this.unreward = unreward;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getHeadicon() {
            return headicon;
        }

        public void setHeadicon(String headicon) {
            this.headicon = headicon;
        }

        public String getBirthday_type() {
            return birthday_type;
        }

        public void setBirthday_type(String birthday_type) {
            this.birthday_type = birthday_type;
        }

        public String getIsleap() {
            return isleap;
        }

        public void setIsleap(String isleap) {
            this.isleap = isleap;
        }

        public String getBirthday_string() {
            return birthday_string;
        }

        public void setBirthday_string(String birthday_string) {
            this.birthday_string = birthday_string;
        }

        public String getSolar_birthday() {
            return solar_birthday;
        }

        public void setSolar_birthday(String solar_birthday) {
            this.solar_birthday = solar_birthday;
        }

        public String getLunar_birthday() {
            return lunar_birthday;
        }

        public void setLunar_birthday(String lunar_birthday) {
            this.lunar_birthday = lunar_birthday;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getIsvip() {
            return isvip;
        }

        public void setIsvip(String isvip) {
            this.isvip = isvip;
        }

        public String getYuanfen() {
            return yuanfen;
        }

        public void setYuanfen(String yuanfen) {
            this.yuanfen = yuanfen;
        }

        public String getAppvip() {
            return appvip;
        }

        public void setAppvip(String appvip) {
            this.appvip = appvip;
        }

        public String getOthname() {
            return othname;
        }

        public void setOthname(String othname) {
            this.othname = othname;
        }

        public String getNowvalue() {
            return nowvalue;
        }

        public void setNowvalue(String nowvalue) {
            this.nowvalue = nowvalue;
        }

        public String getAllvalue() {
            return allvalue;
        }

        public void setAllvalue(String allvalue) {
            this.allvalue = allvalue;
        }

        public int getUnread_count() {
            return unread_count;
        }

        public void setUnread_count(int unread_count) {
            this.unread_count = unread_count;
        }

        public List<String> getNickname() {
            return nickname;
        }

        public void setNickname(List<String> nickname) {
            this.nickname = nickname;
        }

        public String getMymaster() {
            return mymaster;
        }

        public void setMymaster(String mymaster) {
            this.mymaster = mymaster;
        }

        public String getSnum() {
            return snum;
        }

        public void setSnum(String snum) {
            this.snum = snum;
        }

        public String getKnum() {
            return knum;
        }

        public void setKnum(String knum) {
            this.knum = knum;
        }

        public String getFnum() {
            return fnum;
        }

        public void setFnum(String fnum) {
            this.fnum = fnum;
        }

        public List<String> getBazi() {
            return bazi;
        }

        public void setBazi(List<String> bazi) {
            this.bazi = bazi;
        }
    }
}
