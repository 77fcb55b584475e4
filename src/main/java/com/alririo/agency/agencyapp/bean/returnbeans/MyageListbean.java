/*
 * Holds one page of the agent's own agent list. result keeps code, message and data, and data
 * keeps the page number and a list of MyAgentListBean entries. Callers read
 * getResult().getData().getPage() and iterate getMyAgentList(), and any hop may return null when
 * its key was absent. Every layer has setters as well as getters.
 */
package com.alririo.agency.agencyapp.bean.returnbeans;

import com.alririo.agency.agencyapp.utils.network.RBResponse;

import java.util.List;

/**
 * 我的代理列表（分页）
 */
public class MyageListbean extends RBResponse {

    /**
     * result : {"code":"200","message":"ok","data":{"page":1,"myAgentList":[{"agentId":10002,"nickName":"代理B","agentCard":12,"lastBuyTime":"2018-05-01 12:00:00","headerImgSrc":""}]}}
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
         * data : {"page":1,"myAgentList":[{"agentId":10002,"nickName":"代理B","agentCard":12,"lastBuyTime":"2018-05-01 12:00:00","headerImgSrc":""}]}
         */

        private String code;
        private String message;
        private DataBean data;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * page : 1
             * myAgentList : [{"agentId":10002,"nickName":"代理B","agentCard":12,"lastBuyTime":"2018-05-01 12:00:00","headerImgSrc":""}]
             */

            private int page;
            /**
             * myAgentList is returned by reference, and calling setMyAgentList replaces the page's
             * entries all at once.
             */
            private List<MyAgentListBean> myAgentList;

            /**
             * page reads 0 when the key is missing, while the sample's page is 1.
             */
            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public List<MyAgentListBean> getMyAgentList() {
                return myAgentList;
            }

            public void setMyAgentList(List<MyAgentListBean> myAgentList) {
                this.myAgentList = myAgentList;
            }

            public static class MyAgentListBean {
                /**
                 * agentId : 10002
                 * nickName : 代理B
                 * agentCard : 12
                 * lastBuyTime : 2018-05-01 12:00:00
                 * headerImgSrc : 
                 */

                private long agentId;
                private String nickName;
                /**
                 * agentCard is an int count, 12 in the sample, and reads 0 when missing.
                 */
                private int agentCard;
                /**
                 * lastBuyTime is raw text with no parsing.
                 */
                private String lastBuyTime;
                /**
                 * headerImgSrc may be an empty string, as in the sample, or null when the key is
                 * missing, so code that uses it must handle both cases.
                 */
                private String headerImgSrc;

                /**
                 * agentId is a long here, while the single-agent detail bean holds it as an int.
                 * Passing it there needs a narrowing cast such as (int) id, which silently drops
                 * any bits above the low 32.
                 */
                public long getAgentId() {
                    return agentId;
                }

                public void setAgentId(long agentId) {
                    this.agentId = agentId;
                }

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public int getAgentCard() {
                    return agentCard;
                }

                public void setAgentCard(int agentCard) {
                    this.agentCard = agentCard;
                }

                public String getLastBuyTime() {
                    return lastBuyTime;
                }

                public void setLastBuyTime(String lastBuyTime) {
                    this.lastBuyTime = lastBuyTime;
                }

                public String getHeaderImgSrc() {
                    return headerImgSrc;
                }

                public void setHeaderImgSrc(String headerImgSrc) {
                    this.headerImgSrc = headerImgSrc;
                }
            }
        }
    }
}
