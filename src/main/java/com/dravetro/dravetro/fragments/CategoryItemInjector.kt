/*
 * Binds a Category to a row that shows its name and an item count. The count comes from
 * Core.countSeries when the owning fragment's type is SERIES, and from Core.countStreams for any
 * other type.
 */
package com.dravetro.dravetro.fragments

import android.view.View

import com.dravetro.dravetro.R
import com.topper865.core.api.Core
import com.topper865.core.data.Category

import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

internal class CategoryItemInjector(private val factory: CategoriesAdapterFactory): SlimInjector<Category> {
    override fun onInject(data: Category, injector: IViewInjector<*>) {
        // The count is queried from Core each time a row is bound, not cached.
        injector.text(R.id.txtTitle, data.categoryName)
                .text(R.id.txtCount, "${when(factory.fragment.type){
                    CategoriesFragment.TYPE.SERIES -> Core.countSeries(data.categoryId)
                    else -> Core.countStreams(data.categoryId)
                }}")
                .clicked(R.id.category_item, object: View.OnClickListener{
                    override fun onClick(v: View?) {
                        factory.fragment.apply {
                            // Neither type opens anything on click.
                            when(type){
                                CategoriesFragment.TYPE.MOVIES -> {
                                }
                                CategoriesFragment.TYPE.SERIES -> {
                                }
                            }
                        }

                    }
                })
                .with(R.id.category_item, categoryItemAction)
    }
}
