/*
 * Binds each category to an EPG tab row showing its name; clicking the row stores that category's
 * id on the activity and then calls its updateData to refresh.
 */
package com.dravetro.dravetro.activity

import com.dravetro.dravetro.R
import com.topper865.core.data.Category

import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

internal class EpgTabInjector(private val activity: EpgActivity) : SlimInjector<Category> {

    override fun onInject(data: Category, injector: IViewInjector<*>) {
        injector
            .text(R.id.txtTitle, data.categoryName)
            .clicked (R.id.tab_item){
                activity.categoryId = data.categoryId
                activity.updateData()
            }
    }

}
