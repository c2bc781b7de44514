package com.elritec.hudroid.reeleditor.repositories;

import com.elritec.hudroid.reeleditor.model.view.TeamClipsViewModel;
import com.elritec.hudroid.reeleditor.model.view.TeamInfoViewModel;
import com.elritec.hudroid.reeleditor.model.view.TeamViewModel;

import java.util.List;
import java.util.NoSuchElementException;

import lk.a_2;

import zw.b_2;
import zw.f_2;

public class HighlightClipsRepository {

    private final BaseListRepository<TeamViewModel> mTeamRepository;
    private final BaseListRepository<TeamInfoViewModel> mFiltersRepository;
    private final BaseValueRepository<TeamInfoViewModel> mSelectedTeamRepository;

    /**
     * Selection used when there are no teams, since filters.get would have nothing to return. Its
     * strings are empty.
     */
    private static final TeamInfoViewModel EMPTY_TEAM_INFO = new TeamInfoViewModel("", "", "", true);

    public HighlightClipsRepository(List<TeamViewModel> teams, String currentTeamId) {
        mTeamRepository = new BaseListRepository<>(teams);

        // A team is either info or clips. join picks the TeamInfoViewModel out of either form,
        // giving one filter per team in team order.
        List<TeamInfoViewModel> filters = (List<TeamInfoViewModel>) uw.f_2.L(teams)
                .Y(new f_2() {

                    @Override
                    public Object call(Object o) {
                        return call((TeamViewModel) o);
                    }

                    public TeamInfoViewModel call(TeamViewModel model) {

                        return (TeamInfoViewModel) model.join(new f_2() {
                            @Override
                            public Object call(Object o) {
                                return call((TeamInfoViewModel) o);
                            }

                            public TeamInfoViewModel call(TeamInfoViewModel teamInfoViewModel) {
                                return teamInfoViewModel;
                            }
                        }, new f_2() {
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
                .V0()
                .U0()
                .b();

        int position;

        try {

            // Pairs each filter with an index counted from 0 and keeps the index of the filter
            // whose id matches currentTeamId.
            position = (Integer) uw.f_2.L(filters)
                .h1(uw.f_2.o0(0, Integer.MAX_VALUE), a_2.a())
                .I(isCurrentTeam(currentTeamId))
                .Y(toPosition())
                .U0()
                .b();

        } catch (NoSuchElementException e) {

            // If the lookup finds no matching team and throws, the first team is selected.
            position = 0;
        }

        // With no teams, filters is empty and get(0) would throw, so EMPTY_TEAM_INFO stands in as
        // the selection.
        TeamInfoViewModel selected = teams.isEmpty() ? EMPTY_TEAM_INFO : filters.get(position);

        mSelectedTeamRepository = new BaseValueRepository<>(selected);

        mFiltersRepository = new BaseListRepository<>(filters);
    }

    // -----------------------------------------------
    // Filters
    // -----------------------------------------------

    public b_2 filtersUpdate() {
        return mFiltersRepository.update();
    }

    public uw.f_2 filtersUpdatesObservable() {
        return mFiltersRepository.updatesObservable();
    }

    public List<TeamInfoViewModel> getCurrentFilters() {
        return mFiltersRepository.getCurrentValue();
    }

    // -----------------------------------------------
    // Selected
    // -----------------------------------------------

    public b_2 selectedUpdate() {
        return mSelectedTeamRepository.update();
    }

    public uw.f_2 selectedUpdatesObservable() {
        return mSelectedTeamRepository.updatesObservable();
    }

    public TeamInfoViewModel getCurrentSelected() {
        return mSelectedTeamRepository.getCurrentValue();
    }

    // -----------------------------------------------
    // Teams
    // -----------------------------------------------

    public b_2 teamsUpdate() {
        return mTeamRepository.update();
    }

    public uw.f_2 teamsUpdatesObservable() {
        return mTeamRepository.updatesObservable();
    }

    public List<TeamViewModel> getCurrentTeams() {
        return mTeamRepository.getCurrentValue();
    }

    // -----------------------------------------------
    // Rules
    // -----------------------------------------------

    private f_2 isCurrentTeam(final String currentTeamId) {
        return new f_2() {
            @Override
            public Object call(Object o) {
                return call((dw.a_2) o);
            }

            public Boolean call(dw.a_2 teamWithPosition) {
                // getId() is called on every filter. A null currentTeamId never matches, because
                // String.equals(null) is false.
                return ((TeamInfoViewModel) teamWithPosition.l()).getId().equals(currentTeamId);
            }
        };
    }

    private f_2 toPosition() {
        return new f_2() {
            @Override
            public Object call(Object o) {
                return call((dw.a_2) o);
            }

            public Integer call(dw.a_2 teamWithPosition) {
                return (Integer) teamWithPosition.m();
            }
        };
    }
}
