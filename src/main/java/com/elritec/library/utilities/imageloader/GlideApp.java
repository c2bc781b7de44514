/*
 * Static entry point over GlideEntry: each method passes its arguments unchanged to one GlideEntry
 * static method and returns any result. The with overloads cover the platform Fragment, the
 * androidx Fragment, Activity, FragmentActivity, Context and View, and each casts the result to
 * GlideRequests. The private constructor stops instantiation.
 */
package com.elritec.library.utilities.imageloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.GlideEntry;

import java.io.File;

public final class GlideApp {
    public static File getPhotoCacheDir(Context context) {
        return GlideEntry.j(context);
    }

    public static File getPhotoCacheDir(Context context, String cacheName) {
        return GlideEntry.k(context, cacheName);
    }

    /**
     * Marked deprecated; the non-deprecated init takes a Context and a GlideBuilder.
     */
    @Deprecated
    @SuppressLint({"VisibleForTests"})
    public static void init(GlideEntry definition) {
        GlideEntry.p(definition);
    }

    @SuppressLint({"VisibleForTests"})
    public static void init(Context context, GlideBuilder builder) {
        GlideEntry.o(context, builder);
    }

    @Deprecated
    public static GlideRequests with(android.app.Fragment fragment) {
        // The cast throws ClassCastException unless GlideEntry hands back a GlideRequests, so
        // every with overload depends on that being the type it produces.
        return (GlideRequests) GlideEntry.z(fragment);
    }

    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) GlideEntry.C(fragment);
    }

    public static GlideRequests with(Activity activity) {
        return (GlideRequests) GlideEntry.y(activity);
    }

    public static GlideRequests with(FragmentActivity activity) {
        return (GlideRequests) GlideEntry.D(activity);
    }

    public static GlideRequests with(Context context) {
        return (GlideRequests) GlideEntry.A(context);
    }

    public static GlideRequests with(View view) {
        return (GlideRequests) GlideEntry.B(view);
    }

    private GlideApp() {
    }

    public static GlideEntry get(Context context) {
        return GlideEntry.c(context);
    }

    @SuppressLint({"VisibleForTests"})
    public static void tearDown() {
        GlideEntry.u();
    }
}
