/*
 * Robolectric tests of the home screen and its three tabs: history (0), measure (1) and settings
 * (2). Each test starts the screen through startHome, then clicks tab layouts and entries, idling
 * the main looper after every click so fragment transactions and posted work are done before
 * assertTab or the started-intent checks run. The tests cover which icon, text color and fragment
 * each tab shows, the double back press that exits, where each settings entry leads, how a new
 * intent picks the tab, and how the history list orders saved records and refreshes after a save
 * from the result screen.
 */
package com.selrilin.application.screen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.billing.BillingHelper;
import app.data.AppFlags;
import app.data.PrefStore;
import app.data.store.RecordDatabase;
import app.model.MeasureRecord;

import com.selrilin.application.R;
import com.selrilin.application.client.HTApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HomeContainerActivityTest {

    private ActivityController<HomeContainerActivity> controller;
    private HomeContainerActivity home;

    @Before
    public void reset() {
        // A fresh PrefStore is installed both on the application and in the static field, so no
        // preference written by another test is seen.
        HTApplication app = (HTApplication) RuntimeEnvironment.getApplication();
        PrefStore.instance = app.appData = new PrefStore(app);
        AppFlags.enabled = false;
        // Static singletons are cleared so each test builds its own billing helper and database.
        BillingHelper.instance = null;
        RecordDatabase.instance = null;
    }

    private void startHome() {
        controller = Robolectric.buildActivity(HomeContainerActivity.class).setup();
        home = controller.get();
        shadowOf(getMainLooper()).idle();
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * selected is a tab index; the arrays below are parallel and indexed the same way.
     */
    private void assertTab(int selected) {
        int[] icons = {R.mipmap.ic_tab_one, R.mipmap.ic_tab_two, R.mipmap.ic_tab_three};
        int[] iconsSelected = {R.mipmap.ic_tab_one_s, R.mipmap.ic_tab_two_s, R.mipmap.ic_tab_three_s};
        int[] iconIds = {R.id.tab_btn_1, R.id.tab_btn_2, R.id.tab_btn_3};
        int[] textIds = {R.id.tab_tv_1, R.id.tab_tv_2, R.id.tab_tv_3};
        Fragment[] tabs = {home.historyFragment, home.measureFragment, home.settingsFragment};
        for (int i = 0; i < 3; i++) {
            boolean on = i == selected;
            ImageView icon = home.findViewById(iconIds[i]);
            assertEquals(on ? iconsSelected[i] : icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            // The selected tab's text is 0xFFE84A5F and every other tab's 0xFF8A94A6, compared as
            // ARGB ints.
            assertEquals(on ? 0xFFE84A5F : 0xFF8A94A6, ((TextView) home.findViewById(textIds[i])).getCurrentTextColor());
            // A tab never opened may have no fragment yet, so only a non-null unselected fragment
            // must be hidden.
            if (on) assertTrue(tabs[i].isVisible());
            else if (tabs[i] != null) assertTrue(tabs[i].isHidden());
        }
    }

    @Test
    public void tabsSwitchAndBackTwiceWithinASecondExits() throws Exception {
        startHome();
        // The screen opens on the measure tab, index 1.
        assertTab(1);
        click(R.id.layout_tab_3);
        assertTab(2);
        click(R.id.layout_tab_1);
        assertTab(0);
        click(R.id.layout_tab_2);
        assertTab(1);

        home.onBackPressed();
        assertEquals("Press again to exit the App", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Sleeping just over a second makes the next press count as a first press again, so it
        // only shows the toast.
        Thread.sleep(1100);
        home.onBackPressed();
        assertFalse("presses more than a second apart do not exit", home.isFinishing());
        // This press follows the previous one within a second, so the screen finishes.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void settingsEntriesOpenTheirScreensAndHistoryIntentSelectsHistoryTab() {
        startHome();
        click(R.id.layout_tab_3);
        int[] entries = {R.id.setting_history, R.id.setting_user_info_layout, R.id.setting_guide_layout,
                R.id.setting_privacy_layout, R.id.setting_agreement_layout};
        // The history entry starts HomeContainerActivity itself; its intent is reused below to
        // switch tabs.
        Class<?>[] screens = {HomeContainerActivity.class, UserInfoActivity.class, GuideOneActivity.class,
                PrivacyPolicyActivity.class, UserAgreementActivity.class};
        Intent[] started = new Intent[5];
        for (int i = 0; i < 5; i++) {
            click(entries[i]);
            started[i] = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started[i].getComponent().getClassName());
        }
        // Opened from settings, the guide gets onlyShow true, which
        // StartAndGuideTest.guideFromSettingsOnlyCloses covers.
        assertTrue(started[2].getBooleanExtra("onlyShow", false));

        // A bare intent leaves the settings tab selected, while the intent fired by the history
        // entry switches to tab 0.
        controller.newIntent(new Intent(home, HomeContainerActivity.class));
        shadowOf(getMainLooper()).idle();
        assertTab(2);
        controller.newIntent(started[0]);
        shadowOf(getMainLooper()).idle();
        assertTab(0);
    }

    /**
     * month is a zero-based Calendar constant; clear() zeroes seconds and milliseconds, so each
     * time is exact to the minute.
     */
    private static long time(int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, month, day, hour, minute);
        return c.getTimeInMillis();
    }

    /**
     * getView gets no recycled view, so the row is built from the adapter's current data; a null
     * time skips the time check.
     */
    private void assertRow(int position, String number, String time) {
        ListView list = home.findViewById(R.id.list_record);
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(number, ((TextView) row.findViewById(R.id.item_record_number)).getText().toString());
        if (time != null) assertEquals(time, ((TextView) row.findViewById(R.id.item_record_time)).getText().toString());
    }

    @Test
    public void historyListsSavedRecordsNewestFirstAndANewOneOnResume() {
        // The database is installed before the screen starts so the history tab reads these three
        // records.
        RecordDatabase db = RecordDatabase.instance = new RecordDatabase(RuntimeEnvironment.getApplication());
        long[] times = {time(Calendar.MARCH, 7, 15, 5), time(Calendar.NOVEMBER, 21, 9, 30), time(Calendar.JANUARY, 2, 0, 45)};
        String[] numbers = {"64", "88", "59"};
        for (int i = 0; i < 3; i++) {
            MeasureRecord record = new MeasureRecord();
            record.rateNumber = numbers[i];
            record.rateState = "rest";
            record.rateTime = times[i];
            db.insertRecord(record);
        }
        startHome();
        click(R.id.layout_tab_1);
        ListAdapter adapter = ((ListView) home.findViewById(R.id.list_record)).getAdapter();
        assertEquals(3, adapter.getCount());
        // Newest first, so the November record leads, ahead of March and January. Times show day,
        // short month and a 12-hour clock, so 15:05 reads 3:05 PM and 0:45 reads 12:45 AM.
        assertRow(0, "88", "21 Nov 9:30 AM");
        assertRow(1, "64", "07 Mar 3:05 PM");
        assertRow(2, "59", "02 Jan 12:45 AM");

        // Home is stopped while the result screen is in front.
        controller.pause().stop();
        // With the flag set, saving on the result screen stores the record and closes without a
        // popup.
        AppFlags.enabled = true;
        MeasureResultActivity result = Robolectric.buildActivity(MeasureResultActivity.class,
                new Intent(home, MeasureResultActivity.class).putExtra("rateNumber", 71)).setup().get();
        result.findViewById(R.id.measure_result_save).performClick();
        assertTrue(result.isFinishing());
        controller.restart().start().resume();
        shadowOf(getMainLooper()).idle();
        // The same adapter object taken before the save now counts four, so the list refreshes on
        // resume.
        assertEquals(4, adapter.getCount());
        // The new record's time is the save time, so only its number is checked.
        assertRow(0, "71", null);
        assertRow(1, "88", null);
    }
}
