/*
 * A RecyclerView adapter base that keeps its elements in an RxIndexedHashMap keyed by a
 * caller-supplied mapper and reads them back by index for counting, view typing and binding.
 * Binding routes each item view's clicks and long clicks into two relays, which callers read as
 * observables of Position values. Changes arrive through Action1 factories meant to be subscribed
 * to upstream streams. Most of them pass RxActions.act the steps clear, refill the map, then
 * notify, in that order, so the notification always follows the new contents.
 */
package com.elritec.hudroid.core.rx;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.RecyclerView;

import com.elritec.hudroid.core.ui.BaseRecyclerAdapter;
import com.elritec.hudroid.core.utilities.IndexedHashMap;



import com.jakewharton.rxbinding.view.RxView;


import com.jakewharton.rxrelay.PublishRelay;

import java.util.Collection;
import java.util.HashMap;

import rx.Observable;

import rx.functions.Action1;
import rx.functions.Func1;
import org.javatuples.Pair;
import org.javatuples.Triplet;

/**
 * The superclass is the raw Adapter, so the framework hands in plain ViewHolders and the typed
 * overloads below cast them to VH.
 */
public abstract class RxBaseRecyclerAdapter<T, VH extends BaseRecyclerAdapter.BaseRecyclerViewHolder> extends RecyclerView.Adapter {

    /**
     * Derives the string key for every inserted element; two elements with the same key share one
     * slot, and the later one replaces the earlier.
     */
    private final Func1<T, String> mKeyMapper;
    /**
     * Publish relays never terminate and only reach current subscribers, so clicks made before
     * anyone subscribes are dropped.
     */
    private final PublishRelay mClicksRelay = PublishRelay.create();
    private final PublishRelay mLongClicksRelay = PublishRelay.create();
    /**
     * Ordered by index so that adapter positions map straight onto entries.
     */
    private final RxIndexedHashMap<String, T> mElements;

    public RxBaseRecyclerAdapter(Func1<T, String> keyMapper) {
        mKeyMapper = keyMapper;
        mElements = new RxIndexedHashMap<>();
    }

    public RxBaseRecyclerAdapter(HashMap<String, T> map, Func1<T, String> keyMapper) {
        mKeyMapper = keyMapper;
        mElements = new RxIndexedHashMap<>(map);
    }

    public RxBaseRecyclerAdapter(IndexedHashMap<String, T> map, Func1<T, String> keyMapper) {
        mKeyMapper = keyMapper;
        mElements = new RxIndexedHashMap<>(map);
    }

    public RxBaseRecyclerAdapter(Collection<T> collection, Func1<T, String> keyMapper) {
        mKeyMapper = keyMapper;
        // Each element of the collection is keyed through the same mapper used by later puts.
        mElements = new RxIndexedHashMap<>(collection, keyMapper);
    }

    @Override public int getItemCount() {
        return mElements.size();
    }

    @SuppressWarnings("unchecked")
    @Override public int getItemViewType(int position) {
        // Looks up the element at this index so subclasses can pick a view type from its content.
        return getItemViewType(position, mElements.getPosition(position));
    }

    public int getItemViewType(int position, T element) {
        // Falls back to the framework default, which gives every row the same type unless a
        // subclass overrides this.
        return super.getItemViewType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    @SuppressLint("RxSubscribeOnError")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unchecked cast into the typed overload, which wires the click streams before delegating
        // to the subclass.
        onBindViewHolder((VH) holder, position);
    }

    @SuppressLint("RxSubscribeOnError")
    public void onBindViewHolder(VH holder, int position) {
        T element = mElements.getPosition(position);
        // The element is captured now, but the position is read only when the click happens; see
        // addPositioned.
        RxView.clicks(holder.itemView).map(addPositioned(holder, element)).subscribe(mClicksRelay);
        RxView.longClicks(holder.itemView).map(addPositioned(holder, element)).subscribe(mLongClicksRelay);
        onBindViewHolder(holder, position, element);
    }

    public abstract void onBindViewHolder(VH holder, int position, T element);

