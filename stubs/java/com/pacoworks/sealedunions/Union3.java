// Stand-in for com.pacoworks.sealedunions.Union3 (pakoito's RxSealedUnions, served by no registry here):
// a value that holds exactly one of three types.
package com.pacoworks.sealedunions;

import rx.functions.Action1;
import rx.functions.Func1;

public interface Union3<First, Second, Third> {
    void continued(Action1<First> continuationFirst, Action1<Second> continuationSecond, Action1<Third> continuationThird);

    <R> R join(Func1<First, R> mapFirst, Func1<Second, R> mapSecond, Func1<Third, R> mapThird);

    interface Factory<First, Second, Third> {
        Union3<First, Second, Third> first(First value);

        Union3<First, Second, Third> second(Second value);

        Union3<First, Second, Third> third(Third value);
    }
}
