/*
 * Shows a six-column grid of movies or series, filtered by a category spinner and ordered by a
 * sort spinner. The type set in create decides which Core queries run. updateCategories fills the
 * category spinner; a selection in either spinner stores categoryId or sortOrder and calls
 * updateData, which pushes the result list into the adapter. Each query keeps its Disposable, so a
 * newer request cancels the older one, and both are released in onDestroyView.
 */
package com.dravetro.dravetro.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.AppCompatSpinner
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import com.dravetro.dravetro.R
import com.dravetro.dravetro.activity.HomeActivity
import com.dravetro.dravetro.adapter.CategorySpinnerAdapter
import com.dravetro.dravetro.utils.SpacesItemDecoration
import com.topper865.core.api.Core
import com.topper865.core.api.SortOrder
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class VodFragment : Fragment() {

    //region init
    enum class TYPE {
        MOVIE, SERIES
    }

    /**
     * Stays -1 until a category is selected or restored from the saved bundle, and is passed
     * unchanged to the queries.
     */
    private var categoryId = -1
    //endregion

    // region fields
    val cornerRadius by lazy { resources.getDimensionPixelOffset(R.dimen._10sdp) }
    /**
     * Lazy because resources can only be read once the fragment is attached; both values size the
     * rounded poster corners.
     */
    val margin by lazy { resources.getDimensionPixelOffset(R.dimen._1sdp) }
    private var type: TYPE = TYPE.MOVIE
    /**
     * Changed only by the sort spinner; the grid uses DEFAULT until then.
     */
    private var sortOrder: SortOrder = SortOrder.DEFAULT
    //endregion

    //region adapter
    private val catAdapter by lazy {
        // context!! requires the first access to happen while attached; that first access is in
        // onViewCreated.
        CategorySpinnerAdapter(context!!)
    }
    /**
     * Created through AdapterBuilder with this fragment; updateData hands every query result to
     * it.
     */
    private val adapter by lazy(AdapterBuilder(this))
    //endregion

    //region rx cancellation tokens
    private var disposable: Disposable? = null
    /**
     * Separate tokens let the category list and the grid data be cancelled and refreshed
     * independently.
     */
    private var catDisposable: Disposable? = null
    //endregion

    companion object {
        /**
         * type is written straight onto the instance; a fragment built without create shows
         * movies.
         */
        fun create(type: TYPE): VodFragment {
            val fragment = VodFragment()
            fragment.type = type
            return fragment
        }
    }

    /**
     * Only categoryId goes into the bundle; type and sortOrder are not saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("categoryId", categoryId)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vod, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Title and settings button are set only under HomeActivity; any other host skips this.
        if(activity is HomeActivity){
            val title = if(type == TYPE.MOVIE) "Movies"
                else "Series"
            val homeActivity = activity as HomeActivity
            homeActivity.setAppTitle(title)

            homeActivity.showSettings(true)
        }

        getView()!!.findViewById<Button>(R.id.btnBack).setOnClickListener {
            activity?.onBackPressed()
        }

        // A fresh start keeps -1; recreation restores the category saved in onSaveInstanceState.
        if (savedInstanceState != null) {
            categoryId = savedInstanceState.getInt("categoryId")
        }

        retainInstance = true

        // Six posters per row.
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(context, 6)

        val space = resources.getDimensionPixelOffset(R.dimen._5sdp)
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(SpacesItemDecoration(space))

        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter


        getView()!!.findViewById<AppCompatSpinner>(R.id.spnCategories).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The category comes from the spinner's adapter item, then the grid reloads
                    // with the current sort order.
                    categoryId = catAdapter.getItem(position).categoryId
                    updateData()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    /*NA*/
                }

            }

        getView()!!.findViewById<AppCompatSpinner>(R.id.spnCategories).adapter =
            catAdapter

        getView()!!.findViewById<AppCompatSpinner>(R.id.spnSort).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {

                    // Positions follow the order of R.array.sort_array: 0 gives DEFAULT, 1 gives
                    // A_TO_Z, and any other position, for example 2, gives Z_TO_A.
                    sortOrder = when (position) {
                        0 -> SortOrder.DEFAULT
                        1 -> SortOrder.A_TO_Z
                        else -> SortOrder.Z_TO_A
                    }
                    updateData()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    /*NA*/
                }
            }

        getView()!!.findViewById<AppCompatSpinner>(R.id.spnSort).adapter =  ArrayAdapter(context, R.layout.spinner_item,
            R.id.txtTitle,resources.getStringArray(R.array.sort_array))

        // Only categories are requested here; grid data is requested when a spinner reports a
        // selection.
        updateCategories()
    }

    private fun updateCategories() {
        val query =
            if (type == TYPE.MOVIE)
                Core.getMoviesCategories()
            else Core.getSeriesCategories()

        // Cancelling the earlier subscription stops an older, slower result from overwriting the
        // list.
        catDisposable?.dispose()

        catDisposable = query
            .subscribe(Consumer{
                // Clearing first makes each load replace the categories instead of appending
                // duplicates.
                catAdapter.clear()
                catAdapter.addAll(it)
                catAdapter.notifyDataSetChanged()
            }, UpdateCategoriesErrorHandler)
    }

    private fun updateData() {
        val query =
            if (type == TYPE.MOVIE)
                Core.getStreamsInCategory(categoryId, sortOrder = sortOrder)
            else
                Core.getSeriesInCategory(categoryId, sortOrder)

        // Only the latest category and sort request may update the grid.
        disposable?.dispose()

        disposable = query
            .subscribe(Consumer<List<*>> {
                adapter.updateData(it)
            }, UpdateDataErrorHandler)
    }

    override fun onDestroyView() {
        // Pending queries are cancelled so no callback fills the adapters after the view is gone.
        disposable?.dispose()
        catDisposable?.dispose()
        super.onDestroyView()
    }


}
