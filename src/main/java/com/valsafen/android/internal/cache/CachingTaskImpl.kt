/*
 * Wraps one source caching job: it picks and owns a SourceCacher and mirrors that cacher's metrics
 * into the shared CachingProgress. It turns cacher callbacks into progress, status and error
 * events, plus listener updates that carry a CacheTaskEntry. Public start and pause hand the task
 * id to CacheService, while startInternal and pauseInternal drive the cacher directly. Removal
 * takes two steps: remove() marks removing and pauses a loading task, and a later IDLE state or
 * error completes removeTask. Offline DRM license callbacks collect key ids and save them through
 * DrmTaskStore under the task id.
 */
package com.valsafen.android.internal.cache

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.cache.CachingTask
import com.valsafen.android.api.cache.CachingTaskError
import com.valsafen.android.api.cache.CachingTaskLicense
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.timerange.TimeRanges
import com.valsafen.android.internal.cache.media3.Media3SourceCacher
import com.valsafen.android.internal.cache.model.CacheTaskEntry
import com.valsafen.android.internal.env.AppEnvironment
import com.valsafen.android.internal.event.EventDispatcher
import com.valsafen.android.internal.event.cache.task.ErrorEvent
import com.valsafen.android.internal.event.cache.task.ProgressEvent
import com.valsafen.android.internal.event.cache.task.StatusEvent
import com.valsafen.android.internal.network.Network
import com.valsafen.android.internal.timerange.TimeRangesConverter
import com.valsafen.android.internal.util.Logger
import java.util.Date
import java.util.UUID

