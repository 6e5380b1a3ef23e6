package com.dalritro.pipi.wallpaper.functions.img2video.helper

import unnamed.ScopeRunner

internal suspend fun trackSuccess(materialId: Int?) {
    ScopeRunner.runScoped { trackSuccessDetails(materialId) }
}
