/*
 * Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss), which the registry does not serve: the
 * app uploads its pictures with it. Only the members the app calls.
 * The storage server is the backend stand-in: a put sends the file with HTTP PUT to <endpoint>/<bucket>/<key>
 * (http:// when the endpoint names no scheme), the address the file is then served at, carrying the STS token, on
 * a background thread, and answers the callback there: every failure (no file, no connection, a refusal) reaches
 * onFailure.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class OSSClient implements OSS {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final String endpoint;
    private OSSCredentialProvider provider;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider provider) {
        this.endpoint = endpoint.contains("://") ? endpoint : "http://" + endpoint;
        this.provider = provider;
    }

    @Override
    public void updateCredentialProvider(OSSCredentialProvider provider) {
        this.provider = provider;
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(final PutObjectRequest request,
            final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        Future<PutObjectResult> future = EXECUTOR.submit(() -> {
            PutObjectResult result;
            try {
                result = put(request);
            } catch (ServiceException e) {
                if (callback != null) callback.onFailure(request, null, e);
                return null;
            } catch (Exception e) {
                // as the SDK, every failure on the client's side (no file to read, no connection) is a ClientException
                if (callback != null) callback.onFailure(request, new ClientException(e.getMessage(), e), null);
                return null;
            }
            if (callback != null) callback.onSuccess(request, result);
            return result;
        });
        return new OSSAsyncTask<>(future);
    }

    private PutObjectResult put(PutObjectRequest request) throws IOException, ServiceException {
        byte[] bytes = Files.readAllBytes(new File(request.getUploadFilePath()).toPath());
        // The bucket goes into the path, not into the host name as in the SDK's default
        // addressing.
        String url = endpoint.replaceAll("/+$", "") + "/" + request.getBucketName() + "/" + request.getObjectKey();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            // Only the STS token is sent; the key id and secret are never used and no request
            // signature is computed, unlike the SDK, which signs each request with them.
            if (provider instanceof OSSStsTokenCredentialProvider) {
                connection.setRequestProperty("x-oss-security-token",
                        ((OSSStsTokenCredentialProvider) provider).getSecurityToken());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new ServiceException(code, "upload refused: HTTP " + code);
            }
            PutObjectResult result = new PutObjectResult();
            result.setStatusCode(code);
            result.setETag(connection.getHeaderField("ETag"));
            return result;
        } finally {
            connection.disconnect();
        }
    }
}
