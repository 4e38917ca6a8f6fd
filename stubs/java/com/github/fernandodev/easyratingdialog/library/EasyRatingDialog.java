// Stand-in for EasyRatingDialog: counts launches and asks for a rating after 5 launches over 3 days.
package com.github.fernandodev.easyratingdialog.library;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class EasyRatingDialog {
    private static final int LAUNCHES = 5;
    private static final long DAYS_MS = 3L * 24 * 60 * 60 * 1000;
    private final Context context;
    private final SharedPreferences prefs;

    public EasyRatingDialog(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("easy_rating_dialog", Context.MODE_PRIVATE);
    }

    public void onStart() {
        long now = System.currentTimeMillis();
        prefs.edit().putInt("launches", prefs.getInt("launches", 0) + 1)
                .putLong("first", prefs.getLong("first", now)).apply();
    }

    public void showIfNeeded() {
        if (prefs.getBoolean("never", false) || prefs.getInt("launches", 0) < LAUNCHES
                || System.currentTimeMillis() - prefs.getLong("first", Long.MAX_VALUE) < DAYS_MS) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, would you mind taking a moment to rate it?")
                .setPositiveButton("Rate now", (d, w) -> {
                    prefs.edit().putBoolean("never", true).apply();
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                })
                .setNeutralButton("Later", (d, w) -> prefs.edit().remove("launches").remove("first").apply())
                .setNegativeButton("Never", (d, w) -> prefs.edit().putBoolean("never", true).apply())
                .show();
    }
}
