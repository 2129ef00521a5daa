/*
 * Search results grouped by module. Each Data names its module and holds three typed lists, and
 * the module type tells which list to read. Opportunity rows reuse BusinessResponse.DataDTO, call
 * rows use PhoneRecordBean and visitor rows use VisitorsFootprintBean.
 */
package com.dortefen.smarthousekeeping.bean;

import com.dortefen.smarthousekeeping.bean.customer.PhoneRecordBean;
import com.dortefen.smarthousekeeping.bean.footprint.VisitorsFootprintBean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class BusinessSearchBean implements Serializable {
    /** One entry per module that has results. */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /** The results of one module: "boc" (opportunities), "call" (calls) or "trace" (visitors). */
    public static class Data implements Serializable {
        private String moduleType;
        /**
         * The display name of the module, kept apart from the type code that selects the list.
         */
        private String moduleName;
        private List<BusinessResponse.DataDTO> bocList;
        private List<PhoneRecordBean> callList;
        private List<VisitorsFootprintBean> traceList;

        public String getModuleType() {
            return moduleType;
        }

        public String getModuleName() {
            return moduleName;
        }

        public List<BusinessResponse.DataDTO> getBocList() {
            return bocList;
        }

        public List<PhoneRecordBean> getCallList() {
            return callList;
        }

        public List<VisitorsFootprintBean> getTraceList() {
            return traceList;
        }
    }
}
