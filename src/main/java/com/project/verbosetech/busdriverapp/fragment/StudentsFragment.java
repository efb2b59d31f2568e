/*
 * Shows one filtered view (all, picked or absent) of a shared list of students and sends pick and
 * drop updates for them to the bus service. The host activity must implement
 * StudentUpdateListener; it receives single-student results, bulk-update notices, tab titles with
 * counts and bus-direction hints. updateStudent, reFilter and doneLoading are the entry points for
 * feeding changes back in. Network callbacks check mCallback first so nothing touches the views
 * after the fragment has detached.
 */
package com.project.verbosetech.busdriverapp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.project.verbosetech.busdriverapp.R;
import com.project.verbosetech.busdriverapp.adapter.StudentAdapter;
import com.project.verbosetech.busdriverapp.helper.SharedPreferenceUtil;
import com.project.verbosetech.busdriverapp.model.Student;
import com.project.verbosetech.busdriverapp.model.StudentUpdateRequest;
import com.project.verbosetech.busdriverapp.network.ApiUtils;
import com.project.verbosetech.busdriverapp.network.BusService;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentsFragment extends Fragment {
    private TextView emptyText;
    /**
     * Expected to be "all", "picked" or "absent"; reFilter leaves the list empty for any other
     * value, and it must be set through newInstance before reFilter runs.
     */
    private String filterType;
    /**
     * Shared by reference with the caller of newInstance: bulk pick and drop change its elements
     * in place, and updateStudent replaces entries in it.
     */
    private ArrayList<Student> studentsAll;
    /**
     * The very list the adapter holds, so reFilter clears and refills it instead of replacing it.
     */
    private ArrayList<Student> studentsFilter;
    private StudentAdapter studentAdapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private BusService busService;
    private SharedPreferenceUtil sharedPreferenceUtil;
    /**
     * Set in onAttach and cleared in onDetach; late network callbacks treat null as detached and
     * do nothing.
     */
    private StudentUpdateListener mCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host without the interface fails here at attach time, with a message naming it,
            // rather than on a later tap.
            mCallback = (StudentUpdateListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement StudentUpdateListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallback = null;
    }

    public interface StudentUpdateListener {
        void studentUpdated(Student student);

        void studentsUpdated(boolean pickAll);

        void setTabCount(int position, String title);

        void updateBus(boolean onBus);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferenceUtil = new SharedPreferenceUtil(getContext());
        // The service and preferences are created once per fragment instance, before any view
        // exists.
        busService = ApiUtils.getClient().create(BusService.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_view, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar);
        emptyText = view.findViewById(R.id.emptyText);

        pickAll = view.findViewById(R.id.pickAll);
        dropAll = view.findViewById(R.id.dropAll);
        pickAllProgress = view.findViewById(R.id.pickAllProgress);
        dropAllProgress = view.findViewById(R.id.dropAllProgress);
        studentActionAllContainer = view.findViewById(R.id.studentActionAllContainer);
        // The bulk pick/drop row starts hidden.
        studentActionAllContainer.setVisibility(View.GONE);
        return view;
    }

    private Button pickAll, dropAll;
    private ProgressBar pickAllProgress, dropAllProgress;
    private View studentActionAllContainer;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyText.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.drawable.ic_error_outline_24dp), null, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        studentsFilter = new ArrayList<>();
        // The position from the adapter indexes studentsFilter, the list the adapter shows, not
        // studentsAll.
        studentAdapter = new StudentAdapter(getContext(), studentsFilter, new StudentAdapter.StudentClickListener() {
            @Override
            public void onStudentClick(int position) {
                final Student student = studentsFilter.get(position);
                // The location picks the request: BUS means drop; HOME or SCHOOL means pick onto
                // the bus, with updateBus told true for a pick from home and false for one from
                // school.
                switch (student.getCurrent_location()) {
                    case "BUS":
                        // Drop destination alternates between school and home on each drop
                        boolean returnFromSchool = sharedPreferenceUtil.getBooleanPreference(student.getId() + "fromschool", false);
                        updateStatus(student.getId(), new StudentUpdateRequest(returnFromSchool ? "HOME" : "SCHOOL", "DROPPED"));
                        // The flag is flipped right after the request is queued, without waiting
                        // for the response.
                        sharedPreferenceUtil.setBooleanPreference(student.getId() + "fromschool", !returnFromSchool);
                        break;
                    case "HOME":
                        mCallback.updateBus(true);
                        updateStatus(student.getId(), new StudentUpdateRequest("BUS", "PICKED"));
                        break;
                    case "SCHOOL":
                        mCallback.updateBus(false);
                        updateStatus(student.getId(), new StudentUpdateRequest("BUS", "PICKED"));
                        break;
                    default:
                        // An unknown location sends nothing; rebinding the row hides the spinner
                        // the tap turned on.
                        studentAdapter.notifyItemChanged(position);
                        break;
                }
            }
        });
        recyclerView.setAdapter(studentAdapter);

        pickAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<Student> pick = new ArrayList<>();
                // Only students currently at SCHOOL are sent, and on success only they are marked
                // BUS.
                for (Student student : studentsAll) {
                    if (student.getCurrent_location().equals("SCHOOL")) {
                        pick.add(student);
                    }
                }
                if (pick.isEmpty()) {
                    Toast.makeText(getContext(), R.string.no_students_to_pick, Toast.LENGTH_SHORT).show();
                } else {
                    // Gives the same bus-direction hint as a single pick from SCHOOL.
                    mCallback.updateBus(false);
                    // Clicks stay off until a response or failure arrives, so a second tap cannot
                    // send the same batch again meanwhile.
                    pickAll.setClickable(false);
                    pickAllProgress.setVisibility(View.VISIBLE);
                    // One request carries every selected student, along with the stored api key.
                    busService.updateStudents(sharedPreferenceUtil.getStringPreference("api key", null), new StudentUpdateRequest("BUS", "PICKED", pick)).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // Retrofit delivers this on the main thread; if the fragment has
                            // detached by then, the views are left alone.
                            if (mCallback != null) {
                                pickAll.setClickable(true);
                                pickAllProgress.setVisibility(View.INVISIBLE);
                                if (response.isSuccessful()) {
                                    for (Student student : pick) {
                                        // The elements of pick are the same objects held in
                                        // studentsAll, so this changes the shared list directly.
                                        student.setCurrent_location("BUS");
                                    }
                                    // True marks a bulk pick; the fragment does not refilter here
                                    // itself.
                                    mCallback.studentsUpdated(true);
                                    pickAll.setText(R.string.to_school_pick_all);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // On failure only the button and spinner are restored and no student
                            // is changed.
                            if (mCallback != null) {
                                pickAll.setClickable(true);
                                pickAllProgress.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                }
            }
        });

        dropAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<Student> drop = new ArrayList<>();
                for (Student student : studentsAll) {
                    // Only students on the bus whose next drop is at SCHOOL (flag not set) are sent.
                    // Like a single drop, the flag is then set so their next drop is at HOME.
                    if (student.getCurrent_location().equals("BUS") && !sharedPreferenceUtil.getBooleanPreference(student.getId() + "fromschool", false)) {
                        drop.add(student);
                    }
                }
                if (drop.isEmpty()) {
                    Toast.makeText(getContext(), R.string.no_students_to_drop, Toast.LENGTH_SHORT).show();
                } else {
                    dropAll.setClickable(false);
                    dropAllProgress.setVisibility(View.VISIBLE);
                    busService.updateStudents(sharedPreferenceUtil.getStringPreference("api key", null), new StudentUpdateRequest("SCHOOL", "DROPPED", drop)).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (mCallback != null) {
                                dropAll.setClickable(true);
                                dropAllProgress.setVisibility(View.INVISIBLE);
                                if (response.isSuccessful()) {
                                    // On success only the students in the request are set to
                                    // SCHOOL.
                                    for (Student student : drop) {
                                        student.setCurrent_location("SCHOOL");
                                        // With the flag true, the next single drop of these
                                        // students resolves to HOME in the tap handler.
                                        sharedPreferenceUtil.setBooleanPreference(student.getId() + "fromschool", true);
                                    }
                                    mCallback.studentsUpdated(false);
                                    dropAll.setText(R.string.to_school_drop_all);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (mCallback != null) {
                                dropAll.setClickable(true);
                                dropAllProgress.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                }
            }
        });
    }

    private void updateStatus(Integer id, StudentUpdateRequest studentUpdateRequest) {
        // Sends one student's change. On success the Student returned by the server goes to the
        // host through studentUpdated; on an error status or failure every row is rebound, which
        // hides the tapped row's spinner, and a toast is shown.
        busService.updateStudent(sharedPreferenceUtil.getStringPreference("api key", null), id, studentUpdateRequest).enqueue(new Callback<Student>() {
            @Override
            public void onResponse(Call<Student> call, Response<Student> response) {
                if (mCallback != null) {
                    if (response.isSuccessful()) {
                        mCallback.studentUpdated(response.body());
                    } else {
                        studentAdapter.notifyDataSetChanged();
                        Toast.makeText(getContext(), R.string.something_wrong, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Student> call, Throwable t) {
                if (mCallback != null) {
                    Toast.makeText(getContext(), R.string.something_wrong, Toast.LENGTH_SHORT).show();
                    studentAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Rebuilds studentsFilter from studentsAll for this tab, reports the tab title with its count,
     * then refreshes the list and the empty text. For example, with 10 students of whom 3 are on
     * the BUS, the picked tab calls setTabCount(1, ...) with the title formatted using 3.
     */
    public void reFilter() {
        studentsFilter.clear();
        switch (filterType) {
            case "all":
                studentsFilter.addAll(studentsAll);
                // Tab indexes 0, 1 and 2 match the all, picked and absent filters; each format
                // string receives the filtered count.
                mCallback.setTabCount(0, String.format(getString(R.string.tab_text_1), studentsFilter.size()));
                break;
            case "picked":
                for (Student student : studentsAll) {
                    if (student.getCurrent_location().equals("BUS")) {
                        studentsFilter.add(student);
                    }
                }
                mCallback.setTabCount(1, String.format(getString(R.string.tab_text_2), studentsFilter.size()));
                break;
            case "absent":
                for (Student student : studentsAll) {
                    // Absent means a bus service status of INACTIVE, whatever the location.
                    if (student.getBus_service_status().equals("INACTIVE")) {
                        studentsFilter.add(student);
                    }
                }
                mCallback.setTabCount(2, String.format(getString(R.string.tab_text_3), studentsFilter.size()));
                break;
        }
        studentAdapter.notifyDataSetChanged();
        emptyText.setVisibility(!studentsFilter.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void doneLoading() {
        // progressBar is null until onCreateView has run, so a call before then neither hides it
        // nor refilters.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            reFilter();
        }
    }

    public void updateStudent(Student student) {
        // indexOf uses Student.equals to find the stale entry, which is replaced by the given
        // object; a student that is not found is ignored.
        int indexOfCurrentStudent = studentsAll.indexOf(student);
        if (indexOfCurrentStudent != -1) {
            studentsAll.set(indexOfCurrentStudent, student);
            reFilter();
        }
    }

    /**
     * The fields are set directly instead of through a Bundle of arguments, and the list passed in
     * is kept by reference.
     */
    public static StudentsFragment newInstance(String filterType, ArrayList<Student> studentsAll) {
        StudentsFragment fragment = new StudentsFragment();
        fragment.filterType = filterType;
        fragment.studentsAll = studentsAll;
        return fragment;
    }
}
