/*
 * Keeps, for each of three hair-change types, the fetched material list, the selected material and
 * the generated results keyed by id. fetchHaircutList fills the lists from the server.
 * selectMaterial and putResult move the per-type selected id held in HairState, and the read-only
 * getters find results through that id. currentType picks which type the no-argument properties
 * and selectMaterial act on.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import com.drake.net.Post
import com.brimelor.base.my_enum.GenderEnum
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairResultBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.HairState
import unnamed.JsonRequestBody
import unnamed.JsonResponseConverter
import unnamed.StringCrypto

/**
 * 按类型（1、2、3）保存换发型素材列表、选中素材和生成结果
 */
class HairChangeExecTestGroupHolder {

    companion object {
        /** The haircuts of one level (hidden in the first commit). */
        const val PATH_MATERIALS = "hair/materials"


        // 请求失败时返回空列表
        private suspend fun fetchByType(gender: GenderEnum, type: Int): List<MaterialBean> {
            // Runs the POST on the IO dispatcher; any exception is printed and turned into an
            // empty list, so callers cannot tell a failed request from a type with no materials.
            return withContext(Dispatchers.IO) {
                try {
                    // hidden path and keys; without them the stand-in's names
                    Post<List<MaterialBean>>(StringCrypto.decrypt("").ifEmpty { PATH_MATERIALS }) {
                        converter = JsonResponseConverter()
                        json(
                            JsonRequestBody(
                                StringCrypto.decrypt("").ifEmpty { "gender" } to gender.code,
                                StringCrypto.decrypt("").ifEmpty { "type" } to type
                            )
                        )
                    }.await()
                } catch (e: Exception) {
                    e.printStackTrace()
                    emptyList<MaterialBean>()
                }
            }
        }
    }

    var currentType: Int = 1

    /**
     * Only keys 1, 2 and 3 exist, so any other type makes the lookups below return null or false.
     */
    private val stateByType = HashMap(
        mapOf(
            1 to HairState(1),
            2 to HairState(2),
            3 to HairState(3),
        )
    )

    private val materialsByType = HashMap<Int, List<MaterialBean>>()

    private val selectedMaterials = HashMap<Int, MaterialBean>()

    var callback: ((selectedMaterial: MaterialBean?, isOptimize: Boolean) -> Unit)? = null

    /**
     * Returns an empty list until fetchHaircutList has run, and for any unknown type.
     */
    fun getMaterials(type: Int): List<MaterialBean> = materialsByType[type].orEmpty()

    fun getResult(type: Int, key: String): HairResultBean? =
        stateByType[type]?.results?.get(key)

    fun findResultUrl(type: Int, key: String): String? =
        stateByType[type]?.results?.get(key)?.resultUrl

    fun getSelectedResultForType(type: Int): HairResultBean? {
        val state = stateByType[type] ?: return null
        return getResult(type, state.selectedId)
    }

    val currentState: HairState?
        get() = stateByType[currentType]

    val selectedResult: HairResultBean?
        get() {
            val state = stateByType[currentType] ?: return null
            return state.results[state.selectedId]
        }

    val selectedMaterial: MaterialBean?
        get() = selectedMaterials[currentType]

    /**
     * Always selects key, but a bean already stored under key is kept: putResult(2, "a", b1) then
     * putResult(2, "a", b2) leaves b1 stored and selected.
     */
    fun putResult(type: Int, key: String, bean: HairResultBean) {
        stateByType[type]?.apply {
            selectedId = key
            if (results[key] == null) {
                results[key] = bean
            }
        }
    }

    /**
     * Returns false when the selected id has no stored result yet, including an id just set by
     * selectMaterial.
     */
    fun hasResult(type: Int): Boolean {
        val state = stateByType[type] ?: return false
        return state.results.containsKey(state.selectedId)
    }

    /**
     * The selection is stored before the callback runs, so the listener reads the new material; a
     * null materialId selects the empty key.
     */
    fun selectMaterial(bean: MaterialBean, isOptimize: Boolean) {
        selectedMaterials[currentType] = bean
        currentState?.selectedId = bean.materialId.orEmpty()
        callback?.invoke(bean, isOptimize)
    }

    /**
     * The three requests run one after another, and each failed type becomes an empty list.
     */
    suspend fun fetchHaircutList(gender: GenderEnum) {
        materialsByType[1] = fetchByType(gender, 1)
        materialsByType[2] = fetchByType(gender, 2)
        materialsByType[3] =
            fetchByType(gender, 3)
    }

    /**
     * The second value is true only when the current type's selected id already has a result.
     */
    fun getHairChangeBean(): HairChangeBean =
        HairChangeBean(currentType, hasResult(currentType))
}
