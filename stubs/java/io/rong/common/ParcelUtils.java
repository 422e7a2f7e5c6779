// Stand-in for RongCloud IM SDK's io.rong.common.ParcelUtils (not served): writes a nullable string to a Parcel.
package io.rong.common;

import android.os.Parcel;

public class ParcelUtils {
    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }
}
