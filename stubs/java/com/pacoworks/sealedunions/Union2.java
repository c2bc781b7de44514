// Stand-in for com.pacoworks.sealedunions.Union2 (pakoito's RxSealedUnions, served by no registry here):
// a value that holds exactly one of two types, read by continued (side effects) or join (mapping).
package com.pacoworks.sealedunions;

import rx.functions.Action1;
import rx.functions.Func1;

public interface Union2<First, Second> {
    void continued(Action1<First> continuationFirst, Action1<Second> continuationSecond);

    <R> R join(Func1<First, R> mapFirst, Func1<Second, R> mapSecond);

    interface Factory<First, Second> {
        Union2<First, Second> first(First value);

        Union2<First, Second> second(Second value);
    }
}
