package com.elritec.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HudlogTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void reset() {
        Hudlog.setLogger(null);
    }

    @Test
    public void anErrorLogIsWrittenToTheLogDirectory() throws Exception {
        File logs = new File(tmp.getRoot(), "logs");
        Hudlog.init(false, "brand", "model", logs, "com.elritec.hudroid", "Android");
        Hudlog.logError("disk full", "save()", new HashMap<>());

        List<File> files = waitForFiles(logs);
        assertEquals(1, files.size());
        String text = new String(Files.readAllBytes(files.get(0).toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("disk full"));
        assertTrue(text, text.contains("save()"));
    }

    @Test
    public void callsBeforeInitDoNothing() {
        Hudlog.setLogger(null);
        assertEquals("", Hudlog.getUserId());
        assertTrue(Hudlog.traceHelper("m", null).isEmpty());
    }

    private static List<File> waitForFiles(File dir) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            List<File> files = Hudlog.getFilesInDir(dir);
            if (!files.isEmpty() && files.get(0).length() > 0) {
                return files;
            }
            Thread.sleep(50);
        }
        return Hudlog.getFilesInDir(dir);
    }
}
