/*
 * Carries one set of temporary storage credentials with no behaviour of its own. Bucket and
 * endpoint say where objects go. The key id, key secret and security token together authorize
 * access. Displayer is the prefix from which the address of a stored object is built.
 */
package com.belvatia.hqb.javabeans;

/**
 * Temporary OSS credentials (oss/getSts). displayer is the URL prefix under which uploaded
 * objects are shown.
 */
public class Oss {

    private String ossBucket;
    private String ossEndpoint;
    private String displayer;
    private String accessKeyId;
    /**
     * Secret half of the temporary key pair; it belongs with the accessKeyId and securityToken
     * from the same response, and values from different responses do not work together.
     */
    private String accessKeySecret;
    private String securityToken;

    public String getOssBucket() {
        return ossBucket;
    }

    public void setOssBucket(String ossBucket) {
        this.ossBucket = ossBucket;
    }

    public String getOssEndpoint() {
        return ossEndpoint;
    }

    public void setOssEndpoint(String ossEndpoint) {
        this.ossEndpoint = ossEndpoint;
    }

    public String getDisplayer() {
        return displayer;
    }

    public void setDisplayer(String displayer) {
        this.displayer = displayer;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
