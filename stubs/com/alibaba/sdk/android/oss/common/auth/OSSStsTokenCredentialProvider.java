/*
 * Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss), which the registry does not serve: the
 * app uploads its pictures with it. Only the members the app calls.
 */
package com.alibaba.sdk.android.oss.common.auth;

/** Temporary (STS) credentials: key id, key secret and security token. */
public class OSSStsTokenCredentialProvider implements OSSCredentialProvider {
    /**
     * Stored but never read, since OSSClient signs nothing.
     */
    private final String accessKeyId;
    private final String secretKeyId;
    private final String securityToken;

    public OSSStsTokenCredentialProvider(String accessKeyId, String secretKeyId, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.secretKeyId = secretKeyId;
        this.securityToken = securityToken;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
