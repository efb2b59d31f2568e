/*
 * These Robolectric tests start MainActivity through Launcher.launch, which waits for loading to
 * end, against a SchoolServer started fresh before each test. They then read tab titles, list rows
 * and the server's in-memory data. Helpers find each pager page by the tag FragmentPagerAdapter
 * gives its fragments. Calls to the server finish asynchronously, so each check after a tap waits
 * in idleUntil. The 2000dp-tall screen gives room to lay out the rows that
 * findViewHolderForAdapterPosition must find.
 */
package com.project.verbosetech.busdriverapp;

import static com.project.verbosetech.busdriverapp.stubs.Launcher.idleUntil;
import static com.project.verbosetech.busdriverapp.stubs.Launcher.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.project.verbosetech.busdriverapp.activity.MainActivity;
import com.project.verbosetech.busdriverapp.helper.Helper;
import com.project.verbosetech.busdriverapp.helper.SharedPreferenceUtil;
import com.project.verbosetech.busdriverapp.stubs.Launcher;
import com.project.verbosetech.busdriverapp.stubs.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The app's jobs, started from MainActivity against the stand-in server with stubs/school.json. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MainActivityTest {
    /**
     * A new server for each test, so changes one test makes to its data don't carry into the next.
     */
    private SchoolServer server;

    @Before
    public void serve() throws Exception {
        // Starting it also sets busdriver.url to the new port, so ApiUtils builds a new Retrofit
        // for this test.
        server = Launcher.server();
    }

    @After
    public void stop() throws Exception {
        server.server.shutdown();
        // The single-school flag is a system property for the whole JVM; clearing it stops
        // cardShowsStudentAndGuardian from carrying it into later tests.
        System.clearProperty("busdriver.single_school");
    }

    static String title(MainActivity activity, int tab) {
        return ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getPageTitle(tab).toString();
    }

    static View page(MainActivity activity, int page) {
        // The tag is android:switcher:<pager id>:<position>, so this finds a page only after the
        // pager has created it; otherwise fragment is null and getView throws.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
        return fragment.getView();
    }

    static View row(MainActivity activity, int tab, int position) {
        // Idling first lets pending layout and binding run, because
        // findViewHolderForAdapterPosition gives null for a row that has not been laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page(activity, tab).findViewById(R.id.recyclerView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(View view, int id) {
        view.findViewById(id).performClick();
    }

    String location(String id) {
        // Reads the server's copy, so it checks what the app sent rather than what it shows; an
        // unknown id makes student return null and this throws.
        return server.student(id).get("current_location").getAsString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static int count(MainActivity activity, int tab) {
        // Counts the tab's adapter items, that is, the students its filter kept.
        return ((RecyclerView) page(activity, tab).findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void startShowsStudentsInThreeTabs() {
        MainActivity activity = launch();
        assertEquals("All (5)", title(activity, 0));
        assertEquals("Picked (2)", title(activity, 1));
        assertEquals("Absent (1)", title(activity, 2));
        assertEquals(5, count(activity, 0));
        assertEquals("Chen Li", text(row(activity, 1, 0), R.id.name));
        assertEquals("Eli Park", text(row(activity, 1, 1), R.id.name));
        assertEquals("Dana Fox", text(row(activity, 2, 0), R.id.name));
        assertEquals(View.GONE, page(activity, 1).findViewById(R.id.emptyText).getVisibility());
    }

    @Test
    public void tabWithNoStudentsShowsEmptyText() {
        // Editing the server's data before launch changes what the app loads; with students 3 and
        // 5 moved to SCHOOL and HOME, the picked tab has nobody in it.
        server.student("3").addProperty("current_location", "SCHOOL");
        server.student("5").addProperty("current_location", "HOME");
        MainActivity activity = launch();
        assertEquals("Picked (0)", title(activity, 1));
        assertEquals(View.VISIBLE, page(activity, 1).findViewById(R.id.emptyText).getVisibility());
    }

    @Test
    public void cardShowsStudentAndGuardian() {
        MainActivity activity = launch();
        View asha = row(activity, 0, 0);
        assertEquals("Asha Rao", text(asha, R.id.name));
        assertEquals("North School, 5B", text(asha, R.id.class_section));
        assertEquals("12 Elm Street", text(asha, R.id.studentAddress));
        assertEquals("Ravi Rao", text(asha, R.id.father_name));
        assertEquals("Father", text(asha, R.id.relation));
        assertEquals("555-0111", text(asha, R.id.father_contact_no));
        assertEquals("Pick", text(asha, R.id.studentAction));
        assertEquals("Drop", text(row(activity, 0, 2), R.id.studentAction));
        assertEquals(View.GONE, row(activity, 0, 3).findViewById(R.id.studentAction).getVisibility());

        // isSingleSchool reads the property on each call, and a fresh launch shows cards built
        // with the flag set.
        System.setProperty("busdriver.single_school", "true");
        assertEquals("5B", text(row(launch(), 0, 0), R.id.class_section));
    }

    @Test
    public void contactPageShowsStoredSettings() {
        MainActivity activity = launch();
        // Settings come from their own call, which the progress bar that launch waits on does not
        // track, so the test waits for them to be stored first.
        idleUntil(() -> Helper.getSettings(new SharedPreferenceUtil(activity)) != null);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);
        // The contact page is created only when the pager moves to it, so its views appear only
        // after a later pass of the looper.
        idleUntil(() -> activity.findViewById(R.id.contact2) != null);
        assertEquals("+1 555 0100", text(page(activity, 3), R.id.contact2));
        assertEquals("office@school.test", text(page(activity, 3), R.id.mail));
        assertEquals("1 School Road", text(page(activity, 3), R.id.address));
    }

    @Test
    public void contactPageKeepsDefaultsWithoutServer() throws Exception {
        // With the server down, both calls fail: no settings are stored, the contact page keeps
        // its default text and the failed student load shows a toast.
        server.server.shutdown();
        MainActivity activity = launch();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);
        idleUntil(() -> activity.findViewById(R.id.contact2) != null);
        assertEquals("Phone", text(page(activity, 3), R.id.contact2));
        assertEquals(activity.getString(R.string.something_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickReportsStudentAndHeading() {
        MainActivity activity = launch();
        // Picking student 1 should store BUS and PICKED on the server and list the student first
        // in the picked tab; the test then expects the bus heading SCHOOL, and HOME after the
        // second pick.
        tap(row(activity, 0, 0), R.id.studentAction);
        idleUntil(() -> title(activity, 1).equals("Picked (3)"));
        assertEquals("BUS", location("1"));
        assertEquals("PICKED", server.student("1").get("bus_status").getAsString());
        assertEquals("Asha Rao", text(row(activity, 1, 0), R.id.name));
        idleUntil(() -> server.data.getAsJsonObject("bus").get("current_location").getAsString().equals("SCHOOL"));

        tap(row(activity, 0, 1), R.id.studentAction);
        idleUntil(() -> title(activity, 1).equals("Picked (4)"));
        idleUntil(() -> server.data.getAsJsonObject("bus").get("current_location").getAsString().equals("HOME"));
    }

    @Test
    public void dropAlternatesSchoolAndHome() {
        MainActivity activity = launch();
        // Three taps on student 3: dropped at SCHOOL (Picked 1), picked again (Picked 2), then
        // dropped at HOME (Picked 1), so one drop after another alternates the destination.
        tap(row(activity, 0, 2), R.id.studentAction);
        idleUntil(() -> title(activity, 1).equals("Picked (1)"));
        assertEquals("SCHOOL", location("3"));
        assertEquals("DROPPED", server.student("3").get("bus_status").getAsString());
        tap(row(activity, 0, 2), R.id.studentAction);
        idleUntil(() -> title(activity, 1).equals("Picked (2)"));
        tap(row(activity, 0, 2), R.id.studentAction);
        idleUntil(() -> title(activity, 1).equals("Picked (1)"));
        assertEquals("HOME", location("3"));
    }

    @Test
    public void failedPickShowsErrorAndClearsSpinner() throws Exception {
        MainActivity activity = launch();
        String wrong = activity.getString(R.string.something_wrong);
        // Removing student 1 from the server makes its update answer 404 while the app still lists
        // it; the spinner must show during the call and hide after the error toast.
        server.data.getAsJsonArray("students").remove(0);
        View asha = row(activity, 0, 0);
        tap(asha, R.id.studentAction);
        assertEquals(View.VISIBLE, asha.findViewById(R.id.studentActionProgress).getVisibility());
        idleUntil(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, row(activity, 0, 0).findViewById(R.id.studentActionProgress).getVisibility());

        ShadowToast.reset();
        // Second failure: with the server gone the call fails outright instead of getting an error
        // status, and the picked count stays at 2.
        server.server.shutdown();
        tap(row(activity, 0, 1), R.id.studentAction);
        idleUntil(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, row(activity, 0, 1).findViewById(R.id.studentActionProgress).getVisibility());
        assertEquals("Picked (2)", title(activity, 1));
    }

    @Test
    public void pickAllAndDropAllSendOnlyTheirStudents() {
        MainActivity activity = launch();
        SharedPreferenceUtil preferences = new SharedPreferenceUtil(activity);
        // <id>fromschool is a boolean preference for each student. With it set for student 5,
        // pick-all should move only student 2 to BUS and leave student 1 at HOME. Drop-all should
        // then put 2 and 3 at SCHOOL, keep 5 at BUS and set the flag for 3.
        preferences.setBooleanPreference("5fromschool", true);
        tap(page(activity, 0), R.id.pickAll);
        idleUntil(() -> title(activity, 1).equals("Picked (3)"));
        assertEquals("BUS", location("2"));
        assertEquals("HOME", location("1"));

        tap(page(activity, 0), R.id.dropAll);
        idleUntil(() -> title(activity, 1).equals("Picked (1)"));
        assertEquals("SCHOOL", location("2"));
        assertEquals("SCHOOL", location("3"));
        assertEquals("BUS", location("5"));
        assertTrue(preferences.getBooleanPreference("3fromschool", false));
    }

    @Test
    public void pickAllAndDropAllWithNobodyToast() {
        // With student 2 at HOME and both picked students flagged, the test expects nothing to
        // pick or drop, so each button only shows a toast and no request is waited for.
        server.student("2").addProperty("current_location", "HOME");
        MainActivity activity = launch();
        SharedPreferenceUtil preferences = new SharedPreferenceUtil(activity);
        preferences.setBooleanPreference("3fromschool", true);
        preferences.setBooleanPreference("5fromschool", true);
        tap(page(activity, 0), R.id.pickAll);
        assertEquals(activity.getString(R.string.no_students_to_pick), ShadowToast.getTextOfLatestToast());
        tap(page(activity, 0), R.id.dropAll);
        assertEquals(activity.getString(R.string.no_students_to_drop), ShadowToast.getTextOfLatestToast());
    }

    void assertDials(MainActivity activity, String number) {
        // Robolectric records started activities instead of running them, and each call takes the
        // next recorded intent, so the two dials are checked in order.
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:" + number, intent.getData().toString());
    }

    @Test
    public void guardiansToggleAndDial() {
        MainActivity activity = launch();
        View asha = row(activity, 0, 0);
        RecyclerView subGuardians = asha.findViewById(R.id.subGuardians);
        // The first tap opens the sub-guardian list, the second closes it; Ben's list is still
        // GONE after one tap.
        tap(asha, R.id.bus_card);
        assertEquals(View.VISIBLE, subGuardians.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        View meena = subGuardians.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Meena Rao", text(meena, R.id.father_name));
        assertEquals("Mother", text(meena, R.id.relation));
        assertEquals("555-0112", text(meena, R.id.father_contact_no));
        tap(asha, R.id.phone1);
        assertDials(activity, "555-0111");
        tap(meena, R.id.phone1);
        assertDials(activity, "555-0112");
        tap(asha, R.id.bus_card);
        assertEquals(View.GONE, subGuardians.getVisibility());

        View ben = row(activity, 0, 1);
        tap(ben, R.id.bus_card);
        assertEquals(View.GONE, ben.findViewById(R.id.subGuardians).getVisibility());
    }

    @Test
    public void cardWithoutSubGuardiansShowsNone() {
        MainActivity activity = launch();
        tap(row(activity, 1, 0), R.id.bus_card);
        assertEquals(View.VISIBLE, row(activity, 1, 0).findViewById(R.id.subGuardians).getVisibility());
        // Dropping Chen Li makes Eli Park the first row of the picked tab; the row must not keep
        // the open sub-guardian list of the card that was there before.
        tap(row(activity, 1, 0), R.id.studentAction);
        idleUntil(() -> title(activity, 1).equals("Picked (1)"));
        View eli = row(activity, 1, 0);
        assertEquals("Eli Park", text(eli, R.id.name));
        assertEquals(View.GONE, eli.findViewById(R.id.subGuardians).getVisibility());
    }
}
