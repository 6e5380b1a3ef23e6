package com.quaronia.nature.model

/** The "data" of the age and gender tasks: the address of the result picture (missing from the first commit). */
data class NatureImgResultUrlBean(val resultUrl: String = "")
