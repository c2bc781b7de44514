/*
 * Extends IndexedHashMap with factories that adapt its lookups, removals and bulk inserts to
 * RxJava 1 types. Lookups are wrapped through RxWrappers: a negative position or a null value
 * becomes a Single that fails with IllegalArgumentException, and anything else becomes a Single
 * that emits the result. The Action factories return callbacks that change this same map when
 * invoked, so they all share its state and run on whichever thread calls them.
 */
package com.elritec.hudroid.core.rx;

import com.elritec.hudroid.core.utilities.IndexedHashMap;

import java.util.Map;

import rx.Single;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;

/**
 * A subclass of {@link IndexedHashMap} with helper methods to turn
 * operations into Rx Observables.
 */
public class RxIndexedHashMap<K, V> extends IndexedHashMap<K, V> {

    public RxIndexedHashMap() {
        super();
    }

    public RxIndexedHashMap(Map<? extends K, ? extends V> map) {
        super(map);
    }

    public RxIndexedHashMap(IndexedHashMap<? extends K, ? extends V> indexedHashMap) {
        super(indexedHashMap);
    }

    public RxIndexedHashMap(Iterable<V> collection, Func1<V, K> mapper){
        // Keys each element with mapper and blocks the calling thread until toMap emits. When two
        // elements map to the same key, the later element wins. An empty iterable gives an empty
        // map.
        super((Map) rx.Observable.from(collection).toMap(mapper).toBlocking().first());
    }



    /**
     * The argument is ignored, so this can be attached to a stream of any type, for example
     * doOnNext(map.clearAction()).
     */
    public <T> Action1<T> clearAction(){
        return new Action1<T>() {
            @Override
            public void call(T v) {
                clear();
            }
        };
    }

    /**
     * A zero-argument variant for hooks that pass no value, such as doOnCompleted.
     */
    public rx.functions.Action0 clearAction0(){
        return new rx.functions.Action0() {
            @Override
            public void call() {
                clear();
            }
        };
    }

    /**
     * Position 0 succeeds, and any negative result from getKeyPosition becomes an error Single.
     */
    public Single<Integer> getKeyPositionSingle(K key){
        return RxWrappers.wrapPositiveIntegerIntoSingle(
                getKeyPosition(key));
    }

    /**
     * Emits each key from keys() as a separate item. An empty map completes without items.
     */
    public rx.Observable<K> getKeysObservable(){
        return rx.Observable.from(keys());
    }

    /**
     * Emits the whole keys() collection as one item, unlike getKeysObservable.
     */
    public Single getKeysSingle(){
        return Single.just(keys());
    }

    public Single<K> getPositionKeySingle(int position){
        return RxWrappers.wrapNonNullValueIntoSingle(
                getPositionKey(position));
    }

    public Single<V> getPositionSingle(int position){
        return RxWrappers.wrapNonNullValueIntoSingle(
                getPosition(position));
    }

    /**
     * A key mapped to null cannot be told apart from a missing key, because both produce the
     * error.
     */
    public Single<V> getSingle(K key){
        return RxWrappers.wrapNonNullValueIntoSingle(get(key));
    }

    public Single<Integer> getValuePositionSingle(V value){
        return RxWrappers.wrapPositiveIntegerIntoSingle(
                getValuePosition(value));
    }

    public rx.Observable<V> getValuesObservable(){
        return rx.Observable.from(values());
    }

    public Single getValuesSingle(){
        return Single.just(values());
    }

    /**
     * The returned action calls putAll on this map each time the stream emits a map.
     */
    public Action1<Map<K, V>> putAllHashMapAction(){
        return new Action1<Map<K, V>>() {
            @Override
            public void call(Map<K, V> kvMap) {
                putAll(kvMap);
            }
        };
    }

    public Action1<IndexedHashMap<K, V>> putAllIndexedHashMapAction(){
        return new Action1<IndexedHashMap<K, V>>() {
            @Override
            public void call(IndexedHashMap<K, V> kvIndexedHashMap) {
                putAll(kvIndexedHashMap);
            }
        };
    }

    public Action2<Iterable<V>, Func1<V, K>> putAllIterableAction(){
        return new Action2<Iterable<V>, Func1<V, K>>() {
            @Override
            public void call(Iterable<V> vs, Func1<V, K> kFunction) {
                // Goes through a new putAllHashMapAction on every call. It blocks until the whole
                // iterable is keyed, and duplicate keys keep the last element.
                putAllHashMapAction().call(
                        (Map) rx.Observable.from(vs).toMap(kFunction).toBlocking().first());
            }
        };
    }

    public Action1<org.javatuples.Pair<K, V>> putPairAction(){
        return new Action1<org.javatuples.Pair<K, V>>() {
            @Override
            public void call(org.javatuples.Pair<K, V> pair) {
                // value0 is used as the key and value1 as the value.
                put(pair.getValue0(), pair.getValue1());
            }
        };
    }

    public Action2<V, Func1<V, K>> putSingleAction(){
        return new Action2<V, Func1<V, K>>() {
            @Override
            public void call(V v, Func1<V, K> kFunction) {
                // The key is derived from the value itself; for example, a function returning an
                // id stores each item under its id.
                put(kFunction.call(v), v);
            }
        };
    }

    public Single<Integer> removePositionSingle(int position){
        return RxWrappers.wrapPositiveIntegerIntoSingle(
                removePosition(position));
    }

    /**
     * The int from remove(key) is wrapped, so a negative result fails the Single.
     */
    public Single<Integer> removeSingle(K key){
        return RxWrappers.wrapPositiveIntegerIntoSingle(
                remove(key));
    }
}
