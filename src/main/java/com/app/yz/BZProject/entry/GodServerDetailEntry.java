/*
 * Declares ServerlistBean, a Serializable bean of service text fields that can pass between
 * screens; the outer class and ContentBean add no fields of their own.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.io.Serializable;

/**
 * Holds the service bean that the order screen receives in its extras.
 */
public class GodServerDetailEntry extends BaseEntry {

    public static class ContentBean {

        /**
         * Every field is a String, so Java serialization succeeds, but adding a non-Serializable
         * field would make it throw. With no serialVersionUID, one is derived from the class
         * shape, so changing members breaks reading older serialized copies.
         */
        public static class ServerlistBean implements Serializable {

            private String id;
            private String name;
            private String sername;
            private String desc;
            private String price;
            private String currency_type;
            private String combo_id;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSername() {
                return sername;
            }

            public String getDesc() {
                return desc;
            }

            public String getPrice() {
                return price;
            }

            public String getCurrency_type() {
                return currency_type;
            }

            public String getCombo_id() {
                return combo_id;
            }
        }
    }
}
