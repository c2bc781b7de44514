package com.elritec.hudroid.playbook.controllers;

import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.controllers.BaseController;
import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.core.models.apiv2.annotations.Annotation;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.core.utilities.UiUtils;
import com.elritec.hudroid.core.web.HudlHttpClient;
import com.elritec.hudroid.playbook.events.PlayCardViewLoggedEvent;
import com.elritec.hudroid.playbook.events.PlayToolsSubscriptionEvent;
import com.elritec.hudroid.playbook.events.PlaybookAllPlaysEvent;
import com.elritec.hudroid.playbook.events.PlaybookInstallEvent;
import com.elritec.hudroid.playbook.events.PlaybookPlayCardExampleClipsEvent;
import com.elritec.hudroid.playbook.events.PlaybookPlayCardLoadEvent;
import com.elritec.hudroid.playbook.events.PlaybookPlayCardSVGEvent;
import com.elritec.hudroid.playbook.events.PlaybookPlayGroupLoadEvent;
import com.elritec.hudroid.playbook.events.PlaybookSideEvent;
import com.elritec.hudroid.playbook.models.InstallPlayCardGroup;
import com.elritec.hudroid.playbook.models.PlayCard;
import com.elritec.hudroid.playbook.models.PlayCardList;
import com.elritec.hudroid.playbook.models.PlayGroup;
import com.elritec.hudroid.playbook.models.PlayToolsSubscription;
import com.elritec.hudroid.playbook.models.PlayToolsSubscriptionStatus;
import com.elritec.hudroid.playbook.models.PlayType;
import com.elritec.hudroid.playbook.models.Playbook;
import com.elritec.hudroid.playbook.models.PlaybookInstall;
import com.elritec.hudroid.playbook.models.PlaybookInstallList;
import com.elritec.hudroid.playbook.models.SideOfBall;
import com.elritec.hudroid.playbook.summary.PlaybookSummary;
import com.elritec.hudroid.playbook.utils.PlaybookUtils;
import com.elritec.hudroid.video.models.Clip;
import com.elritec.hudroid.video.models.ClipAngle;
import com.elritec.hudroid.video.models.MediaFile;
import com.elritec.logging.Hudlog;
import com.elritec.network.cache.CachingThreadPolicy;
import com.elritec.network.cache.DataCacher;
import com.elritec.network.interfaces.HudlResponse;
import com.elritec.network.interfaces.NetworkError;
import com.elritec.network.interfaces.RequestCallbackError;
import com.elritec.network.interfaces.RequestCallbackSuccess;
import com.elritec.network.utils.ParallelHudlRequestManager;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Static entry points for playbook data. Fetch methods call the network, store the results and
 * post events flagged false. Load methods read only the local store and post events flagged true.
 * Results always reach the caller as events posted on the main thread.
 */
public class PlaybookController extends BaseController
{
    /**
     * This one fair lock, shared by every call, guards the playbook tables. Fair ordering grants
     * waiting threads the lock in arrival order, so a steady run of readers cannot hold off a
     * writer. A thread holding the write lock may also take the read lock, but not the reverse.
     */
    private static ReadWriteLock mReadWriteLock = new ReentrantReadWriteLock(true);

    public static void fetchPlayToolsSubscriptionStatus(final User user, final Team team)
    {
        ThreadManager.runInBackground(() ->
        {
            HudlResponse<PlayToolsSubscription> responseObj = HudlHttpClient.getPlayToolsSubscription(team.teamId).execute();

            if (responseObj.getError() != null)
            {
                postOnMainThread(new PlayToolsSubscriptionEvent(user, team, null));
                return;
            }

            PlayToolsSubscription playToolsSubscription = responseObj.getResponse();

            PlayToolsSubscriptionStatus playToolsSubscriptionStatus =
                    PlayToolsSubscriptionStatus.Companion.getInstance(playToolsSubscription.getStatus());
            postOnMainThread(new PlayToolsSubscriptionEvent(user, team, playToolsSubscriptionStatus));
        });
    }

    /**
     * Must run off the main thread with non-null IDs. Returns the stored playbook for the team and
     * user, or creates and stores a new one. A failed lookup is reported and treated as absent. A
     * failure to create propagates to the caller after the lock is released.
     */
    private static Playbook getPlaybook(String teamId, String userId)
    {
        Preconditions.checkState(!UiUtils.isOnMainThread(), "getPlaybook cannot be run on the UI thread.");
        Preconditions.checkNotNull(teamId, "Team ID cannot be null.");
        Preconditions.checkNotNull(userId, "User ID cannot be null.");

        Playbook playbook = null;

        // First, try to pull existing playbook in a read lock context.
        mReadWriteLock.readLock().lock();
        try
        {
            playbook = findPlaybook(teamId, userId);
        }
        finally
        {
            mReadWriteLock.readLock().unlock();
        }

        // The read lock is released before the write lock is taken. A ReentrantReadWriteLock
        // cannot upgrade a held read lock to the write lock, and trying would block this thread
        // for good.
        if (playbook == null)
        {
            // Playbook did not exist (or there was an issue loading), so we create one.
            mReadWriteLock.writeLock().lock();
            try
            {
                // Look again under the write lock, since another thread may have created it.
                playbook = findPlaybook(teamId, userId);

                if (playbook == null)
                {
                    playbook = new Playbook(teamId, userId);
                    Playbook.getDao().create(playbook);
                }
            }
            finally
            {
                mReadWriteLock.writeLock().unlock();
            }
        }

        return playbook;
    }

    /** The stored playbook for the team and user, or null; a failed lookup is reported. */
    private static Playbook findPlaybook(String teamId, String userId)
    {
        try
        {
            return Playbook.getDao().queryBuilder().where()
                .eq("team_id", teamId)
                .and()
                .eq("user_id", userId)
                .queryForFirst();
        }
        catch (Exception ex)
        {
            Hudlog.reportException(ex);
            return null;
        }
    }

