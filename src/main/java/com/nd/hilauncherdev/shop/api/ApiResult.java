/*
 * Holds the outcome of one shop request: a list of parsed items, paging data, the server's code
 * and message, and a failure flag that callers set with markFailed and read with isFailed.
 */
package com.nd.hilauncherdev.shop.api;

import java.io.Serializable;
import java.util.ArrayList;

public final class ApiResult implements Serializable {

    /**
     * Starts non-null, so readers get a PageInfo even when no paging data was parsed.
     */
    private PageInfo pageInfo = new PageInfo();// 分页

    private ArrayList list = new ArrayList();

    private String msg;// 成功或失败的msg
    /**
     * Once markFailed sets this, nothing here can clear it.
     */
    private boolean failed = false;
    private int code;
    public boolean hasData = false;

    public final ArrayList getList() {
        return list;
    }

    public final void setList(ArrayList list) {
        this.list = list;
    }

    public final String getMsg() {
        return msg;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final int getCode() {
        return code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final PageInfo getPageInfo() {
        return pageInfo;
    }

    public final void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public final void markFailed() {
        this.failed = true;
    }

    public final boolean isFailed() {
        return failed;
    }


}
