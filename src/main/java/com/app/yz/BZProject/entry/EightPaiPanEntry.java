/*
 * Models a response that extends BaseEntry with one ContentBean of two parts: InfoBean, five float
 * values named wood, fire, earth, metal and water, and PaipanBean, four strings and five lists of
 * strings. Every class is a field holder with getters and setters, so the order and length of each
 * list come from whatever set it.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

public class EightPaiPanEntry extends BaseEntry{

    /**
     * Null until setContent runs; info and paipan inside it can also each be null.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        private InfoBean info;
        private PaipanBean paipan;

        public PaipanBean getPaipan() {
            return paipan;
        }

        public void setPaipan(PaipanBean paipan) {
            this.paipan = paipan;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        /**
         * Floats default to 0f, so a value that was never set cannot be told from a real zero;
         * this class does not sum, scale or bound the five values.
         */
        public static class InfoBean {

            private float wood;
            private float fire;
            private float earth;
            private float metal;
            private float water;

            public float getWood() {
                return wood;
            }

            public void setWood(float wood) {
                this.wood = wood;
            }

            public float getFire() {
                return fire;
            }

            public void setFire(float fire) {
                this.fire = fire;
            }

            public float getEarth() {
                return earth;
            }

            public void setEarth(float earth) {
                this.earth = earth;
            }

            public float getMetal() {
                return metal;
            }

            public void setMetal(float metal) {
                this.metal = metal;
            }

            public float getWater() {
                return water;
            }

            public void setWater(float water) {
                this.water = water;
            }
        }

        /**
         * The four strings hold single values, while the five lists are separate fields, so
         * pairing index i of one list with index i of another depends only on the code that fills
         * and reads them.
         */
        public static class PaipanBean {

            /**
             * Both dates are kept as strings; this class neither parses them nor relates one to
             * the other.
             */
            private String newDate;
            private String shengxiao;
            private String oldDate;
            private String xingzuo;
            /**
             * Setters store the given list and getters return that same list, so a caller that
             * changes it changes what this bean holds.
             */
            private List<String> zanggan;
            private List<String> ganshen;
            private List<String> kunzao;
            private List<String> zhishen;
            private List<String> nayin;

            public String getNewDate() {
                return newDate;
            }

            public void setNewDate(String newDate) {
                this.newDate = newDate;
            }

            public String getXingzuo() {
                return xingzuo;
            }

            public void setXingzuo(String xingzuo) {
                this.xingzuo = xingzuo;
            }

            public String getOldDate() {
                return oldDate;
            }

            public void setOldDate(String oldDate) {
                this.oldDate = oldDate;
            }

            public String getShengxiao() {
                return shengxiao;
            }

            public void setShengxiao(String shengxiao) {
                this.shengxiao = shengxiao;
            }

            public List<String> getGanshen() {
                return ganshen;
            }

            public void setGanshen(List<String> ganshen) {
                this.ganshen = ganshen;
            }

            public List<String> getKunzao() {
                return kunzao;
            }

            public void setKunzao(List<String> kunzao) {
                this.kunzao = kunzao;
            }

            public List<String> getZhishen() {
                return zhishen;
            }

            public void setZhishen(List<String> zhishen) {
                this.zhishen = zhishen;
            }

            public List<String> getZanggan() {
                return zanggan;
            }

            public void setZanggan(List<String> zanggan) {
                this.zanggan = zanggan;
            }


            public List<String> getNayin() {
                return nayin;
            }

            public void setNayin(List<String> nayin) {
                this.nayin = nayin;
            }
        }
    }
}
