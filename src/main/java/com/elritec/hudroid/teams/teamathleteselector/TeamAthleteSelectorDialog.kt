package com.elritec.hudroid.teams.teamathleteselector

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elritec.hudroid.R
import com.jakewharton.rxrelay.PublishRelay
import rx.Observable
import rx.functions.Action1

class TeamAthleteSelectorDialog: DialogFragment(), TeamAthleteSelectorViewContract {

    companion object {
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_TEAM_ID = "extra_team_id"

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun newInstance(title: String, teamId: String, selectionCallback: (List<TeamAthleteItem>)->Unit): TeamAthleteSelectorDialog {
            val dialog = TeamAthleteSelectorDialog()
            val args = Bundle().apply {
                putString(EXTRA_TITLE, title)
                putString(EXTRA_TEAM_ID, teamId)
            }
            dialog.apply {
                arguments = args
                // The callback is kept only in this field, not in the arguments, so a dialog the
                // system recreates has no selection callback until a caller sets it again.
                onSelectionCallback = Action1<Any> { selectionCallback(it as List<TeamAthleteItem>) }
            }

            return dialog
        }
    }

    var onSelectionCallback: Action1<Any>? = null

    var onDismissCallback: Action1<Any>? = null

    private lateinit var title: String

    private var adapter: TeamAthleteSelectorAdapter? = null

    private val addClickUpdates = PublishRelay.k1<Any>()
    private val searchTextChangedUpdates = PublishRelay.k1<Any>()

    private var presenter: TeamAthleteSelectorPresenter? = null
    private var state: TeamAthleteSelectorState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = checkNotNull(arguments)

        // Both checks fail fast: missing arguments or a missing team ID throw here, before the
        // presenter exists.
        if (!args.containsKey(EXTRA_TEAM_ID)) {
            throw IllegalStateException("TeamAthleteSelectorDialog could not be loaded. Please supply a Team ID")
        }

        title = checkNotNull(args.getString(EXTRA_TITLE))

        setStyle(STYLE_NORMAL, R.style.Hudl_Dialog_Fullscreen)

        // The presenter and the adapter share this one state instance.
        val state = TeamAthleteSelectorState()
        presenter = TeamAthleteSelectorPresenter(this, state, checkNotNull(args.getString(EXTRA_TEAM_ID)))

        this.state = state
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        //Forces the instance of the dialog to always use its dark theme
        requireContext().theme.applyStyle(com.elritec.base.R.style.Theme_Hudl_ForceDarkCompatible, false)

        val view = inflater.inflate(R.layout.dialog_team_athlete_selector, container, false)

        val titleText = view.findViewById<TextView>(R.id.text_team_athlete_sel_title)
        titleText.text = title

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar_team_athlete_sel)
        toolbar.setNavigationOnClickListener { dismiss() }

        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_team_athlete_sel)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)

        // This relies on onCreate having already set state.
        adapter = TeamAthleteSelectorAdapter(state!!)
        recyclerView.adapter = adapter

        view.findViewById<View>(R.id.btn_team_athlete_sel_add).setOnClickListener { addClickUpdates.call(Unit) }

        val search = view.findViewById<SearchView>(R.id.search_team_athlete_sel)

        // INVISIBLE keeps the title's layout space, so the toolbar does not shift while searching.
        search.setOnSearchClickListener { titleText.visibility = View.INVISIBLE }
        search.setOnCloseListener {
            titleText.visibility = View.VISIBLE
            // Returning false lets SearchView run its default close, clearing the query and
            // collapsing.
            false
        }
        search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves submit to SearchView's default handling; filtering
                // happens only on text changes.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Every edit is forwarded, including an empty or null query when the text is
                // cleared.
                searchTextChangedUpdates.call(newText)
                return true
            }
        })

        return view
    }

    override fun onResume() {
        super.onResume()
        // The presenter is bound only between onResume and onPause.
        presenter?.bind()
    }

    override fun onPause() {
        presenter?.unbind()
        super.onPause()
    }

    override fun onDestroyView() {
        // This detaches the view before it is destroyed; the presenter and state outlive view
        // recreation.
        presenter?.clearView()
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.call(Unit)
    }

    override fun addButtonClickUpdates(): Observable<Any> {
        return addClickUpdates
    }

    override fun searchTextChangedUpdates(): Observable<Any> {
        return searchTextChangedUpdates
    }

    override fun setItems(items: List<TeamAthleteItem>) {
        adapter?.setItems(items)
    }

    override fun callbackSelections(items: List<TeamAthleteItem>) {
        onSelectionCallback?.call(items)
    }

    override fun toggleAddButton(enabled: Boolean) {
        // The view is null after onDestroyView, so late presenter calls do nothing.
        view?.findViewById<View>(R.id.btn_team_athlete_sel_add)?.isEnabled = enabled
    }

    override fun toggleProgressVisibility(visible: Boolean) {
        view?.findViewById<View>(R.id.progress_team_athlete)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun dismissDialog() {
        dismiss()
    }

    override fun getStringRes(resourceId: Int): String {
        return getString(resourceId)
    }
}
