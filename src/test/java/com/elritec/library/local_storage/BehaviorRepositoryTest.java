package com.elritec.library.local_storage;

import static org.junit.Assert.assertEquals;

import com.elritec.base.clients.local_storage.repositories.BehaviorRepository;
import com.elritec.base.di.Injections;
import com.elritec.library.api.ApiModule;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BehaviorRepositoryTest {

    @Test
    public void replacingStoresTheGivenBehaviorsAndDropsTheOthers() {
        BehaviorRepository repository = Injections.get(BehaviorRepository.class);
        Map<String, String> first = behaviors("feed.enabled", "true", "upload.maxMb", "500");
        repository.replace(first);
        assertEquals(first, repository.cachedBehaviors());

        Map<String, String> second = behaviors("upload.maxMb", "750", "playbook.enabled", "false");
        assertEquals(second, repository.replace(second));

        // A new repository reads the same store: feed.enabled is gone, upload.maxMb updated
        assertEquals(second, Injections.get(BehaviorRepository.class).cachedBehaviors());
    }

    private static Map<String, String> behaviors(String... keysAndValues) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
