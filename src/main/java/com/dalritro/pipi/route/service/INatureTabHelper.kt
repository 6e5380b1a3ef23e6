/*
 * Declares an ARouter provider service that hands out a list of NatureTab entries.
 */
package com.dalritro.pipi.route.service

import com.alibaba.android.arouter.facade.template.IProvider

import java.util.ArrayList

import unnamed.NatureTab

interface INatureTabHelper : IProvider {
    val tabs: ArrayList<NatureTab>
}
