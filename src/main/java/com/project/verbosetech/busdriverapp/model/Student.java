/*
 * Models a student as returned in JSON and makes it Parcelable. It covers route and guardian ids,
 * pickup and drop coordinates and text, status strings, and nested Route, Guardian and School
 * objects. Parcel reading and writing share one fixed order: three int ids and four coordinates,
 * each behind a presence byte, then twelve strings, then the three nested objects. The two sides
 * must stay aligned field by field. equals and hashCode rest on id alone, so two instances with
 * the same id match in sets and lists whatever their other fields hold. setCurrent_location is the
 * only mutator.
 */
package com.project.verbosetech.busdriverapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Student implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("route_id")
    @Expose
    private Integer route_id;
    @SerializedName("guardian_id")
    @Expose
    private Integer guardian_id;
    @SerializedName("pickup_location_lat")
    @Expose
    private Double pickup_location_lat;
    @SerializedName("pickup_location_long")
    @Expose
    private Double pickup_location_long;
    @SerializedName("drop_location_lat")
    @Expose
    private Double drop_location_lat;
    @SerializedName("drop_location_long")
    @Expose
    private Double drop_location_long;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Mapped from the JSON key class, which is a Java keyword and cannot be used as a field name.
     */
    @SerializedName("class")
    @Expose
    private String classs;
    @SerializedName("mobile_number")
    @Expose
    private String mobile_number;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("current_location")
    @Expose
    private String current_location;
    @SerializedName("bus_status")
    @Expose
    private String bus_status;
    @SerializedName("pickup_location_text")
    @Expose
    private String pickup_location_text;
    @SerializedName("drop_location_text")
    @Expose
    private String drop_location_text;
    @SerializedName("bus_service_status")
    @Expose
    private String bus_service_status;
    @SerializedName("created_at")
    @Expose
    private String created_at;
    @SerializedName("updated_at")
    @Expose
    private String updated_at;
    @SerializedName("image_url")
    @Expose
    private String image_url;
    @SerializedName("route")
    @Expose
    private Route route;
    @SerializedName("guardian")
    @Expose
    private Guardian guardian;
    @SerializedName("school")
    @Expose
    private School school;

    /**
     * Mirror of writeToParcel: seven presence-byte fields, then strings, then nested parcelables.
     * For pickup_location_lat, a byte of 0 leaves the field null and reads no double; any other
     * byte reads the double that follows.
     */
    protected Student(Parcel in) {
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
        if (in.readByte() == 0) {
            guardian_id = null;
        } else {
            guardian_id = in.readInt();
        }
        if (in.readByte() == 0) {
            pickup_location_lat = null;
        } else {
            pickup_location_lat = in.readDouble();
        }
        if (in.readByte() == 0) {
            pickup_location_long = null;
        } else {
            pickup_location_long = in.readDouble();
        }
        if (in.readByte() == 0) {
            drop_location_lat = null;
        } else {
            drop_location_lat = in.readDouble();
        }
        if (in.readByte() == 0) {
            drop_location_long = null;
        } else {
            drop_location_long = in.readDouble();
        }
        name = in.readString();
        classs = in.readString();
        mobile_number = in.readString();
        address = in.readString();
        current_location = in.readString();
        bus_status = in.readString();
        pickup_location_text = in.readString();
        drop_location_text = in.readString();
        bus_service_status = in.readString();
        created_at = in.readString();
        updated_at = in.readString();
        image_url = in.readString();
        // Each nested object is resolved through its own class's loader. A null written on the
        // other side comes back as null.
        route = in.readParcelable(Route.class.getClassLoader());
        guardian = in.readParcelable(Guardian.class.getClassLoader());
        school = in.readParcelable(School.class.getClassLoader());
    }

    public Route getRoute() {
        return route;
    }

    public Integer getId() {
        return id;
    }

    public Integer getRoute_id() {
        return route_id;
    }

    public Integer getGuardian_id() {
        return guardian_id;
    }

    public Double getPickup_location_lat() {
        return pickup_location_lat;
    }

    public Double getPickup_location_long() {
        return pickup_location_long;
    }

    public Double getDrop_location_lat() {
        return drop_location_lat;
    }

    public Double getDrop_location_long() {
        return drop_location_long;
    }

    public String getName() {
        return name;
    }

    public String getClasss() {
        return classs;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getAddress() {
        return address;
    }

    public String getCurrent_location() {
        return current_location;
    }

    public String getBus_status() {
        return bus_status;
    }

    public String getPickup_location_text() {
        return pickup_location_text;
    }

    public String getDrop_location_text() {
        return drop_location_text;
    }

    /**
     * Falls back to ACTIVE only when the field is null; an empty string is returned as is. The raw
     * field, not this default, goes into the Parcel, so a null survives a round trip and still
     * reads as ACTIVE here.
     */
    public String getBus_service_status() {
        return bus_service_status == null ? "ACTIVE" : bus_service_status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public Guardian getGuardian() {
        return guardian;
    }

    /**
     * Lets the location text change after parsing. The new value is what the next writeToParcel
     * sends.
     */
    public void setCurrent_location(String current_location) {
        this.current_location = current_location;
    }

    public String getImage_url() {
        return image_url;
    }

    /**
     * The order here fixes the layout the constructor expects. For id 12 and a null route_id, the
     * stream begins with byte 1, the int 12, then byte 0 with no int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
        if (guardian_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(guardian_id);
        }
        if (pickup_location_lat == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(pickup_location_lat);
        }
        if (pickup_location_long == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(pickup_location_long);
        }
        if (drop_location_lat == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(drop_location_lat);
        }
        if (drop_location_long == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(drop_location_long);
        }
        dest.writeString(name);
        dest.writeString(classs);
        dest.writeString(mobile_number);
        dest.writeString(address);
        dest.writeString(current_location);
        dest.writeString(bus_status);
        dest.writeString(pickup_location_text);
        dest.writeString(drop_location_text);
        dest.writeString(bus_service_status);
        dest.writeString(created_at);
        dest.writeString(updated_at);
        dest.writeString(image_url);
        dest.writeParcelable(route, flags);
        dest.writeParcelable(guardian, flags);
        dest.writeParcelable(school, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild Students and arrays of them, just as
     * readParcelable does for the nested objects.
     */
    public static final Creator<Student> CREATOR = new Creator<Student>() {
        @Override
        public Student createFromParcel(Parcel in) {
            return new Student(in);
        }

        @Override
        public Student[] newArray(int size) {
            return new Student[size];
        }
    };

    /**
     * Compares only ids, matching hashCode, so a copy rebuilt from a Parcel or parsed again equals
     * the original whenever the ids match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (!(obj instanceof Student)) return false;

        Student other = (Student) obj;
        return getId().equals(other.getId());
    }

    /**
     * Derived from id alone as id plus id squared in int arithmetic, which keeps it consistent
     * with equals. For id 4 that is 4 + 16 = 20.
     */
    @Override
    public int hashCode() {
        return this.getId() + this.getId() * this.getId();
    }

    /**
     * Returns the same image_url value as getImage_url.
     */
    public String getImage() {
        return image_url;
    }

    /**
     * school is set only from the school JSON key or from the Parcel; there is no setter.
     */
    public School getSchool() {
        return school;
    }
}
