/*
 * Defines view callbacks in which each older name forwards to a newer one that has an empty
 * default. An implementer overrides whichever name it uses; overriding the forwarding name skips
 * the newer one.
 */
package unnamed

import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper

/**
 * A view that shows an error code (missing from the first commit): 100 loading failed, 200 deleting failed.
 * Its two versions name it showError and onStateChanged.
 */
interface BaseView {
    fun showError(id: Int) {
        onStateChanged(id)
    }

    fun onStateChanged(code: Int) {}
}

/**
 * The view of MineWorksPresenter (missing from the first commit); its two versions name the steps showWorks /
 * onDataLoaded and onDeleteSuccess / onDeleteSucceeded (showDeleteSuccess to the presenter).
 */
interface MineWorkView : BaseView {
    fun showWorks(works: ArrayList<MineWorkBeanWrapper>) {
        onDataLoaded(works)
    }

    fun onDataLoaded(data: ArrayList<MineWorkBeanWrapper>) {}

    fun onDeleteSuccess() {
        onDeleteSucceeded()
    }

    fun onDeleteSucceeded() {}

    /**
     * The presenter's name: it runs onDeleteSuccess, which by default runs onDeleteSucceeded.
     */
    fun showDeleteSuccess() = onDeleteSuccess()
}
