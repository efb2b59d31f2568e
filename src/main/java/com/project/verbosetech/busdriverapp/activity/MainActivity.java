/*
 * Builds a four-page pager whose first three pages are StudentsFragment objects made up front, and
 * whose last page is a ContactFragment. onCreate reads the stored api key, asks for the settings
 * and posts the student load so that it runs after the pager's first layout. When the load ends,
 * whether it succeeded or failed, doneLoading tells every tab. The fragments call back through the
 * listener methods, which pass each change to all three tabs, rewrite a tab title or send the
 * bus's heading to the server.
 */
package com.project.verbosetech.busdriverapp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.project.verbosetech.busdriverapp.R;
import com.project.verbosetech.busdriverapp.fragment.ContactFragment;
import com.project.verbosetech.busdriverapp.fragment.StudentsFragment;
import com.project.verbosetech.busdriverapp.helper.Helper;
import com.project.verbosetech.busdriverapp.helper.SharedPreferenceUtil;
import com.project.verbosetech.busdriverapp.model.Bus;
import com.project.verbosetech.busdriverapp.model.BusUpdateRequest;
import com.project.verbosetech.busdriverapp.model.SettingResponse;
import com.project.verbosetech.busdriverapp.model.Student;
import com.project.verbosetech.busdriverapp.network.ApiUtils;
import com.project.verbosetech.busdriverapp.network.BusService;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The start: the bus's students in three tabs sharing one list, and the contact page as the
 * fourth page. Loads the students and the settings from the server.
 */
public class MainActivity extends FragmentActivity implements StudentsFragment.StudentUpdateListener {
    /**
     * One title format per page; their count sets the pager's page count through titles.
     */
    private static final int[] TITLES = {R.string.tab_text_1, R.string.tab_text_2, R.string.tab_text_3, R.string.tab_text_4};
    /**
     * Declared before tabs because field initializers run in order, so the list already exists
     * when it is handed to each newInstance; loadStudents later fills this same object.
     */
    private final ArrayList<Student> students = new ArrayList<>();
    /**
     * Array index matches pager position 0 to 2, which getItem and the listener loops rely on.
     */
    private final StudentsFragment[] tabs = {
            StudentsFragment.newInstance("all", students),
            StudentsFragment.newInstance("picked", students),
            StudentsFragment.newInstance("absent", students)};
    /**
     * Current titles by pager position; getPageTitle reads it and setTabCount overwrites entries.
     */
    private final String[] titles = new String[TITLES.length];
    private ViewPager pager;
    private BusService busService;
    private String apiKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int i = 0; i < TITLES.length; i++) {
            // Each title starts out formatted with a count of 0 until a tab reports its real
            // title.
            titles[i] = String.format(getString(TITLES[i]), 0);
        }
        pager = findViewById(R.id.pager);
        // The three student tabs stay alive so that each one gets doneLoading().
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // With four titles, only position 3 falls past the tabs and gets a
                // ContactFragment; FragmentPagerAdapter asks getItem only when it holds no
                // fragment for that position.
                return position < tabs.length ? tabs[position] : new ContactFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });

        final SharedPreferenceUtil sharedPreferenceUtil = new SharedPreferenceUtil(this);
        apiKey = sharedPreferenceUtil.getStringPreference("api key", null);
        // ApiUtils sets this client's callbacks to run on the main looper, so the callbacks below
        // can touch the students list and the views directly.
        busService = ApiUtils.getClient().create(BusService.class);
        // The pager makes its pages on its first layout; the students are asked for after it, so
        // that every tab is there to get doneLoading().
        pager.post(new Runnable() {
            @Override
            public void run() {
                loadStudents();
            }
        });
        // Runs apart from the student load; on failure or a non-2xx answer nothing is stored, so
        // any settings saved earlier stay in preferences.
        busService.getSettings(apiKey).enqueue(new Callback<SettingResponse>() {
            @Override
            public void onResponse(Call<SettingResponse> call, Response<SettingResponse> response) {
                if (response.isSuccessful()) {
                    Helper.setSettings(sharedPreferenceUtil, response.body());
                }
            }

            @Override
            public void onFailure(Call<SettingResponse> call, Throwable t) {
            }
        });
    }

    private void loadStudents() {
        busService.getStudents(apiKey).enqueue(new Callback<ArrayList<Student>>() {
            @Override
            public void onResponse(Call<ArrayList<Student>> call, Response<ArrayList<Student>> response) {
                if (response.isSuccessful()) {
                    // addAll appends to what the list holds, and loadStudents is called only once,
                    // from the runnable posted in onCreate.
                    students.addAll(response.body());
                }
                // Called on both paths so that each tab stops waiting even when the server gave an
                // error status.
                doneLoading(response.isSuccessful());
            }

            @Override
            public void onFailure(Call<ArrayList<Student>> call, Throwable t) {
                doneLoading(false);
            }
        });
    }

    private void doneLoading(boolean loaded) {
        // A failure shows one short toast; the tabs are still told, and the list stays empty.
        if (!loaded) {
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
        }
        for (StudentsFragment tab : tabs) {
            tab.doneLoading();
        }
    }

    @Override
    public void studentUpdated(Student student) {
        // Every tab gets the change, including the one that reported it.
        for (StudentsFragment tab : tabs) {
            tab.updateStudent(student);
        }
    }

    @Override
    public void studentsUpdated(boolean pickAll) {
        for (StudentsFragment tab : tabs) {
            // After a bulk change each tab filters the shared list again.
            tab.reFilter();
        }
    }

    @Override
    public void setTabCount(int position, String title) {
        // position indexes titles directly, so it must be 0 to 3; notifyDataSetChanged makes the
        // pager read getPageTitle again.
        titles[position] = title;
        pager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void updateBus(boolean toSchool) {
        // true sends "SCHOOL" and false sends "HOME".
        busService.updateBus(apiKey, new BusUpdateRequest(toSchool ? "SCHOOL" : "HOME")).enqueue(new Callback<Bus>() {
            @Override
            public void onResponse(Call<Bus> call, Response<Bus> response) {
            }

            @Override
            public void onFailure(Call<Bus> call, Throwable t) {
            }
        });
    }
}
