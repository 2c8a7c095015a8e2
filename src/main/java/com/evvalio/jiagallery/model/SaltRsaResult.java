/*
 * Reply carrying a public key and a salt key as strings.
 */
package com.evvalio.jiagallery.model;

/**
 * response_code "000" is success.
 */
public class SaltRsaResult {
    public String response_code;
    /**
     * Base64.
     */
    public String public_key;
    public String salt_key;
}
