/*
 * Lists games from a set of seasons under sticky season headers and passes the chosen game and its
 * season to the parent fragment. newInstance stores the seasons in the fragment arguments.
 * onViewCreated reads them back, flattens the games of every season into the adapter, and tags
 * each game with its season's name for the header text. A tap finds the season that holds the game
 * and calls the parent's GameSelectedCallback when the parent implements it. The empty text shows
 * loading, no games or no internet, depending on connectivity and on whether the seasons have been
 * read yet.
 */
package com.elritec.hudroid.video.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.elritec.base.clients.local_storage.models.video.GameCategory;
import com.elritec.base.clients.local_storage.models.video.SeasonCategory;
import com.elritec.base.interfaces.FragmentStackActivity;
import com.elritec.base.interfaces.NetworkType;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.interfaces.RefreshableHost;
import com.elritec.hudroid.core.ui.BaseMonolithFragment;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Displays a list of games that a video user can select from.
 * The games are grouped according to the season.
 */
public class GamesFragment extends BaseMonolithFragment implements OnItemClickListener {

   /**
    * onViewCreated reads the seasons from the arguments bundle under EXTRA_SEASONS_STRING, so they
    * have to be passed in here.
    */
   public static GamesFragment newInstance(ArrayList<SeasonCategory> arraySeasonsCategories) {
      GamesFragment fragment = new GamesFragment();

      // Add the arguments
      Bundle bundle = new Bundle(1);
      bundle.putParcelableArrayList(EXTRA_SEASONS_STRING, arraySeasonsCategories);
      fragment.setArguments(bundle);

      return fragment;
   }

   private static final String EXTRA_SEASONS_STRING = "seasonsString";

   @BindView(R.id.stickyListGames)
   protected StickyListHeadersListView mListView;

   @BindView(R.id.selectgame_empty_text)
   protected TextView mTextViewEmpty;

   private StickyGameAdapter mAdapter;
   private GameSelectedCallback mGameSelectedCallback;
   private List<SeasonCategory> mSeasons;

   public GamesFragment()
   {
   }

   @Override
   public int getLayoutId() {
      return R.layout.fragment_games;
   }


   public interface GameSelectedCallback {
      public void onGameSelected(SeasonCategory season, String gameKey);
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);

