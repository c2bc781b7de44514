/*
 * Feeds the add-clip filter screen: it publishes the team list with the selected index, forwards
 * team picks from the view into the clips repository, and loads the selected team's highlight
 * clips whenever the video screen is shown. Highlights arrive from the service as a flat list and
 * are grouped by season and then by game into header-plus-clip lists. Those lists are cached back
 * into the repository's team list and stripped of clips already placed in the reel. The three
 * streams share one CompositeSubscription, so unsubscribing it stops all of them.
 */
package com.elritec.hudroid.reeleditor.controllers

import com.elritec.base.models.reeleditor.server.v3.response.HighlightDto
import com.elritec.base.utilities.StringUtils
import com.elritec.base.utilities.ext.callerId
import com.elritec.base.utilities.rx.RxLogcat
import com.elritec.hudroid.core.rx.RxActions
import com.elritec.hudroid.core.utilities.Preconditions
import com.elritec.hudroid.reeleditor.Contract.ActivityView
import com.elritec.hudroid.reeleditor.Contract.AddClipFilterView
import com.elritec.hudroid.reeleditor.Contract.HighlightsService
import com.elritec.hudroid.reeleditor.Contract.Interactor1
import com.elritec.hudroid.reeleditor.Contract.StringsService
import com.elritec.hudroid.reeleditor.Contract.ViewServicesLocator
import com.elritec.hudroid.reeleditor.model.ModelMappers
import com.elritec.hudroid.reeleditor.model.view.ReelHeaderViewModel
import com.elritec.hudroid.reeleditor.model.view.ReelVideoViewModel
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel
import com.elritec.hudroid.reeleditor.model.view.SeasonClipsViewModel
import com.elritec.hudroid.reeleditor.model.view.SeasonViewModel
import com.elritec.hudroid.reeleditor.model.view.TeamClipsViewModel
import com.elritec.hudroid.reeleditor.model.view.TeamInfoViewModel
import com.elritec.hudroid.reeleditor.model.view.TeamViewModel
import com.elritec.hudroid.reeleditor.repositories.HighlightClipsRepository
import com.elritec.hudroid.reeleditor.repositories.ReelRepository
import com.elritec.hudroid.reeleditor.repositories.SceneRepository
import org.javatuples.Pair
import org.javatuples.Triplet
import rx.observables.GroupedObservable
import rx.subscriptions.CompositeSubscription
import rx.Observable
import rx.Scheduler
import rx.Subscription

/**
 * Keeps no state of its own beyond the three repositories; schedulers, services and strings come
 * in per subscription from the locator.
 */
