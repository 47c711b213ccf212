package com.evsaza.provistacaretss.ui.device;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.device.activity.AddTravelActivity;
import com.evsaza.provistacaretss.ui.device.activity.EditTravelActivity;
import com.evsaza.provistacaretss.ui.device.activity.SetTravelRepeatActivity;
import com.evsaza.provistacaretss.ui.device.activity.TravelCalendarActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.List;

import stubserver.DeviceScheduleRoutes;

import static com.evsaza.provistacaretss.ui.device.WatchSettings2.CALENDAR_PHONE;
import static com.evsaza.provistacaretss.ui.device.WatchSettings2.CALENDAR_WATCH;
import static com.evsaza.provistacaretss.ui.device.WatchSettings2.awaitToast;
import static com.evsaza.provistacaretss.ui.device.WatchSettings2.dayView;
import static com.evsaza.provistacaretss.ui.device.WatchSettings2.follow;
import static com.evsaza.provistacaretss.ui.device.WatchSettings2.hasDot;
import static com.evsaza.provistacaretss.ui.device.WatchSettings2.pick;
import static com.evsaza.provistacaretss.ui.device.WatchSettings2.pickTime;
import static com.evsaza.provistacaretss.ui.device.WatchSettings2.row;
import static com.evsaza.provistacaretss.ui.device.WatchSettings2.tapDialogButton;
import static com.evsaza.provistacaretss.ui.device.WatchSettings2.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 1-3 of the watch settings II: the travel calendar, adding and editing a trip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = WatchSettings2.PHONE_SCREEN)
public class TravelCalendarTest {
    @Rule
    public ServerRule server = new ServerRule();

    private final LocalDate today = LocalDate.now();
    /** Another day of this month. */
    private final LocalDate other = today.withDayOfMonth(today.getDayOfMonth() == 15 ? 16 : 15);

    @Before
    public void logIn() {
        WatchSettings2.logIn(CALENDAR_PHONE, CALENDAR_WATCH);
    }

    private List<DeviceScheduleRoutes.Trip> trips() {
        return server.store().area(DeviceScheduleRoutes.State.class).trips(CALENDAR_WATCH);
    }

    private DeviceScheduleRoutes.Trip addTrip(String name, String time) {
        DeviceScheduleRoutes.Trip trip = new DeviceScheduleRoutes.Trip();
        trip.Id = server.store().nextId();
        trip.imei = CALENDAR_WATCH;
        trip.Name = name;
        trip.ReminderTime = time;
        server.store().area(DeviceScheduleRoutes.State.class).trips.add(trip);
        return trip;
    }