      // The host activity must implement both FragmentStackActivity and RefreshableHost.
      if (!(context instanceof FragmentStackActivity)) {
         throw new RuntimeException("Activity of GamesFragment must implement FragmentStackActivity");
      }
      if (!(context instanceof RefreshableHost)) {
         throw new RuntimeException("Activity of GamesFragment must implement RefreshableHost");
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public Animation onCreateAnimation(int transit, boolean enter, int nextAnim)
   {
      // Entering always slides in from the top and leaving slides out to the top; transit and
      // nextAnim are ignored.
      return AnimationUtils.loadAnimation(getActivity(), enter
            ? R.anim.slide_in_top
            : R.anim.slide_out_top);
   }

   @Override
   public void onInternetStatusChanged(boolean isConnected, NetworkType networkType, int signalStrength)
   {
      // While connected, the empty text shows loading until onViewCreated has read the seasons,
      // and the no-games text after that.
      if (isConnected) mTextViewEmpty.setText(mSeasons != null ? R.string.selectgame_empty : R.string.loading);
      else mTextViewEmpty.setText(R.string.no_internet);
   }


   @Override
   public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
   {
      // The position indexes the flat game list that refreshTree builds.
      GameCategory game = mAdapter.getItem(position);

      // Find the season that this game belongs to.
      SeasonCategory season = null;
      // The lookup uses the season's subcategories contains check. If no season matches, season
      // stays null and the callback receives null.
      for (SeasonCategory seasonCategory : mSeasons) {
         if (seasonCategory.subcategories.contains(game)) {
            season = seasonCategory;
            break;
         }
      }
      if (mGameSelectedCallback != null) {
         mGameSelectedCallback.onGameSelected(season, game.categoryId);
      }
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      // Set the callback
      if (getParentFragment() instanceof GameSelectedCallback) {
         mGameSelectedCallback = (GameSelectedCallback)getParentFragment();
      }

      mListView.setOnItemClickListener(this);
      mListView.setEmptyView(mTextViewEmpty);
      mListView.setDivider(getResources().getDrawable(R.drawable.list_divider));
      mListView.setDividerHeight(1);

      mAdapter = new StickyGameAdapter(activityContext);
      mListView.setAdapter(mAdapter);

      // Get the seasons.
      mSeasons = getArguments().getParcelableArrayList(EXTRA_SEASONS_STRING);
      mAdapter.refreshWithSeasons(mAdapter, mSeasons);
      mAdapter.notifyDataSetChanged();
      // Set directly because the seasons are now known, replacing any loading text set earlier.
      if (mAdapter.getCount() == 0)
      {
         mTextViewEmpty.setText(R.string.selectgame_empty);
      }
   }

   public class StickyGameAdapter extends BaseAdapter implements StickyListHeadersAdapter {

      public List<GameCategory> mCategories;

      private LayoutInflater inflater;

      public StickyGameAdapter(Context context) {
         inflater = LayoutInflater.from(context);
      }

      /**
       * Hands the work to refreshTree on the adapter passed in, which is the same adapter at the
       * one call shown.
       */
      public void refreshWithSeasons(StickyGameAdapter adapter, List<SeasonCategory> seasons) {
         adapter.refreshTree(seasons);
      }

      /**
       * Builds a new flat list in season order, with each season's games in their own order. It
       * writes the season name into each game's parentName so getHeaderView can show it. For
       * example, seasons with 3 and 2 games give 5 rows, and positions 3 and 4 come from the
       * second season.
       */
      private void refreshTree(List<SeasonCategory> seasons) {
         mCategories = new ArrayList<>();

         for(SeasonCategory season: seasons){
            for(GameCategory game: season.subcategories){
               game.parentName = season.name;
               mCategories.add(game);
            }
         }
      }

      @Override
      public int getCount() {
         // Returns zero before the first refresh, so the list can hold the adapter before any data
         // arrives.
         return mCategories == null ? 0 : mCategories.size();
      }

      @Override
      public GameCategory getItem(int position) {
         return mCategories.get(position);
      }

      @Override
      public long getItemId(int position) {
         return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         ViewHolder holder;
         if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_select_game_row, parent, false);
            holder.name = (TextView)convertView.findViewById(R.id.selectgame_game_name);
            holder.date = (TextView)convertView.findViewById(R.id.selectgame_game_date);
            convertView.setTag(holder);
         } else {
            holder = (ViewHolder) convertView.getTag();
         }

         GameCategory game = mCategories.get(position);

         holder.name.setText(game.getFormattedName());
         holder.date.setText(game.getDateString());

         return convertView;
      }

      @Override
      public long getHeaderId(int position) {
         // Adjacent rows with the same id share one header. The id is the game's parentId parsed
         // as a long, so parentId must be decimal digits or parseLong throws.
         GameCategory game = mCategories.get(position);
         return Long.parseLong(game.parentId);
      }

      @Override
      public View getHeaderView(int position, View convertView, ViewGroup parent) {
         HeaderViewHolder holder;
         if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.list_item_select_game_row_header, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.selectgame_season_name);
            convertView.setTag(holder);
         } else {
            holder = (HeaderViewHolder) convertView.getTag();
         }

         // The header text is the season name that refreshTree stored on the game.
         GameCategory game = mCategories.get(position);

         holder.text.setText(game.parentName);

         return convertView;
      }
   }

   public static class ViewHolder {

      TextView name;
      TextView date;
   }

   public static class HeaderViewHolder {

      TextView text;
   }
}
