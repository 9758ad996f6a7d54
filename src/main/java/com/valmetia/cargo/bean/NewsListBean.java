/*
 * Carries one page of messages: data.records holds one RecordsDTO per message, next to the code
 * and msg envelope.
 */
package com.valmetia.cargo.bean;

import java.util.List;

/**
 * One page of messages of one type.
 */
public class NewsListBean {

    private DataDTO data;
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private List<RecordsDTO> records;

        public List<RecordsDTO> getRecords() {
            return records;
        }

        public static class RecordsDTO {

            /**
             * title and content have no getters, while id, createTime and isRead do; createTime
             * stays an unparsed String.
             */
            private int id;
            private String title;
            private String content;
            private String createTime;
            /**
             * isRead is an int rather than a boolean, so an absent value reads as 0, which the
             * field's note treats as unread.
             */
            private int isRead;//0未读

            public int getId() {
                return id;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getIsRead() {
                return isRead;
            }
        }
    }
}
