package com.tormetra.baselib.entities;

import java.io.Serializable;

/**
 * Result of looking up an order by its number to move a VIP (and points) to this account.
 */
public class CheckOrderEntities implements Serializable {
    public Integer code;
    public ResultBean result;
    public String msg;

    public static class ResultBean implements Serializable {
        /** 0: no order was found for the number. */
        public Integer status;
        /** Lookups left, and lookups allowed in all. */
        public Integer canTryNum;
        public Integer totalNum;
        /** Transfers left, and transfers allowed in all. */
        public Integer canReplaceNum;
        public Integer totalCanReplaceNum;
        /** The phone brand the order was made on, and the points it carries. */
        public String brand;
        public Integer points;

        public Integer getStatus() {
            return status;
        }

        public Integer getCanTryNum() {
            return canTryNum;
        }

        public Integer getTotalNum() {
            return totalNum;
        }

        public Integer getCanReplaceNum() {
            return canReplaceNum;
        }

        public Integer getTotalCanReplaceNum() {
            return totalCanReplaceNum;
        }

        public String getBrand() {
            return brand;
        }

        public Integer getPoints() {
            return points;
        }
    }

    public Integer getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
