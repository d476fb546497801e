/*
 * Pairs a boolean hasNextPage flag with a list of ToolModel entries, each holding id, type, num
 * and coinNum ints with plain accessors. Nothing is computed or checked.
 */
package com.syviria.oldapp.dreambook.model.gson;

import java.util.List;

public class GsTools {
    /**
     * false unless set.
     */
    private boolean hasNextPage;
    private List<ToolModel> list;

    public static class ToolModel {
        private int id;
        private int type; //1 复活卡，其他 除错卡
        private int num;
        private int coinNum;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getCoinNum() {
            return coinNum;
        }

        public void setCoinNum(int coinNum) {
            this.coinNum = coinNum;
        }
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    /**
     * Returns the list reference itself, null until setList runs.
     */
    public List<ToolModel> getList() {
        return list;
    }

    public void setList(List<ToolModel> list) {
        this.list = list;
    }
}