    /**
     * Fetches the corresponding playbook installs for this side of ball and team.
     */
    public static void fetchPlaybookInstalls(final User user, final Team team, final PlayType playType)
    {
        // Runs in the background. A network error posts a null list, and a null response body
        // counts as no installs.
        ThreadManager.runInBackground(() ->
        {
            final SideOfBall sideOfBall = playType.getSideOfBall();

            HudlResponse<PlaybookInstallList> responseObj = HudlHttpClient.getPlaybookInstalls(team.teamId).execute();
            if (responseObj.getError() != null)
            {
                logFetchPlaybookInstallListError(sideOfBall, responseObj.getError().getException());

                postOnMainThread(new PlaybookSideEvent(user, team, sideOfBall, null, false));
                return;
            }

            List<PlaybookInstall> playbookInstalls = responseObj.getResponse();
            if (playbookInstalls == null)
            {
                // This empty list is immutable. It is safe because paging below only runs on a
                // non-empty list, so addAll never touches it.
                playbookInstalls = Collections.emptyList();
            }

            // Athletes skip paging, so only the first page of installs is stored for them.
            if (!team.isAthlete())
            {
                // Get the corresponding playbook summary to fetch install count.
                PlaybookSummary hudlPlaybookSummary = PlaybookSummary.getDao().queryForId(team.teamId);
                // Integer.MAX_VALUE means "count unknown". Paging then continues until a page
                // comes back empty or fails. With a summary count of 45 and pages of 20, there are
                // two extra requests: 20, then 40, then 45.
                int installCount = Integer.MAX_VALUE;
                if (hudlPlaybookSummary != null)
                {
                    // Only override installCount if we already have a hudlPlaybookSummary.
                    installCount = hudlPlaybookSummary.getInstallCount();
                }

                // An empty first page has no last install to use as a cursor, so no paging is
                // tried.
                if (playbookInstalls.size() < installCount && !playbookInstalls.isEmpty())
                {
                    // Fetch more installations, if we didn't get them all back.
                    fetchMoreInstalls(team.teamId, playbookInstalls, sideOfBall, installCount);
                }
            }

            // Write to the local DB, with the new list of installs.
            mReadWriteLock.writeLock().lock();
            try
            {
                // Add or update all of them to the local DB. The playbook is read under the
                // write lock so IDs stored by another fetch are kept.
                final Playbook playbook = getPlaybook(team.teamId, user.userId);

                // Filled inside the batch task, so it only holds IDs of installs that were passed
                // to createOrUpdate.
                final ArrayList<String> installIds = new ArrayList<>(playbookInstalls.size());

                final List<PlaybookInstall> playbookInstallList = playbookInstalls;
                PlaybookInstall.getDao().callBatchTasks(new Callable<Void>()
                {
                    @Override
                    public Void call()
                    {
                        for(PlaybookInstall pi : playbookInstallList)
                        {
                            // Save the install.
                            PlaybookInstall.getDao().createOrUpdate(pi);
                            // Store the install ID for use later.
                            installIds.add(pi.installId);
                        }
                        return null;
                    }
                });

                // Update the playbook install IDs.
                playbook.installIds = installIds;
                // The stored ID list is replaced wholesale, in server order including later pages.
                // Install rows not in the new list stay in the table but are no longer reached
                // through this playbook.
                Playbook.getDao().update(playbook);
            }
            catch(Throwable ex)
            {
                Hudlog.reportException(ex);
                logFetchPlaybookInstallListError(sideOfBall, ex);
            }
            finally
            {
                mReadWriteLock.writeLock().unlock();
            }

            // Filter the items down, and present them in most recently updated -> least.
            List<PlaybookInstall> filteredAndPreppedInstalls =
                sortAndCalculatePlaybookInstalls(playType, playbookInstalls, team);

            // Post the event with the playbook installs.
            postOnMainThread(new PlaybookSideEvent(user, team, sideOfBall,
                filteredAndPreppedInstalls, false));
        });
    }

    /**
     * Fetches more installs until we get all potential installed plays down correctly.
     *
     * @param teamId The team ID, for fetching more installs.
     * @param playbookInstalls The selected playbook installs, already fetched.
     * @param sideOfBall The side of ball.
     * @param installCount The number of installs for this team.
     */
    private static void fetchMoreInstalls(
        String teamId,
        List<PlaybookInstall> playbookInstalls,
        SideOfBall sideOfBall,
        int installCount)
    {
        // Appends further pages to playbookInstalls in place, one recursion level per page. The ID
        // of the last install so far is the cursor. It stops on an error, an empty page, or once
        // the total reaches installCount.
        Preconditions.checkState(!UiUtils.isOnMainThread(),
            "Cannot run this method on the UI/Main thread.");
        if (playbookInstalls==null || playbookInstalls.isEmpty())
        {
            // Nothing to update.
            return;
        }

        // Grab the last install loaded.
        PlaybookInstall lastInstall = Iterables.getLast(playbookInstalls);
        // An install without an ID cannot serve as the paging cursor.
        if (lastInstall == null || TextUtils.isEmpty(lastInstall.installId))
        {
            // Totally invalid install of some kind.
            return;
        }

        HudlResponse<PlaybookInstallList> responseObj =
            HudlHttpClient.getPlaybookInstalls(teamId, lastInstall.installId).execute();

        if (responseObj.getError() != null) {
            logFetchPlaybookInstallListError(sideOfBall, responseObj.getError().getException());
            return;
        }

        List<PlaybookInstall> newInstalls = responseObj.getResponse();
        if (newInstalls != null && !newInstalls.isEmpty()) {
            // Add all the new installs to the list.
            playbookInstalls.addAll(newInstalls);

            // This compares the accumulated total, not the size of the page just received.
            if (playbookInstalls.size() < installCount) {
                // Fetch more installations, if we didn't get them all back.
                fetchMoreInstalls(teamId, playbookInstalls, sideOfBall, installCount);
            }
        }
    }

