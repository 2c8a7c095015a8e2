/*
 * Base response holding a status string and a message. isSuccess is true only when status equals
 * "success" exactly, so a null status or a different letter case counts as failure.
 */
package com.selsavex.android.data.entity;

import java.io.Serializable;

public class BaseResult implements Serializable {
    private  static final  long serialVersionUID = 1L;

    public static final String SUCCESS_STATUS = "success";
    /**
     * 结果返回结果
     */
    public String status;
    /**
     * 结果提示信息
     */
    public String message;

    public  boolean isSuccess(){
        return SUCCESS_STATUS.equals(status);
    }
}
