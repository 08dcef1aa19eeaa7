/*
 * Drives the collapsing title of the session details screen. The title is the session's title, and
 * the subtitle is its date and start-end time in a chosen zone. The title starts hidden, the
 * subtitle never fades, and the title counts as out of view by comparing its screen position with
 * the app bar's bottom edge.
 */
package com.brivivel.android.app.widget.behavior.animators;

import android.content.Context;
import android.view.View;

import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.SessionExtensionsKt;
import com.brivivel.android.app.utils.TimeUtils;
import com.brivivel.android.app.utils.Utils;

import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

public class SessionDetailsTitleAnimatorImpl extends AbstractGuideItemTitleAnimator {

    public SessionDetailsTitleAnimatorImpl(View rootView, Session session, String screenTitle, ZoneId zoneId) {
        // With a null session, both title and subtitle are null. A null zoneId falls back to the
        // zone in the session's settings.
        super(rootView, screenTitle,
                session != null ? session.getTitle() : null,
                session != null ? extractSubtitle(rootView.getContext(), session, zoneId != null ? zoneId : session.settings().zoneId()) : null);
        setTitleVisible(false);
    }

    /**
     * Builds "date, start - end". The times are converted with `zoneId`, while the date comes from
     * `session.startTime()` formatted directly, for example "<month-day>, 10:00 - 11:00".
     */
    public static String extractSubtitle(Context context, Session session, ZoneId zoneId) {
        if (zoneId == null) {
            zoneId = session.settings().zoneId();
        }

        String start = TimeUtils.formatLocalTime(context, SessionExtensionsKt.startTime(session, zoneId));
        String end = TimeUtils.formatLocalTime(context, SessionExtensionsKt.endTime(session, zoneId));
        DateTimeFormatter formatter = TimeUtils.monthDayFormatter(context);
        return String.format("%s, %s - %s", session.startTime().format(formatter), start, end);
    }

    @Override
    public boolean shouldFadeSubtitle() {
        return false;
    }

    @Override
    public boolean isTitleOutOfView() {
        // `getLocationOnScreen` writes x to index 0 and y to index 1, and only y is compared.
        int[] locTitle = new int[2];
        vTitle.getLocationOnScreen(locTitle);

        int[] locAppBar = new int[2];
        appBar.getLocationOnScreen(locAppBar);

        // The result is true when the title's top plus 10dp is below the app bar's bottom. For
        // example, with density 2, the app bar at y 0 with height 168, and the title at 150, the
        // check is 150 + 20 = 170 > 168, so true.
        return (locTitle[1] + Utils.dipToPixels(appBar.getContext(), 10.0F))
                > (locAppBar[1] + appBar.getMeasuredHeight());
    }

}
