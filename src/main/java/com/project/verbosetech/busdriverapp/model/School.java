/*
 * Holds a school read by Gson from id and school_name, which can be written into and rebuilt from
 * a Parcel; only the name has a getter.
 */
package com.project.verbosetech.busdriverapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class School implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("school_name")
    @Expose
    private String school_name;

    protected School(Parcel in) {
        // Parcel has no nullable int, so the flag byte carries the null: an id of null is written
        // as a single 0 with no int after it, and then the name follows.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        school_name = in.readString();
    }

    public String getSchool_name() {
        return school_name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(school_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<School> CREATOR = new Creator<School>() {
        @Override
        public School createFromParcel(Parcel in) {
            return new School(in);
        }

        @Override
        public School[] newArray(int size) {
            return new School[size];
        }
    };
}