    /**
     * Loads the corresponding playbook installs for this side of ball from the local store.
     * This should be called only after fetchPlaybookInstalls has been completed, to avoid
     * possible inconsistencies.
     */
    public static void loadPlaybookInstalls(final User user, final Team team, final PlayType playType)
    {
        // Reads only the IDs saved by the last fetch. A null ID list gives an empty result, not
        // null. The IN query does not keep the stored order, and the order comes from the sort
        // below.
        ThreadManager.runInBackground(() ->
        {
            SideOfBall sideOfBall = playType.getSideOfBall();

            // Load the playbook.
            Playbook playbook = getPlaybook(team.teamId, user.userId);

            // getPlaybook is called before this read lock is taken because it may need the write
            // lock. A thread that holds a read lock of a ReentrantReadWriteLock waits forever for
            // the write lock.
            mReadWriteLock.readLock().lock();
            try
            {
                List<PlaybookInstall> filteredAndPreppedInstalls = null;
                if (playbook != null)
                {
                    List<PlaybookInstall> playbookInstalls = null;
                    if (playbook.installIds != null)
                    {
                        try
                        {
                            playbookInstalls = PlaybookInstall.getDao().queryBuilder().where()
                                .in("install_id", playbook.installIds)
                                .query();
                        }
                        catch (SQLException ex)
                        {
                            Hudlog.reportException(ex);
                        }
                    }

                    // Filter the items down, and present them in most recently updated -> least.
                    filteredAndPreppedInstalls =
                        sortAndCalculatePlaybookInstalls(playType, playbookInstalls, team);
                }

                postOnMainThread(new PlaybookSideEvent(user, team, sideOfBall, filteredAndPreppedInstalls, true));
            } finally
            {
                mReadWriteLock.readLock().unlock();
            }
        });
    }

    /**
     * Clears all cached playbook installs from the local store.
     */
    public static void clearCachedPlaybookInstalls()
    {
        ThreadManager.runInBackground(() ->
        {
            try
            {
                DatabaseManager.batchDelete(
                    PlaybookInstall.class,
                    DatabaseManager.getDao(PlaybookInstall.class).queryForAll());
            } catch (Exception ex)
            {
                Hudlog.reportException(ex);
            }
        });
    }

    /**
     * Filters down a list of playbook installs based on side of ball.
     *
     * @param playType The side of ball in question.
     * @param allPlayInstalls A collection of playbook installs to possibly filter down.
     * @return A filtered down list of corresponding playbook installs.
     */
    private static List<PlaybookInstall> filterPlaybookInstalls(PlayType playType,
                                            Collection<PlaybookInstall> allPlayInstalls)
    {
        // Both the null and the empty input return this immutable empty list. Callers must not
        // modify it, which is why the sort below checks for emptiness first.
        List<PlaybookInstall> filteredPlayInstalls = Collections.emptyList();
        if (allPlayInstalls != null && !allPlayInstalls.isEmpty())
        {
            // The first pass counts matches so the result list is allocated at its exact size.
            // Null entries are skipped in both passes.
            int count = 0;
            for(PlaybookInstall pi : allPlayInstalls)
            {
                if (pi != null && pi.getPlayType() == playType)
                {
                    count++;
                }
            }
            filteredPlayInstalls = new ArrayList<>(count);
            for(PlaybookInstall pi : allPlayInstalls)
            {
                if (pi != null && pi.getPlayType() == playType)
                {
                    filteredPlayInstalls.add(pi);
                }
            }
        }
        return filteredPlayInstalls;
    }

    /**
     * Sorts down the list of playbook installs into most recently updated -> least recently.
     * And also does some computed fields on athlete views for coaches/athletic directors).
     *
     * @param playType The side of ball in question.
     * @param allPlayInstalls A collection of playbook installs to possibly filter down.
     * @param team The team to which this playbook install belongs.
     * @return A filtered down list of corresponding playbook installs.
     */
    private static List<PlaybookInstall> sortAndCalculatePlaybookInstalls(PlayType playType,
                            Collection<PlaybookInstall> allPlayInstalls,
                            Team team)
    {
        // The result is a new list, and the input's order is left as it was. For coaches and
        // admins the install objects themselves are modified by calculateAthleteViews.
        List<PlaybookInstall> filteredAndPreppedInstalls =
            filterPlaybookInstalls(playType, allPlayInstalls);

        // The emptiness check keeps Collections.sort away from the immutable empty list.
        if (filteredAndPreppedInstalls!=null && !filteredAndPreppedInstalls.isEmpty())
        {
            // Sort by most recently updated.
            Collections.sort(filteredAndPreppedInstalls, PlaybookUtils.BY_MOST_RECENTLY_UPDATED);

            // Do computed fields.
            if (team.isCoachOrAdmin())
            {
                for (PlaybookInstall pi : filteredAndPreppedInstalls)
                {
                    // Calculate out recent athlete view data.
                    pi.calculateAthleteViews();
                }
            }
        }

        return filteredAndPreppedInstalls;
    }

