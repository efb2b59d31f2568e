/*
 * Models a bus record that Gson fills from JSON keys such as bus_number and current_lat, and that
 * Android can pass between components as a Parcel. The protected constructor and writeToParcel
 * form one serialization pair: they must handle the same eight fields in the same order, or every
 * value after the first mismatch is read from the wrong offset. Nullable numbers are framed by a
 * presence byte, while strings are written directly. CREATOR is the entry point Android uses to
 * rebuild single instances and arrays.
 */
package com.project.verbosetech.busdriverapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Bus implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("route_id")
    @Expose
    private Integer route_id;
    @SerializedName("bus_number")
    @Expose
    private String bus_number;
    @SerializedName("current_location")
    @Expose
    private String current_location;
    @SerializedName("current_lat")
    @Expose
    private Double current_lat;
    @SerializedName("current_long")
    @Expose
    private Double current_long;
    @SerializedName("created_at")
    @Expose
    private String created_at;
    @SerializedName("updated_at")
    @Expose
    private String updated_at;

    /**
     * Rebuilds a bus in exactly the order writeToParcel wrote it. For each boxed number, a leading
     * byte of 0 means null and nothing else was written, so no value is read. Any other byte means
     * the int or double follows.
     */
    protected Bus(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            route_id = null;
        } else {
            route_id = in.readInt();
        }
        // Strings need no presence byte because Parcel's string calls carry null themselves.
        bus_number = in.readString();
        current_location = in.readString();
        if (in.readByte() == 0) {
            current_lat = null;
        } else {
            current_lat = in.readDouble();
        }
        if (in.readByte() == 0) {
            current_long = null;
        } else {
            current_long = in.readDouble();
        }
        created_at = in.readString();
        updated_at = in.readString();
    }

    public Integer getId() {
        return id;
    }

    public Integer getRoute_id() {
        return route_id;
    }

    public String getBus_number() {
        return bus_number;
    }

    public String getCurrent_location() {
        return current_location;
    }

    public Double getCurrent_lat() {
        return current_lat;
    }

    public Double getCurrent_long() {
        return current_long;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing 0 and skipping the int for a null id, or 1 followed by the int, lets the
        // constructor restore null instead of a default 0. For id 7 the stream holds byte 1 and
        // then the int 7.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (route_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(route_id);
        }
        dest.writeString(bus_number);
        dest.writeString(current_location);
        if (current_lat == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(current_lat);
        }
        if (current_long == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(current_long);
        }
        dest.writeString(created_at);
        dest.writeString(updated_at);
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name when unparceling a Bus.
     */
    public static final Creator<Bus> CREATOR = new Creator<Bus>() {
        @Override
        public Bus createFromParcel(Parcel in) {
            return new Bus(in);
        }

        @Override
        public Bus[] newArray(int size) {
            return new Bus[size];
        }
    };
}
