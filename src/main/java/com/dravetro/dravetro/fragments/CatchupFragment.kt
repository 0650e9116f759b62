/*
 * Lists catch-up programme entries for one category and a chosen number of days back. Two spinners
 * drive it: choosing a category or a day stores categoryId or daysAgo and calls updateData, which
 * subscribes to Core.getCatchupByCategory and pushes each result into the SlimAdapter. The
 * category spinner is filled separately from Core.getLiveCategories. Each stream keeps its own
 * Disposable, which is disposed before it is replaced and again in onDestroyView. updateData does
 * nothing while categoryId is still -1, its starting value.
 */
package com.dravetro.dravetro.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.AppCompatSpinner
import android.support.v7.widget.LinearLayoutManager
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
import com.dravetro.dravetro.utils.Prefs
import com.dravetro.dravetro.utils.SpacesItemDecoration
import com.topper865.core.api.Core
import com.topper865.core.data.Category
import com.topper865.core.data.Epg
import com.topper865.core.data.ServerInfo
import com.topper865.core.data.UserInfo

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.realm.RealmResults

import net.idik.lib.slimadapter.SlimAdapter

class CatchupFragment: Fragment() {
    /**
     * Subscription for the catch-up list; it is disposed before each new query, so only the latest
     * category and day choice feeds the adapter.
     */
    private var disposable: Disposable? = null
    /**
     * Subscription for the category spinner's contents, handled separately from the list
     * subscription.
     */
    private var catDisposable: Disposable? = null

    /**
     * Lazy, so context is read on first use rather than at construction, before the fragment is
     * attached.
     */
    private val prefs: Prefs by lazy { Prefs(context) }
    /**
     * context!! throws if this is first touched while detached; its first use is in onViewCreated.
     */
    private val catAdapter by lazy { CategorySpinnerAdapter(context!!) }
    /**
     * -1 means no category is chosen yet, and updateData returns early while it holds.
     */
    private var categoryId = -1
    /**
     * Position in the days spinner, set on every day selection: how many days back updateData lists.
     */
    private var daysAgo = 0

    /**
     * A 12-hour setting gives times like "02:30 PM", anything else gives 24-hour "14:30". Being
     * lazy, it fixes the format at first read for this fragment instance. CatchupItemInjector
     * reads it, which is why it is public.
     */
    val timeFormat by lazy {
        if (prefs.timeformat == 12) "hh:mm a" else "HH:mm"
    }
    /**
     * First touched when it is attached to the RecyclerView below; updateData later replaces its
     * contents.
     */
    private val adapter: SlimAdapter by lazy { createAdapter(this) }
    /**
     * user and server are read by CatchupItemInjector to build a programme's catch-up URL when a
     * row is tapped.
     */
    val user: UserInfo by lazy { createUser() }
    val server: ServerInfo by lazy { createServer() }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            putInt("categoryId", categoryId)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_catchup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Title and settings button are set only when the host is HomeActivity; any other host is
        // left unchanged.
        if (activity is HomeActivity) {
            (activity as HomeActivity).apply {
                setAppTitle("CATCHUP")
                showSettings(true)
            }
        }
        view.findViewById<Button>(R.id.btnBack).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.onBackPressed()
            }
        })
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            val spacing = resources.getDimensionPixelOffset(R.dimen._3sdp)
            addItemDecoration(SpacesItemDecoration(spacing))
            adapter = this@CatchupFragment.adapter
        }
        view.findViewById<AppCompatSpinner>(R.id.spnCategories).apply {
            onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The fragment keeps the category id rather than the spinner position, so the
                    // chosen category can be queried directly.
                    categoryId = catAdapter.getItem(position).categoryId
                    updateData()
                }
            }
            adapter = catAdapter
        }
        view.findViewById<AppCompatSpinner>(R.id.spnDays).apply {
            onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Position 0 is the first entry of days_array; position 2, for example, asks
                    // for entries two days back.
                    daysAgo = position
                    updateData()
                }
            }
            // Each day label is shown in the txtTitle view of the spinner_item layout.
            adapter = ArrayAdapter<String>(context, R.layout.spinner_item, R.id.txtTitle, resources.getStringArray(R.array.days_array))
        }
        // Categories load asynchronously. On first creation the updateData call below returns at
        // once because categoryId is -1. If the view is rebuilt on the same fragment instance, the
        // retained categoryId reloads the list.
        updateCategories()
        updateData()
    }

    private fun updateCategories() {
        // Disposes the previous category stream so repeated calls never leave two streams writing
        // into catAdapter.
        catDisposable?.dispose()
        catDisposable = Core.getLiveCategories(false, false)
                .subscribe(object: Consumer<RealmResults<Category>> {
                    override fun accept(t: RealmResults<Category>) {
                        catAdapter.apply {
                            // Clearing before addAll keeps repeated emissions from piling up
                            // duplicate categories.
                            clear()
                            addAll(t)
                        }
                        catAdapter.notifyDataSetChanged()
                    }
                }, categoriesErrorHandler())
    }

    private fun updateData() {
        if(categoryId == -1) return
        disposable?.dispose()
        // Queries by the stored category id and day offset; a later selection disposes this stream
        // before subscribing anew.
        disposable = Core.getCatchupByCategory(categoryId, daysAgo)
                .subscribe(object: Consumer<RealmResults<Epg>> {
                    override fun accept(t: RealmResults<Epg>) {
                        adapter.updateData(t)
                    }
                }, dataErrorHandler())
    }

    override fun onDestroyView() {
        // Both streams are stopped here so no late emission touches an adapter whose views are
        // gone.
        disposable?.dispose()
        catDisposable?.dispose()
        super.onDestroyView()
    }
}
