package com.dalritro.pipi.wallpaper.functions.img2video.helper

import unnamed.ScopeRunner

internal suspend fun trackFailed(materialId: Int?, failMsg: String) {
    ScopeRunner.runScoped { trackFailedDetails(materialId, failMsg) }
}
