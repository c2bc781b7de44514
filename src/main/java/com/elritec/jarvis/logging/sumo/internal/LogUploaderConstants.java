/*
 * Keys under which LogUploader stores upload inputs in WorkManager Data.
 */
package com.elritec.jarvis.logging.sumo.internal;

public interface LogUploaderConstants {

    String KEY_FILE_PATH = "filePath";

    String KEY_API_URL = "apiUrl";

    String KEY_USER_AGENT = "userAgent";

}
