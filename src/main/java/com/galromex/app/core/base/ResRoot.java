/*
 * Generic reply wrapper; the type parameter fixes what resData deserializes into.
 */
package com.galromex.app.core.base;

/**
 * 服务器返回数据的外层：errCode为"0"时resData有效，否则errMsg给出原因
 */
public class ResRoot<T> {
    public String errCode;
    public String errMsg;
    public T resData;
}
