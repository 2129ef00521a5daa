/*
 * A read-only holder for an order-list reply: status and msg beside the list in data, whose
 * entries carry id, title and time. There are no setters, and any field never filled stays null.
 */
package com.ixralia.bean;

import java.util.ArrayList;

/**
 * One page of /app/bidorder/list: the orders under data.
 */
public class OrderListResponse {

    private String status;
    private String msg;
    private ArrayList<OrderBean> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<OrderBean> getData() {
        return data;
    }

    public static class OrderBean {

        private String id;
        private String title;
        private String time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }
    }
}
