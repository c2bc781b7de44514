package com.elritec.hudroid.core.rx;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.RecyclerView;

import com.elritec.hudroid.core.ui.BaseRecyclerAdapter;
import com.elritec.hudroid.core.utilities.IndexedHashMap;

import changes.ItemChange;

import changes.MoveChange;

import viewevents.ViewEvents;

import actions.RxActions2;

import relays.EventRelay;

import java.util.Collection;
import java.util.HashMap;

import streams.Observable;

import functions.ActionCallback;
import functions.TeamSource;

public abstract class RxBaseRecyclerAdapter<T, VH extends BaseRecyclerAdapter.BaseRecyclerViewHolder> extends RecyclerView.Adapter {

    private final TeamSource<T, String> mKeyMapper;
    private final EventRelay mClicksRelay = EventRelay.create();
    private final EventRelay mLongClicksRelay = EventRelay.create();
    private final RxIndexedHashMap<String, T> mElements;

    public RxBaseRecyclerAdapter(TeamSource<T, String> keyMapper) {
        mKeyMapper = keyMapper;
        mElements = new RxIndexedHashMap<>();
    }

    public RxBaseRecyclerAdapter(HashMap<String, T> map, TeamSource<T, String> keyMapper) {
        mKeyMapper = keyMapper;
        mElements = new RxIndexedHashMap<>(map);
    }

    public RxBaseRecyclerAdapter(IndexedHashMap<String, T> map, TeamSource<T, String> keyMapper) {
        mKeyMapper = keyMapper;
        mElements = new RxIndexedHashMap<>(map);
    }

    public RxBaseRecyclerAdapter(Collection<T> collection, TeamSource<T, String> keyMapper) {
        mKeyMapper = keyMapper;
        // Each key is derived from its element with the same mapper used for later puts, so later
        // puts of an equal key land on the same row.
        mElements = new RxIndexedHashMap<>(collection, keyMapper);
    }

    @Override public int getItemCount() {
        return mElements.size();
    }

    @SuppressWarnings("unchecked")
    @Override public int getItemViewType(int position) {
        // The element at the position is passed so subclasses can pick a view type by content. The
        // base version ignores it.
        return getItemViewType(position, mElements.getPosition(position));
    }

    public int getItemViewType(int position, T element) {
        return super.getItemViewType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    @SuppressLint("RxSubscribeOnError")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is unchecked, so every holder this adapter creates must be a VH.
        onBindViewHolder((VH) holder, position);
    }

    @SuppressLint("RxSubscribeOnError")
    public void onBindViewHolder(VH holder, int position) {
        // The element is taken from the map at bind time and is carried by every click and long
        // click emitted for this holder.
        T element = mElements.getPosition(position);
        ViewEvents.clicks(holder.itemView).map(addPositioned(holder, element)).subscribe(mClicksRelay);
        ViewEvents.longClicks(holder.itemView).map(addPositioned(holder, element)).subscribe(mLongClicksRelay);
        onBindViewHolder(holder, position, element);
    }

    public abstract void onBindViewHolder(VH holder, int position, T element);

    private TeamSource<Void, Position<T>> addPositioned(final VH holder, final T element) {
        return new TeamSource<Void, Position<T>>() {
            @Override public Position<T> call(Void aVoid) {
                // The position is read when the click happens, not when the row is bound, so it
                // follows later moves and removals. The element is the one captured at bind time.
                // RecyclerView gives NO_POSITION (-1) while the holder is detached or its position
                // is pending a layout.
                return new Position<>(holder.getAdapterPosition(), element);
            }
        };
    }

    public static final class Position<T> {
        public final int position;
        public final T element;

        public Position(int position, T element) {
            this.position = position;
            this.element = element;
        }

        /**
         * Two Positions are equal only when both the index and the element match; a null element
         * equals only another null element.
         */
        @Override public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Position position1 = (Position) o;

            if (position != position1.position) return false;
            return element != null ? element.equals(position1.element) : position1.element == null;
        }