    /**
     * Fetches the corresponding playbook all play cards for this side of ball and team.
     */
    public static void fetchPlaybookAllPlayCards(final User user, final Team team, final PlayType playType)
    {
        // Same flow as fetchPlaybookInstalls. The list starts as a mutable ArrayList so paging can
        // append to it.
        ThreadManager.runInBackground(() ->
        {
            final SideOfBall sideOfBall = playType.getSideOfBall();

            // Populate all play cards.
            HudlResponse<PlayCardList> responseObj =
                HudlHttpClient.getPlaybookPlayCards(team.teamId, sideOfBall).execute();

            if (responseObj.getError() != null)
            {
                logFetchPlaybookInstallListError(sideOfBall, responseObj.getError().getException());

                postOnMainThread(new PlaybookAllPlaysEvent(user, team, sideOfBall,
                    null, false));
                return;
            }

            ArrayList<PlayCard> allPlayCards = responseObj.getResponse();
            if (allPlayCards == null)
            {
                allPlayCards = new ArrayList<>(0);
            }

            // Get the corresponding count from the team.
            int allPlayCardsCount = getAllPlayCardsCount(PlaybookSummary
                .getDao().queryForId(team.teamId), sideOfBall);

            if (allPlayCards.size() < allPlayCardsCount && !allPlayCards.isEmpty())
            {
                // Paging uses the count for this side from the stored summary, or unlimited paging
                // when there is no summary.
                fetchMorePlayCards(team.teamId, sideOfBall, allPlayCards, allPlayCardsCount);
            }

            // Write to the local DB, with the new list of all play cards.
            mReadWriteLock.writeLock().lock();
            try
            {
                // Add or update all of them to the local DB. The playbook is read under the
                // write lock so IDs stored by another fetch are kept.
                final Playbook playbook = getPlaybook(team.teamId, user.userId);

                final ArrayList<String> allPlayCardIds = new ArrayList<>(allPlayCards.size());

                final ArrayList<PlayCard> playCardList = allPlayCards;
                PlayCard.getDao().callBatchTasks(new Callable<Void>()
                {
                    @Override
                    public Void call()
                    {
                        for(PlayCard pc : playCardList)
                        {
                            // Save the play card.
                            PlayCard.getDao().createOrUpdate(pc);
                            // Store the play card ID for use later.
                            allPlayCardIds.add(pc.playCardId);
                        }

                        return null;
                    }
                });

                // Update the ordered play card grouping.
                if (sideOfBall == SideOfBall.OFFENSE)
                {
                    playbook.allPlaysOffenseIds = allPlayCardIds;
                }
                else if (sideOfBall == SideOfBall.DEFENSE)
                {
                    playbook.allPlaysDefenseIds = allPlayCardIds;
                }
                else if (sideOfBall == SideOfBall.SPECIAL_TEAMS)
                {
                    playbook.allPlaysSpecialTeamsIds = allPlayCardIds;
                }
                Playbook.getDao().update(playbook);

                // Post the event with the all plays.
                postOnMainThread(new PlaybookAllPlaysEvent(user, team, sideOfBall,
                    allPlayCardIds, false));
            }
            catch(Throwable ex)
            {
                Hudlog.reportException(ex);
                logFetchPlaybookAllPlayCardsError(sideOfBall, ex);
            }
            finally
            {
                mReadWriteLock.writeLock().unlock();
            }
        });
    }

    /**
     * Fetches more all play cards until we get all potential play cards down correctly.
     *
     * @param teamId The team ID, for fetching more play cards.
     * @param sideOfBall The side of ball for which we are getting plays.
     * @param allPlayCards The all play cards retrieved so far.
     * @param playCardsCount The number of play cards for this side of the ball.
     */
    private static void fetchMorePlayCards(
        String teamId,
        SideOfBall sideOfBall,
        ArrayList<PlayCard> allPlayCards,
        int playCardsCount)
    {
        // Appends further pages to allPlayCards in place, using the last card's ID as the cursor.
        Preconditions.checkState(!UiUtils.isOnMainThread(),
            "Cannot run this method on the UI/Main thread.");
        if (allPlayCards ==null || allPlayCards.isEmpty())
        {
            // Nothing to update.
            return;
        }

        // Grab the last play card loaded.
        PlayCard lastPlayCard = Iterables.getLast(allPlayCards);
        if (lastPlayCard == null || TextUtils.isEmpty(lastPlayCard.playCardId))
        {
            // Totally invalid playcard of some kind.
            return;
        }

        HudlResponse<PlayCardList> responseObj = HudlHttpClient
            .getPlaybookPlayCards(teamId, sideOfBall, lastPlayCard.playCardId).execute();

        if (responseObj.getError() != null) {
            logFetchPlaybookAllPlayCardsError(sideOfBall, responseObj.getError().getException());
        }

        // Get more play cards on the client.
        List<PlayCard> newPlayCards = responseObj.getResponse();
        if (newPlayCards != null && !newPlayCards.isEmpty()) {
            // Add all the new playcards to the list.
            allPlayCards.addAll(newPlayCards);

            if (newPlayCards.size() < playCardsCount) {
                // Fetch more play cards, if we didn't get them all back.
                fetchMorePlayCards(teamId, sideOfBall, allPlayCards, playCardsCount);
            }
        }
    }

    /**
     * Gets the count of play cards for a given play type.
     * @param playbookSummary The overall summary
     * @param sideOfBall Which side of ball to get the count for.
     * @return The number of play cards. Integer.MAX_VALUE if there is no summary.
     */
    private static int getAllPlayCardsCount(
        PlaybookSummary playbookSummary,
        SideOfBall sideOfBall)
    {
        // A missing summary returns Integer.MAX_VALUE, so paging runs until an empty page arrives.
        if (playbookSummary == null)
        {
            return Integer.MAX_VALUE;
        }

        mReadWriteLock.readLock().lock();
        try
        {
            int allPlayCardsCount = 0;
            // A side outside these three keeps the count at 0, and then no paging happens because
            // a size is never below 0.
            switch(sideOfBall)
            {
                case OFFENSE:
                    allPlayCardsCount = playbookSummary.offensivePlayCardCount;
                    break;
                case DEFENSE:
                    allPlayCardsCount = playbookSummary.defensivePlayCardCount;
                    break;
                case SPECIAL_TEAMS:
                    allPlayCardsCount = playbookSummary.specialTeamsPlayCardCount;
                    break;
            }
            return allPlayCardsCount;
        } finally
        {
            mReadWriteLock.readLock().unlock();
        }

    }

