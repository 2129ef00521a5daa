/*
 * Carries a tab's replacement orders over the event bus to TSShopOwnerBacklogListFragment, which
 * takes it only when index matches its own tab and data is not null; an empty list clears that
 * tab.
 */
package com.ralbevex.tripartitesaas.utils;

import com.ralbevex.tripartitesaas.bean.home.TSBDTodoOrderCardTodoListBean;

import java.util.List;

/**
 * New orders for the backlog tab at index.
 */
public class TSDBRefreshListEventAction {

    private int index;
    private List<TSBDTodoOrderCardTodoListBean.BDTodoOrderCardTodoListDTO.DataDTO> data;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<TSBDTodoOrderCardTodoListBean.BDTodoOrderCardTodoListDTO.DataDTO> getData() {
        return data;
    }

    public void setData(List<TSBDTodoOrderCardTodoListBean.BDTodoOrderCardTodoListDTO.DataDTO> data) {
        this.data = data;
    }
}
