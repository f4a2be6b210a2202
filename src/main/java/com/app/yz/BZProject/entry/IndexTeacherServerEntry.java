/*
 * Maps the teacher services reply: cate_info lists categories as id and name pairs, and
 * server_list holds the services of the chosen category. The key "desc" is read into descX through
 * @SerializedName.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply with the teachers' service categories and the services of the chosen one.
 */
public class IndexTeacherServerEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private List<CateInfoBean> cate_info;
        private List<ServerListBean> server_list;

        public List<CateInfoBean> getCate_info() {
            return cate_info;
        }

        public List<ServerListBean> getServer_list() {
            return server_list;
        }

        public static class CateInfoBean {

            /**
             * Text, so compare it with equals when matching the chosen category; "1" and "01"
             * differ.
             */
            private String cate_id;
            private String cate_name;

            public String getCate_id() {
                return cate_id;
            }

            public String getCate_name() {
                return cate_name;
            }
        }

        public static class ServerListBean {

            private String id;
            private String name;
            /**
             * Gson binds the key named here, so descX may be renamed; removing the annotation
             * would leave it null for replies that send "desc".
             */
            @SerializedName("desc")
            private String descX;
            private String sign_name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDescX() {
                return descX;
            }

            public String getSign_name() {
                return sign_name;
            }
        }
    }
}
