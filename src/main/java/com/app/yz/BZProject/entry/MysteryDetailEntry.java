/*
 * Models a response as a tree of plain holder objects. The top object adds one ContentBean to
 * BaseEntry. ContentBean holds a single ListenBean, its own price and currency_type, a
 * description, and two lists, one of ProblemOtherBean items and one of RemarkListBean items. When
 * Gson fills the tree by reflection, fields bind to JSON keys of the same name; the one
 * @SerializedName override maps the key "desc" onto descX. Nothing here validates, converts or
 * links values: every leaf is a String, so numbers and flags arrive as text the caller must parse,
 * and any absent key leaves its field null.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Any other top-level keys in the input are ignored by Gson unless BaseEntry declares matching
 * fields; this class itself binds only "content".
 */
public class MysteryDetailEntry extends BaseEntry {

    /**
     * Stays null when the input has no "content" object, so check getContent() for null before
     * reaching into the nested beans.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Declared static so Gson can create it without an enclosing MysteryDetailEntry instance; the
     * three bean classes nested inside it are static for the same reason.
     */
    public static class ContentBean {
        /**
         * A single object rather than a list, unlike problem_other and remark_list below; it is
         * null when the key is missing.
         */
        private ListenBean listen;

        /**
         * These content-level price and currency_type values are independent of the same-named
         * fields in ListenBean and in each ProblemOtherBean; nothing copies, overrides or
         * reconciles them, so read them from the level you mean.
         */
        private String currency_type;
        /**
         * Held as a String, so a value such as "12.50" must be parsed, for example with new
         * BigDecimal, before any arithmetic; an empty or non-numeric string makes that parse throw
         * NumberFormatException.
         */
        private String price;

        /**
         * The JSON key is "desc" while the Java field is descX. Renaming the field is safe, but
         * editing the annotation value changes which key is read and written.
         */
        @SerializedName("desc")
        private String descX;

        /**
         * Items keep the order of the input array. A missing key gives null while an empty array
         * gives an empty list, so callers must handle both cases.
         */
        private List<ProblemOtherBean> problem_other;
        /**
         * The same null-versus-empty rule applies here. The getter returns this list itself, not a
         * copy, so adding to or clearing the returned list changes the bean.
         */
        private List<RemarkListBean> remark_list;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCurrency_type() {
            return currency_type;
        }

        public void setCurrency_type(String currency_type) {
            this.currency_type = currency_type;
        }

        public String getDescX() {
            return descX;
        }

        public void setDescX(String descX) {
            this.descX = descX;
        }

        public ListenBean getListen() {
            return listen;
        }

        public void setListen(ListenBean listen) {
            this.listen = listen;
        }

        public List<ProblemOtherBean> getProblem_other() {
            return problem_other;
        }

        public void setProblem_other(List<ProblemOtherBean> problem_other) {
            this.problem_other = problem_other;
        }

        public List<RemarkListBean> getRemark_list() {
            return remark_list;
        }

        public void setRemark_list(List<RemarkListBean> remark_list) {
            this.remark_list = remark_list;
        }

        /**
         * Holds the fields of the single listen object. Every value, including the counts and the
         * fields prefixed is_, is a String, so tests must compare text with equals rather than use
         * numeric or boolean checks.
         */
        public static class ListenBean {
            private String is_have;
            private String currency_type;
            private String price;

            /**
             * listen_id, uid and answer_id are kept as text, so leading zeros and values too long
             * for an int or long pass through unchanged; parse them only where a numeric form is
             * needed.
             */
            private String listen_id;
            private String uid;
            private String headicon;
            private String problem;
            private String problem_img;
            private String problem_two;
            private String problem_three;
            private String answer;
            private String answer_id;
            /**
             * countnum, praise_num and tread_num are Strings. Compared as text, "10" sorts before
             * "9", so parse them with Integer.parseInt before ordering or incrementing.
             */
            private String countnum;
            private String praise_num;
            private String tread_num;
            /**
             * is_pay, is_praise and is_tread hold whatever text the input sends. A test against a
             * literal must match the producer's exact encoding, and null means the key was absent.
             */
            private String is_pay;
            private String is_praise;
            private String is_tread;
            private String can;

            public String getIs_have() {
                return is_have;
            }

            public void setIs_have(String is_have) {
                this.is_have = is_have;
            }

            public String getCurrency_type() {
                return currency_type;
            }

