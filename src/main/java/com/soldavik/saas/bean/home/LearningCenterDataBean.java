/*
 * Holds the learning-centre card's two rows as JSON parsing fills them: an audio row and a video
 * row, each with the header fields it inherits from RowDTO and its own list of course items. There
 * are no setters, so every value comes from parsing, and a key missing from the JSON leaves its
 * getter returning null. Holders read a row's header from the RowDTO getters and its items from
 * getList.
 */
package com.soldavik.saas.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * Rows of the learning-centre card. Each row has a header (icon, title, "more" link) and its items;
 * LearningCenterHolder hands each row to its holder as Gson JSON.
 */
public class LearningCenterDataBean implements Serializable {

    /**
     * Null when the card's JSON carries no audio key; the video field below behaves the same way.
     */
    private AudioDTO audio;
    private VideoDTO video;

    public AudioDTO getAudio() {
        return audio;
    }

    public VideoDTO getVideo() {
        return video;
    }

    /** Header fields shared by the audio and the video row. */
    public static class RowDTO implements Serializable {
        private String icon;
        private String title;
        private String moreTitle;
        private String moreIcon;
        private String moreJumpUrl;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getMoreTitle() {
            return moreTitle;
        }

        public String getMoreIcon() {
            return moreIcon;
        }

        public String getMoreJumpUrl() {
            return moreJumpUrl;
        }
    }

    /**
     * Gson also fills the fields RowDTO declares, so the audio row's header keys sit beside its
     * list in one JSON object.
     */
    public static class AudioDTO extends RowDTO {
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        /** One audio course: cover, name, play count, optional star rating. */
        public static class ListDTO implements Serializable {
            private String icon;
            private String name;
            private String title;
            private String playCountTime;
            /** "1" shows the stars. */
            private String showStar;
            /**
             * Kept as the raw JSON string, like every field here; turning it into a number is left
             * to whoever reads it.
             */
            private String startCount;
            private String jumpUrl;

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getPlayCountTime() {
                return playCountTime;
            }

            public String getShowStar() {
                return showStar;
            }

            public String getStartCount() {
                return startCount;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }
        }
    }

    /**
     * Its nested ListDTO has the same simple name as the audio one, so code that uses both must
     * write AudioDTO.ListDTO and VideoDTO.ListDTO.
     */
    public static class VideoDTO extends RowDTO {
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        /** One video course; clickTime "-1" hides the viewer count. */
        public static class ListDTO implements Serializable {
            private String icon;
            private String title;
            private String createTime;
            /**
             * A string, not a number, so the "-1" case is matched as text.
             */
            private String clickTime;
            private String subIcon;
            private String jumpUrl;

            public String getIcon() {
                return icon;
            }

            public String getTitle() {
                return title;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getClickTime() {
                return clickTime;
            }

            public String getSubIcon() {
                return subIcon;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }
        }
    }
}
