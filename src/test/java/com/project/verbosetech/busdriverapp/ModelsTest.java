/*
 * Checks that Gson reads the server's JSON field names into the models, that Student, Driver and
 * Bus come back unchanged from a Parcel, and how StudentUpdateRequest is written as JSON.
 */
package com.project.verbosetech.busdriverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.project.verbosetech.busdriverapp.model.Bus;
import com.project.verbosetech.busdriverapp.model.Driver;
import com.project.verbosetech.busdriverapp.model.Student;
import com.project.verbosetech.busdriverapp.model.StudentUpdateRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Job 9: the models read from the server's JSON and survive a Parcel round trip. */
@RunWith(RobolectricTestRunner.class)
public class ModelsTest {
    private final Gson gson = new Gson();

    /**
     * Writes the model, moves back to the start and rebuilds it through the CREATOR; comparing the
     * Gson JSON of both copies checks every serialized field without needing equals on the models.
     */
    private <T extends Parcelable> T roundTrip(T model, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // Reading starts where writing stopped, so without this rewind createFromParcel would read
        // past the data.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(gson.toJson(model), gson.toJson(copy));
        return copy;
    }

    @Test
    public void modelsSurviveParcelRoundTrip() {
        Student student = roundTrip(gson.fromJson("{\"id\":3,\"name\":\"Chen Li\",\"class\":\"4C\",\"pickup_location_lat\":1.5,"
                + "\"route\":{\"id\":1,\"name\":\"Route 1\"},\"school\":{\"id\":2,\"school_name\":\"North School\"},"
                + "\"guardian\":{\"id\":31,\"name\":\"Wei Li\",\"subguardians\":[{\"id\":32,\"parent_guardian_id\":31,\"name\":\"Lan Li\"}]}}",
                Student.class), Student.CREATOR);
        assertEquals("4C", student.getClasss());
        assertEquals("Lan Li", student.getGuardian().getSubguardians().get(0).getName());
        assertEquals("North School", student.getSchool().getSchool_name());
        // A field absent from the JSON stays null.
        assertNull(student.getDrop_location_lat());
        // The JSON has no bus_service_status, yet the getter must give ACTIVE, and the next line
        // expects the field never to show in Gson output.
        assertEquals("ACTIVE", student.getBus_service_status());
        assertEquals(-1, gson.toJson(student).indexOf("bus_service_status"));

        roundTrip(gson.fromJson("{\"id\":7,\"name\":\"Tom\",\"route\":{\"id\":1,\"name\":\"Route 1\"}}", Driver.class), Driver.CREATOR);
        roundTrip(gson.fromJson("{\"id\":1,\"bus_number\":\"BUS 7\",\"current_lat\":2.5}", Bus.class), Bus.CREATOR);
    }

    @Test
    public void updateRequestListsIdsAsStrings() {
        ArrayList<Student> students = new ArrayList<>();
        students.add(gson.fromJson("{\"id\":2}", Student.class));
        students.add(gson.fromJson("{\"id\":5}", Student.class));
        // Ids are written as JSON strings ("2", "5"), and the expected text also fixes the field
        // order: current_location, bus_status, students.
        assertEquals("{\"current_location\":\"BUS\",\"bus_status\":\"PICKED\",\"students\":[\"2\",\"5\"]}",
                gson.toJson(new StudentUpdateRequest("BUS", "PICKED", students)));
    }
}
