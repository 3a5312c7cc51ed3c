/*
 * Gson target for the activity-center answer. The public field names match the JSON keys, so
 * renaming one leaves it null or zero after parsing. data holds a cover picture, the titles and
 * items of a video list and a text list, and an order list.
 */
package com.belrivel.luchengbookstore.bean;

import java.util.List;

public class ActivityCenterBean {
    public DataBean data;

    public static class DataBean {
        public GoryContBean goryCont;
        public String videoName;
        public String fontName;
        public List<VideoListBean> videoList;
        public List<FontListBean> fontList;
        /**
         * A key missing from the answer leaves its list null rather than empty.
         */
        public List<OrderlistBean> orderlist;

        public static class GoryContBean {
            public String picurl;
        }

        public static class VideoListBean {
            public int id;
            public String title;
            public String picurl;
        }

        public static class FontListBean {
            public int id;
            public String title;
            public String introduction;
            public String create_time;
        }

        public static class OrderlistBean {
            public int id;
            public String title;
            public int like;
            public int state;
        }
    }
}
