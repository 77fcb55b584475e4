/*
 * Response model for carousel entries: result holds a string code and a list, each entry with an
 * image address, an int bannerType and an appHref target; no message field is kept. Getters and
 * setters exist on every level, so entries can be read after parsing or replaced in code.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

import java.util.List;

/**
 * 首页轮播图，bannerType 1 应用内跳转 2、3 网页
 */
public class Bannerbean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":[{"imageUrl":"https://www.agency.example/banner/1.png","bannerType":2,"appHref":"https://www.agency.example/news/1.html"}]}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * code : 200
         * message : ok
         * data : [{"imageUrl":"https://www.agency.example/banner/1.png","bannerType":2,"appHref":"https://www.agency.example/news/1.html"}]
         */

        private String code;
        /**
         * Null until set; setData replaces the whole list.
         */
        private List<DataBean> data;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Returns the stored list, not a copy, so edits by a caller change this result.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * imageUrl : https://www.agency.example/banner/1.png
             * bannerType : 2
             * appHref : https://www.agency.example/news/1.html
             */

            private String imageUrl;
            /**
             * Because an unset int is 0, an entry that carries no type matches none of the values
             * 1, 2 or 3.
             */
            private int bannerType;
            /**
             * The jump target; for the type 2 entry in the sample it holds a web page address.
             */
            private String appHref;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public int getBannerType() {
                return bannerType;
            }

            public void setBannerType(int bannerType) {
                this.bannerType = bannerType;
            }

            public String getAppHref() {
                return appHref;
            }

            public void setAppHref(String appHref) {
                this.appHref = appHref;
            }
        }
    }
}