    /**
     * Loads the corresponding all play cards for this side of ball from the local store.
     * This should be called only after fetchPlaybookAllPlayCards has been completed, to avoid
     * possible inconsistencies.
     */
    public static void loadPlaybookAllPlayCards(final User user, final Team team, final PlayType playType)
    {
        // Posts only IDs, and receivers look the cards up in the store. The list is null when this
        // side was never fetched.
        ThreadManager.runInBackground(() ->
        {
            SideOfBall sideOfBall = playType.getSideOfBall();

            // Load the playbook.
            Playbook playbook = getPlaybook(team.teamId, user.userId);

            mReadWriteLock.readLock().lock();
            try
            {
                ArrayList<String> allPlayCardIds = null;
                if (playbook != null)
                {
                    if (sideOfBall == SideOfBall.OFFENSE)
                    {
                        allPlayCardIds = playbook.allPlaysOffenseIds;
                    }
                    else if (sideOfBall == SideOfBall.DEFENSE)
                    {
                        allPlayCardIds = playbook.allPlaysDefenseIds;
                    }
                    else if (sideOfBall == SideOfBall.SPECIAL_TEAMS)
                    {
                        allPlayCardIds = playbook.allPlaysSpecialTeamsIds;
                    }
                }

                // Post the allPlayCardIds which reference play cards from the DB.
                postOnMainThread(new PlaybookAllPlaysEvent(user, team, sideOfBall,
                    allPlayCardIds, true));
            } finally
            {
                mReadWriteLock.readLock().unlock();
            }
        });
    }

    /**
     * Fetches the corresponding playbook installation data for a single installation.
     */
    public static void fetchInstallPlayCards(final User user, final Team team,
                                             final String installId)
    {
        // The install itself must already be in the local store. Without it,
        // getInstallPlayCardsCount gives 0 and only the first page is kept.
        ThreadManager.runInBackground(() ->
        {
            HudlResponse<PlayCardList> responseObj =
                HudlHttpClient.getPlaybookInstallPlayCards(team.teamId, installId).execute();

            if (responseObj.getError() != null)
            {
                logFetchPlaybookInstallError(installId, responseObj.getError().getException());

                postOnMainThread(new PlaybookInstallEvent(user, team,
                    null, null, null, false));
                return;
            }

            List<PlayCard> playCards = responseObj.getResponse();
            if (playCards == null)
            {
                playCards = Collections.emptyList();
            }

            // Get the corresponding playbook install from the local DB.
            PlaybookInstall playbookInstall = PlaybookInstall.getDao().queryForId(installId);

            int installPlayCardsCount = getInstallPlayCardsCount(playbookInstall);

            // The emptiness check also keeps paging away from the immutable empty list set above.
            if (playCards.size() < installPlayCardsCount && !playCards.isEmpty())
            {
                // Fetch more play cards, if we didn't get them all back.
                fetchMoreInstallPlayCards(team.teamId, installId, playCards, installPlayCardsCount);
            }

            // Write those to the local DB.
            final Playbook playbook = getPlaybook(team.teamId, user.userId);

            // Write to the local DB, with the new list of all play cards.
            mReadWriteLock.writeLock().lock();
            // There is no catch here. If a save throws, the lock is still released but no event is
            // posted.
            try
            {
                DatabaseManager.batchCreateOrUpdate(PlayCard.class, playCards);

                // Convert playCards to a map of ID -> PlayCard entries.
                Map<String, PlayCard> playCardMap = new LinkedHashMap<>(playCards.size());
                for(PlayCard pc : playCards)
                {
                    playCardMap.put(pc.playCardId, pc);
                }

                // Populate the most recent playbook install.
                playbookInstall = PlaybookInstall.getDao().queryForId(installId);

                // Post the event with the playbook install data + play cards.
                postOnMainThread(new PlaybookInstallEvent(user, team, playbook,
                    playbookInstall, playCardMap, false));
            }
            finally
            {
                mReadWriteLock.writeLock().unlock();
            }
        });
    }

    /**
     * Fetches more install play cards until we get all potential install play cards down correctly.
     *
     * @param teamId The team ID, for fetching more play cards.
     * @param installId The playbook install ID, which is used to query more.
     * @param installPlayCards The install play cards retrieved so far.
     * @param installPlayCardsCount The number of play cards for this install.
     */
    private static void fetchMoreInstallPlayCards(
        String teamId,
        String installId,
        List<PlayCard> installPlayCards,
        int installPlayCardsCount)
    {
        Preconditions.checkState(!UiUtils.isOnMainThread(),
            "Cannot run this method on the UI/Main thread.");
        if (installPlayCards==null || installPlayCards.isEmpty())
        {
            // Nothing to update.
            return;
        }

        // Grab the last play card loaded.
        PlayCard lastPlayCard = Iterables.getLast(installPlayCards);
        if (lastPlayCard == null || TextUtils.isEmpty(lastPlayCard.playCardId))
        {
            // Totally invalid playcard of some kind.
            return;
        }

        HudlResponse<PlayCardList> responseObj = HudlHttpClient
                .getPlaybookInstallPlayCards(teamId, installId, lastPlayCard.playCardId).execute();

        if (responseObj.getError() != null) {
            logFetchPlaybookInstallError(installId, responseObj.getError().getException());
            return;
        }

        // Get more play cards on the client.
        List<PlayCard> newPlayCards = responseObj.getResponse();
        if (newPlayCards != null && !newPlayCards.isEmpty()) {
            // Add all the new playcards to the list.
            installPlayCards.addAll(newPlayCards);

            if (newPlayCards.size() < installPlayCardsCount) {
                // Fetch more play cards, if we didn't get them all back.
                fetchMoreInstallPlayCards(teamId, installId, installPlayCards, installPlayCardsCount);
            }
        }
    }