    private static CalendarDay day(LocalDate date) {
        return CalendarDay.from(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
    }

    /** The calendar screen as the device tab opens it, once the watch's header has arrived. */
    private static TravelCalendarActivity openCalendar() {
        TravelCalendarActivity screen = Robolectric.buildActivity(TravelCalendarActivity.class).setup().get();
        TextView header = screen.findViewById(R.id.tv_nickNameAndIsOnline);
        ServerRule.await(() -> header.getText().toString().equals("Nana" + text(R.string.online)));
        return screen;
    }

    private static String rowText(RecyclerView list, int position, int viewId) {
        return ((TextView) row(list, position).findViewById(viewId)).getText().toString();
    }

    @Test
    public void monthMarksTripDaysAndALongPressDeletesATrip() {
        addTrip("Swimming", today + " 09:30:00");
        addTrip("Dentist", other + " 15:00:00");

        TravelCalendarActivity screen = openCalendar();
        MaterialCalendarView calendar = screen.findViewById(R.id.mcv_calendarView);
        RecyclerView list = screen.findViewById(R.id.rv_recyclerView);
        ServerRule.await(() -> list.getVisibility() == View.VISIBLE && hasDot(dayView(calendar, day(other))));
        assertTrue(hasDot(dayView(calendar, day(today))));
        assertFalse(hasDot(dayView(calendar, day(today.withDayOfMonth(today.getDayOfMonth() == 20 ? 21 : 20)))));
        assertEquals("Swimming", rowText(list, 0, R.id.tv_travelName));
        assertEquals("09:30", rowText(list, 0, R.id.tv_time));

        dayView(calendar, day(other)).performClick();
        ServerRule.await(() -> rowText(list, 0, R.id.tv_travelName).equals("Dentist"));
        row(list, 0).performLongClick();
        tapDialogButton(R.string.confirm_1);

        awaitToast(R.string.delete_successful);
        ServerRule.await(() -> list.getVisibility() == View.INVISIBLE);
        assertEquals(1, trips().size());
        assertEquals("Swimming", trips().get(0).Name);
    }

    @Test
    public void addedTripShowsOnItsDayAndMonth() {
        TravelCalendarActivity calendar = openCalendar();
        calendar.findViewById(R.id.rl_addTravel).performClick();
        AddTravelActivity add = follow(calendar, AddTravelActivity.class);
        TextView header = add.findViewById(R.id.tv_nickNameAndIsOnline);
        ServerRule.await(() -> header.length() > 0);

        ((EditText) add.findViewById(R.id.et_remindContent)).setText("Piano lesson");
        dayView(add.findViewById(R.id.mcv_calendarView), day(other)).performClick();
        pickTime(18, 45);
        add.findViewById(R.id.ll_repeatLayout).performClick();
        pick(add, SetTravelRepeatActivity.class, 21, repeat -> repeat.findViewById(R.id.rl_week).performClick());
        assertEquals(other.toString(), ((TextView) add.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("18:45", ((TextView) add.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(text(R.string.every_week), ((TextView) add.findViewById(R.id.tv_isRepeat)).getText().toString());
        add.findViewById(R.id.rl_save).performClick();

        awaitToast(R.string.set_up_success);
        assertTrue(add.isFinishing());
        DeviceScheduleRoutes.Trip trip = trips().get(0);
        assertEquals("Piano lesson", trip.Name);
        assertEquals(other + " 18:45:00", trip.ReminderTime);
        assertEquals(2, trip.RepeatType);
        assertFalse(trip.AllDay);

        TravelCalendarActivity again = openCalendar();
        MaterialCalendarView month = again.findViewById(R.id.mcv_calendarView);
        ServerRule.await(() -> hasDot(dayView(month, day(other))));
        assertTrue(hasDot(dayView(month, day(other.plusDays(7)))));
        dayView(month, day(other)).performClick();
        RecyclerView list = again.findViewById(R.id.rv_recyclerView);
        ServerRule.await(() -> list.getVisibility() == View.VISIBLE);
        assertEquals("Piano lesson", rowText(list, 0, R.id.tv_travelName));
        assertEquals("18:45", rowText(list, 0, R.id.tv_time));
    }

    @Test
    public void editedTripKeepsItsTimeAndBecomesAllDay() {
        DeviceScheduleRoutes.Trip trip = addTrip("Dentist", other + " 15:00:00");
        TravelCalendarActivity calendar = openCalendar();
        dayView(calendar.findViewById(R.id.mcv_calendarView), day(other)).performClick();
        RecyclerView list = calendar.findViewById(R.id.rv_recyclerView);
        ServerRule.await(() -> list.getVisibility() == View.VISIBLE);
        row(list, 0).performClick();

        EditTravelActivity edit = follow(calendar, EditTravelActivity.class);
        EditText name = edit.findViewById(R.id.et_remindContent);
        assertEquals("Dentist", name.getText().toString());
        assertEquals("15:00", ((TextView) edit.findViewById(R.id.tv_time)).getText().toString());
        name.setText("Dentist and pharmacy");
        edit.findViewById(R.id.iv_switch).performClick();
        edit.findViewById(R.id.rl_save).performClick();

        awaitToast(R.string.set_up_success);
        assertTrue(edit.isFinishing());
        assertEquals("Dentist and pharmacy", trip.Name);
        assertTrue(trip.AllDay);
        assertEquals(other + " 15:00:00", trip.ReminderTime);
    }
}
