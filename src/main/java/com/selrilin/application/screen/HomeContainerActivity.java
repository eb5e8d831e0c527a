/*
 * Hosts three tab buttons and swaps the matching fragment into one content area. onCreate binds
 * each tab's layout, icon and label into index-aligned arrays and tags each layout with its index,
 * so one shared click listener can call selectTab. selectTab restyles all three tabs, hides every
 * fragment created so far, then shows the chosen one or creates and adds it, all in a single
 * transaction. Each fragment is built at most once per activity instance, and later switches reuse
 * it. onNewIntent can jump to the first tab, and a back press only finishes the activity if it
 * comes within a second of the previous one.
 */
package com.selrilin.application.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.BaseActivity;
import app.settings.ui.MeasureFragment;
import app.settings.ui.RecordListFragment;
import app.settings.ui.SettingsFragment;

import com.selrilin.application.R;

public class HomeContainerActivity extends BaseActivity {

    /**
     * These arrays are index-aligned with the icon drawable arrays: slot i is tab i everywhere,
     * and selectTab loops over exactly three slots.
     */
    public LinearLayout[] tabLayouts = new LinearLayout[3];
    public ImageView[] tabIcons = new ImageView[3];
    public TextView[] tabTexts = new TextView[3];

    public int[] tab_icons_normal = new int[]{
            R.mipmap.ic_tab_one,
            R.mipmap.ic_tab_two,
            R.mipmap.ic_tab_three
    };

    public int[] tab_icons_selected = new int[]{
            R.mipmap.ic_tab_one_s,
            R.mipmap.ic_tab_two_s,
            R.mipmap.ic_tab_three_s
    };

    public FragmentManager fragmentManager;
    public RecordListFragment historyFragment;
    public MeasureFragment measureFragment;
    public SettingsFragment settingsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_home_container);
        fragmentManager = getSupportFragmentManager();

        tabLayouts[0] = findViewById(R.id.layout_tab_1);
        // The tag is the tab index that tabClickListener reads back, so it must be an Integer or
        // the cast there fails.
        tabLayouts[0].setTag(0);
        tabLayouts[0].setOnClickListener(tabClickListener);
        tabIcons[0] = findViewById(R.id.tab_btn_1);
        tabTexts[0] = findViewById(R.id.tab_tv_1);

        tabLayouts[1] = findViewById(R.id.layout_tab_2);
        tabLayouts[1].setTag(1);
        tabLayouts[1].setOnClickListener(tabClickListener);
        tabIcons[1] = findViewById(R.id.tab_btn_2);
        tabTexts[1] = findViewById(R.id.tab_tv_2);

        tabLayouts[2] = findViewById(R.id.layout_tab_3);
        tabLayouts[2].setTag(2);
        tabLayouts[2].setOnClickListener(tabClickListener);
        tabIcons[2] = findViewById(R.id.tab_btn_3);
        tabTexts[2] = findViewById(R.id.tab_tv_3);

        // Starts on the middle tab (index 1), so the measure fragment is the first one added.
        selectTab(1);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String extraMessage = intent.getStringExtra("message");
        // Absent, blank or literal "null" extras are ignored, and the current tab stays as it is.
        if (null == extraMessage || extraMessage.trim().length() == 0 || extraMessage.equals("null")) {
            return;
        }

        //跳转到某个界面 extraMessage  判断，调用 selectTab();
        if (extraMessage.equals("showHistory")) {
            // Only "showHistory" is handled; any other message falls through and changes nothing.
            selectTab(0);
            return;
        }

    }

    public View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Unboxes the Integer tag set in onCreate.
            int newTabIndex = (int) view.getTag();
            selectTab(newTabIndex);
        }
    };

    /**
     * An index outside 0..2 still resets all three tabs to normal styling and hides every
     * fragment, but no case matches, so nothing is shown in id_content.
     */
    public void selectTab(int index) {
        for (int i = 0; i < 3; i++) {
            if (index == i) {
                tabIcons[i].setImageResource(tab_icons_selected[i]);
                tabTexts[i].setTextColor(ContextCompat.getColor(this, R.color.color_tab_pressed));
            } else {
                tabIcons[i].setImageResource(tab_icons_normal[i]);
                tabTexts[i].setTextColor(ContextCompat.getColor(this, R.color.color_tab_normal));
            }
        }

        // Hiding every existing fragment first leaves exactly one visible after the commit,
        // whichever tab was current before.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (historyFragment != null) {
            transaction.hide(historyFragment);
        }
        if (measureFragment != null) {
            transaction.hide(measureFragment);
        }
        if (settingsFragment != null) {
            transaction.hide(settingsFragment);
        }

        switch (index) {
            case 0:
                if (historyFragment != null) {
                    transaction.show(historyFragment);
                } else {
                    // On the first visit to this tab the fragment is created, added into
                    // id_content and kept in its field, so later visits only show it.
                    historyFragment = new RecordListFragment();
                    transaction.add(R.id.id_content, historyFragment);
                }
                break;
            case 1:
                if (measureFragment != null) {
                    transaction.show(measureFragment);
                } else {
                    measureFragment = new MeasureFragment();
                    transaction.add(R.id.id_content, measureFragment);
                }
                break;
            case 2:
                if (settingsFragment != null) {
                    transaction.show(settingsFragment);
                } else {
                    settingsFragment = new SettingsFragment();
                    transaction.add(R.id.id_content, settingsFragment);
                }
                break;
        }

        // commit schedules the transaction to run on the main thread later rather than applying it
        // immediately.
        transaction.commit();

    }

    /**
     * Time of the last back press that showed the exit hint. Starting at 0 makes the first press
     * always show it.
     */
    public long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        long timeDiffMills = currentTime - lastBackPressTime;
        // Example: presses at t=5000 and t=5600 are 600 ms apart, so the second one finishes. A
        // press at t=6200 instead (1200 ms later) only shows the hint again and restarts the
        // window.
        if (timeDiffMills > 1000) {
            showToast("Press again to exit the App");
            lastBackPressTime = currentTime;
            return;
        }

        finish();
    }
}
