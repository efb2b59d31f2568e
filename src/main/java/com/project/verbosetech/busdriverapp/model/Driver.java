/*
 * Models a driver record parsed by Gson, including the nested Route object under the route key,
 * and makes it Parcelable so it can be passed between Android components. The Parcel constructor
 * reads two nullable ids behind presence bytes, then seven strings, then the route. writeToParcel
 * emits that same sequence, so a new field has to be added to both in the same position.
 */
package com.project.verbosetech.busdriverapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Driver implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("route_id")
    @Expose
    private Integer route_id;
    @SerializedName("driver_id")
    @Expose
    private String driver_id;
    @SerializedName("license")
    @Expose
    private String license;
    @SerializedName("mobile_number")
    @Expose
    private String mobile_number;
    @SerializedName("created_at")
    @Expose
    private String created_at;
    @SerializedName("updated_at")
    @Expose
    private String updated_at;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image_url")
    @Expose
    private String image_url;
    @SerializedName("route")
    @Expose
    private Route route;

    public String getImage_url() {
        return image_url;
    }

    public Route getRoute() {
        return route;
    }

    /**
     * Reads back what writeToParcel produced. A 0 byte before an id means the id was null and no
     * int follows; otherwise the int is read.
     */
    protected Driver(Parcel in) {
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
        driver_id = in.readString();
        license = in.readString();
        mobile_number = in.readString();
        created_at = in.readString();
        updated_at = in.readString();
        name = in.readString();
        image_url = in.readString();
        // The nested route is read with Route's class loader, so Parcel can resolve Route's
        // CREATOR from the class name written alongside it. A route written as null comes back as
        // null.
        route = in.readParcelable(Route.class.getClassLoader());
    }

    public Integer getId() {
        return id;
    }

    public Integer getRoute_id() {
        return route_id;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public String getLicense() {
        return license;
    }

    public String getName() {
        return name;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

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
        dest.writeString(driver_id);
        dest.writeString(license);
        dest.writeString(mobile_number);
        dest.writeString(created_at);
        dest.writeString(updated_at);
        dest.writeString(name);
        dest.writeString(image_url);
        // Written last to match the read order. writeParcelable records the route's class name and
        // then delegates to Route's own writeToParcel.
        dest.writeParcelable(route, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Driver> CREATOR = new Creator<Driver>() {
        @Override
        public Driver createFromParcel(Parcel in) {
            return new Driver(in);
        }

        @Override
        public Driver[] newArray(int size) {
            return new Driver[size];
        }
    };
}
