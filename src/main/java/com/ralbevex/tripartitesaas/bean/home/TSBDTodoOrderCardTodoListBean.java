/*
 * Models the backlog card as parsed from its payload: a list of tabs, each with a title, a count,
 * its orders and its actions, which TSShopOwnerBacklogListFragment turns into one list per tab.
 */
package com.ralbevex.tripartitesaas.bean.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The shop owner's backlog card: one tab per kind of backlog (title, count), each with its first
 * page of orders and the actions an order offers.
 */
public class TSBDTodoOrderCardTodoListBean implements Serializable {

    /**
     * Gson fills this list from the key BDTodoOrderCardTodoList.
     */
    @SerializedName("BDTodoOrderCardTodoList")
    private List<BDTodoOrderCardTodoListDTO> bDTodoOrderCardTodoList;

    public List<BDTodoOrderCardTodoListDTO> getBDTodoOrderCardTodoList() {
        return bDTodoOrderCardTodoList;
    }

    public static class BDTodoOrderCardTodoListDTO implements Serializable {
        private String title;
        /**
         * The count arrives with the tab and is kept apart from data, so it can differ from the
         * number of orders held.
         */
        private int count;
        private List<DataDTO> data;
        /**
         * The fragment uses only the first option's title, as every row's button label; an empty
         * list hides the buttons.
         */
        private List<OptionsDTO> options;

        public String getTitle() {
            return title;
        }

        public int getCount() {
            return count;
        }

        public List<DataDTO> getData() {
            return data;
        }

        public List<OptionsDTO> getOptions() {
            return options;
        }

        /** An order waiting: who, what, and the page that handles it. */
        public static class DataDTO implements Serializable {
            private String name;
            private String content;
            /**
             * The page opened, through SRouterUtils.openWebPage, when this order's action button
             * is tapped.
             */
            private String url;

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public String getUrl() {
                return url;
            }
        }

        /** An action button under each order. */
        public static class OptionsDTO implements Serializable {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
