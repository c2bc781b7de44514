/*
 * Fetches the highlight song list from the highlights API as an Rx stream. The request becomes an
 * Observable, each song in the returned array is validated against the request path, and the array
 * is then re-emitted as a single list.
 */
package com.elritec.hudroid.reeleditor.services;

import com.elritec.base.clients.api.rest.HighlightsApiClient;
import com.elritec.base.di.Injections;
import com.elritec.base.models.reeleditor.server.v3.response.SongDto;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.core.rx.RxNetworkRequest;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.network.interfaces.HudlRequest;

import java.util.List;

import rx.functions.Func1;

public class HighlightsMusicService implements Contract.MusicService {

    @Override
    public rx.Observable getSongs() {
        HudlRequest<SongDto[]> request = Injections.get(HighlightsApiClient.class)
                .getHighlightSongsv3();
        return RxNetworkRequest.toObservable(request)
                .flatMap(new Func1<SongDto[], rx.Observable<List<SongDto>>>() {
                    @Override public rx.Observable<List<SongDto>> call(SongDto[] songDtos) {
                        for (SongDto musicDto : songDtos) {
                            // Every song is checked against the request path before any filtering,
                            // so the check also runs on songs the filter later removes.
                            musicDto.validateResponse(request.getPath());
                        }
                        // One response array becomes one emitted list, because toList gathers the
                        // filtered items into a single value. An empty array produces an empty
                        // list, not an empty stream.
                        return rx.Observable.from(songDtos).filter(validMusicDto()).toList();
                    }
                });
    }

    private Func1 validMusicDto() {
        return RxMappers.toValue(true);
    }

}
