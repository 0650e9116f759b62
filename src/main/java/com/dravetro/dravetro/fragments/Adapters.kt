/*
 * Builds the SlimAdapters of the list screens. Each factory is a () -> SlimAdapter that holds its
 * fragment, so a fragment can declare `by lazy(Factory(this))` and get its adapter on first use.
 * The factory passes itself to its row injectors, which reach the fragment through its fragment
 * property, as RecordingItemAction does.
 */
package com.dravetro.dravetro.fragments

import android.view.View

import com.dravetro.dravetro.R
import com.topper865.core.api.Core
import com.topper865.core.data.Category
import com.topper865.core.data.Epg
import com.topper865.core.data.Episode
import com.topper865.core.data.Series
import com.topper865.core.data.Stream

import io.reactivex.functions.Consumer

import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.viewinjector.IViewInjector

// The adapters of the screens' lists, each handing its fragment on to the row injectors.

class AdapterBuilder(val fragment: VodFragment) : () -> SlimAdapter {
    /**
     * SlimAdapter picks the injector by the item's class, so one list can mix Stream and Series
     * items, both drawn with card_item.
     */
    override fun invoke(): SlimAdapter = SlimAdapter.create()
        .register<Stream>(R.layout.card_item, MovieInjector(this))
        .register<Series>(R.layout.card_item, SeriesInjector(this))
}

class CatchupAdapterFactory(val fragment: CatchupFragment) : () -> SlimAdapter {
    override fun invoke(): SlimAdapter =
        SlimAdapter.create().register<Epg>(R.layout.catchup_item, CatchupItemInjector(this))
}

/**
 * Builds a new adapter on every call.
 */
fun createAdapter(fragment: CatchupFragment) = CatchupAdapterFactory(fragment)()

fun CatchupFragment.createUser() = Core.user

fun CatchupFragment.createServer() = Core.server

fun CatchupFragment.categoriesErrorHandler() = UpdateCategoriesErrorHandler

fun CatchupFragment.dataErrorHandler() = UpdateDataErrorHandler

class CategoriesAdapterFactory(val fragment: CategoriesFragment) : () -> SlimAdapter {
    override fun invoke(): SlimAdapter =
        SlimAdapter.create().register<Category>(R.layout.category_item, CategoryItemInjector(this))
}

class EpisodesAdapterFactory(val fragment: SeriesDetailFragment) : () -> SlimAdapter {
    override fun invoke(): SlimAdapter =
        SlimAdapter.create().register<Episode>(R.layout.card_item, EpisodeItemInjector(this))
}

class EpisodesSeasonsAdapterFactory(val fragment: SeriesDetailFragment) : () -> SeasonsAdapter {
    /**
     * Reads fragment.context, which is null before the fragment is attached; SeriesDetailFragment
     * first touches this adapter in onViewCreated.
     */
    override fun invoke() = SeasonsAdapter(this, fragment.context, R.layout.spinner_item)
}

class RecordingsAdapterFactory(val fragment: RecordingsFragment) : () -> SlimAdapter {
    override fun invoke(): SlimAdapter =
        SlimAdapter.create().register<Epg>(R.layout.recording_item, RecordingItemInjector(this))
}

/** Focus feedback for a remote control: a card or row grows while it has the focus. */
object MovieCardAction : IViewInjector.Action<View> {
    /**
     * The listener replaces any focus listener the view already had. scaleY copies scaleX, so the
     * view grows evenly to 1.1 while focused and returns to 1 afterwards.
     */
    override fun action(view: View) {
        view.setOnFocusChangeListener { v, hasFocus ->
            v.scaleX = if (hasFocus) 1.1f else 1f
            v.scaleY = v.scaleX
        }
    }
}

/**
 * All three names point to the MovieCardAction object itself, so any change to it affects every
 * user.
 */
val SeriesCardAction = MovieCardAction
val episodeCardAction = MovieCardAction
val categoryItemAction = MovieCardAction

/** A failed query is only printed; the list keeps what it shows. */
object UpdateCategoriesErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) = t.printStackTrace()
}

val UpdateDataErrorHandler = UpdateCategoriesErrorHandler
