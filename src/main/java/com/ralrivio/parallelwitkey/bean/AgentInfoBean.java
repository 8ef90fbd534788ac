/*
 * Reply envelope with its own code and message around a DataBean payload. DataBean holds the agent
 * period, reward amounts and a list of ItemsBean entries, each with content, price and creation
 * time. Every getter returns the stored value with no defaulting, so data and items are null when
 * the reply lacks them. The fields carry no @SerializedName, so a Gson-style parser matches them
 * by their exact snake_case names.
 */
package com.ralrivio.parallelwitkey.bean;

import java.util.List;

/**
 * The reply of the agent (reward) info request, with its own code and message.
 */
public class AgentInfoBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The int fields default to 0 when their keys are missing, so 0 cannot be told apart from
         * an absent value.
         */
        private int yw_type;
        private int instructor_user_id;
        private int is_renew_show;
        /**
         * Both amounts are doubles taken as received; reword_money_sum is not computed from items
         * here.
         */
        private double reword_money;
        private double reword_money_sum;
        private String work_no;
        /**
         * The agent period bounds stay as strings; no date parsing happens in this class.
         */
        private String begin_agent_time;
        private String end_agent_time;
        /**
         * Null when the reply has no list, so callers must check before iterating.
         */
        private List<ItemsBean> items;

        public int getYw_type() {
            return yw_type;
        }

        public int getInstructor_user_id() {
            return instructor_user_id;
        }

        public int getIs_renew_show() {
            return is_renew_show;
        }

        public double getReword_money() {
            return reword_money;
        }

        public double getReword_money_sum() {
            return reword_money_sum;
        }

        public String getWork_no() {
            return work_no;
        }

        public String getBegin_agent_time() {
            return begin_agent_time;
        }

        public String getEnd_agent_time() {
            return end_agent_time;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * One line of the reward list, with its time kept as text.
         */
        public static class ItemsBean {

            private String content;
            private double price;
            private String create_time;

            public String getContent() {
                return content;
            }

            public double getPrice() {
                return price;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