class HighlightClipsFetchInteractor(private val highlightClipsRepository: HighlightClipsRepository,
                                     private val reelRepository: ReelRepository,
                                     private val sceneRepository: SceneRepository) : Interactor1<AddClipFilterView> {

    /**
     * Built once per view; the returned composite owns all three streams, and unsubscribing it
     * also drops any highlight request still in flight.
     */
    override fun createSubscription(viewServicesLocator: ViewServicesLocator, activityView: ActivityView,
                                    view: AddClipFilterView) =
            CompositeSubscription(
                    handleTeamsFetching(view, viewServicesLocator.mainThreadScheduler),
                    handleTeamsSelect(view, highlightClipsRepository),
                    handleSeasonFetching(view, activityView, viewServicesLocator.mainThreadScheduler,
                            viewServicesLocator.highlightsService, viewServicesLocator.stringResources))

    private fun handleSeasonFetching(view: AddClipFilterView, activityView: ActivityView,
                                     mainThreadScheduler: Scheduler,
                                     highlightsService: HighlightsService,
                                     stringResources: StringsService): Subscription {
        // Each VIDEO screen event restarts the chain and each new selection replaces the previous
        // one, because switchMap drops the older inner stream. first() reads one teams list per
        // selection, so the list written back by updateCurrentTeams does not start another pass.
        return sceneRepository.updatesObservable()
                .filter { screen -> screen == SceneRepository.Screen.VIDEO }
                .switchMap { _ ->
                    highlightClipsRepository.selectedUpdatesObservable()
                            .switchMap { selectedTeam ->
                                highlightClipsRepository.teamsUpdatesObservable()
                                        .first()
                                        .flatMap { toTeams(it, selectedTeam, activityView, highlightsService, stringResources, mainThreadScheduler) }
                            }
                }
                .observeOn(mainThreadScheduler)
                .subscribe(view.swapTeamClips())
    }

    /**
     * A filters update whose list lacks the currently selected id emits nothing, so the view keeps
     * its previous teams in that case.
     */
    private fun handleTeamsFetching(view: AddClipFilterView, mainThreadScheduler: Scheduler) =
            highlightClipsRepository.filtersUpdatesObservable()
                    .flatMap { toTeamsInfo(it) }
                    .observeOn(mainThreadScheduler)
                    .subscribe(view.swapTeams())

    /**
     * View selections go straight into the repository, where handleSeasonFetching picks them up as
     * selectedUpdatesObservable events.
     */
    private fun handleTeamsSelect(view: AddClipFilterView,
                                  highlightClipsRepository: HighlightClipsRepository) =
            view.selectedTeamObservable().subscribe(highlightClipsRepository.selectedUpdate())

    /**
     * Works per season entry: video clips already in the reel are dropped first, then the headers
     * those removals left without clips. The result is rebuilt as a new SeasonClipsViewModel
     * rather than editing the input map.
     */
    private fun minusReelClips(origin: Observable<SeasonClipsViewModel>, reelTimeline: List<ReelViewModel>) =
            origin.map { seasonMap -> seasonMap.mapValues { (_, userVideos) -> userVideos.filter { s -> notInReel(s, reelTimeline) } } }
                    .map { seasonMap -> seasonMap.mapValues { (_, userVideos) -> removeEmptyHeaders(userVideos) } }
                    .map { seasonMap -> SeasonClipsViewModel().apply { putAll(seasonMap) } }

    /**
     * Only video items are compared, by id, against the timeline's video items; headers and any
     * other type always pass. Each check scans the whole timeline.
     */
    private fun notInReel(clip: ReelViewModel, reelTimeline: List<ReelViewModel>) =
            if (clip is ReelVideoViewModel) reelTimeline.filterIsInstance<ReelVideoViewModel>()
                    .filter { inTimeline -> inTimeline.id == clip.id }
                    .isEmpty()
            else true

    // Removes headers that are left without clips under them.
    @Suppress("LoopToCallChain")
    private fun removeEmptyHeaders(userVideos: List<ReelViewModel>): MutableList<ReelViewModel> {
        // The capacity matches the input because at most every element is kept.
        val sieve = arrayListOf<ReelViewModel?>().apply { ensureCapacity(userVideos.size) }
        // Elements are marked with null instead of being removed, so the pairwise walk is not
        // disturbed. An element is marked when the header check holds for it and its successor, so
        // in [H1, H2, V] the pairs (H1,H2) and (H2,V) mark only H1.
        for ((a, b) in userVideos.zipWithNext()) sieve.add(if (Preconditions.isOfClass(ReelHeaderViewModel::class.java, a, b)) null else a)
        // zipWithNext never yields the final element as the first of a pair, so it is appended
        // here; an empty input adds nothing.
        if (userVideos.isNotEmpty()) sieve.add(userVideos.last())
        sieve.removeAll { it == null }
        // A header at the end has no clips after it, so it is dropped; [V, H3] becomes [V].
        if (sieve.isNotEmpty() && Preconditions.isOfClass(ReelHeaderViewModel::class.java, sieve.last())) sieve.removeAt(sieve.size - 1)
        // filterNotNull gives non-null elements in a new mutable list, as the declared return type
        // requires.
        return sieve.filterNotNull().toMutableList()
    }

    /**
     * A team in its plain info form triggers a server request tied to its index, while one that
     * already holds clips reuses them without a request.
     */
    private fun toClips(team: Pair<TeamViewModel, Int>, activityView: ActivityView, highlightsService: HighlightsService, stringResources: StringsService, mainThreadScheduler: Scheduler): Observable<SeasonClipsViewModel> {
        // The reel timeline is read once, when compose runs as the chain is built, not again when
        // clips arrive.
        return team.value0.join({ toHighlightsRequest(it, team.value1, activityView, highlightsService, stringResources, mainThreadScheduler) }, { Observable.just(it.seasonClips) })
                .compose { seasonClips -> minusReelClips(seasonClips, reelRepository.currentElements) }
    }

    /**
     * Turns one game's highlights into a single list that starts with a header, followed by every
     * item the mapper returns for each highlight.
     */
    private fun toGameGroups(gameGroups: GroupedObservable<kotlin.Pair<String, String>, HighlightDto>,
                              teamInfo: TeamInfoViewModel,
                              stringResources: StringsService) =
            gameGroups.collect({ ArrayList<ReelViewModel>().apply {
                // The key's first part is the game id set in toSeasonGroups. When it is empty,
                // both header fields fall back to noOpponentHeader; otherwise the id becomes the
                // name and the formatted game title becomes the title.
                val (opponentId, gameTitle) = gameGroups.key
                val opponentName = if (StringUtils.isEmpty(opponentId)) stringResources.noOpponentHeader else opponentId
                val headerTitle = if (StringUtils.isEmpty(opponentId)) stringResources.noOpponentHeader else gameTitle
                add(ReelHeaderViewModel(opponentName, headerTitle))
            } }, { accumulator, reelDto -> accumulator.addAll(toReelViewModel(reelDto, teamInfo)) })

    /**
     * Emits an empty SeasonClipsViewModel first so the view clears at once, then the grouped
     * server result; only the server result is written back to the repository, since doOnNext sits
     * above startWith. On failure the error is logged, the failure string is shown in a snack on
     * the main thread, and an empty model replaces the error so the stream in handleSeasonFetching
     * is not ended by it.
     */
    private fun toHighlightsRequest(
            teamInfo: TeamInfoViewModel, position: Int, activityView: ActivityView,
            highlightService: HighlightsService, stringResources: StringsService,
            mainThreadScheduler: Scheduler) =
            highlightService.requestAthleteHighlights(teamInfo.id)
                    .flatMap { toSeasonClips(it, teamInfo, stringResources) }
                    .doOnNext(updateCurrentTeams(position, teamInfo))
                    .startWith(SeasonClipsViewModel())
                    .doOnError(RxLogcat.logErrorRx1(callerId("toHighlightsRequest")))
                    .doOnError(RxActions.actOnScheduler(mainThreadScheduler,
                            RxActions.mapBefore({ stringResources.userHighlightsFailure },
                                    activityView.showErrorSnack())))
                    .onErrorResumeNext{ Observable.just(SeasonClipsViewModel()) }

    /**
     * The mapper returns a collection per highlight, which toGameGroups adds in full.
     */
    private fun toReelViewModel(highlightDto: HighlightDto, teamInfo: TeamInfoViewModel) =
            ModelMappers.fromHighlightDtoToReelVideoAndReelHeaderViewModel()
                    .call(Pair.with(highlightDto, teamInfo))

    /**
     * Groups the flat server list by season id, year and label, so each triple becomes one key of
     * the resulting map; an empty list yields one empty map.
     */
    private fun toSeasonClips(
            serverModels: List<HighlightDto>,
            teamInfo: TeamInfoViewModel,
            stringResources: StringsService) =
            Observable.from(serverModels)
                    .groupBy { Triplet(it.seasonId, it.seasonYear, it.seasonLabel) }
                    .flatMap { toSeasonGroups(it, teamInfo, stringResources) }
                    .collect({ SeasonClipsViewModel() }, { acc, seasonGroup -> acc.put(seasonGroup.first, seasonGroup.second) })

    /**
     * Within one season, highlights are grouped by game id plus formatted title. Each game's list
     * is inserted at the front of the season list, so games that arrive later come first: lists
     * for game A then game B give [B..., A...].
     */
    private fun toSeasonGroups(
            seasonGroup: GroupedObservable<Triplet<String, Int, String>, HighlightDto>,
            teamInfo: TeamInfoViewModel,
            stringResources: StringsService) =
            seasonGroup.groupBy { it.gameId to ModelMappers.fromGameInfoToGameTitle(it.opponentName, it.gameDate) }
                    .flatMap { toGameGroups(it, teamInfo, stringResources) }
                    .collect({ ArrayList<ReelViewModel>() }, { acc, reelViewModels -> acc.addAll(0, reelViewModels) })
                    .map { reelViewModels ->
                        val seasonName = seasonGroup.key.value0
                        // The key's parts are read in the order they were grouped: id, then year,
                        // then label.
                        val seasonYear = seasonGroup.key.value1
                        val seasonLabel = seasonGroup.key.value2
                        SeasonViewModel(seasonName, seasonYear, seasonLabel) to reelViewModels
                    }

    // Pairs each team with its index so the selected one keeps its position.
    private fun toTeams(
            teams: List<TeamViewModel>,
            selectedTeam: TeamInfoViewModel,
            activityView: ActivityView,
            highlightsService: HighlightsService,
            stringResources: StringsService,
            mainThreadScheduler: Scheduler) =
            Observable.from(teams).zipWith(Observable.range(0, Int.MAX_VALUE), com.pacoworks.rxtuples.RxTuples.toPair())
                    .filter { indexedTeam -> indexedTeam.value0.join({ it == selectedTeam }, { it.teamInfo == selectedTeam }) }
                    .flatMap { toClips(it, activityView, highlightsService, stringResources, mainThreadScheduler) }

    /**
     * Finds the selected team's index by id and emits the whole list with it, so ids [a, b, c]
     * with b selected give (list, 1). The range only supplies indexes, and zipWith stops when the
     * list ends.
     */
    private fun toTeamsInfo(teamInfoModels: List<TeamInfoViewModel>) =
            Observable.from(teamInfoModels).zipWith(Observable.range(0, Int.MAX_VALUE), com.pacoworks.rxtuples.RxTuples.toPair())
                    .filter { indexedInfo -> indexedInfo.value0.id == highlightClipsRepository.currentSelected.id }
                    .map { indexedInfo -> Pair.with(teamInfoModels, indexedInfo.value1) }

    /**
     * Returns an action that copies the repository's team list, replaces the entry at position
     * with the loaded clips and publishes the copy. position must be a valid index of
     * currentTeams, or the assignment throws.
     */
    private fun updateCurrentTeams(position: Int, teamInfo: TeamInfoViewModel) =
            RxActions.mapBefore({ teamSeason: SeasonClipsViewModel ->
                ArrayList(highlightClipsRepository.currentTeams)
                        .apply { this[position] = TeamViewModel(TeamClipsViewModel(teamInfo, teamSeason)) }
            }, highlightClipsRepository.teamsUpdate())
}
