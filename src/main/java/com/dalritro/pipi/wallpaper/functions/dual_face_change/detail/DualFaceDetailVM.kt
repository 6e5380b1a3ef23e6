package com.dalritro.pipi.wallpaper.functions.dual_face_change.detail

import androidx.lifecycle.ViewModel

/** The dual-face detail page's model (missing from the first commit; the page keeps no state of its own). */
class DualFaceDetailVM : ViewModel()
