/*
 * Maps the recommended-app reply as a content wrapper around one list of ListBean rows, each
 * naming an app with its icon, name and description and two ways to reach it.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Reply with the recommended apps: the package to open or the store address to install from.
 */
public class ReComdAppEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * andr_package_name and android_url are separate Strings; either may be absent and
             * then reads back as null, so a caller checks each before use.
             */
            private String andr_package_name;
            private String android_url;
            private String app_icon;
            private String appname;
            private String appdesc;

            public String getAndr_package_name() {
                return andr_package_name;
            }

            public String getAndroid_url() {
                return android_url;
            }

            public String getApp_icon() {
                return app_icon;
            }

            public String getAppname() {
                return appname;
            }

            public String getAppdesc() {
                return appdesc;
            }
        }
    }
}