    /**
     * Gets the pertinent count back for the playbook install (if available).
     * @param install The install to check.
     * @return The play card count, for updating data successfully.
     */
    private static int getInstallPlayCardsCount(PlaybookInstall install)
    {
        // Counts ungrouped cards plus the cards of every group. For example, 3 ungrouped cards and
        // groups of 4 and 5 give 12. Null groups and null card lists add nothing.
        if (install == null)
        {
            // Without an install there is nothing to count.
            return 0;
        }

        int playCardsCount = 0;
        if (install.installPlayCards != null)
        {
            playCardsCount += install.installPlayCards.size();
        }
        if (install.installPlayCardGroups != null)
        {
            for(InstallPlayCardGroup gr : install.installPlayCardGroups)
            {
                if (gr != null && gr.playCards != null)
                {
                    playCardsCount += gr.playCards.size();
                }
            }
        }

        return playCardsCount;
    }

    /**
     * Loads the corresponding playbook installation data for a single installation.
     */
    public static void loadInstallPlayCards(final User user, final Team team,
                                            final String installId)
    {
        // The install is missing or has no card IDs, which gives an empty map rather than null.
        // Map order follows the query result, not allInstallPlayCardIds.
        ThreadManager.runInBackground(() ->
        {
            // Load the playbook.
            Playbook playbook = getPlaybook(team.teamId, user.userId);

            mReadWriteLock.readLock().lock();
            try
            {
                // Populate the most recent playbook install.
                PlaybookInstall playbookInstall = PlaybookInstall.getDao().queryForId(installId);

                List<PlayCard> installPlayCards = null;
                if (playbookInstall != null && playbookInstall.allInstallPlayCardIds != null &&
                    !playbookInstall.allInstallPlayCardIds.isEmpty())
                {
                    try
                    {
                        installPlayCards = PlayCard.getDao().queryBuilder().where()
                            .in("playcard_id", playbookInstall.allInstallPlayCardIds).query();
                    }
                    catch (SQLException ex)
                    {
                        Hudlog.reportException(ex);
                    }
                }

                if (installPlayCards == null)
                {
                    installPlayCards = Collections.emptyList();
                }

                // Convert installPlayCards to a map of ID -> PlayCard entries.
                Map<String, PlayCard> playCardMap = new LinkedHashMap<>(installPlayCards.size());
                for(PlayCard pc : installPlayCards)
                {
                    playCardMap.put(pc.playCardId, pc);
                }

                // Post the event with the playbook install data + play cards.
                postOnMainThread(new PlaybookInstallEvent(user, team, playbook,
                    playbookInstall, playCardMap, true));
            } finally
            {
                mReadWriteLock.readLock().unlock();
            }
        });
    }

    /**
     * Fetches the rendered SVG play card for a given play card ID from the server. Pushes into cache upon completion.
     * @param team The team the play card belongs to.
     * @param playCardId The play card ID requested.
     */
    public static void fetchPlayCardRender(final User user, final Team team, final String playCardId) {
        // Not wrapped in runInBackground, because the request is enqueued. The SVG is stored only
        // on a card already in the store. The event still carries the SVG even when there is no
        // card to store it on.
        HudlHttpClient.getPlaybookPlayCardRender(team.teamId, playCardId)
            .setDataCachingStrategy(new DataCacher<String>() {
                @Override
                public void cache(String data) {
                    mReadWriteLock.writeLock().lock();

                    try {
                        PlayCard playCard = PlayCard.getDao().queryForId(playCardId);
                        if (playCard != null) {
                            playCard.playCardSVG = data;
                            PlayCard.getDao().update(playCard);
                        }
                    } catch (Throwable ex) {
                        Hudlog.reportException(ex);
                    } finally {
                        mReadWriteLock.writeLock().unlock();
                    }
                }
            }, CachingThreadPolicy.BACKGROUND_THREAD_AFTER_RETURN)
            .enqueue(new RequestCallbackSuccess<String>() {
                 @Override
                 public void onSuccess(HudlResponse<String> response) {
                     postOnMainThread(new PlaybookPlayCardSVGEvent(user, team, playCardId, response.getResponse(), false));
                 }
            }, new RequestCallbackError() {
                 @Override
                 public void onError(NetworkError networkError) {
                     postOnMainThread(new PlaybookPlayCardSVGEvent(user, team, playCardId, null, false));

                     logFetchPlayCardRenderError(playCardId, networkError.getException());
                 }
            });
    }

    /**
     * Loads the rendered SVG play card for a given play card ID from the local store. This should be
     * attempted only after fetchPlayCardRender has been completed.
     * @param team The team the play card belongs to.
     * @param playCardId The play card ID requested.
     */
    public static void loadPlayCardRender(final User user, final Team team, final String playCardId) {
        ThreadManager.runInBackground(() -> {
            mReadWriteLock.readLock().lock();

            try {
                PlayCard playCard = PlayCard.getDao().queryForId(playCardId);
                // Null both when the card is absent and when no render was stored.
                String playCardSVG = (playCard != null) ? playCard.playCardSVG : null;

                postOnMainThread(new PlaybookPlayCardSVGEvent(user, team, playCardId, playCardSVG, true));
            } finally {
                mReadWriteLock.readLock().unlock();
            }
        });
    }

