/*
 * Holds a location and a bus status, plus, optionally, the affected students reduced to their ids
 * as strings.
 */
package com.project.verbosetech.busdriverapp.model;

import java.util.ArrayList;

public class StudentUpdateRequest {

    private String current_location;

    private String bus_status;
    private ArrayList<String> students;

    public StudentUpdateRequest(String current_location, String bus_status) {
        this.current_location = current_location;
        this.bus_status = bus_status;
    }

    /**
     * Only this constructor creates the students list; the two-argument one leaves it null. Ids
     * become text, so student 42 is stored as "42".
     */
    public StudentUpdateRequest(String current_location, String bus_status, ArrayList<Student> affected_students) {
        this.current_location = current_location;
        this.bus_status = bus_status;
        students = new ArrayList<>();
        for (Student student : affected_students) {
            students.add(student.getId().toString());
        }
    }
}
