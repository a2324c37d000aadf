package com.prirolix.ischool.model.bean;

import com.calmeto.api.ApiResponse;

import java.io.Serializable;

/**
 * Reply wrapper of every API call: status 0 is success, any other status comes with a readable
 * message in msg, and the payload is in data.
 */
public class BaseData<T> implements ApiResponse, Serializable {

    public int status;
    public String msg;
    public T data;

    /**
     * True only for the ApiResponse SUCCESS status; on any other status msg holds the reason and
     * data should not be read.
     */
    public boolean isSuccess() {
        return status == SUCCESS;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public T getData() {
        return data;
    }
}
