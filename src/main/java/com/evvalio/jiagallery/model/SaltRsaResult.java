package com.evvalio.jiagallery.model;

/**
 * QOpen 网关 /api/sys/salt_rsa 的返回：加密用的公钥和盐值。
 * response_code 为 "000" 表示成功。
 */
public class SaltRsaResult {
    public String response_code;
    /**
     * RSA 公钥（Base64）
     */
    public String public_key;
    /**
     * 盐值
     */
    public String salt_key;
}
