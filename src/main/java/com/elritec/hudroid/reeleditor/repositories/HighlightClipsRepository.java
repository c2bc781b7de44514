/*
 * Builds three relay-backed stores from a list of teams: the teams themselves, a filter list with
 * one TeamInfoViewModel per team, and the selected filter. The constructor derives the filters
 * once and picks the selection once, by matching the given team id. After that the three stores
 * are updated independently, so pushing new teams or filters does not recompute the selection.
 * Each store exposes a push action, an update stream and a current-value getter.
 */
package com.elritec.hudroid.reeleditor.repositories;

import com.elritec.hudroid.reeleditor.model.view.TeamClipsViewModel;
import com.elritec.hudroid.reeleditor.model.view.TeamInfoViewModel;
import com.elritec.hudroid.reeleditor.model.view.TeamViewModel;

import java.util.List;
import java.util.NoSuchElementException;

import com.pacoworks.rxtuples.RxTuples;

import rx.functions.Action1;
import rx.functions.Func1;

public class HighlightClipsRepository {

    private final BaseListRepository<TeamViewModel> mTeamRepository;
    private final BaseListRepository<TeamInfoViewModel> mFiltersRepository;
    private final BaseValueRepository<TeamInfoViewModel> mSelectedTeamRepository;

    /**
     * Placeholder selection for when there are no teams, since the filter list is then empty and
     * has no element to pick.
     */
    private static final TeamInfoViewModel EMPTY_TEAM_INFO = new TeamInfoViewModel("", "", "", true);

    public HighlightClipsRepository(List<TeamViewModel> teams, String currentTeamId) {
        mTeamRepository = new BaseListRepository<>(teams);

        // Maps each team to its info in list order. toList and toBlocking().first() finish right
        // here because Observable.from over a list emits every item on the calling thread. An
        // empty team list yields an empty filter list.
        List<TeamInfoViewModel> filters = (List<TeamInfoViewModel>) rx.Observable.from(teams)
                .map(new Func1() {

                    @Override
                    public Object call(Object o) {
                        return call((TeamViewModel) o);
                    }

                    public TeamInfoViewModel call(TeamViewModel model) {

                        // join is given one function per model kind: a TeamInfoViewModel is used
                        // as it is, and a TeamClipsViewModel contributes its getTeamInfo(). Either
                        // way the team ends up as a TeamInfoViewModel.
                        return (TeamInfoViewModel) model.join(new Func1() {
                            @Override
                            public Object call(Object o) {
                                return call((TeamInfoViewModel) o);
                            }

                            public TeamInfoViewModel call(TeamInfoViewModel teamInfoViewModel) {
                                return teamInfoViewModel;
                            }
                        }, new Func1() {
                            @Override
                            public Object call(Object o) {
                                return call((TeamClipsViewModel) o);
                            }

                            public TeamInfoViewModel call(TeamClipsViewModel teamClipsViewModel) {
                                return teamClipsViewModel.getTeamInfo();
                            }
                        });
                    }
                })
                .toList()
                .toBlocking()
                .first();

        int position;

        try {

            // Pairs each filter with its index from the counting range, keeps the pairs whose id
            // equals currentTeamId, and takes the first index. For filter ids a, b, c and
            // currentTeamId b this yields 1.
            position = (Integer) rx.Observable.from(filters)
                .zipWith(rx.Observable.range(0, Integer.MAX_VALUE), RxTuples.toPair())
                .filter(isCurrentTeam(currentTeamId))
                .map(toPosition())
                .toBlocking()
                .first();

        } catch (NoSuchElementException e) {

            // first() throws NoSuchElementException when no id matches, which includes a null
            // currentTeamId, so the first filter becomes the selection.
            position = 0;
        }

        // With no teams, position 0 would be out of range for the empty filter list, so the
        // placeholder is used instead.
        TeamInfoViewModel selected = teams.isEmpty() ? EMPTY_TEAM_INFO : filters.get(position);

        mSelectedTeamRepository = new BaseValueRepository<>(selected);

        mFiltersRepository = new BaseListRepository<>(filters);
    }

    // -----------------------------------------------
    // Filters
    // -----------------------------------------------

    public Action1 filtersUpdate() {
        // Pushing through this action replaces the filter list but leaves the current selection as
        // it was.
        return mFiltersRepository.update();
    }

    public rx.Observable<List<TeamInfoViewModel>> filtersUpdatesObservable() {
        return mFiltersRepository.updatesObservable();
    }

    public List<TeamInfoViewModel> getCurrentFilters() {
        return mFiltersRepository.getCurrentValue();
    }

    // -----------------------------------------------
    // Selected
    // -----------------------------------------------

    public Action1 selectedUpdate() {
        // The selection is pushed as a whole TeamInfoViewModel and is not checked against the
        // current filter list.
        return mSelectedTeamRepository.update();
    }

    public rx.Observable<TeamInfoViewModel> selectedUpdatesObservable() {
        return mSelectedTeamRepository.updatesObservable();
    }

    public TeamInfoViewModel getCurrentSelected() {
        return mSelectedTeamRepository.getCurrentValue();
    }

    // -----------------------------------------------
    // Teams
    // -----------------------------------------------

    public Action1 teamsUpdate() {
        // Replacing the teams does not rebuild the filters or the selection, since those were
        // derived only in the constructor.
        return mTeamRepository.update();
    }

    public rx.Observable<List<TeamViewModel>> teamsUpdatesObservable() {
        return mTeamRepository.updatesObservable();
    }

    public List<TeamViewModel> getCurrentTeams() {
        return mTeamRepository.getCurrentValue();
    }

    // -----------------------------------------------
    // Rules
    // -----------------------------------------------

    private Func1 isCurrentTeam(final String currentTeamId) {
        // Predicate on (filter, index) pairs that is true when the filter's id equals the given
        // team id. The raw Func1 means the pair is cast from Object on each call.
        return new Func1() {
            @Override
            public Object call(Object o) {
                return call((org.javatuples.Pair) o);
            }

            public Boolean call(org.javatuples.Pair teamWithPosition) {
                return ((TeamInfoViewModel) teamWithPosition.getValue0()).getId().equals(currentTeamId);
            }
        };
    }

    private Func1 toPosition() {
        return new Func1() {
            @Override
            public Object call(Object o) {
                return call((org.javatuples.Pair) o);
            }

            public Integer call(org.javatuples.Pair teamWithPosition) {
                // Pulls out the index half of each pair made by zipping the filters with the
                // counting range.
                return (Integer) teamWithPosition.getValue1();
            }
        };
    }
}
