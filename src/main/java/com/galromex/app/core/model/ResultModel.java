/*
 * Holds one server reply as an error code, an error message and a payload of any type. All three
 * are set once in the constructor, have no setters and are printed field by field by toString.
 */
package com.galromex.app.core.model;

// 服务器返回数据对象
public class ResultModel<T> {
    /**
     * AppSubscriber treats only the exact string "0" as success; any other code goes to its
     * onFailed.
     */
    private String errCode;
    private String errMsg;
    private T resData;

    public ResultModel(String errCode, String errMsg, T resData) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.resData = resData;
    }

    @Override
    public String toString() {
        return "ResultModel{" +
                "errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", resData=" + resData +
                '}';
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public T getResData() {
        return resData;
    }
}
