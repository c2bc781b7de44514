// Stand-in for com.pacoworks.sealedunions.Union4 (pakoito's RxSealedUnions, served by no registry here):
// a value that holds exactly one of four types.
package com.pacoworks.sealedunions;

import rx.functions.Action1;
import rx.functions.Func1;

public interface Union4<First, Second, Third, Fourth> {
    void continued(Action1<First> continuationFirst, Action1<Second> continuationSecond,
                   Action1<Third> continuationThird, Action1<Fourth> continuationFourth);

    <R> R join(Func1<First, R> mapFirst, Func1<Second, R> mapSecond, Func1<Third, R> mapThird,
               Func1<Fourth, R> mapFourth);

    interface Factory<First, Second, Third, Fourth> {
        Union4<First, Second, Third, Fourth> first(First value);

        Union4<First, Second, Third, Fourth> second(Second value);

        Union4<First, Second, Third, Fourth> third(Third value);

        Union4<First, Second, Third, Fourth> fourth(Fourth value);
    }
}
