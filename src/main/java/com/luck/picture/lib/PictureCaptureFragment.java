/*
 * Runs a camera capture screen: on first creation it opens the camera, asking for a permission
 * first unless the SDK is legacy, and a cancelled activity result ends capture. Captured media
 * goes through MediaExecuteHelper with the presenter's config and session id. A successful result
 * is attached to the media and appended to the presenter's list, while an error reopens the
 * camera. handlePermissions either opens the camera or shows a toast and exits, then clears
 * PermissionCache's pending list.
 */
package com.luck.picture.lib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.entity.LocalMedia;
import com.brimelor.base.tc.DetectResponse;

import unnamed.CapturePresenter;
import unnamed.DetectCallback;
import unnamed.PermissionCache;
import unnamed.PermissionCallback;
import unnamed.PermissionHelper;
import unnamed.PermissionRequester;
import unnamed.SdkVersionChecker;
import unnamed.StringCrypto;
import unnamed.ToastUtils2;

public class PictureCaptureFragment extends PictureCommonFragment {
    public static final String TAG = PictureCaptureFragment.class.getSimpleName();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED, so only a cancelled result leaves capture; super handles
        // every result first.
        if (resultCode == 0) {
            exitCapture();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ps_capture;
    }

    public static PictureCaptureFragment newInstance() {
        return new PictureCaptureFragment();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A restored fragment (non-null state) neither reopens the camera nor asks again.
        if (savedInstanceState == null) {
            if (SdkVersionChecker.isLegacySdk()) {
                openCamera();
                return;
            }
            String[] permissions = new String[]{StringCrypto.decrypt("")};
            PermissionHelper.instance().requestPermissions(this, permissions, new PermissionCallback() {

                @Override
                public void onGranted() {
                    openCamera();
                }

                @Override
                public void onDenied() {
                    // Denial hands the same permission array on to handleDenied.
                    handleDenied(permissions);
                }
            });
        }
    }

    @Override
    public void detectMedia(final LocalMedia media) {
        android.content.Context context = requireContext();
        MediaExecuteHelper.instance.execMedia(context, new MediaExecuteHelper.Params(media, presenter.config, StringCrypto.decrypt(""), presenter.deviceInfo.getSessionId()),
                new DetectCallback() {
                    @Override
                    public void onSuccess(DetectResponse detectResponse) {
                        // The presenter's media list is emptied before appendMedia, so this media
                        // is appended to an empty list.
                        getPresenter(PictureCaptureFragment.this).mediaList.clear();
                        media.setDetectResponse(detectResponse);
                        int mode = appendMedia(media, false);
                        // Only mode 0 resumes capture; any other mode leaves the fragment as it
                        // is.
                        if (mode == 0) {
                            continueCapture(PictureCaptureFragment.this);
                        }
                    }

                    @Override
                    public void onError(@NonNull MediaExecError error) {
                        ToastUtils2.showToast(getContext(), StringCrypto.decrypt(""));
                        // After the error toast the camera reopens so the user can shoot again.
                        PictureCaptureFragment.this.openCamera();
                    }
                });
    }

    @Override
    public void handlePermissions(String[] permissions) {
        showLoading(false, null);
        // 检测是否有相机与读写权限
        PermissionRequester requester = presenter.permissionRequester;
        boolean hasPermissions;
        // A presenter-supplied requester decides alone; otherwise legacy SDKs use the camera check
        // and newer ones the storage check.
        if (requester != null) {
            hasPermissions = requester.checkPermissions(this, permissions);
        } else {
            hasPermissions = PermissionHelper.hasCameraPermission(getContext());
            if (!SdkVersionChecker.isLegacySdk()) {
                hasPermissions = PermissionHelper.hasStoragePermission(getContext());
            }
        }
        if (hasPermissions) {
            openCamera();
        } else {
            // The camera message takes precedence over the storage one; if both checks pass but
            // the requester refused, capture exits without a toast.
            if (!PermissionHelper.hasCameraPermission(getContext())) {
                ToastUtils2.showToast(getContext(), getString(R.string.ps_camera));
            } else if (!PermissionHelper.hasStoragePermission(getContext())) {
                ToastUtils2.showToast(getContext(), getString(R.string.ps_jurisdiction));
            }
            exitCapture();
        }
        // Runs on both the granted and the refused path, so no stale pending permissions remain.
        PermissionCache.pendingPermissions = new String[]{};
    }

    /**
     * Static accessors let the anonymous DetectCallback reach the presenter and doCapture through
     * the fragment.
     */
    public static CapturePresenter getPresenter(PictureCaptureFragment fragment) {
        return fragment.presenter;
    }

    public static void continueCapture(PictureCaptureFragment fragment) {
        fragment.doCapture();
    }
}