        @Override public int hashCode() {
            int result = position;
            result = 31 * result + (element != null ? element.hashCode() : 0);
            return result;
        }
    }

    public Observable getClicksObservable() {
        return mClicksRelay.asObservable();
    }

    public Observable getLongClicksObservable() {
        return mLongClicksRelay.asObservable();
    }

    private void putSingle(T element) {
        int mapSize = mElements.size();

        // The result of put is read as the element's index. An index equal to the size before the
        // put means a new key was appended, so a row is inserted. Any other index means an
        // existing key was replaced in place, so that row is only rebound. With 3 rows, a new key
        // gives 3 and inserts row 3; an existing key at 1 changes row 1.
        int position = mElements.put(mKeyMapper.call(element), element);

        if (position == mapSize) {
            notifyItemInserted(position);
        } else {
            notifyItemChanged(position);
        }
    }

    public int getKeyPosition(String key) {
        return mElements.getKeyPosition(key);
    }

    public ActionCallback putSingle() {
        return new ActionCallback<T>() {
            @Override public void call(T element) {
                putSingle(element);
            }
        };
    }

    public ActionCallback putSeveral() {
        // Each element is notified separately, as an insert or a change, instead of through one
        // bulk refresh.
        return new ActionCallback<Collection<T>>() {
            @Override public void call(Collection<T> elements) {
                for (T element : elements) {
                    putSingle(element);
                }
            }
        };
    }

    public ActionCallback clear() {
        // The whole list is redrawn after clearing, because no per-row removals are reported.
        return RxActions2.both(mElements.clearAction(), notifyDatasetChangedAction());
    }

    public ActionCallback notifyDatasetChangedAction() {
        return new ActionCallback<Object>() {
            @Override public void call(Object data) {
                notifyDataSetChanged();
            }
        };
    }

    public ActionCallback swapCollection() {
        // Keys come from mKeyMapper, so elements that map to the same key share one row rather
        // than adding one each.
        return RxActions2.all(mElements.clearAction(), new ActionCallback<Collection<T>>() {
            @Override public void call(Collection<T> elements) {
                for (T element : elements) {
                    mElements.put(mKeyMapper.call(element), element);
                }
            }
        }, notifyDatasetChangedAction());
    }

    public ActionCallback swapCollectionItemPosition() {
        // The MoveChange data must already be the full, reordered contents, because the map is
        // cleared and refilled from it. Only the from/to pair is reported, so other rows whose
        // content changed are not rebound.
        return RxActions2.all(mElements.clearAction(), new ActionCallback<MoveChange<Collection<T>>>() {
            @Override public void call(MoveChange<Collection<T>> elementsData) {
                for (T element : elementsData.getData()) {
                    mElements.put(mKeyMapper.call(element), element);
                }
            }
        }, new ActionCallback<MoveChange<Collection<T>>>() {
            @Override public void call(MoveChange<Collection<T>> elementsData) {
                notifyItemMoved(elementsData.getFromPosition(), elementsData.getToPosition());
            }
        });
    }

    public ActionCallback swapHashMap() {
        return RxActions2.all(mElements.clearAction(), new ActionCallback<HashMap<String, T>>() {
            @Override public void call(HashMap<String, T> elements) {
                mElements.putAll(elements);
            }
        }, notifyDatasetChangedAction());
    }

    public ActionCallback swapHashMapItemPosition() {
        return RxActions2.all(mElements.clearAction(), new ActionCallback<MoveChange<HashMap<String,T>>>() {
            @Override public void call(MoveChange<HashMap<String,T>> elementsData) {
                mElements.putAll(elementsData.getData());
            }
        }, new ActionCallback<MoveChange<HashMap<String,T>>>() {
            @Override public void call(MoveChange<HashMap<String,T>> elementsData) {
                notifyItemMoved(elementsData.getFromPosition(), elementsData.getToPosition());
            }
        });
    }

    public ActionCallback swapIndexedHashMap() {
        return RxActions2.all(mElements.clearAction(), new ActionCallback<IndexedHashMap<String, T>>() {
            @Override public void call(IndexedHashMap<String, T> elements) {
                mElements.putAll(elements);
            }
        }, notifyDatasetChangedAction());
    }

    public ActionCallback swapIndexedIndexedHashMapItemPosition() {
        return RxActions2.all(mElements.clearAction(), new ActionCallback<MoveChange<IndexedHashMap<String, T>>>() {
            @Override public void call(MoveChange<IndexedHashMap<String,T>> elementsData) {
                mElements.putAll(elementsData.getData());
            }
        }, new ActionCallback<MoveChange<IndexedHashMap<String,T>>>() {
            @Override public void call(MoveChange<IndexedHashMap<String,T>> elementsData) {
                notifyItemMoved(elementsData.getFromPosition(), elementsData.getToPosition());
            }
        });
    }

    public ActionCallback deleteCollectionItemPosition() {
        // The ItemChange data must be the full contents after the removal. Only its position is
        // reported as removed; every other row keeps its old binding.
        return RxActions2.all(mElements.clearAction(), new ActionCallback<ItemChange<Collection<T>>>() {
            @Override public void call(ItemChange<Collection<T>> elementsData) {
                for (T element : elementsData.getData()) {
                    mElements.put(mKeyMapper.call(element), element);
                }
            }
        }, new ActionCallback<ItemChange<Collection<T>>>() {
            @Override public void call(ItemChange<Collection<T>> elementsData) {
                notifyItemRemoved(elementsData.getPosition());
            }
        });
    }

    public ActionCallback deleteHashMapItemPosition() {
        return RxActions2.all(mElements.clearAction(), new ActionCallback<ItemChange<HashMap<String, T>>>() {
            @Override public void call(ItemChange<HashMap<String, T>> elementsData) {
                mElements.putAll(elementsData.getData());
            }
        }, new ActionCallback<ItemChange<HashMap<String, T>>>() {
            @Override public void call(ItemChange<HashMap<String, T>> elementsData) {
                notifyItemRemoved(elementsData.getPosition());
            }
        });
    }

    public ActionCallback deleteIndexedIndexedHashMapItemPosition() {
        return RxActions2.all(mElements.clearAction(), new ActionCallback<ItemChange<IndexedHashMap<String, T>>>() {
            @Override public void call(ItemChange<IndexedHashMap<String, T>> elementsData) {
                mElements.putAll(elementsData.getData());
            }
        }, new ActionCallback<ItemChange<IndexedHashMap<String, T>>>() {
            @Override public void call(ItemChange<IndexedHashMap<String, T>> elementsData) {
                notifyItemRemoved(elementsData.getPosition());
            }
        });
    }
}
