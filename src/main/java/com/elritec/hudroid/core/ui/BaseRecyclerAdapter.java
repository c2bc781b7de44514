package com.elritec.hudroid.core.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elritec.hudroid.core.utilities.IndexedHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Func1;

/**
 * The adapter position is the index in mElements. Each element is keyed by the String its key
 * mapper returns.
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseRecyclerAdapter.BaseRecyclerViewHolder>
	extends RecyclerView.Adapter<VH> {

	public static class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
		public BaseRecyclerViewHolder(View itemView) {
			super(itemView);
		}
	}

	private final IndexedHashMap<String, T> mElements;
	private final Func1 mKeyMapper;

	/**
	 * Builds the adapter from the given elements, each keyed by the key mapper
	 */
	public BaseRecyclerAdapter(Iterable<T> elements, Func1 keyMapper) {
		mKeyMapper = keyMapper;
		mElements = mapFromIterable(elements, keyMapper);
	}

	/**
	 * Builds the adapter from a map of elements by their unique String keys
	 */
	public BaseRecyclerAdapter(HashMap<String, T> elements, Func1 keyMapper) {
		mKeyMapper = keyMapper;
		mElements = new IndexedHashMap<>(elements);
	}

	/**
	 * Builds the adapter from an IndexedHashMap of elements by their unique String keys
	 */
	public BaseRecyclerAdapter(IndexedHashMap<String, T> elements, Func1 keyMapper) {
		mKeyMapper = keyMapper;
		mElements = new IndexedHashMap<>(elements);
	}

	/**
	 * Builds an empty adapter; elements are added later and keyed by the key mapper
	 */
	public BaseRecyclerAdapter(Func1 keyMapper) {
		mKeyMapper = keyMapper;
		mElements = new IndexedHashMap<>();
	}

	private IndexedHashMap<String, T> mapFromIterable(Iterable<T> elements, Func1 keyMapper) {
		IndexedHashMap<String, T> indexedHashMap = new IndexedHashMap<>();
		for (T element : elements) {
			// The mapper's result is cast to String, so any other key type throws
			// ClassCastException.
			indexedHashMap.put((String) keyMapper.call(element), element);
		}
		return indexedHashMap;
	}

	public void clear() {
		mElements.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return mElements.size();
	}

	@Override
	public void onBindViewHolder(VH holder, int position) {
		onBindViewHolder(holder, position, mElements.getPosition(position));
	}

	public abstract void onBindViewHolder(VH vh, int position, T element);

	/**
	 * Put an element into the map under its key
	 */
	public int put(T element) {
		// put returns the element's index. If it equals the old size, a new key was appended and
		// an insert is reported; any other index means an existing key was updated. Example: with
		// 3 elements, a new key gets index 3 and notifyItemInserted(3).
		int originalSize = mElements.size();
		int index = mElements.put((String) mKeyMapper.call(element), element);
		if (index == originalSize) {
			//New Element : send an insert event to the adapter
			notifyItemInserted(index);
		} else {
			//Changed element : send a change event to the adapter
			notifyItemChanged(index);
		}
		return index;
	}

	/**
	 * Put a list of elements into the map under their keys, and send the appropriate notification
	 */
	public List<Integer> put(Iterable<T> list) {
		List<Integer> indices = new ArrayList<>();
		for (T element : list) {
			// Each element sends its own insert or change notification; there is no single batch
			// update.
			indices.add(put(element));
		}

		return indices;
	}

	/**
	 * Clear the map and put this HashMap into it
	 */
	public void swap(HashMap<String, T> map) {
		mElements.clear();
		mElements.putAll(map);
		notifyDataSetChanged();
	}

	/**
	 * Clear the map and put this IndexedHashMap into it
	 */
	public void swap(IndexedHashMap<String, T> map) {
		mElements.clear();
		mElements.putAll(map);
		notifyDataSetChanged();
	}

	/**
	 * Clear and put a group of items, and set the map's key using the provided Func1
	 */
	public void swap(Iterable<T> list) {
		mElements.clear();
		mElements.putAll(mapFromIterable(list, mKeyMapper));
		notifyDataSetChanged();
	}

	/**
	 * Swap an item from one position to another position
	 */
	public void swapItemPosition(IndexedHashMap<String, T> map, int fromPosition, int toPosition) {
		// All contents are replaced but only one move is reported. The new map must differ from
		// the old one by exactly that move, or RecyclerView's view of the data goes out of sync.
		mElements.clear();
		mElements.putAll(map);
		notifyItemMoved(fromPosition, toPosition);
	}

	/**
	 * Swap an item from one position to another position
	 */
	public void swapItemPosition(HashMap<String, T> map, int fromPosition, int toPosition) {
		mElements.clear();
		mElements.putAll(map);
		notifyItemMoved(fromPosition, toPosition);
	}

	/**
	 * Swap an item from one position to another position
	 */
	public void swapItemPosition(Iterable<T> list, int fromPosition, int toPosition) {
		mElements.clear();
		mElements.putAll(mapFromIterable(list, mKeyMapper));
		notifyItemMoved(fromPosition, toPosition);
	}
}