    /**
     * A null clipIds list posts a null clip list right away on the calling thread. An empty list
     * posts an empty clip list, so receivers can tell the two apart.
     */
    public static void fetchPlaybookPlayCardClips(final User user, final Team team, final String playCardId, final ArrayList<String> clipIds) {
        // Prevent requests if no clip IDs are attached.
        if (clipIds == null) {
            postOnMainThread(new PlaybookPlayCardExampleClipsEvent(user, team, playCardId, null, false));
            return;
        }

        ThreadManager.runInBackground(() -> {
            ArrayList<Clip> videoClips = new ArrayList<>(clipIds.size());

            // If our list of clip IDs is empty, return empty list of clips.
            if (clipIds.isEmpty()) {
                postOnMainThread(new PlaybookPlayCardExampleClipsEvent(user, team, playCardId, videoClips, false));
                return;
            }

            ParallelHudlRequestManager clipManager = new ParallelHudlRequestManager();

            for (String clipId : clipIds) {
                clipManager.addRequest(HudlHttpClient.getPlaybookClip(team.teamId, clipId));
            }

            clipManager.startRequestsAndWait();

            // Result i matches clipIds.get(i) because requests were added in that order. Failed
            // clips are left out, so videoClips may be shorter than clipIds and cannot be indexed
            // by position.
            for (int i = 0; i < clipManager.getTotalRequests(); i++) {
                NetworkError error = clipManager.getError(i);

                // Log a failed entry but keep going with the rest.
                if (error != null) {
                    logFetchPlayCardExampleClipError(playCardId, clipIds.get(i), error.getException());
                }

                Clip clip = (Clip) clipManager.getResponse(i);

                if (clip != null) {
                    videoClips.add(clip);
                }
            }

            AsyncRuntimeExceptionDao<Clip, String> clipDao = Clip.getDao();
            AsyncRuntimeExceptionDao<ClipAngle, String> clipAngleDao = ClipAngle.getDao();
            AsyncRuntimeExceptionDao<MediaFile, Integer> mediaFileDao = MediaFile.getDao();
            AsyncRuntimeExceptionDao<Annotation, String> annotationDao = Annotation.getDao();

            for (Clip clip : videoClips) {
                for (ClipAngle clipAngle : clip.clipAngles) {
                    // Take only the local file name and download state from the local cache.
                    ClipAngle storedAngle = clipAngleDao.queryForId(clipAngle.clipAngleId);
                    if (storedAngle != null) {
                        clipAngle.thumbnailFileNameLocal = storedAngle.thumbnailFileNameLocal;
                        clipAngle.downloadState = storedAngle.downloadState;
                    }

                    // Retrieve both the small thumbnail and the large thumbnail to represent local file names.
                    String clAngleStoragePrepend = getClipThumbnailStoragePrefixString(clipAngle, playCardId);

                    clipAngle.clip = clip;
                    // A prefix of root/p1/a7 gives root/p1/a7.jpg and root/p1/a7L.jpg. Every media
                    // file of the angle gets root/p1/a7.mp4.
                    clipAngle.thumbnailFileNameLocal = clAngleStoragePrepend + ".jpg";
                    clipAngle.largeThumbnailFileNameLocal = clAngleStoragePrepend + "L.jpg";
                    // Create or update the cache for ClipAngle.
                    clipAngleDao.createOrUpdate(clipAngle);

                    for (MediaFile mediaFile : clipAngle.files) {
                        mediaFile.clipAngle = clipAngle;
                        mediaFile.fileNameLocal = clAngleStoragePrepend + ".mp4";
                        // Create or update the cache for MediaFile.
                        mediaFileDao.createOrUpdate(mediaFile);
                    }

                    if (clipAngle.hasValidAnnotation()) {
                        for (Annotation annotation : clipAngle.annotations) {
                            annotation.clipAngle = clipAngle;
                            annotationDao.createOrUpdate(annotation);
                        }
                    }
                }
                // Create or update the cache for Clip.
                clipDao.createOrUpdate(clip);
            }

            postOnMainThread(new PlaybookPlayCardExampleClipsEvent(user, team, playCardId, videoClips, false));
        });
    }

    /**
     * Retrieves the unique clip ID of a particular ClipAngle. Returns empty string if no known local path found.
     * @param clip The clip angle to retrieve unique base name from.
     * @param playCardId The play ID, used for app root directory folder.
     * @return Unique identifying base name for a ClipAngle (full path minus extensions).
     */
    private static String getClipThumbnailStoragePrefixString(ClipAngle clip, String playCardId) {
        // Builds a path without an extension: an existing thumbnail path minus ".jpg", or
        // root/playCardId/clipAngleId. Returns "" when neither is available.
        String retVal = "";

        // Reuse an existing thumbnail path if present, else build one under the app's external files folder.
        if (clip.thumbnailFileNameLocal != null) {
            // split takes a regular expression, so the dot matches any character. Index 0 is the
            // text before the first match, so x/p1/a7.jpg gives x/p1/a7.
            retVal = clip.thumbnailFileNameLocal.split(".jpg")[0];
        } else {
            File externalRoot = HudlApplication.getApplication().getExternalFilesDir(null);

            // getExternalFilesDir returns null when external storage is unavailable.
            if (externalRoot != null) {
                retVal = externalRoot.getAbsolutePath() + File.separator + playCardId + File.separator + clip.clipAngleId;
            }
        }

        return retVal;
    }

    /**
     * Reads only the local store. Missing clips are skipped, and foreign collections are copied
     * into the plain list fields that receivers read.
     */
    public static void loadPlaybookPlayCardClips(final User user, final Team team, final String playCardId, final ArrayList<String> clipIds) {
        // Nothing to load if no clip IDs are attached.
        if (clipIds == null) {
            postOnMainThread(new PlaybookPlayCardExampleClipsEvent(user, team, playCardId, null, true));
            return;
        }

        ThreadManager.runInBackground(() -> {
            ArrayList<Clip> videoClips = new ArrayList<>(clipIds.size());

            AsyncRuntimeExceptionDao<Clip, String> clipDao = Clip.getDao();

            for (String clipId : clipIds) {
                // Skip clip IDs that are not in the local store.
                Clip clip = clipDao.queryForId(clipId);

                if (clip == null) {
                    continue;
                } else {
                    clip.clipAngles = (clip.clipAngleCollection != null) ? new ArrayList<ClipAngle>(clip.clipAngleCollection) : Collections.<ClipAngle>emptyList();

                    for (ClipAngle angle : clip.clipAngles) {
                        angle.files = (angle.fileCollection != null) ? new ArrayList<MediaFile>(angle.fileCollection) : Collections.<MediaFile>emptyList();
                    }

                    videoClips.add(clip);
                }
            }

            postOnMainThread(new PlaybookPlayCardExampleClipsEvent(user, team, playCardId, videoClips, true));
        });
    }

