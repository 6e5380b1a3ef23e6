/*
 * Declares the contract between a media picking screen and the code that drives it. It covers view
 * and lifecycle hooks, permission callbacks, selection tracking of LocalMedia items, validation
 * helpers, and flags describing the picking mode. Only declarations are given, so behaviour,
 * threading and call order are decided by each implementing class.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * 媒体拾取回调接口
 */
public interface MediaPickCallback {
    //初始化视图组件，处理UI初始化逻辑
    void initView();
//页面滚动到媒体顶部，用于列表滚动控制
    void scrollToTop();

//    刷新媒体列表，重新加载数据
    void refreshList();

    //显示加载中状态
    void showLoading();

    //隐藏加载中状态
    void hideLoading();

    //显示无媒体空状态视图
    void showEmptyView();

    //销毁并回收所有资源
    void releaseResources();

    //在Activity中处理传递的数据Intent
    void handleIntent(Intent intent);

//    在Fragment中恢复保存的状态
    void restoreState(Bundle savedInstanceState);

//    Activity销毁时执行清理操作
    void finishActivity();

//    请求运行时权限
    void requestPermissions(String[] permissions);


    //媒体点击事件回调
    void onMediaClicked(LocalMedia media);

//媒体加载完成回调，返回媒体列表
void onMediaListReady(ArrayList<LocalMedia> mediaList);

    //权限请求结果回调
    void onRequestResult(int requestCode, String[] permissions);

    //切换媒体选中状态
    void setMediaChecked(boolean isChecked, LocalMedia currentMedia);

    //更新媒体状态显示
    void updateMediaState(boolean isAdding, LocalMedia media);

    //检查是否有选中的媒体
    boolean hasSelectedMedia();

    //返回键事件处理
    void onBackPressed();

    //完成媒体选择操作
    void finishSelection();

    //更新标题显示（如选中数量）
    void updateTitle();

    /**
     * Takes a whole ArrayList of LocalMedia, unlike onMediaRemoved and onMediaUpdated, which take
     * single items.
     */
    void onMediaAdded(ArrayList<LocalMedia> selectedMedias);

    //获取当前选中媒体数量
    int getSelectedCount();

//        返回是否单选模式
    boolean isSingleMode();

//        返回是否启用压缩
    boolean isCompressEnabled();

    //返回是否启用裁剪
    boolean isCropEnabled();

//    返回是否在预览界面
    @Deprecated
    boolean isPreviewEnabled();

    /**
     * Same parameter type as onMediaListReady; the interface itself does not say which of the two
     * is called, or when.
     */
    void onMediaListUpdated(ArrayList<LocalMedia> dataList);

    /**
     * Setter paired with the isCompressEnabled flag.
     */
    void setCompressing(boolean isCompressing);

    /**
     * 处理权限申请结果的回调方法
     *
     * @param isAllGranted true表示所有请求的权限都被授予
     * @param permissions 相关的权限列表
     */
    void onPermissionResult(boolean isAllGranted, String[] permissions);
    //返回是否使用原图模式
    boolean isOriginalEnabled();


    //权限被拒绝时的回调
    void onPermissionsDenied(String[] permissions);

    //选中媒体数量变化时的回调（用于更新界面显示）
    void onSelectionChanged(ArrayList<LocalMedia> selectedMedias);


    //根据关键参数校验媒体是否符合要求
    boolean validateMedia(LocalMedia media, boolean isSingleMode, String mimeType, int maxSelectCount, long maxSize, long minSize);

    //根据两个MIME类型参数校验媒体是否符合要求
    boolean validateMediaMimeType(LocalMedia media, boolean isSingleMode, String mimeType, String currentMimeType, long maxSize, long minSize);

    //检测媒体是否已存在选中列表
    int findMediaIndex(LocalMedia media, boolean checkOriginalPath);

    /**
     * Deprecated but still abstract, so every implementer must still define it.
     */
    @Deprecated
    void onResultList(ArrayList<LocalMedia> list);

    @Deprecated
// 是否传统模式
    boolean isLegacyMode();

    /**
     * Also deprecated and abstract, so it cannot be left out of an implementation.
     */
    @Deprecated
    boolean isLegacyFeatureEnabled();

    /**
     * Has no parameters or result; what clearing the selection means is left to the
     * implementation.
     */
    void clearSelection();

// 隐藏预览界面
    void dismissPreview();

// 显示加载框
    void showDialog();

// 隐藏加载框
    void dismissDialog();

// 通知数据集变化
    void notifyDataChanged();

    void onMediaRemoved(LocalMedia deletedMedia);

    void onMediaUpdated(LocalMedia media);

    /**
     * Receives the new page as an int; the interface sets no range for it.
     */
    void onPageChanged(int newPage);
}
