/*
 * Tests the travel calendar screens for WATCH_3, seeding trips straight into the server's schedule
 * state. It covers day dots, the day list and deleting with a long press. It also covers adding
 * and editing a trip, reloading after trips vanish, and backing out of the add screen when the
 * device info request fails. The qualifiers fix the screen at 360 by 780 dp. Trips are compared on
 * ReminderTime strings of the form date plus HH:mm:ss, and calendar cells are looked up through
 * day(), so the tests work for any current date.
 */
package com.evsaza.provistacaretss.ui.device;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.device.activity.AddTravelActivity;
import com.evsaza.provistacaretss.ui.device.activity.EditTravelActivity;
import com.evsaza.provistacaretss.ui.device.activity.SetTravelRepeatActivity;
import com.evsaza.provistacaretss.ui.device.activity.TravelCalendarActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.List;

import stubserver.DeviceScheduleRoutes;
import stubserver.StandInServer;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 1-3 of the watch settings II: the travel calendar, adding and editing a trip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class TravelCalendarTest {
    @Rule
    public ServerRule server = new ServerRule();

    private final LocalDate today = LocalDate.now();
    /** Another day of this month. */
    private final LocalDate other = today.withDayOfMonth(today.getDayOfMonth() == 15 ? 16 : 15);

    @Before
    public void loggedIn() {
        logIn(OTHER, WATCH_3, 1);
    }

    /**
     * Read afresh on each call, so assertions see trips the app's requests added, changed or
     * removed.
     */
    private List<DeviceScheduleRoutes.Trip> trips() {
        return server.store().area(DeviceScheduleRoutes.State.class).trips(WATCH_3);
    }

    /**
     * Seeds a trip with a fresh store id and only a name and time; RepeatType and AllDay keep
     * their default values.
     */
    private DeviceScheduleRoutes.Trip addTrip(String name, String time) {
        DeviceScheduleRoutes.Trip trip = new DeviceScheduleRoutes.Trip();
        trip.Id = server.store().nextId();
        trip.imei = WATCH_3;
        trip.Name = name;
        trip.ReminderTime = time;
        server.store().area(DeviceScheduleRoutes.State.class).trips.add(trip);
        return trip;
    }

    private static CalendarDay day(LocalDate date) {
        // This CalendarDay.from takes a zero-based month, so a LocalDate month value of 7 is
        // passed as 6.
        return CalendarDay.from(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
    }

    /** The calendar screen as the device tab opens it, once the watch's header has arrived. */
    private static TravelCalendarActivity openCalendar() {
        TravelCalendarActivity screen = open(TravelCalendarActivity.class);
        // The header shows the watch nickname followed by the online text, confirming the watch
        // info has loaded before the test goes on.
        assertEquals("Nana" + text(R.string.online), shown(screen, R.id.tv_nickNameAndIsOnline));
        return screen;
    }

    /** True when the cell carries the dot that marks a day with trips. */
    private static boolean hasDot(TextView cell) {
        CharSequence label = cell.getText();
        // A day with trips carries a DotSpan in its label; a plain String label, or a Spanned one
        // without that span, counts as no dot.
        return label instanceof Spanned && ((Spanned) label).getSpans(0, label.length(), DotSpan.class).length > 0;
    }

    private static String rowText(RecyclerView list, int position, int viewId) {
        return shown(row(list, position), viewId);
    }

    @Test
    public void monthMarksTripDaysAndALongPressDeletesATrip() {
        addTrip("Swimming", today + " 09:30:00");
        addTrip("Dentist", other + " 15:00:00");

        TravelCalendarActivity screen = openCalendar();
        MaterialCalendarView calendar = screen.findViewById(R.id.mcv_calendarView);
        RecyclerView list = screen.findViewById(R.id.rv_recyclerView);
        // The list and the other day's dot both depend on replies, so both are awaited; today's
        // trip is then the list's only row.
        await(() -> list.getVisibility() == View.VISIBLE && hasDot(dayView(calendar, day(other))));
        assertTrue(hasDot(dayView(calendar, day(today))));
        // The 20th, or the 21st when today is the 20th, has no trip; it never clashes with today
        // or other.
        assertFalse(hasDot(dayView(calendar, day(today.withDayOfMonth(today.getDayOfMonth() == 20 ? 21 : 20)))));
        assertEquals("Swimming", rowText(list, 0, R.id.tv_travelName));
        assertEquals("09:30", rowText(list, 0, R.id.tv_time));

        // Selecting the other day reloads the list for that day, so the test waits until Dentist
        // heads it.
        dayView(calendar, day(other)).performClick();
        await(() -> rowText(list, 0, R.id.tv_travelName).equals("Dentist"));
        row(list, 0).performLongClick();
        clickInDialog(text(R.string.confirm_1));

        awaitToast(text(R.string.delete_successful));
        // Deleting the day's only trip hides the list, and the server keeps only Swimming.
        await(() -> list.getVisibility() == View.INVISIBLE);
        assertEquals(1, trips().size());
        assertEquals("Swimming", trips().get(0).Name);
    }

    @Test
    public void addedTripShowsOnItsDayAndMonth() {
        TravelCalendarActivity calendar = openCalendar();
        calendar.findViewById(R.id.rl_addTravel).performClick();
        AddTravelActivity add = openStarted();
        TextView header = add.findViewById(R.id.tv_nickNameAndIsOnline);
        // The add screen loads the watch header itself, and the test waits for that text before
        // filling in the form.
        await(() -> header.length() > 0);

        ((EditText) add.findViewById(R.id.et_remindContent)).setText("Piano lesson");
        // Tapping a day opens a time picker right away, which pickInDialog sets to 18:45.
        dayView(add.findViewById(R.id.mcv_calendarView), day(other)).performClick();
        pickInDialog(18, 45);
        add.findViewById(R.id.ll_repeatLayout).performClick();
        // pick completes the repeat screen by choosing its weekly row, which the add screen then
        // shows as every_week.
        pick(add, SetTravelRepeatActivity.class, 21, repeat -> repeat.findViewById(R.id.rl_week).performClick());
        assertEquals(other.toString(), shown(add, R.id.tv_date));
        assertEquals("18:45", shown(add, R.id.tv_time));
        assertEquals(text(R.string.every_week), shown(add, R.id.tv_isRepeat));
        add.findViewById(R.id.rl_save).performClick();

        awaitToast(text(R.string.set_up_success));
        assertTrue(add.isFinishing());
        DeviceScheduleRoutes.Trip trip = trips().get(0);
        assertEquals("Piano lesson", trip.Name);
        assertEquals(other + " 18:45:00", trip.ReminderTime);
        // Weekly repeat is stored as RepeatType 2, and a trip with a clock time keeps AllDay
        // false.
        assertEquals(2, trip.RepeatType);
        assertFalse(trip.AllDay);

        TravelCalendarActivity again = openCalendar();
        MaterialCalendarView month = again.findViewById(R.id.mcv_calendarView);
        await(() -> hasDot(dayView(month, day(other))));
        // A weekly trip also puts a dot seven days on; when other is the 15th, that is the 22nd,
        // still in this month.
        assertTrue(hasDot(dayView(month, day(other.plusDays(7)))));
        dayView(month, day(other)).performClick();
        RecyclerView list = again.findViewById(R.id.rv_recyclerView);
        await(() -> list.getVisibility() == View.VISIBLE);
        assertEquals("Piano lesson", rowText(list, 0, R.id.tv_travelName));
        assertEquals("18:45", rowText(list, 0, R.id.tv_time));
    }

    @Test
    public void editedTripKeepsItsTimeAndBecomesAllDay() {
        DeviceScheduleRoutes.Trip trip = addTrip("Dentist", other + " 15:00:00");
        TravelCalendarActivity calendar = openCalendar();
        dayView(calendar.findViewById(R.id.mcv_calendarView), day(other)).performClick();
        RecyclerView list = calendar.findViewById(R.id.rv_recyclerView);
        await(() -> list.getVisibility() == View.VISIBLE);
        row(list, 0).performClick();

        EditTravelActivity edit = openStarted();
        EditText name = edit.findViewById(R.id.et_remindContent);
        assertEquals("Dentist", name.getText().toString());
        assertEquals("15:00", shown(edit, R.id.tv_time));
        name.setText("Dentist and pharmacy");
        // The switch makes the trip all day, yet the server keeps the original 15:00:00 in
        // ReminderTime.
        edit.findViewById(R.id.iv_switch).performClick();
        edit.findViewById(R.id.rl_save).performClick();

        awaitToast(text(R.string.set_up_success));
        assertTrue(edit.isFinishing());
        assertEquals("Dentist and pharmacy", trip.Name);
        assertTrue(trip.AllDay);
        assertEquals(other + " 15:00:00", trip.ReminderTime);
    }

    @Test
    public void aReloadDropsTheDotsOfRemovedTrips() {
        addTrip("Dentist", other + " 15:00:00");
        // Starting with a null intent and keeping the controller allows the screen to be paused
        // and resumed later.
        ActivityController<TravelCalendarActivity> controller = start(TravelCalendarActivity.class, null);
        MaterialCalendarView calendar = controller.get().findViewById(R.id.mcv_calendarView);
        await(() -> hasDot(dayView(calendar, day(other))));

        // Emptying the server's trips and then resuming reloads them, and the earlier load's dot
        // must disappear rather than linger.
        server.store().area(DeviceScheduleRoutes.State.class).trips.clear();
        controller.pause().resume();
        settle();

        assertFalse(hasDot(dayView(calendar, day(other))));
    }

    @Test
    public void withoutTheWatchsInfoBackStillLeavesAddingATrip() {
        // A 500 for device info shows network_exception on opening, and the back button must still
        // finish the screen.
        server.server().route(APIs.GET_SINGLE_DEVICE_ALL_INFORMATION, req -> StandInServer.text(500, "text/plain", "down"));
        AddTravelActivity add = open(AddTravelActivity.class);
        assertEquals(text(R.string.network_exception), toast());

        add.findViewById(R.id.rl_back).performClick();

        assertTrue(add.isFinishing());
    }
}
