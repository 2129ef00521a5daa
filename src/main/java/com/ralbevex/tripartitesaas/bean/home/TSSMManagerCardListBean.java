/*
 * Models the manager's data card: the company and data manager names, plus a list of figure DTOs
 * that add nothing to TSItemDTO.
 */
package com.ralbevex.tripartitesaas.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * The manager's data card: the company, the data manager and one row per figure.
 */
public class TSSMManagerCardListBean implements Serializable {

    private String companyName;
    private String dataManager;
    /**
     * Bound row by row by TSShopOwnerDataManagerListAdapter.
     */
    private List<ItemsDTO> items;

    public String getCompanyName() {
        return companyName;
    }

    public String getDataManager() {
        return dataManager;
    }

    public List<ItemsDTO> getItems() {
        return items;
    }

    public static class ItemsDTO extends TSItemDTO {
    }
}
