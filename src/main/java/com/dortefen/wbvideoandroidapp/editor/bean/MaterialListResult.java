/*
 * Gson target for one page of the material list. status and msg feed MaterialListRequest's code
 * and message, and result holds the items and whether another page exists. Fields are filled by
 * reflection; there are no setters.
 */
package com.dortefen.wbvideoandroidapp.editor.bean;

import java.util.List;

/**
 * A page of online materials.
 */
public class MaterialListResult {
    private int status;
    private String msg;
    private ResultDTO result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResultDTO getResult() {
        return result;
    }

    public static class ResultDTO {
        private boolean hasNextPage;
        /**
         * Null when the response has no data field, since Gson leaves absent fields at their
         * defaults.
         */
        private List<DataDTO> data;

        public boolean getHasNextPage() {
            return hasNextPage;
        }

        public List<DataDTO> getData() {
            return data;
        }

        public static class DataDTO {
            private String fileIcon;
            private String filePath;
            /**
             * Seconds, as text.
             */
            private String duration;

            public String getFileIcon() {
                return fileIcon;
            }

            public String getFilePath() {
                return filePath;
            }

            public String getDuration() {
                return duration;
            }
        }
    }
}