            public void setCurrency_type(String currency_type) {
                this.currency_type = currency_type;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getListen_id() {
                return listen_id;
            }

            public void setListen_id(String listen_id) {
                this.listen_id = listen_id;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getHeadicon() {
                return headicon;
            }

            public void setHeadicon(String headicon) {
                this.headicon = headicon;
            }

            public String getProblem() {
                return problem;
            }

            public void setProblem(String problem) {
                this.problem = problem;
            }

            public String getProblem_img() {
                return problem_img;
            }

            public void setProblem_img(String problem_img) {
                this.problem_img = problem_img;
            }

            public String getProblem_two() {
                return problem_two;
            }

            public void setProblem_two(String problem_two) {
                this.problem_two = problem_two;
            }

            public String getProblem_three() {
                return problem_three;
            }

            public void setProblem_three(String problem_three) {
                this.problem_three = problem_three;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public String getAnswer_id() {
                return answer_id;
            }

            public void setAnswer_id(String answer_id) {
                this.answer_id = answer_id;
            }

            public String getCountnum() {
                return countnum;
            }

            public void setCountnum(String countnum) {
                this.countnum = countnum;
            }

            public String getPraise_num() {
                return praise_num;
            }

            public void setPraise_num(String praise_num) {
                this.praise_num = praise_num;
            }

            public String getTread_num() {
                return tread_num;
            }

            public void setTread_num(String tread_num) {
                this.tread_num = tread_num;
            }

            public String getIs_pay() {
                return is_pay;
            }

            public void setIs_pay(String is_pay) {
                this.is_pay = is_pay;
            }

            public String getIs_praise() {
                return is_praise;
            }

            public void setIs_praise(String is_praise) {
                this.is_praise = is_praise;
            }

            public String getIs_tread() {
                return is_tread;
            }

            public void setIs_tread(String is_tread) {
                this.is_tread = is_tread;
            }

            public String getCan() {
                return can;
            }

            public void setCan(String can) {
                this.can = can;
            }
        }

        /**
         * Its keys are a subset of ListenBean's, with no listen_id, uid, problem_img or praise and
         * tread fields. The two remain unrelated types, so one cannot be passed where the other is
         * expected.
         */
        public static class ProblemOtherBean {

            /**
             * Each list element carries its own is_have, price and currency_type, so two items in
             * problem_other may differ from each other and from the content-level values.
             */
            private String is_have;
            private String currency_type;
            private String price;


            /**
             * answer_id stays text here as in ListenBean; matching an item against a ListenBean by
             * id means comparing the two Strings with equals.
             */
            private String answer_id;
            private String headicon;
            private String problem;
            private String countnum;
            private String is_pay;
            private String answer;


            public String getIs_have() {
                return is_have;
            }

            public void setIs_have(String is_have) {
                this.is_have = is_have;
            }

            public String getCurrency_type() {
                return currency_type;
            }

            public void setCurrency_type(String currency_type) {
                this.currency_type = currency_type;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getCountnum() {
                return countnum;
            }

            public void setCountnum(String countnum) {
                this.countnum = countnum;
            }

            public String getHeadicon() {
                return headicon;
            }

            public void setHeadicon(String headicon) {
                this.headicon = headicon;
            }

            public String getProblem() {
                return problem;
            }

            public void setProblem(String problem) {
                this.problem = problem;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public String getAnswer_id() {
                return answer_id;
            }

            public void setAnswer_id(String answer_id) {
                this.answer_id = answer_id;
            }

            public String getIs_pay() {
                return is_pay;
            }

            public void setIs_pay(String is_pay) {
                this.is_pay = is_pay;
            }
        }

        /**
         * One element of remark_list. add_time and day_string are both stored as plain text;
         * nothing here converts one into the other or checks that they agree.
         */
        public static class RemarkListBean {

            private String remark_id;
            private String uid;
            private String username;
            private String headicon;
            private String remark;
            private String add_time;
            private String practice;
            /**
             * level and practice are Strings like every other field here, so sorting or
             * thresholding on them requires parsing first.
             */
            private String level;
            private String day_string;

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getRemark_id() {
                return remark_id;
            }

            public void setRemark_id(String remark_id) {
                this.remark_id = remark_id;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getHeadicon() {
                return headicon;
            }

            public void setHeadicon(String headicon) {
                this.headicon = headicon;
            }

            public String getPractice() {
                return practice;
            }

            public void setPractice(String practice) {
                this.practice = practice;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getDay_string() {
                return day_string;
            }

            public void setDay_string(String day_string) {
                this.day_string = day_string;
            }
        }
    }
}
