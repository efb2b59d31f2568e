/*
 * Models a guardian parsed by Gson, with a recursive subguardians list of further Guardian
 * objects, and makes it Parcelable. Serialization and deserialization walk the same field order:
 * two nullable ids behind presence bytes, five strings, then the child list. That list is written
 * and read as a typed list through this class's own CREATOR, so each subguardian is flattened
 * recursively together with its own subguardians.
 */
package com.project.verbosetech.busdriverapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Guardian implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("parent_guardian_id")
    @Expose
    private Integer parent_guardian_id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("relation")
    @Expose
    private String relation;
    @SerializedName("mobile_number")
    @Expose
    private String mobile_number;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("image_url")
    @Expose
    private String image_url;
    @SerializedName("subguardians")
    @Expose
    private ArrayList<Guardian> subguardians;

    /**
     * Inverse of writeToParcel. A 0 byte before either id means the value was null and no int
     * follows.
     */
    protected Guardian(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            parent_guardian_id = null;
        } else {
            parent_guardian_id = in.readInt();
        }
        name = in.readString();
        relation = in.readString();
        mobile_number = in.readString();
        email = in.readString();
        image_url = in.readString();
        // Each list element is rebuilt by calling Guardian.CREATOR again, so the nesting depth
        // follows the data. A list written as null is read back as null, not as an empty list.
        subguardians = in.createTypedArrayList(Guardian.CREATOR);
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getRelation() {
        return relation;
    }

    public String getEmail() {
        return email;
    }

    public Integer getParent_guardian_id() {
        return parent_guardian_id;
    }

    public ArrayList<Guardian> getSubguardians() {
        return subguardians;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (parent_guardian_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(parent_guardian_id);
        }
        dest.writeString(name);
        dest.writeString(relation);
        dest.writeString(mobile_number);
        dest.writeString(email);
        dest.writeString(image_url);
        // Writes the list size followed by each element's writeToParcel output, without class
        // names. This is why the reader must supply Guardian.CREATOR itself.
        dest.writeTypedList(subguardians);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Guardian> CREATOR = new Creator<Guardian>() {
        @Override
        public Guardian createFromParcel(Parcel in) {
            return new Guardian(in);
        }

        @Override
        public Guardian[] newArray(int size) {
            return new Guardian[size];
        }
    };
}
