package com.brivivel.android.app.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Track;

import org.apmem.tools.layouts.FlowLayout;
import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Func0;

public final class Utils {

    private Utils() {
    }

    /**
     * The function's result, or the fallback when it throws.
     */
    public static <T> T errorSafeResult(Func0<T> func, T fallback) {
        try {
            return func.call();
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * The function's result, or null when it dereferences a null.
     */
    public static <T> T nullSafe(Func0<T> func) {
        return nullSafe(func, null);
    }

    /**
     * The function's result, or the fallback when it dereferences a null or returns null.
     */
    public static <T> T nullSafe(Func0<T> func, T fallback) {
        try {
            T result = func.call();
            return result != null ? result : fallback;
        } catch (NullPointerException e) {
            return fallback;
        }
    }

    /**
     * The key of one app stage (an event of an app), e.g. "a1:e2".
     */
    public static String extractAppEventKey(String appId, String eventId) {
        return appId + ":" + eventId;
    }

    /**
     * Shows the value, or hides the view when the value is empty.
     */
    public static void setValueOrHide(CharSequence value, TextView view) {
        view.setText(value);
        view.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }

    /**
     * One label per track, in the track's colour; the layout is hidden when there are none.
     */
    public static void bindSessionTracks(Session session, FlowLayout tracksLayout) {
        Context context = tracksLayout.getContext();
        int padding = dipToPixels(context, 4);
        tracksLayout.removeAllViews();
        for (Track track : session.getTrackList(context)) {
            TextView label = new TextView(context);
            label.setText(track.title());
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(parseColor(track.color(), Color.GRAY));
            label.setPadding(padding, padding, padding, padding);
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
                    FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, padding, padding);
            tracksLayout.addView(label, params);
        }
        tracksLayout.setVisibility(tracksLayout.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * The colours of the session's tracks; tracks with an unreadable colour are left out.
     */
    public static int[] getSessionTracksColors(Context context, Session session) {
        List<Track> tracks = session.getTrackList(context);
        int[] colors = new int[tracks.size()];
        int count = 0;
        for (Track track : tracks) {
            Integer color = parseColor(track.color(), null);
            if (color != null) {
                colors[count++] = color;
            }
        }
        int[] result = new int[count];
        System.arraycopy(colors, 0, result, 0, count);
        return result;
    }

    private static Integer parseColor(String color, Integer fallback) {
        return errorSafeResult(() -> Color.parseColor(color), fallback);
    }

    /**
     * A mutated copy of the drawable, tinted with the colour.
     */
    public static Drawable tintedDrawable(Context context, int drawableRes, int color) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    public static void showGeneralErrorAlert(Context context) {
        new MaterialDialog.Builder(context)
                .content(R.string.general_error_message)
                .positiveText(android.R.string.ok)
                .show();
    }

    public static int dipToPixels(Context context, float dip) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * The display's size in pixels.
     */
    public static Point getDisplaySize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static <T> List<T> emptyIfNull(List<T> list) {
        return list != null ? list : Collections.emptyList();
    }

    public static String nullIfEmptyString(String value) {
        return TextUtils.isEmpty(value) ? null : value;
    }

    /**
     * The sessions by start time, each day led by its start as a LocalDateTime header, e.g.
     * [May 3 00:00, A, B, May 4 00:00, C].
     */
    public static List<Object> sortSessionsByDay(List<Session> sessions) {
        List<Session> sorted = new ArrayList<>(sessions);
        Collections.sort(sorted, (a, b) -> a.startTime().compareTo(b.startTime()));
        List<Object> items = new ArrayList<>();
        LocalDate day = null;
        for (Session session : sorted) {
            LocalDate date = session.startTime().toLocalDate();
            if (!date.equals(day)) {
                day = date;
                items.add(date.atStartOfDay());
            }
            items.add(session);
        }
        return items;
    }

    /**
     * The config asset is encrypted, and this project has no decoder for it.
     */
    public static String decrypt(String encrypted) {
        throw new UnsupportedOperationException("The encrypted config asset cannot be decoded");
    }
}
