package unnamed

import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper

/** A view that shows a progress or an error code (missing from the first commit). */
interface BaseView {
    fun showError(id: Int)

    /** MineWorksPresenter's name for an error code: 100 loading failed, 200 deleting failed. */
    fun setProgress(id: Int) = showError(id)
}

/** The view of MineWorksPresenter (missing from the first commit). */
interface MineWorkView : BaseView {
    fun showWorks(works: ArrayList<MineWorkBeanWrapper>)
    fun onDeleteSuccess()

    fun showDeleteSuccess() = onDeleteSuccess()
}