    /**
     * A null group or null ID list posts a null map right away on the calling thread.
     */
    public static void loadPlayCardGrouping(final User user, final Team team, final PlayGroup playGroup, final List<String> allPlayIds) {
        if (playGroup == null || allPlayIds == null) {
            postOnMainThread(new PlaybookPlayGroupLoadEvent(user, team, playGroup, null));
            return;
        }

        ThreadManager.runInBackground(() -> {
            mReadWriteLock.readLock().lock();

            try {
                List<PlayCard> loadedCards = new ArrayList<>(allPlayIds.size());

                // If the query fails, the empty list set above is kept, which leads to an empty
                // map.
                try {
                    loadedCards = PlayCard.getDao().queryBuilder().where().in("playcard_id", allPlayIds).query();
                } catch (SQLException e) {
                    Hudlog.reportException(e);
                }

                Map<String, List<PlayCard>> groupedPlayCards = populatePlayGroup(playGroup, loadedCards);

                postOnMainThread(new PlaybookPlayGroupLoadEvent(user, team, playGroup, groupedPlayCards));
            } finally {
                mReadWriteLock.readLock().unlock();
            }
        });
    }

    /**
     * Groups cards by the value stored under the data key for this grouping. Cards without a value
     * go under "". Two cards with "A" and one without give {"A": [2 cards], "": [1 card]}. HashMap
     * gives no order between groups, while cards within a group keep input order.
     */
    private static Map<String, List<PlayCard>> populatePlayGroup(PlayGroup playGroup, List<PlayCard> allPlayIds) {
        if (allPlayIds == null) {
            return Collections.emptyMap();
        }

        Map<String, List<PlayCard>> groupedPlayCards = new HashMap<>();
        String compareKey = null;

        switch (playGroup) {
            case NAME:
                compareKey = "OFF PLAY";
                break;
            case FRONT:
                compareKey = "DEF FRONT";
                break;
            case FORMATION:
                compareKey = "OFF FORM";
                break;
            case BLITZ:
                compareKey = "BLITZ";
                break;
            case COVERAGE:
                compareKey = "COVERAGE";
                break;
            case SPECIAL_NAME:
                compareKey = "ST PLAY";
                break;
            case SPECIAL_TYPE:
                compareKey = "PLAY TYPE";
                break;
            case SPECIAL_VS:
                compareKey = "ST OPP PLAY TYPE";
                break;
        }

        for (PlayCard card : allPlayIds) {
            String key = card.data.get(compareKey);
            if (key == null) {
                key = "";
            }

            String keyValue = key;

            if (!groupedPlayCards.containsKey(keyValue)) {
                groupedPlayCards.put(keyValue, new ArrayList<PlayCard>());
            }

            groupedPlayCards.get(keyValue).add(card);
        }

        return groupedPlayCards;
    }

    /**
     * A null ID posts a null card right away. The loaded card is posted as a sticky event.
     */
    public static void loadPlayCard(final User user, final Team team, final String playCardId) {
        if (playCardId == null) {
            postOnMainThread(new PlaybookPlayCardLoadEvent(user, team, null));
            return;
        }

        ThreadManager.runInBackground(() -> {
            mReadWriteLock.readLock().lock();

            try {
                PlayCard card = PlayCard.getDao().queryForId(playCardId);
                postStickyOnMainThread(new PlaybookPlayCardLoadEvent(user, team, card));
            } finally {
                mReadWriteLock.readLock().unlock();
            }
        });
    }

    /**
     * The response is not checked, so the sticky event is posted whether or not the view was
     * recorded.
     */
    public static void postPlayCardView(final Team team, final String installId, final String playCardId) {
        ThreadManager.runInBackground(() -> {
            HudlHttpClient.postPlaybookPlayCardView(team.teamId, installId, playCardId).execute();
            postStickyOnMainThread(new PlayCardViewLoggedEvent());
        });
    }

    public static void postPlayCardInGroupView(final Team team, final String installId, final String playCardId, final String maxingoutValue) {
        ThreadManager.runInBackground(() -> {
            HudlHttpClient.postPlaybookPlayCardInGroupView(team.teamId, installId, playCardId, maxingoutValue).execute();
            postStickyOnMainThread(new PlayCardViewLoggedEvent());
        });
    }

    /**
     * The exception must be non-null, because its message is read.
     */
    private static void logFetchPlaybookInstallListError(SideOfBall sideOfBall, Throwable exception) {
        String message = "Install list could not be retrieved." +
                         " Error: " + exception.getMessage();

        Hudlog.logError(message, "fetchPlaybookInstalls", ImmutableMap.of("SideOfBall", sideOfBall.toString()));
    }

    private static void logFetchPlaybookAllPlayCardsError(SideOfBall sideOfBall, Throwable exception) {
        String message = "All play cards list could not be retrieved." +
                         " Error: " + exception.getMessage();

        Hudlog.logError(message, "fetchPlaybookAllPlayCards", ImmutableMap.of("SideOfBall", sideOfBall.toString()));
    }

    private static void logFetchPlaybookInstallError(String installId, Throwable exception) {
        String message = "HTTP Client could not pull play cards! Error: %" + exception.getMessage();

        Hudlog.logError(message, "fetchInstallPlayCards", ImmutableMap.of("InstallID", installId));
    }

    private static void logFetchPlayCardRenderError(String playCardId, Throwable exception) {
        String message = "Error fetching rendered playcard: Error: %" + exception.getMessage();

        Hudlog.logError(message, "fetchPlayCardRender", ImmutableMap.of("PlayCardID", playCardId));
    }

    private static void logFetchPlayCardExampleClipError(String playCardId, String clipId, Throwable exception) {
        String message = "Error fetching example clip playcard: Error: %" + exception.getMessage();

        Hudlog.logError(message, "fetchPlaybookPlayCardClips", ImmutableMap.of("PlayCardID", playCardId, "ExampleClipID", clipId));
    }
}