class CachingTaskImpl(
    override val id: String,
    override val source: SourceDescription,
    override val parameters: CachingParameters,
    val progress: CachingProgress,
    applicationContext: Context,
    network: Network,
    sourceCacherRegistry: SourceCacherRegistry
) : EventDispatcher<Any>(), CachingTask, SourceCacher.EventsListener {

  private val sourceCacher: SourceCacher
  private var listener: Listener? = null
  private val license: CachingTaskLicenseImpl
  /**
   * True between the start and finish of offline license creation; while it is set, renew does
   * nothing, and a license error resets it.
   */
  private var offlineSessionCreationStarted = false
  /**
   * Key ids gathered during the current license creation; the whole list is saved on each
   * successful license event and cleared at creation start, finish, failure or removal.
   */
  private val keyIds = mutableListOf<UUID>()

  /**
   * removed makes removeTask run only once; removing records that remove() was requested and is
   * never reset, so the next IDLE state or error performs the final removal.
   */
  private var removed = false
  private var removing = false

  override var statusNotificationId: Int? = null
    private set

  override var progressNotificationId: Int? = null
    private set

  init {
    var cacherFactory = sourceCacherRegistry.getFactory(source, parameters) ?: Media3SourceCacher.Media3Factory
    // Any other cacher only gets to clean up its files; caching itself is done by Media3.
    if (cacherFactory != Media3SourceCacher.Media3Factory) {
      // The throwaway cacher must be a FileSourceCacher, otherwise IllegalStateException is
      // thrown; it is initialised with the same id, source and parameters before its files are
      // removed, and it is then discarded.
      cacherFactory.createSourceCacher(applicationContext, network).apply {
        if (this !is FileSourceCacher) error("Check failed.")
        init(id, source, parameters)
        this.removeFiles()
      }
      cacherFactory = Media3SourceCacher.Media3Factory
    }

    // The kept cacher reports back to this task, which receives the progress, state, error and
    // license callbacks below.
    this.sourceCacher = cacherFactory.createSourceCacher(applicationContext, network).apply {
      init(id, source, parameters)
      setEventsListener(this@CachingTaskImpl)
    }

    this.license = CachingTaskLicenseImpl(this)

    // An expiration date already in the past deletes the cached files during construction, but the
    // task object is still created.
    if (parameters.expirationDate.before(Date())) {
      if (Logger.isTagEnabled("THEO_Cache")) {
        Log.i("THEO_Cache", "Caching task is expired, removing the files.")
        Logger.dispatchLog(4, "THEO_Cache", "Caching task is expired, removing the files.")
      }
      sourceCacher.removeFiles()
    }
  }

  override var error: CachingTaskError? = null
    private set

  fun initializeNotificationIds(statusNotificationId: Int, progressNotificationId: Int) {
    this.statusNotificationId = statusNotificationId
    this.progressNotificationId = progressNotificationId
  }

  fun notificationIdsInitialized(): Boolean = statusNotificationId != null && progressNotificationId != null

  fun setListener(listener: Listener?) {
    this.listener = listener
  }

  /**
   * Clears the cacher's data and, only when DrmTaskStore.instance is non-null, resets
   * license-creation state and removes the DRM data stored under this id. The listener is then
   * told once and detached, so later updates reach no listener.
   */
  fun removeTask() {
    if (removed) return
    removed = true

    sourceCacher.removeAll()
    DrmTaskStore.instance?.apply {
      offlineSessionCreationStarted = false
      keyIds.clear()
      removeTaskDrmData(id)
    }
    listener?.onRemoveTask(this@CachingTaskImpl)
    listener = null
  }

  fun startInternal() {
    sourceCacher.start()
  }

  //<editor-fold defaultstate="collapsed" desc="CachingTask implementation">
  override fun getBytes(): Long = progress.bytes

  override fun getBytesCached(): Long = progress.bytesCached

  override val cached: TimeRanges
    get() = progress.cached

  override val duration: Double
    get() = progress.duration

  override val percentageCached: Double
    get() = progress.percentageCached

  override val secondsCached: Double
    get() = progress.secondsCached

  override val status: CachingTaskStatus
    get() = progress.status

  override fun license(): CachingTaskLicense = license

  /**
   * Routes through CacheService with the task id instead of pausing the cacher; pauseInternal is
   * the direct path.
   */
  override fun pause() {
    CacheService.pauseCaching(AppEnvironment.singleTon.context, id)
  }

  fun pauseInternal() {
    sourceCacher.pause()
  }

  /**
   * A task that is still LOADING is paused first, and its removal finishes when onStateChange
   * later sees IDLE or onError fires; any other status removes at once. Repeated calls are
   * ignored.
   */
  override fun remove() {
    if (removing) return
    removing = true

    if (progress.status == CachingTaskStatus.LOADING) {
      pause()
    } else {
      removeTask()
    }
  }

  /**
   * Clears any earlier error first. On API 34 and above, a denied FOREGROUND_SERVICE_DATA_SYNC
   * permission goes through onError, which sets the status to ERROR, and the service is not
   * started.
   */
  override fun start() {
    error = null
    if (Build.VERSION.SDK_INT >= 34 && (AppEnvironment.singleTon.context.checkSelfPermission(Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC) == PackageManager.PERMISSION_DENIED)) {
      onError(
        CachingTaskError(
          ErrorCode.CACHE_SOURCE_ERROR,
          "Missing `android.permission.FOREGROUND_SERVICE_DATA_SYNC` permission in the application AndroidManifest.xml"
        )
      )
      return
    }

    CacheService.startCaching(AppEnvironment.singleTon.context, id)
  }


  /**
   * Skipped while offlineSessionCreationStarted is true, that is, between
   * onStartOfflineLicenseCreation and its finish or a license error.
   */
  fun renew(drmConfiguration: DRMConfiguration?) {
    if (offlineSessionCreationStarted) return
    if (Logger.isTagEnabled("THEO_Cache")) {
      Log.i("THEO_Cache", "Renewing caching task license.")
      Logger.dispatchLog(4, "THEO_Cache", "Renewing caching task license.")
    }
    sourceCacher.renew(drmConfiguration)
  }

  //</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="SourceCacher.EventsListener implementation">
  override fun onProgress() {
    // Copies every cacher metric into the shared progress, converting the byte counts to Long,
    // before the listener and the ProgressEvent read it.
    progress.apply {
      duration = sourceCacher.duration
      bytes = sourceCacher.bytes.toLong()
      bytesCached = sourceCacher.bytesCached.toLong()
      cached = TimeRangesConverter.toInternal(sourceCacher.cached)
      secondsCached = sourceCacher.secondsCached
      percentageCached = sourceCacher.percentageCached
    }
    // The entry uses the task id for both of its first two fields.
    listener?.onUpdateTask(
      this,
      CacheTaskEntry(id, id, source, parameters, progress)
    )
    dispatchEvent(ProgressEvent(Date(), progress))
  }

  override fun onStateChange(status: CachingTaskStatus) {
    // While a removal is pending, IDLE completes it instead of being recorded as a status.
    if (removing && status == CachingTaskStatus.IDLE) {
      removeTask()
      return
    }
    // Repeated statuses are dropped, so the listener and StatusEvent fire only on a real change.
    if (progress.status == status) return
    progress.status = status
    listener?.onUpdateTask(
      this,
      CacheTaskEntry(id, id, source, parameters, progress)
    )
    // Unlike progress and error events, the status event is dispatched synchronously; on EVICTED,
    // all event listeners are removed after it, so they still receive that final status.
    dispatchEventSync(StatusEvent(Date(), status))
    if (status == CachingTaskStatus.EVICTED) {
      removeAllEventListeners()
    }
  }

  override fun onError(error: CachingTaskError) {
    // During a pending removal, an error only finishes the removal, and no ERROR status or event
    // is produced.
    if (removing) {
      removeTask()
      return
    }
    // The error is stored before the status change, so anything reading error while handling ERROR
    // sees it; the ErrorEvent follows.
    this.error = error
    onStateChange(CachingTaskStatus.ERROR)
    dispatchEvent(ErrorEvent(Date(), error))
  }

  interface Listener {
    fun onUpdateTask(cachingTask: CachingTaskImpl, entry: CacheTaskEntry)
    fun onRemoveTask(cachingTask: CachingTaskImpl)
  }

  override fun onOfflineLicenseEvent(
    keys: List<UUID>,
    error: CachingTaskError?,
    isLicenseRenewal: Boolean
  ) {
    // On success, the new keys are appended and the whole accumulated list is saved under the task
    // id; an empty list saves nothing.
    if (error == null) {
      if (Logger.isTagEnabled("THEO_Cache")) {
        Log.v("THEO_Cache", "Caching task license creation: OK")
        Logger.dispatchLog(2, "THEO_Cache", "Caching task license creation: OK")
      }
      keyIds += keys
      DrmTaskStore.instance?.apply {
        if (keyIds.isNotEmpty()) {
          saveTaskDrmData(this@CachingTaskImpl.id, keyIds)
        }
      }
    } else {
      if (Logger.isTagEnabled("THEO_Cache")) {
        val message = "Caching task license creation Error: ${error.description}"
        Log.v("THEO_Cache", message)
        Logger.dispatchLog(2, "THEO_Cache", message)
      }
      // On failure, the keys and the creation flag are reset and caching pauses. Files are deleted
      // only when initial creation fails, so a failed renewal keeps the cached content.
      keyIds.clear()
      offlineSessionCreationStarted = false
      sourceCacher.pause()
      if (!isLicenseRenewal) {
        sourceCacher.removeFiles()
      }
      onError(error)
    }
  }

  override fun onStartOfflineLicenseCreation() {
    if (Logger.isTagEnabled("THEO_Cache")) {
      Log.v("THEO_Cache", "Caching task license creation started.")
      Logger.dispatchLog(2, "THEO_Cache", "Caching task license creation started.")
    }
    // Starting a creation empties the key list, so keys from an earlier session are not saved
    // again.
    offlineSessionCreationStarted = true
    keyIds.clear()
  }

  override fun onFinishOfflineLicenseCreation() {
    if (Logger.isTagEnabled("THEO_Cache")) {
      Log.v("THEO_Cache", "Caching task license creation finished.")
      Logger.dispatchLog(2, "THEO_Cache", "Caching task license creation finished.")
    }
    // Finishing also empties the list, because the keys were already saved as they arrived.
    offlineSessionCreationStarted = false
    keyIds.clear()
  }

  //</editor-fold>
}
