/*
 * Shows a two-column grid of search results and runs the query again whenever the search text or
 * the selected type changes. The text watcher and the spinner both call updateData. It cancels the
 * previous subscription and subscribes to the Core search that matches the current type. Each
 * RealmResults it emits is fed into one SlimAdapter. That adapter comes from
 * SearchAdapterProvider, whose injectors decide what tapping a row opens. The live subscription is
 * held in one field and released in onDestroyView.
 */
package com.dravetro.dravetro.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.support.v7.widget.AppCompatSpinner

import com.dravetro.dravetro.R
import com.dravetro.dravetro.activity.HomeActivity
import com.dravetro.dravetro.utils.SpacesItemDecoration
import com.topper865.core.api.Core

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.realm.RealmObject
import io.realm.RealmResults

class SearchFragment : Fragment() {

    /**
     * Spinner position chosen by the user; updateData maps 0 to streams, 1 to movies and any other
     * value to series.
     */
    private var type = 0

    /**
     * Built on first access from SearchAdapterProvider; since it lives on the fragment, a
     * recreated view reuses the same adapter.
     */
    private val adapter by lazy(SearchAdapterProvider(this))

    /**
     * The current search subscription; it is disposed before being replaced, so at most one query
     * feeds the adapter.
     */
    private var disposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (activity is HomeActivity) {
            val activity = activity as HomeActivity
            activity.setAppTitle("SEARCH")
            activity.showSettings(true)
        }

        view.findViewById<Button>(R.id.btnBack).setOnClickListener {
            activity?.onBackPressed()
        }

        view.findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = GridLayoutManager(this@SearchFragment.context, 2)
            val spacing = resources.getDimensionPixelOffset(R.dimen._2sdp)
            addItemDecoration(SpacesItemDecoration(spacing))
            adapter = this@SearchFragment.adapter
        }

        view.findViewById<EditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every keystroke; each call cancels the search started by the previous
                // one.
                updateData()
            }
        })

        view.findViewById<AppCompatSpinner>(R.id.spnType).run {
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Storing the position before the query makes updateData pick the matching
                    // Core search.
                    type = position
                    updateData()
                }
            }

            adapter = ArrayAdapter<String>(
                this@SearchFragment.context, R.layout.spinner_item, R.id.txtTitle,
                resources.getStringArray(R.array.type_array)
            )
        }

        // Fills the list once for the current text and type before any listener has fired.
        updateData()
    }

    private fun updateData() {
        // Disposing first keeps an older, slower query from overwriting the results of a newer
        // one.
        disposable?.dispose()

        // The view is non-null here because updateData is only reached from onViewCreated and from
        // listeners attached to that view.
        val edtSearch = view!!.findViewById<EditText>(R.id.etSearch)
        val flowable = when(type) {
            0 -> Core.searchStreams(edtSearch.text.toString())
            1 -> Core.searchMovies(edtSearch.text.toString())
            else -> Core.searchSeries(edtSearch.text.toString())
        }

        disposable = flowable.subscribe(
            Consumer<RealmResults<out RealmObject>> {
                // Each emission replaces the whole list, so the grid always shows the latest
                // result set.
                adapter.updateData(it)
            },
            Consumer<Throwable> {
                it.printStackTrace()
            }
        )
    }

    override fun onDestroyView() {
        // Stops the search stream before the views go away; onViewCreated searches again.
        disposable?.dispose()
        super.onDestroyView()
    }
}