    /**
     * getAdapterPosition is read at click time, so an item that moved after binding still reports
     * its current index, while the element stays the one bound.
     */
    private Func1<Void, Position<T>> addPositioned(final VH holder, final T element) {
        return new Func1<Void, Position<T>>() {
            @Override public Position<T> call(Void aVoid) {
                return new Position<>(holder.getAdapterPosition(), element);
            }
        };
    }

    /**
     * Immutable value emitted on click streams; equality and hashing use both the index and the
     * element.
     */
    public static final class Position<T> {
        public final int position;
        public final T element;

        public Position(int position, T element) {
            this.position = position;
            this.element = element;
        }

        @Override public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Position position1 = (Position) o;

            if (position != position1.position) return false;
            return element != null ? element.equals(position1.element) : position1.element == null;
        }

        @Override public int hashCode() {
            int result = position;
            // Standard 31-multiplier combination; a null element contributes 0, so Position(2,
            // null) hashes to 62.
            result = 31 * result + (element != null ? element.hashCode() : 0);
            return result;
        }
    }

    /**
     * Raw observable; items are Position values built in addPositioned.
     */
    public Observable getClicksObservable() {
        return mClicksRelay.asObservable();
    }

    public Observable getLongClicksObservable() {
        return mLongClicksRelay.asObservable();
    }

    /**
     * Picks the finer-grained notification from the index put returns. With 3 entries, a new key
     * lands at index 3, which equals the old size, so notifyItemInserted(3) is called. An existing
     * key at index 1 returns 1, so notifyItemChanged(1) is called.
     */
    private void putSingle(T element) {
        int mapSize = mElements.size();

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

    /**
     * Wraps putSingle so a stream of single elements can be subscribed directly.
     */
    public Action1 putSingle() {
        return new Action1<T>() {
            @Override public void call(T element) {
                putSingle(element);
            }
        };
    }

    /**
     * Notifies once per element; a key repeated within the batch becomes a change of the slot it
     * was first inserted into.
     */
    public Action1 putSeveral() {
        return new Action1<Collection<T>>() {
            @Override public void call(Collection<T> elements) {
                for (T element : elements) {
                    putSingle(element);
                }
            }
        };
    }

    /**
     * The value received is ignored by the notify step, so any emission clears the list and
     * refreshes every row.
     */
    public Action1 clear() {
        return com.pacoworks.rxactions.RxActions.act(mElements.clearAction(), notifyDatasetChangedAction());
    }

    public Action1 notifyDatasetChangedAction() {
        return new Action1<Object>() {
            @Override public void call(Object data) {
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Rebuilds the map from the collection and then refreshes everything; duplicate keys keep the
     * last element.
     */
    public Action1 swapCollection() {
        return com.pacoworks.rxactions.RxActions.act(mElements.clearAction(), new Action1<Collection<T>>() {
            @Override public void call(Collection<T> elements) {
                for (T element : elements) {
                    mElements.put(mKeyMapper.call(element), element);
                }
            }
        }, notifyDatasetChangedAction());
    }

    /**
     * The triplet carries the reordered collection and the from and to indexes. Only a move is
     * reported, so the caller must supply a collection whose order already reflects that single
     * move.
     */
    public Action1 swapCollectionItemPosition() {
        return com.pacoworks.rxactions.RxActions.act(mElements.clearAction(), new Action1<Triplet<Collection<T>, Integer, Integer>>() {
            @Override public void call(Triplet<Collection<T>, Integer, Integer> elementsData) {
                for (T element : elementsData.getValue0()) {
                    mElements.put(mKeyMapper.call(element), element);
                }
            }
        }, new Action1<Triplet<Collection<T>, Integer, Integer>>() {
            @Override public void call(Triplet<Collection<T>, Integer, Integer> elementsData) {
                notifyItemMoved(elementsData.getValue1(), elementsData.getValue2());
            }
        });
    }

    /**
     * Replaces the contents with the map's entries and refreshes every row.
     */
    public Action1 swapHashMap() {
        return com.pacoworks.rxactions.RxActions.act(mElements.clearAction(), new Action1<HashMap<String, T>>() {
            @Override public void call(HashMap<String, T> elements) {
                mElements.putAll(elements);
            }
        }, notifyDatasetChangedAction());
    }

    /**
     * Same as swapCollectionItemPosition, but the new contents come from a HashMap and no key
     * mapping is applied.
     */
    public Action1 swapHashMapItemPosition() {
        return com.pacoworks.rxactions.RxActions.act(mElements.clearAction(), new Action1<Triplet<HashMap<String,T>, Integer, Integer>>() {
            @Override public void call(Triplet<HashMap<String,T>, Integer, Integer> elementsData) {
                mElements.putAll(elementsData.getValue0());
            }
        }, new Action1<Triplet<HashMap<String,T>, Integer, Integer>>() {
            @Override public void call(Triplet<HashMap<String,T>, Integer, Integer> elementsData) {
                notifyItemMoved(elementsData.getValue1(), elementsData.getValue2());
            }
        });
    }

    /**
     * Replaces the contents with the indexed map's entries and refreshes every row.
     */
    public Action1 swapIndexedHashMap() {
        return com.pacoworks.rxactions.RxActions.act(mElements.clearAction(), new Action1<IndexedHashMap<String, T>>() {
            @Override public void call(IndexedHashMap<String, T> elements) {
                mElements.putAll(elements);
            }
        }, notifyDatasetChangedAction());
    }

    /**
     * Indexed-map variant of the move: refills from the first triplet value, then reports a move
     * from the second value to the third.
     */
    public Action1 swapIndexedIndexedHashMapItemPosition() {
        return com.pacoworks.rxactions.RxActions.act(mElements.clearAction(), new Action1<Triplet<IndexedHashMap<String, T>, Integer, Integer>>() {
            @Override public void call(Triplet<IndexedHashMap<String,T>, Integer, Integer> elementsData) {
                mElements.putAll(elementsData.getValue0());
            }
        }, new Action1<Triplet<IndexedHashMap<String,T>, Integer, Integer>>() {
            @Override public void call(Triplet<IndexedHashMap<String,T>, Integer, Integer> elementsData) {
                notifyItemMoved(elementsData.getValue1(), elementsData.getValue2());
            }
        });
    }

    /**
     * The pair holds the collection without the removed element and the index it had. Only that
     * removal is announced, so the collection must equal the previous contents minus that one
     * item.
     */
    public Action1 deleteCollectionItemPosition() {
        return com.pacoworks.rxactions.RxActions.act(mElements.clearAction(), new Action1<Pair<Collection<T>, Integer>>() {
            @Override public void call(Pair<Collection<T>, Integer> elementsData) {
                for (T element : elementsData.getValue0()) {
                    mElements.put(mKeyMapper.call(element), element);
                }
            }
        }, new Action1<Pair<Collection<T>, Integer>>() {
            @Override public void call(Pair<Collection<T>, Integer> elementsData) {
                notifyItemRemoved(elementsData.getValue1());
            }
        });
    }

    /**
     * HashMap variant of the removal; the entries are copied without applying the key mapper.
     */
    public Action1 deleteHashMapItemPosition() {
        return com.pacoworks.rxactions.RxActions.act(mElements.clearAction(), new Action1<Pair<HashMap<String, T>, Integer>>() {
            @Override public void call(Pair<HashMap<String, T>, Integer> elementsData) {
                mElements.putAll(elementsData.getValue0());
            }
        }, new Action1<Pair<HashMap<String, T>, Integer>>() {
            @Override public void call(Pair<HashMap<String, T>, Integer> elementsData) {
                notifyItemRemoved(elementsData.getValue1());
            }
        });
    }

    /**
     * Indexed-map variant of the removal; refills from the first pair value, then reports removal
     * at the second.
     */
    public Action1 deleteIndexedIndexedHashMapItemPosition() {
        return com.pacoworks.rxactions.RxActions.act(mElements.clearAction(), new Action1<Pair<IndexedHashMap<String, T>, Integer>>() {
            @Override public void call(Pair<IndexedHashMap<String, T>, Integer> elementsData) {
                mElements.putAll(elementsData.getValue0());
            }
        }, new Action1<Pair<IndexedHashMap<String, T>, Integer>>() {
            @Override public void call(Pair<IndexedHashMap<String, T>, Integer> elementsData) {
                notifyItemRemoved(elementsData.getValue1());
            }
        });
    }
}
