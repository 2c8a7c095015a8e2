package com.evvalio.jiagallery.login2;

/**
 * 可校验的输入
 */
public interface Validatable {

    /**
     * @return 当前输入是否通过校验
     */
    boolean validate();
}
