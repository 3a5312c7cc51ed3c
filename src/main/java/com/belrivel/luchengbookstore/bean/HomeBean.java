/*
 * Read-only model that Gson fills from the home index answer: private fields are set by reflection
 * and exposed through getters only. All item kinds share id, title and picurl through ItemBean,
 * and kinds that add nothing are still separate classes so each list keeps its own element type.
 */
package com.belrivel.luchengbookstore.bean;

import java.util.List;

/**
 * The home index: the server's answer, named as in its JSON.
 */
public class HomeBean {
    /**
     * Http parses the whole answer object, so data matches the top-level key that sits beside code
     * and msg.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each field name is a JSON key; a key missing from the answer leaves its list or object
         * null, not empty.
         */
        private List<BannerBean> banner;
        private List<IconlistBean> iconlist;
        private List<ResListBean> resList;
        private List<CateGoryBean> cateGory;
        private List<CateListBean> cateList;
        private List<DatalistBean> datalist;
        private List<OrderGoryBean> orderGory;
        private AdverBean adver;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<IconlistBean> getIconlist() {
            return iconlist;
        }

        public List<ResListBean> getResList() {
            return resList;
        }

        public List<CateGoryBean> getCateGory() {
            return cateGory;
        }

        public List<CateListBean> getCateList() {
            return cateList;
        }

        public List<DatalistBean> getDatalist() {
            return datalist;
        }

        public List<OrderGoryBean> getOrderGory() {
            return orderGory;
        }

        public AdverBean getAdver() {
            return adver;
        }

        /**
         * What every item of the home index has.
         */
        public static class ItemBean {
            private int id;
            private String title;
            private String picurl;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPicurl() {
                return picurl;
            }
        }

        public static class BannerBean extends ItemBean {
            private String link;

            /**
             * An alias of getPicurl, returning the same picture URL under a banner-specific name.
             */
            public String getXBannerUrl() {
                return getPicurl();
            }

            public String getLink() {
                return link;
            }
        }

        public static class IconlistBean extends ItemBean {
        }

        public static class ResListBean extends ItemBean {
        }

        public static class CateGoryBean extends ItemBean {
        }

        public static class OrderGoryBean extends ItemBean {
        }

        public static class AdverBean extends ItemBean {
        }

        public static class DatalistBean extends ItemBean {
            /**
             * Kept as the string the server sends; no date parsing happens here.
             */
            private String create_time;
            private int reading;

            public String getCreate_time() {
                return create_time;
            }

            public int getReading() {
                return reading;
            }
        }

        /**
         * Category list entries carry the same fields as news entries, create_time and reading
         * included.
         */
        public static class CateListBean extends DatalistBean {
        }
    }
}
