package com.elritec.hudroid

import android.app.SearchManager
import android.app.SearchableInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.util.Xml
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.xmlpull.v1.XmlPullParser

/**
 * The device's search service (Robolectric's answers null): an activity's searchable settings are those of
 * its manifest entry, read only when it takes ACTION_SEARCH and names its `android.app.searchable` XML.
 */
@Implements(SearchManager::class)
class HostSearchManager {
    @Implementation
    protected fun getSearchableInfo(component: ComponentName): SearchableInfo? {
        val app = RuntimeEnvironment.getApplication()
        val activity = app.packageManager.queryIntentActivities(Intent(Intent.ACTION_SEARCH).setPackage(app.packageName), PackageManager.GET_META_DATA)
            .map { it.activityInfo }.firstOrNull { it.name == component.className } ?: return null
        val xml = activity.loadXmlMetaData(app.packageManager, "android.app.searchable") ?: return null
        while (xml.next() != XmlPullParser.START_TAG) continue
        return SearchableInfo::class.java.getDeclaredConstructor(Context::class.java, AttributeSet::class.java, ComponentName::class.java)
            .apply { isAccessible = true }.newInstance(app, Xml.asAttributeSet(xml), component)
    }
}
