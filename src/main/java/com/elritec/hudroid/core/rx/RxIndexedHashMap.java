package com.elritec.hudroid.core.rx;

import com.elritec.hudroid.core.utilities.IndexedHashMap;

import java.util.Map;

import uw.j_2;

import zw.b_2;
import zw.c_2;
import zw.f_2;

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

    /**
     * The raw (Map) cast skips generic checks on whatever the chain builds from collection and
     * mapper, so a mapper returning the wrong key type is not caught here.
     */
    public RxIndexedHashMap(Iterable<V> collection, f_2<V, K> mapper){
        super((Map) uw.f_2.L(collection).W0(mapper).U0().b());
    }



    /**
     * The emitted value is ignored and every call empties the whole map.
     */
    public <T> b_2<T> clearAction(){
        return new b_2<T>() {
            @Override
            public void call(T v) {
                clear();
            }
        };
    }

    /**
     * Variant of clearAction for callbacks that carry no value.
     */
    public zw.a_2 clearAction0(){
        return new zw.a_2() {
            @Override
            public void call() {
                clear();
            }
        };
    }

    /**
     * Any negative result of getKeyPosition becomes an IllegalArgumentException("Value not
     * found"), while zero counts as found.
     */
    public j_2<Integer> getKeyPositionSingle(K key){
        return RxWrappers.wrapPositiveIntegerIntoSingle(
                getKeyPosition(key));
    }

    public uw.f_2<K> getKeysObservable(){
        return uw.f_2.L(keys());
    }

    public j_2 getKeysSingle(){
        return j_2.f(keys());
    }

    /**
     * A null key at that position takes the same "Value not found" error path.
     */
    public j_2<K> getPositionKeySingle(int position){
        return RxWrappers.wrapNonNullValueIntoSingle(
                getPositionKey(position));
    }

    public j_2<V> getPositionSingle(int position){
        return RxWrappers.wrapNonNullValueIntoSingle(
                getPosition(position));
    }

    /**
     * A null from get takes the error path, whether the key is absent or mapped to null.
     */
    public j_2<V> getSingle(K key){
        return RxWrappers.wrapNonNullValueIntoSingle(get(key));
    }

    public j_2<Integer> getValuePositionSingle(V value){
        return RxWrappers.wrapPositiveIntegerIntoSingle(
                getValuePosition(value));
    }

    public uw.f_2<V> getValuesObservable(){
        return uw.f_2.L(values());
    }

    public j_2 getValuesSingle(){
        return j_2.f(values());
    }

    public b_2<Map<K, V>> putAllHashMapAction(){
        return new b_2<Map<K, V>>() {
            @Override
            public void call(Map<K, V> kvMap) {
                putAll(kvMap);
            }
        };
    }

    public b_2<IndexedHashMap<K, V>> putAllIndexedHashMapAction(){
        return new b_2<IndexedHashMap<K, V>>() {
            @Override
            public void call(IndexedHashMap<K, V> kvIndexedHashMap) {
                putAll(kvIndexedHashMap);
            }
        };
    }

    /**
     * Builds a map from the iterable the same way as the Iterable constructor, then merges it
     * through putAllHashMapAction.
     */
    public c_2<Iterable<V>, f_2<V, K>> putAllIterableAction(){
        return new c_2<Iterable<V>, f_2<V, K>>() {
            @Override
            public void call(Iterable<V> vs, f_2<V, K> kFunction) {
                putAllHashMapAction().call(
                        (Map) uw.f_2.L(vs).W0(kFunction).U0().b());
            }
        };
    }

    public b_2<dw.a_2<K, V>> putPairAction(){
        return new b_2<dw.a_2<K, V>>() {
            @Override
            public void call(dw.a_2<K, V> pair) {
                put(pair.l(), pair.m());
            }
        };
    }

    /**
     * kFunction derives the key from the value at call time.
     */
    public c_2<V, f_2<V, K>> putSingleAction(){
        return new c_2<V, f_2<V, K>>() {
            @Override
            public void call(V v, f_2<V, K> kFunction) {
                put(kFunction.call(v), v);
            }
        };
    }

    public j_2<Integer> removePositionSingle(int position){
        return RxWrappers.wrapPositiveIntegerIntoSingle(
                removePosition(position));
    }

    /**
     * Passes on the int returned by remove, and negative results become the error.
     */
    public j_2<Integer> removeSingle(K key){
        return RxWrappers.wrapPositiveIntegerIntoSingle(
                remove(key));
    }
}
